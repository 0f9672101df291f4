/*
 * Dryer availability states, with a lookup from text.
 */
package com.allanix.dexterpay.dataModel

enum class DryAvailability : EnumTranslatable {
    OFF,
    CYCLE,
    OPTION_ON,
    OPTION_OFF,
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive match on the constant name: "CYCLE" gives CYCLE, but "cycle" or
         * any unmatched text gives UNKNOWN.
         */
        fun from(type:String) : DryAvailability {
            for (value in values()) {
                if (value.name == type){
                    return value
                }
            }
            return UNKNOWN
        }
    }

    override val raw: String
        get() = toString()
}
