/*
 * Lists wash options, each given by its exact enum name.
 */
package com.allanix.dexterpay.dataModel

enum class WashOptionType : EnumTranslatable {
    PREWASH,
    EXTENDEDWASH,
    EXTRARINSE,
    EXTENDEDSPIN,
    SUPERWASH,
    DRUMCLEAN,
    UNKNOWN;


    override val raw: String
        get() = this.toString()

    companion object {
        fun from(type: String?): WashOptionType {
            // The match is exact and case-sensitive; null or any unmatched string gives UNKNOWN.
            return values().firstOrNull { it.name == type } ?: UNKNOWN
        }
    }
}
