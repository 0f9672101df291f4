/*
 * Wraps a store's JSON record, building the store details and auto-reload flag once, and building
 * the balance as a MoneyItem in the store's currency on each read.
 */
package com.allanix.dexterpay.listViews.customList

import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.MoneyItem

class PreloadLocationItem(private val jsonItem: JSONItem) {

    val storeItem = StoreItem(jsonItem.get("store"), jsonItem.get("store_address"))
    val autoReloadOn = jsonItem.makeBool("autoreload_enabled")

    // Built from the current balance on every access
    val value: MoneyItem
        get() = MoneyItem(jsonItem.makeInt("preload_funds_balance", 0), storeItem.currencyCode, storeItem.countryCode)
}
