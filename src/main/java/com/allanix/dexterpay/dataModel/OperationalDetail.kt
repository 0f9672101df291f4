/*
 * Translatable operational details. from matches raw text to a constant by exact, case-sensitive
 * name, and null or unknown text gives UNKNOWN. raw is the constant's name.
 */
package com.allanix.dexterpay.dataModel

enum class OperationalDetail : EnumTranslatable {
    IDLE,
    ERROR,
    UPDATING,
    CYCLE_COMPLETE,
    END_OF_SERVICE,
    DRY,
    COOL_DOWN,
    ANTI_WRINKLE,
    DRYING,
    PREWASH,
    WASH,
    RINSE,
    FINAL_RINSE,
    EXTRA_RINSE,
    FINAL_SPIN,
    END_OF_CYCLE_RINSE_SPIN,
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
