/*
 * Builds a minimum-fee notice: the positive button confirms the Stripe intent from the given map,
 * and the negative button clears the fragment's in-progress flag instead.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.extensions.localizeWithValue

class MinFeeDialog(private val fragment: PayFragment, private val data: Map<*,*>) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        // Formats MoneyItem(100) into the localized message.
        builder.setMessage("min_fee_message_vv".localizeWithValue(MoneyItem(100).display()))
        with(fragment) { builder.positiveButton(handleClick = ConfirmIntentHandler(data, fragment)) }
        with(fragment) { builder.negativeButton(handleClick = PaymentInProgressResetHandler(fragment)) }
    }
}
