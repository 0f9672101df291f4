package com.allanix.dexterpay

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A store promotion as listed by the promotions endpoints; Parcelable so it can be the
 * "promotion" navigation argument of the detail screen. Dates are "yyyy-MM-dd'T'hh:mm:ss'Z'",
 * cycleOptions and daysOfWeek comma-separated lists.
 */
@Parcelize
data class Promotion(
    @Json(name = "name") val name: String?,
    @Json(name = "promotion_code") val promotionCode: String?,
    @Json(name = "promotion_type") val promotionType: String?,
    @Json(name = "amount") val amount: Int?,
    @Json(name = "temperature") val temperature: Int?,
    @Json(name = "cycle_options") val cycleOptions: String?,
    @Json(name = "start_date") val startDate: String?,
    @Json(name = "end_date") val endDate: String?,
    @Json(name = "no_end_date") val noEndDate: Boolean?,
    @Json(name = "days_of_week") val daysOfWeek: String?,
    @Json(name = "washer_or_dryer") val washerOrDryer: String?,
    @Json(name = "uses_per_user_overall") val usesPerUserOverall: Int?,
    @Json(name = "used_by_user_overall") val usedByUserOverall: Int?,
    @Json(name = "uses_per_user_location") val usesPerUserLocation: Int?,
    @Json(name = "used_by_user_location") val usedByUserLocation: Int?,
    @Json(name = "uses_per_user_daily") val usesPerUserDaily: Int?,
    @Json(name = "used_by_user_today") val usedByUserToday: Int?
) : Parcelable
