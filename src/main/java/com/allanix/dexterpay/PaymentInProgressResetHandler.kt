/*
 * Click handler that marks the fragment as no longer processing a payment.
 */
package com.allanix.dexterpay

class PaymentInProgressResetHandler(private val fragment: PayFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.paymentInProgress = false;
    }
}
