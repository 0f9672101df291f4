/*
 * Builds the generic payment error alert, appending the caller's extra text directly to the base
 * message, with a positive button that runs the no-op PaymentErrorNoOpListener.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class PaymentErrorDialog(private val fragment: PayFragment, private val extra: String): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setTitle(fragment.getString(R.string.alert_title_error))
            // Append the extra error details to the message
            setMessage(fragment.getString(R.string.alert_message_errorInPayment) + extra)
            with(fragment) { builder.positiveButton { PaymentErrorNoOpListener(it) } }
        }
    }
}
