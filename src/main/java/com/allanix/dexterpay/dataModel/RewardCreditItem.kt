/*
 * Wraps a customer's reward and store credit balances from JSON and derives the text shown for
 * them. Null balances become zero MoneyItems, and the has-flags built from those decide which
 * titles and popup phrases appear.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.extensions.localize
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardCreditItem(
    @Json(name = "customer_name") val customerName: String? = null,
    @Json(name = "active_percent") val activePercent: String? = null,
    @Json(name = "total_available_credits") private val totalAvailableCredit: Int = 0,
    @Json(name = "reward_credits") val _rewardCredit: Int? = null,
    @Json(name = "store_credit") val _storeCredit: Int? = null
) : Parcelable {
    val rewardCredit get() = MoneyItem(_rewardCredit ?: 0)
    val hasRewardCredit get() = !rewardCredit.isZero
    val rewardCreditStr get() = "rewards".localize() + " (${rewardCredit.displayAvailable()})"
    val storeCredit get() = MoneyItem(_storeCredit ?: 0)
    val hasStoreCredit get() = !storeCredit.isZero
    val storeCreditStr get() = "store_credit".localize() + " (${storeCredit.displayAvailable()})"
    /**
     * activePercent must parse as a whole number: null counts as zero, while a non-numeric string
     * makes toInt throw.
     */
    val hasPercentDiscount get() = ((activePercent?.toInt() ?: 0) > 0)

    val hasCredit get() = !rewardCredit.isZero || !storeCredit.isZero
    val displayAvailableCredit get() = rewardCredit.plus(storeCredit).displayAvailable()

    /**
     * A percent discount alone is enough to pick the rewards title here, unlike payNowCardTitle,
     * which looks only at reward credit.
     */
    val chooseMachineCardTitle get()= "DexterPay " + (if (hasRewardCredit || hasPercentDiscount) "rewards" else "store_credit").localize()
    val payNowCardTitle get() = "DexterPay " + (if (hasRewardCredit) "rewards" else "store_credit").localize()

    /**
     * With both balances set, the parts join as reward amount plus cashback_bonus, then and, then
     * store amount plus store_credit, before the closing question.
     */
    fun getPopupMessage(fragment: Fragment): String {
        var msg = "you_have".localize()
        if (hasRewardCredit) {
            msg += " " + rewardCredit.display() + " " + "cashback_bonus".localize()
        }
        if (hasStoreCredit) {
            if (hasRewardCredit) msg += " " + "and".localize()
            msg += " " + storeCredit.display() + " " + "store_credit".localize()
        }
        msg += " " + "available".localize() + ". " + "apply_purchase_question".localize()
        return msg
    }
}
