/*
 * Fills an AlertDialog builder with the insufficient preload balance message and one positive
 * button whose handler does nothing.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

private class BalanceInsufficientDialog(private val fragment: PayFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(R.string.preload_balance_insufficient);
        with(fragment) { builder.positiveButton(handleClick = BalanceNoticeOkHandler) }
    }
}
