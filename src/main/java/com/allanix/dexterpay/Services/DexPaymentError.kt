/*
 * Maps a payment error to a localization key: the exceeded-maximum key for that code, and a
 * generic payment key otherwise.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.dataModel.JSONItem

class DexPaymentError(jsonItem: JSONItem?) : DexLogicError(jsonItem) {
    val errorKey: String
        get() = if (preloadExceedMaximum) "err_preload_exceedMaximum" else "alert_message_errorInPayment"
}
