/*
 * Builds an error alert with the error title and the drum-clean-not-enabled payment message; its
 * positive button runs DrumCleanNotEnabledErrorDismissListener, which frees the machine and
 * returns to machine selection.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

// Dialog builder
class DrumCleanNotEnabledErrorDialog(private val fragment: PayFragment): (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setTitle(fragment.getString(R.string.alert_title_error))
            setMessage(fragment.getString(R.string.alert_message_errorInPaymentForDrumCleanNotEnabled))
            val listener = DrumCleanNotEnabledErrorDismissListener(fragment)
            with(fragment) { builder.positiveButton { listener(it) } }
        }
    }
}
