/*
 * Fills an alert builder with the error title and the duplicate-email message, then adds a
 * positive button whose action does nothing.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

internal class SignupDuplicateEmailAlert(private val signupActivity: SignupActivity) :
    (AlertDialog.Builder) -> Unit
{
    override fun invoke(alertDialogBuilder: AlertDialog.Builder)
    {
        alertDialogBuilder.apply {
            setTitle(signupActivity.getString(R.string.alert_title_error))
            setMessage(signupActivity.getString(R.string.alert_message_duplicateEmail))
        }
        // The activity is brought into scope so that positiveButton can be resolved against it.
        with(signupActivity) {
            alertDialogBuilder.positiveButton {}
        }
    }
}
