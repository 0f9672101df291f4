/*
 * Carries amount, currency and country code as read by Moshi and passed as a Parcelable. makeItem
 * marks the resulting MoneyItem negative when isDebit is set or Int.isNegative reports the amount.
 */
package com.allanix.dexterpay.dataModel

import android.os.Parcelable
import com.allanix.dexterpay.extensions.isNegative
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
class MoneyObject(@Json(name = "amount") val amount: Int?,
                  @Json(name = "currency") val currencyCode: String?,
                  @Json(name = "country_code") val countryCode: String?) : Parcelable {

    fun makeItem(isDebit: Boolean = false): MoneyItem {
        return MoneyItem(amount, currencyCode, countryCode, isDebit || Int.isNegative(amount))
    }

}
