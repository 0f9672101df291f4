/*
 * Fills an AlertDialog.Builder with a localized error title and the get-machine error message,
 * adding a positive button whose listener is GetMachineErrorOkHandler; ShowGetMachineErrorAlert
 * hands an instance to sessionHost.showAlertDialog.
 */
package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R

internal class GetMachineErrorAlert(
        private val sessionHandler: SessionHandler
) : (AlertDialog.Builder) -> Unit {

    /**
     *  Displays the get-machine error dialog; "OK" only dismisses it.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Alert dialog
            setTitle(DexterPay.context.resources.getString(R.string.alert_title_error))
            setMessage(DexterPay.context.resources.getString(R.string.alert_message_errorInGetMachine))
            // The session host must be a Fragment, or this cast throws ClassCastException.
            positiveButton(sessionHandler.sessionHost as Fragment, listener = GetMachineErrorOkHandler)
        }
    }
}
