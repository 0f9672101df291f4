/*
 * Builds the welcome dialog that lists the new-customer promo codes as HTML; its positive button
 * runs a PromoAlert2Listener, which hands the captured machine back to the handler.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R

internal class PromoAlert2(private val formattedCodes: List<String>, private val handler: SessionHandler, private val machine: Machine) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(DexterPay.context.resources.getString(R.string.alert_title_welcome))
        var message = DexterPay.context.resources.getString(R.string.alert_message_newCustomerPromo)
        message = "${message}<br><br>"
        // The codes follow the intro and are separated by <br>, so ["\n • A", "\n • B"] gives
        // intro<br><br>\n • A<br>\n • B, and an empty list leaves only the intro.
        message = formattedCodes.joinToString("<br>", prefix = message)
        // Legacy HTML mode turns each <br> into a line break, while the embedded newlines collapse
        // to plain whitespace.
        builder.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        builder.positiveButton(handler.sessionHost as Fragment, listener = PromoAlert2Listener(machine = machine, handler = handler))
    }
}
