/*
 * Button handler that returns the fragment to machine selection, ignoring the index.
 */
package com.allanix.dexterpay

class GoBackToSelectionHandler(private val fragment: PayFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.goBackToMachineSelection();
    }
}
