/*
 * When invoked with no arguments, shows a GetMachineErrorAlert through the handler's session host.
 */
package com.allanix.dexterpay.dataModel

internal class ShowGetMachineErrorAlert(
        private val sessionHandler: SessionHandler
) : () -> Unit {
    override fun invoke() {
        sessionHandler.sessionHost.showAlertDialog(GetMachineErrorAlert(sessionHandler))
    }
}
