/*
 * Names the washer cycle kinds; from() matches a string exactly against constant names, and null
 * or unmatched input gives UNKNOWN.
 */
package com.allanix.dexterpay.dataModel

enum class WasherCycleType : EnumTranslatable {
    DELICATE, LIGHT, NORMAL, HEAVY, UNKNOWN;

    /**
     * No translation needed.
     * @return getName()
     */
    override val raw: String
        get() = name

    companion object {
        fun from(type: String?): WasherCycleType {
            return values().find { it -> it.name == type } ?: UNKNOWN
        }
    }
}
