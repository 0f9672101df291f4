/*
 * Turns raw text into a constant by exact, case-sensitive name match. Null or unmatched text gives
 * UNKNOWN.
 */
package com.allanix.dexterpay.dataModel

enum class MidCycleState : EnumTranslatable {
    PURCHASED,
    INCLUDED,
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN;

    override fun localize() : String {
        return super<EnumTranslatable>.localize()
    }

    override val raw: String
        get() = this.toString()

    companion object {
        fun from(type: String?) = values().firstOrNull { it.name == type }
            ?: UNKNOWN
    }

}
