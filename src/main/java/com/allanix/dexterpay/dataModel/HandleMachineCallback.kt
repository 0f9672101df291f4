/*
 * Turns a button click into handleGetMachine2HandleMachine for the captured machine and ignores
 * the button index.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class HandleMachineCallback(
        private val machine: Machine,
        private val sessionHandler: SessionHandler
) : (Int) -> Unit {
    override fun invoke(t: Int) {
        sessionHandler.handleGetMachine2HandleMachine(machine)
    }
}
