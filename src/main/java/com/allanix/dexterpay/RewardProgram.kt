/*
 * Holds one reward program parsed by Moshi: nullable name and percent strings plus its
 * RewardLocation list from "stores".
 */
package com.allanix.dexterpay

import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardProgram(
    @Json(name = "name") val rewardName: String?,
    @Json(name = "percent") val percent: String?,
    @Json(name = "stores") val rewardLocations: List<RewardLocation>
) : Parcelable
