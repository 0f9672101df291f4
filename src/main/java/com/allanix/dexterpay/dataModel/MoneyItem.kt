/*
 * Holds a money amount as a non-negative magnitude plus a separate sign flag. Currency and country
 * codes default to the chosen store's values. Arithmetic and comparison use only the magnitude.
 * Formatting goes through formatPrice, and displayMarkup shows the sign as parentheses or a plus
 * prefix.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.formatPrice
import com.allanix.dexterpay.extensions.fallbackZero
import com.allanix.dexterpay.extensions.localize
import kotlin.math.absoluteValue

class MoneyItem(private val value: Int? = 0,
                val currencyCode: String? = SharedPrefs.chosenStoreCurrency,
                val countryCode: String? = SharedPrefs.chosenStoreCountry,
                private val isNegative: Boolean = false) : Comparable<MoneyItem> {

    companion object {
        fun zero(
            currencyCode: String? = SharedPrefs.chosenStoreCurrency,
            countryCode: String? = SharedPrefs.chosenStoreCountry) : MoneyItem {
            return MoneyItem(0, currencyCode, countryCode)
        }
    }

    val amount: Int
        get() = Int.fallbackZero(value).absoluteValue

    val isZero: Boolean
        get() = amount == 0

    /**
     * amount is an absolute value, so this is false only for Int.MIN_VALUE, whose absolute value
     * stays negative.
     */
    val isValid: Boolean
        get() = amount >= 0

    /**
     * Unlike isValid, a zero amount fails here.
     */
    fun validate() : Boolean {
        return amount > 0
    }

    val displayMarkup : String
        get() {
            // The sign comes only from isNegative. For example, a debit of 500 shows the formatted
            // 500 in parentheses.
            return if (isNegative)
                "(${display()})"
            else
                "+${display()}"
        }

    fun display(useSymbol: Boolean = true) =
        formatPrice(
            amount,
            countryCode,
            currencyCode,
            useISOFormat = !useSymbol
        )

    fun display_selectedValue() = if (isZero)
            "_none_selected".localize()
        else
            display()

    private fun displayWithSuffix(
        singularSuffixStr: String, pluralSuffixStr: String
    ): String {

        // An amount of exactly 1 or 100 takes the singular key, and 250 takes the plural. The
        // chosen key is then localized.
        val x = if (amount == 100 || amount == 1)
            singularSuffixStr
        else
            pluralSuffixStr

        return "${display()} ${x.localize()}"
    }

    fun displayAvailable() =
        displayWithSuffix(
            "ui_rewards_available_singular",
            "ui_rewards_available_plural"
        )

    /**
     * Adds magnitudes and keeps this item's sign and codes. The other item's sign and currency are
     * ignored.
     */
    operator fun plus(other : MoneyItem): MoneyItem {
        return MoneyItem(
            this.amount + other.amount,
            this.currencyCode,
            this.countryCode,
            this.isNegative
        )
    }

    /**
     * 300 minus 500 stores -200, which amount reads back as 200. The sign flag is copied from this
     * item and flipped when the difference is below zero.
     */
    operator fun minus(other : MoneyItem): MoneyItem {
        val difference = this.amount - other.amount
        return MoneyItem(
            difference,
            this.currencyCode,
            this.countryCode,
            this.isNegative != (difference < 0)
        )
    }

    /**
     * Compares magnitudes only, so a negative and a positive item of equal amount compare as
     * equal.
     */
    override fun compareTo(other: MoneyItem): Int {
        return this.amount.compareTo(other.amount)
    }


    override fun toString(): String {
        return display()
    }

}
