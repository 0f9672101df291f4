/*
 * Water temperature choices. from matches exact constant names, so null or unmatched text gives
 * UNKNOWN.
 */
package com.allanix.dexterpay.dataModel

enum class WaterTemperature : EnumTranslatable {
    HOT, WARM, COLD, UNKNOWN;

    override val raw: String
        get() = this.toString()

    companion object {
        fun from(type: String?): WaterTemperature =
            values().firstOrNull { it.name == type } ?: UNKNOWN
    }
}
