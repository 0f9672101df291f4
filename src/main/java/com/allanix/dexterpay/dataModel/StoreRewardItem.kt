/*
 * Holds one store reward read from JSON by the Moshi field names and turns it into a list row. The
 * title joins the reward name with the customer's credits shown as money. The card text starts as
 * a cashback-percent message, or a preload message for the two preload types. It then adds earn
 * and redeem date lines only when those Moments report valid, and always ends with a tap prompt.
 * makeItem packs the id, title and text into an AdapterModel.Item.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcelable
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.extensions.localizeWithValues
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreRewardItem(
    @Json(name = "reward_id") val id:String?,
    @Json(name = "name") val name:String?,
    @Json(name = "percent") val percent:String?,
    @Json(name = "customer_credits") val credits:Int?,
    @Json(name = "last_earn_date") val lastEarnDate:String?,
    @Json(name = "last_redeem_date") val lastRedeemDate:String?,
    @Json(name = "currency") val currency:String?,
    @Json(name = "country_code") val countryCode:String?,
    @Json(name = "type") val typeString:String?,
    @Json(name = "matching_amount") val earnValue:Int?,
    @Json(name = "customer_credits_until_match") val matchRemainder:Int?
) : Parcelable {
    /**
     * A getter, so a new Moment is built on each read; cardDescription reads each of these twice,
     * once to check it and once to format it.
     */
    private val lastEarnMoment: Moment
        get() = Moment(lastEarnDate)

    private val lastRedeemMoment: Moment
        get() = Moment(lastRedeemDate)

    /**
     * Worked out again from typeString on each access, so any other type value keeps the default
     * cashback text.
     */
    val type: RewardTypes?
        get() = RewardTypes.fromValue(typeString)


    val rewardTitle: String
        get() {
            val money = MoneyItem(credits, currency, countryCode).display(false)
            return "${name} - $money"
        }


    private val cardDescription: String
        get() {
            // The leading space is inside the inserted value, so the percent sits one space away
            // from the text around it.
            var desc = "_earn_cashback_vv".localizeWithValues(" $percent")

            val creditsMoney = MoneyItem(earnValue, currency, countryCode).display(false)
            val remainderMoney = MoneyItem(matchRemainder, currency, countryCode).display(false)
            if (type == RewardTypes.PreloadMatch) {
                // Both preload types pass the amount still needed before the matching amount, in
                // the value order their strings expect.
                desc = "_preload_cashback_vv".localizeWithValues(
                    remainderMoney,
                    creditsMoney
                )
            } else if (type == RewardTypes.OneTimePreload) {
                desc = "_onetime_preload_cashback_vv".localizeWithValues(
                    remainderMoney,
                    creditsMoney
                )
            }
            if (lastEarnMoment.isValid) {
                desc += " ${"_through_vv".localizeWithValues(lastEarnMoment.defaultDateStr())}"
            }
            if (lastRedeemMoment.isValid) {
                // Each added line starts with a period, which ends the sentence before it.
                desc += ".\n${"_use_reward_by_vv".localizeWithValues(lastRedeemMoment.defaultDateStr())}"
            }
            desc += ".\n${"_tap_for_locations".localize()}"
            return desc
        }


    fun makeItem(onClick: () -> Unit = {}): AdapterModel.Item {
        return AdapterModel.Item(id, rewardTitle, cardDescription, "", onClick)
    }
}
