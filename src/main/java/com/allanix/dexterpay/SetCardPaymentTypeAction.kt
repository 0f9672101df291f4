package com.allanix.dexterpay

import com.allanix.dexterpay.Services.PaymentType
import com.allanix.dexterpay.Services.RewardService

class SetCardPaymentTypeAction(private val fragment: PayFragment): () -> Unit {
    override fun invoke() {
        // Switch the payment type to PaymentType.CARD and update the price and button
        RewardService.shared.updatePaymentType(PaymentType.CARD)
        fragment.updatePriceAndButton(true)
    }
}
