/*
 * Builds the welcome dialog that lists new-customer promo codes. Its positive button goes through
 * HandleMachineCallback, so handleGetMachine2HandleMachine runs for this machine only after the
 * user confirms.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R

internal class PromoCodesAlert(
        private val formattedCodes: List<String>,
        private val sessionHandler: SessionHandler,
        private val machine: Machine
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Alert dialog
            setTitle(DexterPay.context.resources.getString(R.string.alert_title_welcome))
            val partialMessage = DexterPay.context.resources.getString(R.string.alert_message_newCustomerPromo) + "<br><br>"
            // joinToString puts partialMessage first and "<br>" between codes. For example, codes
            // A and B give message<br><br>A<br>B, which is then parsed as legacy HTML.
            setMessage(HtmlCompat.fromHtml(formattedCodes.joinToString(prefix = partialMessage, separator = "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY))
            positiveButton(sessionHandler.sessionHost as Fragment, listener = HandleMachineCallback(machine, sessionHandler))
        }
    }
}
