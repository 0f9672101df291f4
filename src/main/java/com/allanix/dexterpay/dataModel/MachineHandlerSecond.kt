package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class MachineHandlerSecond (
        private val sessionHandler: SessionHandler
) : (Machine) -> Unit {

    /**
     *   This method presents a dialog to the customer if there are newCustomerPromos, or calls
     *   handleGetMachine2HandleMachine() if there are no newCustomerPromos.
     */
    override fun invoke(machine: Machine) {
        // This branches like MachineHandler, but with PromoCodesAlert.
        // handleGetMachine2HandleMachine still runs after the promo dialog's OK, through
        // HandleMachineCallback.
        machine.newCustomerPromoCodes
                ?.takeIf { it.isNotEmpty() }
                ?.map { "\n \u2022 $it" }
                ?.run { sessionHandler.sessionHost.showAlertDialog(PromoCodesAlert(this, sessionHandler, machine)) }
                ?: sessionHandler.handleGetMachine2HandleMachine(machine)
    }
}
