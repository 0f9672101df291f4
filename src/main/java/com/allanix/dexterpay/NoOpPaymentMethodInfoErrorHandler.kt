/*
 * A () -> Unit doing nothing, for callers ignoring the error case.
 */
package com.allanix.dexterpay

object NoOpPaymentMethodInfoErrorHandler: () -> Unit {
    override fun invoke() {}
}
