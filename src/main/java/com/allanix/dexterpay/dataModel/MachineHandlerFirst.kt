package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class MachineHandlerFirst (
        private val sessionHandler: SessionHandler
) : (Machine) -> Unit {

    /**
     *   This method presents a dialog to the customer if there are newCustomerPromos, or calls
     *   handleGetMachineHandleMachine() if there are no newCustomerPromos.
     */
    override fun invoke(machine: Machine) {
        // A null or empty promo list goes straight to handleGetMachine. Otherwise each code
        // becomes a bullet such as "\n • ABC".
        machine.newCustomerPromoCodes
                ?.takeIf { it.isNotEmpty() }
                ?.map { "\n \u2022 $it" }
                ?.run {
                    sessionHandler.sessionHost.showAlertDialog(PromoAlert2(this, sessionHandler, machine))
                }
                ?: sessionHandler.handleGetMachineHandleMachine(machine)
    }
}
