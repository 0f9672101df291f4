/*
 * Listener for the payment error alert's button; invoking it does nothing.
 */
package com.allanix.dexterpay

object PaymentErrorNoOpListener: (Int) -> Unit {
    override fun invoke(which: Int) {
        // Do nothing
    }
}
