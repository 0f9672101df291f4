package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

/**
 * Shows the store's fee text; confirming continues the purchase, while cancelling does nothing
 * more.
 */
class FeeConfirmDialog(private val store: ApiClient.Store, private val fragment: PayFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(store.getFeeInfo());
        with(fragment) { builder.positiveButton(handleClick = ContinuePurchaseListener(fragment)) }
        with(fragment) { builder.negativeButton(handleClick = FeeDialogCancelHandler) }
    }
}
