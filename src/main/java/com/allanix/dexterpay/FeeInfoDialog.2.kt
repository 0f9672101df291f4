package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

/**
 * Shows the store's fee text; confirming goes to FeeConfirmHandler, while cancelling does nothing
 * more.
 */
private class FeeInfoDialog(private val store: ApiClient.Store, private val fragment: PayFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(store.feeInfo);
        fragment.positiveButton(builder, FeeConfirmHandler(fragment));
        fragment.negativeButton(builder, FeeDialogCancelHandler);
    }
}
