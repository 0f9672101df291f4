/*
 * Fills an AlertDialog.Builder with a localized error title, a message about an error in getting
 * the machine, and a positive button on the handler's session host whose action is empty.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R

internal class SessionHandlerDefaultImpls9(private val handler: SessionHandler) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(DexterPay.context.resources.getString(R.string.alert_title_error))
        builder.setMessage(DexterPay.context.resources.getString(R.string.alert_message_errorInGetMachine))
        builder.positiveButton(handler.sessionHost) { }
    }
}
