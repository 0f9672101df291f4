/*
 * Negative-button handler for the reward credit dialog; it does nothing.
 */
package com.allanix.dexterpay

object RewardCreditCancelHandler : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        
    }
}
