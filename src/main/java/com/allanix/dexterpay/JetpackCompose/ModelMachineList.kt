/*
 * Wraps the JSON object stored under key, reading its count, total and models and building a
 * localized heading.
 */
package com.allanix.dexterpay.JetpackCompose

import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.extensions.titlecaseFirstChar
import java.util.Locale

class ModelMachineList(val json: JSONItem, private val key: String) {
    private val target = json.get(key)
    val count = target.makeInt("count", 0)
    val total = target.makeInt("total", 0)
    val models: List<ModelAvailableModel>? = target.makeArr("models")?.map { ModelAvailableModel(it) }

    /**
     * Recomputed on each read. For example, key "Dryer" looks up "_dryer", capitalises it and
     * appends "(2 <localized k_of> 5)" for count 2 and total 5.
     */
    val display: String
        get() = ("_" + key.lowercase(Locale.ROOT)).localize().titlecaseFirstChar() + " ($count ${"k_of".localize()} $total)"
}
