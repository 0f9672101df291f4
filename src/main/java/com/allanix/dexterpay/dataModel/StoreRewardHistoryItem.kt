/*
 * Holds one store's reward history, read from JSON under the Moshi @Json names, and turns it into
 * a list header. The header shows the store name, id, a localized reward-history label and the
 * available credits. It also writes itself to and reads itself from an Android Parcel by hand,
 * using the same layout as the preload variant: two strings, a list count and its items, then a
 * 0/1 marker and the optional MoneyObject. writeToParcel and createFromParcel must keep the same
 * field order, or every later read is misaligned.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcel
import android.os.Parcelable
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class StoreRewardHistoryItem(
    @Json(name = "store_name") val storeName: String?,
    @Json(name = "store_dexterlive_id") val dexterLiveId: String?,
    @Json(name = "reward_history") val subItems: List<RewardHistoryItem>,
    @Json(name = "available_credits") val availableCredits: MoneyObject?
): Parcelable {

    /**
     * The reward_history_header string is looked up through DexterPay.context on every access and
     * appended after the name and id.
     */
    private val display get() = "$storeName (#$dexterLiveId) ${DexterPay.context.getString(R.string.reward_history_header)}"
    fun makeHeader(): AdapterModel.Header {
        // Passes false to display, unlike the preload header, and falls back to String.invalid
        // when availableCredits is null or makeItem returns null.
        val creditAmount = availableCredits?.makeItem()?.display(false) ?: String.invalid
        return AdapterModel.Header(display, creditAmount)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(storeName)
        writeString(dexterLiveId)
        writeInt(subItems.size)
        subItems.forEach { it.writeToParcel(this, flags) }
        // For a null balance only the 0 marker is written, so the reader must check it before
        // creating a MoneyObject.
        if (availableCredits != null) {
            writeInt(1)
            availableCredits.writeToParcel(this, flags)
        } else writeInt(0)
        // Makes the run block yield Unit, which becomes the method's return value.
        Unit
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<StoreRewardHistoryItem> {
        override fun createFromParcel(parcel: Parcel): StoreRewardHistoryItem {
            return StoreRewardHistoryItem(
                parcel.readString(),
                parcel.readString(),
                mutableListOf<RewardHistoryItem>().apply { repeat(parcel.readInt()) { add(RewardHistoryItem.CREATOR.createFromParcel(parcel)) } },
                if(parcel.readInt() == 0) null else parcelableCreator<MoneyObject>().createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<StoreRewardHistoryItem?> { return arrayOfNulls(size) }
    }

}
