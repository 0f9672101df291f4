/*
 * Holds one priced dryer option with its availability and a mutable flag for whether the customer
 * applies it.
 */
package com.allanix.dexterpay.dataModel

class DryerOptionItem(val price: Int, val type: DryerOptionType, val avaiability: OptionAvailability) {

    /**
     * Starts true, so getTotalPrice charges every visible non-CYCLE option until a caller clears
     * this flag.
     */
    var isApplying = true
    val isIncludedCycle: Boolean
        get() = avaiability == OptionAvailability.CYCLE

    val hasReverseAvailability: Boolean
        get() = when (avaiability) {
            OptionAvailability.CYCLE -> true
            OptionAvailability.OPTION_OFF -> true
            OptionAvailability.OPTION_ON -> true
            else -> false
        }

}
