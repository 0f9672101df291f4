/*
 * Models one washer or dryer load as Moshi reads it, with each property bound to the JSON key in
 * its @Json annotation, and is Parcelable so it can be passed in Intents and Bundles. Every parsed
 * field is nullable, and msServerIsAhead is a mutable offset, 0 by default, that minLeft adds to
 * the device time. minLeft is recomputed on each read, so its value changes as time passes.
 */
package com.allanix.dexterpay

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

@Parcelize
class Load(
    @Json(name = "dexter_pay_id") val dexterPayId: String?,
    @Json(name = "dexterlive_id") val dexterLiveId: String?,
    @Json(name = "machine_state_id") val machineStateId: String?,
    @Json(name = "c_series") val c_series: Boolean?,
    @Json(name = "machine_type") val machineType: String?,
    @Json(name = "upper_or_lower") val upperOrLower: String?,
    @Json(name = "temperature") val temperature: String?,
    @Json(name = "started") val started: Boolean?,
    @Json(name = "complete") val complete: Boolean?,
    @Json(name = "charge_datetime") val chargeDateTime: String?,
    @Json(name = "start_datetime") val startDateTime: String?,
    @Json(name = "load_time") val loadTime: Int?,
    @Json(name = "charge_amount") val chargeAmount: Int?,
    @Json(name = "current_cycle") val currentCycle: String?,
    @Json(name = "current_error") val currentError: String?,
    @Json(name = "sec_since_epoch") val secSinceEpoch: Int?,
    var msServerIsAhead: Long = 0,
) : Parcelable {

    // Minutes left until the load completes (0 without a start time, -1 when the rounded remainder is zero)
    val minLeft: Int get() {
        return if (startDateTime.isNullOrBlank()) {
            0
        } else {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            // The pattern has no fraction field, so a suffix such as .123 on the seconds is
            // removed before parsing, and parse throws if the rest of the string does not match
            // the pattern.
            val startDateTimeWithoutSubseconds = startDateTime.replace(Regex("\\.\\d+"), "")
            val date = format.parse(startDateTimeWithoutSubseconds)
            val currentTime = Calendar.getInstance().timeInMillis + msServerIsAhead
            val msElapsed = currentTime - date.time
            val secondsElapsed = msElapsed / 1000.0
            val minutesElapsed = secondsElapsed / 60.0
            val loadTime = if (this.c_series == false && this.machineType == "Dryer") { // 25 machine Dryer
                (this.loadTime ?: 0) / 60.0
            } else { // C machine or 25 machine Washer
                (this.loadTime ?: 0).toDouble()
            }
            val value = loadTime - minutesElapsed
            // Rounds away from zero: 2.5 gives 3 and -0.4 gives -1, so the result is 0 only when
            // the load time and the elapsed minutes are exactly equal.
            val minRemaining = if (value > 0) ceil(value).toInt() else floor(value).toInt()
            if (minRemaining == 0) -1 else minRemaining
        }
    }
}
