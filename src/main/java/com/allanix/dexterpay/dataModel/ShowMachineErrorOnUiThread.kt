/*
 * Posts ShowMachineErrorDialog to the UI thread through the host context. When that context is
 * null, no dialog appears and onError never runs.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine
import org.jetbrains.anko.runOnUiThread

internal class ShowMachineErrorOnUiThread (
        private val sessionHandler: SessionHandler,
        private val machine: Machine,
        private val onError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sessionHandler.sessionHost.context?.runOnUiThread(ShowMachineErrorDialog(sessionHandler, machine, onError))
    }
}
