/*
 * Turns a raw availability string into a fixed state and decides from that state whether an option
 * is shown.
 */
package com.allanix.dexterpay.dataModel

enum class OptionAvailability {
    OFF,
    CYCLE,
    OPTION_ON,
    OPTION_OFF,
    SUPERWASH,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so a null or unmatched string gives UNKNOWN.
         */
        fun from(type: String?): OptionAvailability = OptionAvailability.values().firstOrNull {
            it.name == type
        } ?: UNKNOWN
    }

    val hasSuperwash: Boolean
        get() = (this == SUPERWASH)

    fun isOptionVisible(): Boolean = (this == OPTION_ON || this == OPTION_OFF || this == CYCLE)

    fun isOptionVisible(withSuperwash: Boolean): Boolean {
        if (withSuperwash && hasSuperwash) return false
        return (isOptionVisible())
    }
}
