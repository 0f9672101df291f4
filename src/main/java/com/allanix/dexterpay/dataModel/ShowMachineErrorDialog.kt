/*
 * When run with a Context, hides the host spinner and then shows MachineErrorAlert, whose OK frees
 * the machine and calls onError.
 */
package com.allanix.dexterpay.dataModel

import android.content.Context
import com.allanix.dexterpay.Machine

internal class ShowMachineErrorDialog(
        private val sessionHandler: SessionHandler,
        private val machine: Machine,
        private val onError: () -> Unit
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        sessionHandler.sessionHost.spinnerHide()
        sessionHandler.sessionHost.showAlertDialog(MachineErrorAlert(machine, onError))
    }
}
