/*
 * Positive-button callback that ignores the button index and passes the captured machine to
 * handler.handleGetMachineHandleMachine.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class PromoAlert2Listener(private val machine: Machine, private val handler: SessionHandler) : (Int) -> Unit {
    override fun invoke(which: Int) {
        handler.handleGetMachineHandleMachine(machine)
    }
}
