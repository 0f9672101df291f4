/*
 * Fills an AlertDialog.Builder with the deletion-disabled message and a positive button that
 * reopens the payment method selection through DeleteDisabledRetryAction.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class DeletionDisabledDialog(private val fragment: PayFragment): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.getString(R.string.alert_message_paymentMethodDeletionDisabled))
        val listener = DeleteDisabledRetryAction(fragment)
        with(fragment) { builder.positiveButton { listener(it) } }
    }
}
