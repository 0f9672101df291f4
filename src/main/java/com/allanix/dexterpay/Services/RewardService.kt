/*
 * Holds checkout state in one shared instance and derives every deduction from it on each read,
 * with nothing cached. loadPrice sets the price, the available preload and the promo amount.
 * fetchCredit fills in reward and store credit, and the chosen promo is read from SharedPrefs.
 * Deductions apply in order: promo, reward credit, store credit, then preloaded funds. Each is
 * capped by what remains, and finalBalance is zero whenever the remainder is zero or less.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.dataModel.RewardCreditItem
import com.allanix.dexterpay.extensions.localize

class RewardService {
    companion object{
        val shared = RewardService()
    }
    /**
     * Only code in the same module can switch credit use on, and clear switches it off again.
     */
    var shouldUseCredit: Boolean = false
        internal set
    var paymentType: PaymentType = PaymentType.CARD
    var creditItem: RewardCreditItem = RewardCreditItem()
        internal set

    private var price: MoneyItem = MoneyItem.zero()
    var availablePreload: MoneyItem = MoneyItem.zero()
        internal set
    private var availablePromo: MoneyItem = MoneyItem.zero()


    val selectedPromoId: String
        get() {
            return SharedPrefs.enteredPromoId ?: ""
        }

    val selectedPromoName: String
        get() {
            return SharedPrefs.enteredPromo ?: ""
        }
    /**
     * The base that every later deduction is measured against.
     */
    private val priceAndPromo: MoneyItem
        get() = price.minus(appliedPromo)

    val discountedBalance: MoneyItem
        get() = priceAndPromo.minus(appliedRewardCredit).minus(appliedStoreCredit)

    val finalBalance: MoneyItem
        get() {
            val calculatedPriceAfterDeductions = discountedBalance.minus(appliedPreload)
            // Clamping here means an overpaid total shows as zero rather than negative.
            return if (calculatedPriceAfterDeductions.amount <= 0) MoneyItem.zero() else calculatedPriceAfterDeductions
        }

    val isUsingCredit: Boolean
        get() = appliedRewardCredit.validate() || appliedStoreCredit.validate()

    val isUsingDiscount: Boolean
        get() = isUsingCredit || appliedPromo.validate() || appliedPreload.validate()

    /**
     * Reward credit is capped at the price after the promo. For example, a remainder of 10 with
     * reward credit 4 and store credit 8 gives reward credit 4, then store credit min(6, 8) = 6.
     */
    val appliedRewardCredit: MoneyItem
        get() = if (!shouldUseCredit) MoneyItem.zero() else minOf(priceAndPromo, creditItem.rewardCredit)

    val appliedStoreCredit: MoneyItem
        get() = if (!shouldUseCredit) MoneyItem.zero() else minOf(priceAndPromo.minus(appliedRewardCredit), creditItem.storeCredit)

    val displayCredit: String
        get() = if (isUsingCredit) "ui_applied".localize() else creditItem.displayAvailableCredit
    val shouldUsePreload: Boolean
        get() = paymentType == PaymentType.PRELOAD

    /**
     * Preload covers only what credits leave. For example, with 6 left and 10 preloaded, it
     * applies 6 and finalBalance becomes zero; with 6 left and 2 preloaded, it applies 2.
     */
    val appliedPreload: MoneyItem
        get() {
            if (!shouldUsePreload) return MoneyItem.zero()
            val calculatedPriceAfterDeductions = priceAndPromo.minus(appliedRewardCredit).minus(appliedStoreCredit)
            val afterDeductions = if (calculatedPriceAfterDeductions.amount < 0) MoneyItem.zero() else calculatedPriceAfterDeductions
            return minOf(afterDeductions, availablePreload)
        }

    val displayPreloadCard: String
        get() = "_preloaded_funds".localize() + " - " + availablePreload.displayAvailable()

    val displayPreloadCredit: String
        get() = "_preloaded_funds".localize() + " (" + availablePreload.displayAvailable() + ")"

    fun updatePaymentType(type: PaymentType) {
        paymentType = type
    }

    /**
     * Any stored promo name enables the promo, but the amount deducted comes from loadPrice rather
     * than from the stored promo.
     */
    val shouldUsePromo: Boolean
        get() = selectedPromoName.isNotEmpty()

    val appliedPromo: MoneyItem
        get() = if (!shouldUsePromo) MoneyItem.zero() else availablePromo

    fun loadPrice(price: MoneyItem, promo: Int, preload: MoneyItem) {
        this.price = price
        availablePreload = preload
        availablePromo = MoneyItem(promo)
    }

    /**
     * Resets credit use and the stored promo, but keeps paymentType, price and preload.
     */
    fun clear() {
        shouldUseCredit = false
        removePromoCodeUsed()
    }

    fun fetchCredit(onComplete: () -> Unit = {}) {
        // Without network access it returns early, so onComplete never runs.
        if (!ApiClient.isNetworkReachable(true)) return
        ApiClient.getActiveReward({
            // No active reward for the store leaves no credit to apply.
            creditItem = it ?: RewardCreditItem()
            onComplete()
        })
    }

    /**
     * Clearing these entries empties the promo name, so appliedPromo drops to zero on its next
     * read.
     */
    private fun removePromoCodeUsed() {
        SharedPrefs.enteredPromo = null
        SharedPrefs.enteredPromoId = null
        SharedPrefs.enteredPromoType = null
        SharedPrefs.enteredPromoTemp = null
        SharedPrefs.enteredPromoCycleOptions = null
    }
}
