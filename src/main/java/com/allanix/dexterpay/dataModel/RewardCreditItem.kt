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
    /**
     * A null credit value counts as zero.
     */
    val rewardCredit get() = MoneyItem(_rewardCredit ?: 0)
    val hasRewardCredit get() = !rewardCredit.isZero()
    val rewardCreditStr get() = localize("rewards") + " (${rewardCredit.displayAvailable()})"
    val storeCredit get() = MoneyItem(_storeCredit ?: 0)
    val hasStoreCredit get() = !storeCredit.isZero()
    val storeCreditStr get() = localize("store_credit") + " (${storeCredit.displayAvailable()})"
    /**
     * Null counts as 0. Text that is not an integer, such as a decimal, throws
     * NumberFormatException.
     */
    val hasPercentDiscount get() = ((activePercent?.toInt() ?: 0) > 0)

    val hasCredit get() = !rewardCredit.isZero() || !storeCredit.isZero()
    val displayAvailableCredit get() = rewardCredit.plus(storeCredit).displayAvailable()

    /**
     * A percent discount alone selects the rewards title here, unlike payNowCardTitle.
     */
    val chooseMachineCardTitle get()= "DexterPay " + localize(if (hasRewardCredit || hasPercentDiscount) "rewards" else "store_credit")
    val payNowCardTitle get() = "DexterPay " + localize(if (hasRewardCredit) "rewards" else "store_credit")

    /**
     * The word "and" is added only when both credits are present. With neither, only the opening
     * and closing phrases remain.
     */
    fun getPopupMessage(fragment: Fragment): String {
        var msg = localize("you_have")
        if (hasRewardCredit) {
            msg += " " + rewardCredit.display() + " " + localize("cashback_bonus")
        }
        if (hasStoreCredit) {
            if (hasRewardCredit) msg += " " + localize("and")
            msg += " " + storeCredit.display() + " " + localize("store_credit")
        }
        msg += " " + localize("available") + ". " + localize("apply_purchase_question")
        return msg
    }
}
