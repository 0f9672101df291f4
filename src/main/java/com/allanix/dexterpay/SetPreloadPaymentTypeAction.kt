package com.allanix.dexterpay

import com.allanix.dexterpay.Services.PaymentType
import com.allanix.dexterpay.Services.RewardService

class SetPreloadPaymentTypeAction(private val fragment: PayFragment): () -> Unit {
    override fun invoke() {
        // Switch the payment type to PaymentType.PRELOAD and update the price and button
        RewardService.shared.updatePaymentType(PaymentType.PRELOAD)
        fragment.updatePriceAndButton(true)
    }
}
