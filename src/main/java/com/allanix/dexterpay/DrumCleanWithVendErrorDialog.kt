/*
 * Builds an error alert with the error title and the drum-clean-with-vend payment message; its
 * positive button runs DrumCleanWithVendErrorDismissListener to free the machine and return to
 * machine selection.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class DrumCleanWithVendErrorDialog(private val fragment: PayFragment): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setTitle(fragment.getString(R.string.alert_title_error))
            setMessage(fragment.getString(R.string.alert_message_errorInPaymentForDrumCleanWithVend))
            val listener = DrumCleanWithVendErrorDismissListener(fragment)
            with(fragment) { builder.positiveButton { listener(it) } }
        }
    }
}
