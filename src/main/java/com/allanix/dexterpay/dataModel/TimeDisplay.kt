/*
 * Formats a count of seconds as h:mm:ss, or m:ss under an hour, with an optional localized "max"
 * suffix.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.localize

class TimeDisplay(val value: Int) {

    /**
     * For example, 3725 gives 1 hour and 125 seconds left, then 2 minutes and 5 seconds, so
     * "1:02:05"; 125 gives "2:05".
     */
    fun display(isMax: Boolean): String {
        var newValue = value
        val hours = newValue / 3600
        newValue -= hours * 3600

        val min = newValue / 60
        newValue -= min * 60

        val seconds = newValue
        var time: String
        time = if (hours > 0) {
            "$hours:${min.toString().padStart(2, '0')}:${
                seconds.toString().padStart(2, '0')
            }"
        } else {
            "$min:${seconds.toString().padStart(2, '0')}"
        }

        if (isMax) {
            time += " ${"max".localize()}"
        }

        return time
    }


}
