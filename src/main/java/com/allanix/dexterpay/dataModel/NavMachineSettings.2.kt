package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class NavMachineSettings(
        private val sessionHandler: SessionHandler,
        private val machine: Machine
) : () -> Unit {
    override fun invoke() {
        // The machine captured at construction is passed on unchanged.
        sessionHandler.navMachineSettingsFragment(machine)
    }

}
