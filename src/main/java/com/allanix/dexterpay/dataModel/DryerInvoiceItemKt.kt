/*
 * Formats an integer price using the stored store country and currency. It returns the localized
 * free text for zero when freeForZero is set, and prefixes a plus sign when adder is set.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.formatPrice

fun Int.formatPrice(freeForZero: Boolean = false, adder: Boolean = false): String {
    val chosenStoreCountry = SharedPrefs.chosenStoreCountry
    val chosenStoreCurrency = SharedPrefs.chosenStoreCurrency
    // The free check runs first, so a zero adder shows the free text without a plus sign.
    return (if (this == 0 && freeForZero) {
        DexterPay.context.getString(R.string.ui_free)
    } else {
        if (adder) {
            "+" + formatPrice(
                this,
                chosenStoreCountry,
                chosenStoreCurrency
            )
        } else {
            // The three-argument call resolves to the imported package-level formatPrice, not back
            // to this extension.
            formatPrice(
                this,
                chosenStoreCountry,
                chosenStoreCurrency
            )
        }
    })
}
