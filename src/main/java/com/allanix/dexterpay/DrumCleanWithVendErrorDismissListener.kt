/*
 * Frees the fragment's machine (id 0 if null) and returns to machine selection; paymentInProgress
 * is left unchanged.
 */
package com.allanix.dexterpay

// Listener
class DrumCleanWithVendErrorDismissListener(private val fragment: PayFragment): (Int) -> Unit {
    override fun invoke(which: Int) {
        ApiClient.freeMachine(fragment.machine.id ?: 0)
        fragment.goBackToMachineSelection()
    }
}
