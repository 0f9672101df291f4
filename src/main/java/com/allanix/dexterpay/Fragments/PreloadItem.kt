/*
 * Holds an amount to add and a current balance as MoneyItem values, both starting at zero, and
 * builds labelled display strings from localized prefixes. The balance can only be changed through
 * setBalance. The companion builds fixed lists of amounts for a given currency and country.
 */
package com.allanix.dexterpay.Fragments

import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.extensions.localize

class PreloadItem {
    var addAmount: MoneyItem = MoneyItem.zero()
    var preloadBalance: MoneyItem = MoneyItem.zero()
        private set

    val balanceDislay: String
        get() = "${"_balance".localize()} : ${preloadBalance.display()}"

    val addAmountDisplay: String
        get() = "${"_add".localize()} : ${addAmount.display()}"


    fun setBalance(amount: MoneyItem) {
        preloadBalance = amount
    }

    companion object {
        fun preloadIncrements(currencyCode: String, countryCode: String): List<MoneyItem> {
            // basicList holds 0, 500, 600, 700, 800 and 900. finalList runs from 1000 to 10000 in
            // steps of 500 (19 items), so 25 items are returned in all.
            val basicList = listOf(0, 5, 6, 7, 8, 9).map { MoneyItem(it * 100, currencyCode, countryCode) }
            val finalList = (0..18).map { MoneyItem(1000 + it * 500, currencyCode, countryCode) }
            return basicList + finalList
        }

        fun thresholdIncrements(currencyCode: String, countryCode: String): List<MoneyItem> {
            // This gives 11 values, from 0 to 5000 in steps of 500.
            return (0..10).map { MoneyItem(it * 500, currencyCode, countryCode) }
        }

    }
}
