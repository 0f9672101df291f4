/*
 * Turns on the shared reward service's credit flag, then asks the fragment to update with
 * justPrice set.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.Services.RewardService

class RewardCreditConfirmHandler(private val refFragment: PayFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        RewardService.shared.shouldUseCredit = true; 
        refFragment.updatePriceAndButton(justPrice = true);
    }
}
