/*
 * Callback that shows the ErrorAlert3 dialog through the session host.
 */
package com.allanix.dexterpay.dataModel

internal class NoMachine(private val handler: SessionHandler) : () -> Unit {
    override fun invoke() {
        handler.sessionHost.showAlertDialog(ErrorAlert3(handler))
    }
}
