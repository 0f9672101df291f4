package com.allanix.dexterpay.dataModel

/**
 * Passed as a callback; shows an alert on the session host built by SessionHandlerDefaultImpls9.
 */
internal class SessionHandlerDefaultImpls8(private val handler: SessionHandler) : () -> Unit {
    override fun invoke() {
        handler.sessionHost.showAlertDialog(SessionHandlerDefaultImpls9(handler))
    }
}
