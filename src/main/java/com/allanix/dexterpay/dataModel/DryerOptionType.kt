/*
 * Lists the kinds of dryer option; from matches the exact, case-sensitive name and falls back on
 * UNKNOWN for null or unmatched text.
 */
package com.allanix.dexterpay.dataModel

enum class DryerOptionType:EnumTranslatable {
    REVERSING,
    UNKNOWN;
    companion object {
        fun from(type: String?) = values().firstOrNull { it.name == type } ?: UNKNOWN
    }

    override val raw: String
        get() = this.toString()
}
