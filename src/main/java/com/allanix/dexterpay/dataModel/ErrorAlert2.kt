/*
 * Configures an AlertDialog builder with the error title, the alert_message_errorInGetMachine text
 * and a positive button wired to ErrorAlert2Listener.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R

internal class ErrorAlert2(private val handler: SessionHandler) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(DexterPay.context.resources.getString(R.string.alert_title_error))
        builder.setMessage(DexterPay.context.resources.getString(R.string.alert_message_errorInGetMachine))
        // The cast throws ClassCastException if sessionHost is not a Fragment.
        builder.positiveButton(handler.sessionHost as Fragment, listener = ErrorAlert2Listener)
    }
}
