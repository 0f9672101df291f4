/*
 * Ignores its string argument and processes the payment in FREE mode.
 */
package com.allanix.dexterpay

class ContinuePurchaseFreeHandler(private val fragment: PayFragment) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        fragment.processPayment(PayFragment.PaymentMode.FREE);
    }
}
