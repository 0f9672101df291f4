/*
 * Holds one auto-reload setting read from JSON, with amount and threshold expressed in the store's
 * currency and country when a store is given. The fragment changes enabled, amount, threshold and
 * hasChanged directly, and getErrorString reports invalid values only when the setting is enabled.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.listViews.customList.StoreItem

data class AutoReloadItem(val json: JSONItem,
                          val storeItem: StoreItem?,
                         val preloadBalance: MoneyItem = MoneyItem.zero()) {
    var hasChanged: Boolean = false
    var enabled = json.makeBool("enabled")
    var amount = MoneyItem(json.makeInt("amount", 0),
        storeItem?.currencyCode, storeItem?.countryCode)
    var threshold = MoneyItem(json.makeInt("threshold", 0),
        storeItem?.currencyCode, storeItem?.countryCode)
    val paymentMethodId = json.makeStr("payment_method_id", "")

    fun getErrorString(): String? {
        return if(enabled && !areValuesValid()) {
            "_err_threshold_value".localize()
        } else {
            null
        }
    }

    private fun areValuesValid(): Boolean {
        // A zero amount or a zero threshold is invalid. For example, an amount of 20 with a
        // threshold of 25 fails, while 25 with 25 passes.
        return !(amount.isZero || threshold.isZero || amount < threshold)
    }
}
