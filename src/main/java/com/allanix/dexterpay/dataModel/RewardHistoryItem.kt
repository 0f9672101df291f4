/*
 * Holds one reward-history entry read from JSON by Moshi field names and turns it into a list row.
 * makeItem builds the row from the date text (via Moment), a label (from the history type and
 * location id) and credits markup, all recomputed on each call. The entry also travels as a
 * Parcelable: five strings, then a presence flag, then credits, and CREATOR must read them back in
 * that order.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcel
import android.os.Parcelable
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.extensions.upperCaseFirstChar
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class RewardHistoryItem(
    @Json(name = "id") val id: String?,
    @Json(name = "storeName") val storeName: String?,
    @Json(name = "dexterlive_id") val dexterLiveId: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "credits") val credits: MoneyObject?
) : Parcelable {

    /**
     * Turns the API type string into the enum by capitalizing its first character, so "earned"
     * becomes Earned. Constant names must match exactly; a missing or unknown type gives None.
     */
    private val historyType get() = RewardHistoryType.values().firstOrNull { it.name == type?.upperCaseFirstChar() } ?: RewardHistoryType.None

    private val creditsDisplay: String
        get() {
            // Redeemed entries pass true to MoneyObject.makeItem; null credits gives
            // String.invalid instead of markup.
            val isRedeemed = historyType == RewardHistoryType.Redeemed
            return credits?.makeItem(isRedeemed)?.displayMarkup ?: String.invalid
        }

    private val display get() = buildString {
        // Every type except Adjustment, None included, starts with the location prefix and
        // dexterLiveId; a null id prints as the text null.
        if (historyType != RewardHistoryType.Adjustment) {
            append("${DexterPay.context.getString(R.string.prefix_location_number)}$dexterLiveId ")
        }
        // None adds no bracketed label, so its text is only the prefix and id.
        when (historyType) {
            RewardHistoryType.Adjustment -> {
                append("(${DexterPay.context.getString(R.string.rewards_adjustment)})")
            }
            RewardHistoryType.Earned -> {
                // Only an amount of exactly 1 or 100 picks the singular string, and Redeemed below
                // uses the same rule. Amount 5, or null credits, gives the plural.
                append("(${DexterPay.context.getString(if (credits?.amount != 1 && credits?.amount != 100) R.string.rewards_earned_plural else R.string.rewards_earned_singular)})")
            }
            RewardHistoryType.Redeemed -> {
                append("(${DexterPay.context.getString(if (credits?.amount != 1 && credits?.amount != 100) R.string.rewards_redeemed_plural else R.string.rewards_redeemed_singular)})")
            }
            else -> {}
        }
    }

    /**
     * A new Moment is built from date on every read.
     */
    private val dateMoment get() = Moment(date)

    fun makeItem(onClick: () -> Unit = {}) = AdapterModel.Item(id, dateMoment.dateYearStr, display, creditsDisplay, onClick)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(storeName)
            writeString(dexterLiveId)
            writeString(date)
            writeString(type)
            // The flag tells createFromParcel whether MoneyObject data follows; 0 means credits is
            // absent.
            if (credits == null) writeInt(0) // null
            else {
                writeInt(1) // not null
                credits.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RewardHistoryItem> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Reads the strings in the order they were written; a flag of 0 then restores null
            // credits, otherwise MoneyObject's creator reads the rest.
            RewardHistoryItem(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                credits = if (readInt() == 0) null else parcelableCreator<MoneyObject>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RewardHistoryItem>(size)
    }
}
