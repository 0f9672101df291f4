/*
 * Prices a washer cycle from the adders carried on a WasherItemC. Five WasherOptionVM entries, one
 * per option type, each read their adder from the shared item on every access and hold an
 * isApplied flag set by the caller. getPrice adds the adder for the chosen water temperature to
 * the adders of the applied options.
 */
package com.allanix.dexterpay.dataModel

class WasherCycleVM(val item: WasherItemC) {
    class WasherOptionVM(val item: WasherItemC, val type: WashOptionType) {
        /**
         * Whether this option should be offered to the customer.
         * Driven by [priceAdder]
         */
        val isVisible: Boolean
            get() {
                // An option whose adder is 0 is hidden, which covers option types outside the when
                // and the superwash rule below.
                return priceAdder != 0
            }
        val priceAdder : Int get() {
            return when(type) {
                WashOptionType.PREWASH -> item.prewashAdder
                WashOptionType.EXTENDEDWASH -> item.extendWashAdder
                WashOptionType.EXTRARINSE -> item.extraRinseAdder
                WashOptionType.EXTENDEDSPIN -> item.extendSpinAdder
                WashOptionType.SUPERWASH -> {
                    // If the prewash, extended-wash and extra-rinse adders are all zero,
                    // superwash reports 0 and so is hidden.
                    if (item.prewashAdder == 0 &&
                        item.extendWashAdder == 0 &&
                        item.extraRinseAdder == 0)
                        0
                    else
                        item.superwashAdder
                }
                else -> 0
            }
        }

        /**
         * Whether this option is selected by the customer.
         */
        var isApplied: Boolean = false

        /**
         * Adds to getPrice only while applied, and a hidden option's adder is 0 anyway.
         */
        fun getAppliedPrice() : Int {
            return if (isApplied) priceAdder else 0
        }
    }

    val allOptions = listOf(
        WasherOptionVM(item, WashOptionType.PREWASH),
        WasherOptionVM(item, WashOptionType.EXTENDEDWASH),
        WasherOptionVM(item, WashOptionType.EXTRARINSE),
        WasherOptionVM(item, WashOptionType.EXTENDEDSPIN),
        WasherOptionVM(item, WashOptionType.SUPERWASH)
    )

    val appliedOptions: List<WasherOptionVM>
        get() = allOptions.filter { it.isApplied }

    fun getSuperwash() : WasherOptionVM? {
        return allOptions.firstOrNull { it.type == WashOptionType.SUPERWASH }
    }

    fun getPrice (selectedTemp: WaterTemperature) : Int {
        val currentVend = item.currentVend
        val tempAdder = when (selectedTemp) {
            WaterTemperature.HOT -> item.hotTempAdder
            WaterTemperature.WARM -> item.warmTempAdder
            else -> 0 // other temperatures have no adder
        }
        // allOptions always holds five entries, so reduce never sees an empty list; e.g. HOT with
        // hotTempAdder 50 and only prewash applied at 25 gives 75.
        return tempAdder +
               allOptions
                   .map { it.getAppliedPrice() }
                   .reduce { acc, optionAdder -> acc + optionAdder }
    }
}
