/*
 * On purchase failure, refetches reward credit, clears the in-progress flag and shows a generic
 * error; the message is ignored.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.Services.RewardService

private class ContinuePurchaseErrorHandler(private val fragment: PayFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        RewardService.shared.fetchCredit()
        fragment.paymentInProgress = false
        fragment.showGenericPurchaseError()
    }
}
