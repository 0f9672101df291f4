package com.allanix.dexterpay

import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem

// Handles selection of a PaymentInfoItem
class PaymentInfoItemClickHandler(private val fragment: PayFragment): (PaymentInfoItem) -> Unit {
    // Load the selected PaymentInfoItem, then present the payment method selection
    override fun invoke(item: PaymentInfoItem) {
        // The action is handed over uninvoked, so selection opens only if loadPaymentInfo calls
        // it.
        fragment.loadPaymentInfo(item, PaymentMethodSelectionAction(fragment))
    }
}
