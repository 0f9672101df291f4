/*
 * Uses the given store's fee info as the alert message, with a positive button that runs
 * ResumeNoOpListener, which does nothing.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class FeeInfoDialog(private val store: ApiClient.Store, private val fragment: PayFragment): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(store.getFeeInfo())
        with(fragment) { builder.positiveButton { ResumeNoOpListener(it) } }
    }
}
