package com.allanix.dexterpay.dataModel

import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.extensions.localize

internal class MachineErrorAlert (
        private val machine: Machine,
        private val onError: () -> Unit
) : (AlertDialog.Builder) -> Unit {

    /**
     *  Displays the get-machine error dialog; on "OK" the machine is freed via
     *  ApiClient.freeMachine(), then onError is called.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // Alert dialog
            setTitle("alert_title_error".localize())
            setMessage("alert_message_errorInGetMachine".localize())
            setPositiveButton("dialog_button_ok".localize()) {
                _, _ ->
                ApiClient.freeMachine(machine.id ?: 0)
                onError()
            }
        }
    }
}
