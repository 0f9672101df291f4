/*
 * Zero-argument callback that passes its captured machine to handler.navMachineSettingsFragment
 * when invoked.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Machine

internal class NavMachineSettings2(private val handler: SessionHandler, private val machine: Machine) : () -> Unit {
    override fun invoke() {
        handler.navMachineSettingsFragment(machine)
    }
}
