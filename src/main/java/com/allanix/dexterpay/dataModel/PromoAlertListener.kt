/*
 * Positive-button callback that ignores the button index and passes the captured machine to
 * handler.handleGetMachine3HandleMachine.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class PromoAlertListener(private val machine: Machine, private val handler: SessionHandler) : (Int) -> Unit {
    override fun invoke(which: Int) {
        handler.handleGetMachine3HandleMachine(machine)
    }
}
