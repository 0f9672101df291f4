/*
 * Private click handler sending the fragment back to machine selection.
 */
package com.allanix.dexterpay

private class MachineSelectionReturnHandler(private val fragment: PayFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.goBackToMachineSelection();
    }
}
