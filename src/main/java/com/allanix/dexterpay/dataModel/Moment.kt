/*
 * Wraps a timestamp string that may be null. It reformats date-time text in the
 * "yyyy-MM-dd'T'HH:mm:ss" pattern into "MM/dd/yy", or returns a localized no-end-date text when
 * the string is null.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.extensions.invalid
import java.text.SimpleDateFormat

class Moment(var string: String? = "") {

    companion object {
        private val isoInstantFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        private val defaultDateFormat = SimpleDateFormat("MM/dd/yy")
        private val yearDateFormat = SimpleDateFormat("yyyy-MM-dd")

        /**
         * Fixed bounds, parsed once with the "yyyy-MM-dd" pattern.
         */
        val pastDate = yearDateFormat.parse("2000-01-01")
        val distantDate = yearDateFormat.parse("3000-01-01")

    }

    private val isoInstantFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val defaultDateFormat = SimpleDateFormat("MM/dd/yy")

    /**
     * Computed once at construction, so assigning string later leaves this value unchanged.
     */
    val isValid: Boolean = string != null

    // Drops any fractional-seconds part before parsing
    fun defaultDateStr() : String {
        return string?.let {
            val decimalLocation = it.indexOf(".")

            // Text from the first dot onward is dropped before parsing. A dot at index 0 is not
            // cut, because only positions above zero count.
            val date = isoInstantFormat.parse(if (decimalLocation > 0) it.substring(0, decimalLocation) else it)

            defaultDateFormat.format(date)

        } ?: run {
            DexterPay.context.getString(R.string.reward_no_end_date)
        }
    }

    val dateYearStr : String
        get() {
            return string ?: String.invalid
        }

}
