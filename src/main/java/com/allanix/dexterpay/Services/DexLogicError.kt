/*
 * Classifies an error JSON item by its errorCode into boolean flags.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.dataModel.JSONItem

open class DexLogicError(val jsonItem: JSONItem?) {
    val preloadFailedToSaveSetting: Boolean
        get() = errorCode == "failedToSaveSetting"

    val preloadExceedMaximum: Boolean
        get() = errorCode == "maximumAmountExceeded"

    private val errorCode: String
        /**
         * A null item yields an empty code, which matches neither flag.
         */
        private get() = jsonItem?.makeStr("errorCode") ?: ""
}
