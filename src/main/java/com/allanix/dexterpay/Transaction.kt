package com.allanix.dexterpay

import com.squareup.moshi.Json
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One row of the transaction history. Amounts are in minor units; dateTime is
 * "yyyy-MM-dd'T'HH:mm:ss+0000", so it sorts as text.
 */
class Transaction(
    @Json(name = "transaction_id") val transactionId: String?,
    @Json(name = "transaction_outstanding_id") val transactionOutstandingId: String?,
    @Json(name = "store_dexter_live_id") val storeDexterLiveId: String?,
    @Json(name = "date_time") val dateTime: String?,
    @Json(name = "loads") val loads: Int?,
    @Json(name = "total") val total: Int?,
    @Json(name = "outstanding_amount") val outstandingAmount: Int?,
    @Json(name = "outstanding_amount_with_fees") val outstandingAmountWithFees: Int?,
    @Json(name = "convenience_fee_amount") val convenienceFeeAmount: Int?,
    @Json(name = "minimum_fee_amount") val minimumFeeAmount: Int?,
    @Json(name = "country") val country: String?,
    @Json(name = "currency") val currency: String?,
) {
    // The date part only, "yyyy-MM-dd"; "" when dateTime is missing or doesn't parse
    val formattedDate: String
        get() = dateTime?.replace(Regex("T.*"), "")?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).let { format -> format.format(format.parse(it)!!) }
            } catch (e: Exception) {
                null
            }
        } ?: ""

    // The amount due while anything is outstanding (with its fees), otherwise the total
    val formattedAmount: String
        get() = format(if ((outstandingAmount ?: 0) > 0) outstandingAmountWithFees else total)

    val formattedConvenienceFeeAmount: String
        get() = format(convenienceFeeAmount)

    val formattedMinimumFeeAmount: String
        get() = format(minimumFeeAmount)

    private fun format(amount: Int?) = formatPrice(amount, country, currency, false, false, true)
}
