/*
 * Holds one preload history entry parsed from JSON and turns it into a list row. The type string
 * is matched to a history category on each access. That category picks both the label text and how
 * the credit amount is rendered, and the date is formatted through Moment.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcelable
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.extensions.upperCaseFirstChar
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreloadHistoryItem(
    @Json(name = "id") val id: String?,
    @Json(name = "storeName") val storeName: String?,
    @Json(name = "dexterlive_id") val dexterLiveId: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "type") val type: String?, // Preloaded, Redeemed, Adjustment
    @Json(name = "credits") val credits: MoneyObject?
) : Parcelable {
    /**
     * This is parsed on every access. An adjusted type string that matches no PreloadHistoryType
     * name maps to None.
     */
    private val historyType: PreloadHistoryType get() = upperCaseFirstChar(type.toString()).let { name -> PreloadHistoryType.values().firstOrNull { it.name == name } } ?: PreloadHistoryType.None
    /**
     * Redeemed entries ask MoneyObject.makeItem for its redeemed form; missing credits or missing
     * markup fall back to String.invalid.
     */
    private val creditsDisplay: String
        get() {
            val isRedeemed = (historyType == PreloadHistoryType.Redeemed)
            return credits?.makeItem(isRedeemed)?.displayMarkup ?: String.invalid
        }

    private val display: String
        get() {
            // Every category except Adjustment starts with the location prefix and dexterLiveId,
            // so a null id is appended as the text null.
            val builder = StringBuilder(
                if (historyType != PreloadHistoryType.Adjustment) DexterPay.context.getString(R.string.prefix_location_number) + dexterLiveId + " " else ""
            )
            val location = when (historyType) {
                PreloadHistoryType.Preloaded -> {
                    val suffix = DexterPay.context.getString(R.string.preloaded)
                    "($suffix)"
                }
                PreloadHistoryType.Redeemed -> {
                    // Singular wording is used when the amount is 1 or 100; for example, 100 gives
                    // rewards_redeemed_singular and 200 gives the plural form.
                    val isOneCents = credits?.amount == 1 || credits?.amount == 100
                    val suffix = if (isOneCents) {
                        DexterPay.context.getString(R.string.rewards_redeemed_singular)
                    } else {
                        DexterPay.context.getString(R.string.rewards_redeemed_plural)
                    }
                    "($suffix)"
                }
                PreloadHistoryType.Adjustment -> {
                    val suffix = DexterPay.context.getString(R.string.rewards_adjustment)
                    "($suffix)"
                }
                // None adds no suffix, leaving only the location prefix.
                PreloadHistoryType.None -> ""
            }
            builder.append(location)
            return builder.toString()
        }
    private val dateMoment get() = Moment(date)

    /**
     * onClick defaults to a no-op, so rows built without it have an action that does nothing.
     */
    fun makeItem(onClick: () -> Unit = {}): AdapterModel.Item {
        return AdapterModel.Item(
            id = id,
            date = dateMoment.dateYearStr,
            name = display,
            value = creditsDisplay,
            onAction = onClick
        )
    }
}
