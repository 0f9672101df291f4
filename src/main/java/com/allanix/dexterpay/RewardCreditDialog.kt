/*
 * Fills a dialog offering reward credit: title and message come from the item, apply turns credit
 * use on and the negative button does nothing.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.dataModel.RewardCreditItem

class RewardCreditDialog(private val item: RewardCreditItem, private val refFragment: PayFragment, private val fragment: PayFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(item.payNowCardTitle);
        builder.setMessage(item.getPopupMessage(refFragment));

        // Button helpers come from fragment; the handler updates refFragment.
        with(fragment) { builder.applyButton(handleClick = RewardCreditConfirmHandler(refFragment)) }
        with(fragment) { builder.negativeButton(handleClick = RewardCreditCancelHandler) }
    }
}
