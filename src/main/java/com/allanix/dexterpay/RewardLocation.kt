/*
 * Holds one store entry of a reward program, mapped from JSON by Moshi and parcelable, with three
 * raw date strings exposed as Moment values.
 */
package com.allanix.dexterpay

import android.os.Parcelable

import com.allanix.dexterpay.dataModel.Moment
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardLocation(
    @Json(name = "name") val storeName: String?,
    @Json(name = "start_date") val startDate: String?,
    @Json(name = "last_earn_date") val lastEarnDate: String?,
    @Json(name = "last_redeem_date") val lastRedeemDate: String?
) : Parcelable {
    /**
     * Each access builds a new Moment from the string, even when that string is null.
     */
    val startMoment: Moment
        get() = Moment(startDate)
    val lastEarnMoment: Moment
        get() = Moment(lastEarnDate)
    val lastReemMoment: Moment
        get() = Moment(lastRedeemDate)
}
