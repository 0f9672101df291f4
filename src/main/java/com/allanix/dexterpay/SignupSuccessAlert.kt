/*
 * Fills an alert builder with the success title and the sign-up message, then adds a positive
 * button that finishes the signup activity.
 */
package com.allanix.dexterpay

import androidx.appcompat.app.AlertDialog

internal class SignupSuccessAlert(private val signupActivity: SignupActivity)
    : (AlertDialog.Builder) -> Unit
{
    override fun invoke(alertDialogBuilder: AlertDialog.Builder)
    {
        alertDialogBuilder.apply {
            setTitle(signupActivity.getString(R.string.alert_title_success))
            setMessage(signupActivity.getString(R.string.alert_message_successfulSignUp))
        }
        with(signupActivity) {
            // The activity ends only when this button is pressed, not when the dialog is built.
            alertDialogBuilder.positiveButton { signupActivity.finish() }
        }
    }
}
