/*
 * Holds one store's preload history, read from JSON under the Moshi @Json names. It builds a list
 * header showing the store name, id and preload balance, and writes itself to and reads itself
 * from an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must stay in step.
 * Both walk the fields in the same order, with a count before the history list and a 0/1 marker
 * before the optional balance.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcel
import android.os.Parcelable
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class StorePreloadHistoryItem(
    @Json(name = "store_name") val storeName: String?,
    @Json(name = "store_dexterlive_id") val dexterLiveId: String?,
    @Json(name = "preload_history") val subItems: List<PreloadHistoryItem>,
    @Json(name = "preload_balance") val availableCredits: MoneyObject?
): Parcelable{

    /**
     * Built anew on each access; a null name or id prints as the text null, so a null id gives
     * "Shop (#null)".
     */
    private val display get() = "$storeName (#$dexterLiveId)"

    fun makeHeader(): AdapterModel.Header {
        // Falls back to String.invalid when availableCredits is null or makeItem returns null.
        val creditAmount = availableCredits?.makeItem()?.display() ?: String.invalid
        return AdapterModel.Header(display, creditAmount)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(storeName)
        writeString(dexterLiveId)
        writeInt(subItems.size)
        subItems.forEach { it.writeToParcel(this, flags) }
        // The 0/1 marker tells the reader whether a MoneyObject follows; with null credits nothing
        // is written after the 0.
        if (availableCredits != null) {
            writeInt(1)
            availableCredits.writeToParcel(this, flags)
        } else writeInt(0)
        // The run block's last expression becomes the return value, so it ends in Unit to match
        // the override.
        Unit
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<StorePreloadHistoryItem> {
        override fun createFromParcel(parcel: Parcel): StorePreloadHistoryItem {
            return StorePreloadHistoryItem(
                parcel.readString(),
                parcel.readString(),
                mutableListOf<PreloadHistoryItem>().apply { repeat(parcel.readInt()) { add(parcelableCreator<PreloadHistoryItem>().createFromParcel(parcel)) } },
                if(parcel.readInt() == 0) null else parcelableCreator<MoneyObject>().createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<StorePreloadHistoryItem?> { return arrayOfNulls(size) }
    }

}
