/*
 * Frees the fragment's machine (id 0 if null), returns to machine selection, then clears
 * paymentInProgress.
 */
package com.allanix.dexterpay

// Listener
class CashbackErrorDismissListener(private val fragment: PayFragment): (Int) -> Unit {
    override fun invoke(which: Int) {
        ApiClient.freeMachine(fragment.machine.id ?: 0)
        fragment.goBackToMachineSelection()
        fragment.paymentInProgress = false
    }
}
