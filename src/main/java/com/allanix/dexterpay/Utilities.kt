/*
 * Provides top-level formatting helpers for machine times and prices. The three-argument
 * formatTime adds an optional "+" and passes its value to the two-argument formatTime. That
 * function gives washers a "~" and the localized minute suffix, and shows other machines as m:ss
 * or h:mm:ss. formatPrice treats the integer as hundredths and picks a Locale for the transaction
 * country. It then formats the amount with a currency NumberFormat and, when the country or
 * currency differs from the device's, can swap the symbol for the ISO code.
 */
package com.allanix.dexterpay

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun getLanguagesForCountry(country: String, locales: List<Locale>): List<String> {
    return locales.filter { it.country == country }
        .map { it.language }
}

fun formatTime(minutes: Int?, adder: Boolean = false, machine: Machine): String {
    val prefix = if (adder) "+" else ""
    return "$prefix${formatTime(minutes, machine)}"
}

fun formatTime(seconds: Int?, machine: Machine): String{
    if (machine.machineType == ApiClient.MachineTypes.WASHER) {
        return "~${seconds}${DexterPay.context.getString(R.string.suffix_min)}"
    } else {
        // For 3725: minutes is 62 and hours is 1, leaving 2 minutes and 5 seconds, so the result
        // is "1:02:05".
        val minutes = ((seconds?: 0) / 60.0).toInt()
        val hours = (minutes / 60.0).toInt()
        return if (hours > 0) {
            val remainingMinutes = minutes - (hours * 60)
            val seconds = seconds?.minus(minutes * 60)
            "$hours:${remainingMinutes.toString().padStart(2,'0')}:${seconds.toString().padStart(2,'0')}"
        } else {
            // For 125: minutes is 2 and seconds is 5, so the result is "2:05".
            val seconds = (seconds ?: 0) - minutes * 60
            "$minutes:${seconds.toString().padStart(2,'0')}"
        }
    }
}

fun formatTimeFromSeconds(seconds: Int?, machine: Machine): String {
    val minutes = ((seconds?: 0) / 60.0).toInt()
    // Only dryers get m:ss. Every other type gets "~" plus whole minutes, so 125 gives "~2 min".
    if (machine.machineType == ApiClient.MachineTypes.DRYER) {
        val seconds = (seconds ?: 0) - minutes * 60
        return "$minutes:${seconds.toString().padStart(2,'0')}"
    } else {
        return "~" + minutes + " min"
    }
}

fun formatPrice(price: Int?,
                transactionCountry: String?, transactionCurrency: String?,
                adder: Boolean = false,
                freeForZero: Boolean = false, useISOFormat: Boolean = false): String {
    val country = transactionCountry ?: "US"
    // For example, 1299 becomes 12.99. A null price counts as 0, and negative values are raised to
    // 0.
    var price = (price?: 0).toDouble() / 100.0
    if (price < 0) price = 0.0
    if (price.toDouble() == 0.0 && freeForZero) {
        return DexterPay.context.getString(R.string.ui_free)
    }

    val language = Locale.getDefault().language
    // The language falls back to "en" when the default locale has none.
    val languageCode = if (language.isEmpty()) "en" else Locale.getDefault().language

    var locale: Locale = Locale.US
    val transactionLocale = Locale(languageCode, country)

    val allAvailableLocales = Locale.getAvailableLocales()
    val availableLocales = allAvailableLocales.toList()
    // If the device language paired with the country is not an available locale, the first
    // available locale for that country is used. If there is none, Locale.US is kept.
    if (!availableLocales.contains(transactionLocale)) {
        // locale not found. try to find the languages for the country.
        // pick the first one.
        val languagesForCountry = getLanguagesForCountry(country, availableLocales)
        for (lang in languagesForCountry) {
            val tempLocale = Locale(lang, country)
            if (availableLocales.contains(tempLocale)) {
                locale = tempLocale
                break
            }
        }
    } else {
        locale = transactionLocale
    }
    val format: NumberFormat = NumberFormat.getCurrencyInstance(locale)
    val displayString = format.format(price)
    // This compares against the device's default country and currency. When both match, the plain
    // localized string is returned at the end.
    if (transactionCountry != Locale.getDefault().country ||
        transactionCurrency?.uppercase(Locale.US) != Currency.getInstance(Locale.getDefault()).currencyCode.uppercase(Locale.US)) {

        if (useISOFormat) {
            val prefix = if (!transactionCurrency.isNullOrEmpty()) {
                "${transactionCurrency.uppercase(Locale.US)} "
            } else {
                ""
            }
            val currencySymbol = format.currency?.getSymbol(locale)
            val prettyString = if (currencySymbol != null) {
                // This replaces the symbol with the uppercased code and a space, so "$12.99" with
                // currency "usd" becomes "USD 12.99".
                displayString.replace(currencySymbol, prefix)
            } else {
                null
            }
            val sign = if (adder) "+" else ""
            return "$sign${prettyString}"
        } else {
            val prefix = if (adder) "+" else ""
            return "$prefix${displayString}"
        }
    }
    val prefix = if (adder) "+" else ""
    return "$prefix${displayString}"
}
