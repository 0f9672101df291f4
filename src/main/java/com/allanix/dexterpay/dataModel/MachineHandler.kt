/*
 * Routes a received Machine: if it has promo codes, a PromoAlert is shown first; otherwise it goes
 * straight to handleGetMachine3HandleMachine.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class MachineHandler(private val handler: SessionHandler) : (Machine) -> Unit {
    override fun invoke(machine: Machine) {
        // A null list and an empty list both skip the dialog.
        if (machine.newCustomerPromoCodes != null && machine.newCustomerPromoCodes!!.isNotEmpty()) {
            // Each code becomes a bullet entry, so "A1" turns into "\n • A1".
            val codes = machine.newCustomerPromoCodes!!.map { "\n \u2022 $it" }
            handler.sessionHost.showAlertDialog(PromoAlert(codes, handler, machine))
        } else {
            handler.handleGetMachine3HandleMachine(machine)
        }
    }
}
