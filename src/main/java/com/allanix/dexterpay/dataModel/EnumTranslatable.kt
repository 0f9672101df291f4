/*
 * Builds a text key as "ui_" plus the lowercased raw name, such as "ui_reversing", and localizes
 * that key.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.localize

interface EnumTranslatable {

    val raw: String
    fun localize(): String {
        val id = "ui_" + raw.lowercase()
        return id.localize()
    }
}
