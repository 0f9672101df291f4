/*
 * A PaymentInfoItem handler that ignores its argument and does nothing.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem

object NoOpPaymentMethodInfoItemHandler: (PaymentInfoItem) -> Unit {
    override fun invoke(it: PaymentInfoItem) {}
}
