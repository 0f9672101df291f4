/*
 * Reads one machine model's name, count and machines from JSON, defaulting to "" and 0.
 */
package com.allanix.dexterpay.JetpackCompose

import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.extensions.localizePluralable
import com.allanix.dexterpay.extensions.titlecaseFirstChar

class ModelAvailableModel(val json: JSONItem) {
    val name = json.makeStr("name", "")
    val count = json.makeInt("count", 0)
    /**
     * Stays null when the JSON has no "machines" array.
     */
    val machines: List<VModelAvailableMachine>? = json.makeArr("machines")?.map { VModelAvailableMachine(it) }
    /**
     * A count of 3 gives "(3 " followed by the plural form localized for 3 with its first letter
     * capitalised, then ")".
     */
    val availableDisplay: String = "($count ${"k_available".localizePluralable(count).titlecaseFirstChar()})"
}
