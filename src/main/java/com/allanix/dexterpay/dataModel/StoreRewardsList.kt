/*
 * Groups a store's rewards under one store id and builds the header and footer rows around them in
 * the custom list. Each header shows the location number and available credits as money. The
 * footer reads isExpanded, which toggle flips.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcelable
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.listViews.customList.AdapterModel
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreRewardsList(
    @Json(name = "store_id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "country_code") val countryCode: String?,
    @Json(name = "available_credits") val credits: Int?,
    @Json(name = "rewards") val rewardList: List<StoreRewardItem>

) : Parcelable {


    /**
     * Not a constructor property, so Parcelize doesn't write it and it comes back false after
     * parcelling; data-class equals ignores it.
     */
    var isExpanded: Boolean = false

    val nameDisplay: String
        get()= "$name (#$id)"

    fun  makeHeader(onClick:()->Unit): AdapterModel.Header {
        val money = MoneyItem(credits, currency, countryCode).display(false)
        return AdapterModel.Header(
            "${DexterPay.context.getString(R.string.prefix_location_number)}$id | $money", name,"",
            onClick
        )
    }

    fun makeFooter(onToggle:()->Boolean): AdapterModel.Footer {
        return AdapterModel.Footer(onToggle, isExpanded)
    }

    /**
     * Returns the new state, so it can be passed as the footer's onToggle callback.
     */
    fun toggle():Boolean{
        isExpanded = !isExpanded
        return isExpanded
    }
}
