/*
 * Two enum values, INVALID and UNKNOWN, whose raw value is each constant's name.
 */
package com.allanix.dexterpay.dataModel

enum class CustomEnum : EnumTranslatable {
    INVALID,
    UNKNOWN;

    override val raw: String
        get() = toString()
}
