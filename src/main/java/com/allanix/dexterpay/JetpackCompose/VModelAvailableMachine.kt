/*
 * Wraps a machine JSON item, reading its number, type and pocket availability flags once at
 * construction, and rebuilds a localized label from them on each read of display.
 */
package com.allanix.dexterpay.JetpackCompose

import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.extensions.localize

class VModelAvailableMachine(val json: JSONItem) {
    val number: Int = json.makeInt("number", 0)
    var pocket: JSONItem = json.get("pocket")
    val isStackDryer: Boolean = pocket.makeBool("stackDryer")
    val isUpperAvailable: Boolean = pocket.makeBool("upperAvailable")
    val isLowerAvailable: Boolean = pocket.makeBool("lowerAvailable")
    val type: String = json.makeStr("type", "")
    var isWasher: Boolean = type.lowercase()=="washer"
    var isDryer: Boolean = type.lowercase()=="dryer"
    val display: String
        get() {
            // The label key is the lowercased type with an underscore prefix, so type "Washer"
            // with number 3 gives the localized "_washer" text followed by " #3".
            var name = "_${type.lowercase()}".localize() + " #$number"
            // Only dryers get a pocket suffix, and a dryer with neither pocket available keeps the
            // plain name.
            if (isDryer) {
                name = if (isUpperAvailable && isLowerAvailable) {
                    "$name - " + "ui_upper".localize() + " & " + "ui_lower".localize()
                } else if (isUpperAvailable) {
                    "$name - " + "ui_upper".localize()
                } else if (isLowerAvailable) {
                    "$name - " + "ui_lower".localize()
                } else {
                    name
                }
            }
            return name
        }
}
