/*
 * Reads a machine's dexter id and current vend number from a JSONItem. Both fall back to the
 * invalid markers when the data is missing or can't be parsed.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.invalid
import org.json.JSONObject

class VendItem(private val jsonItem: JSONItem? = null) {
    val dexterId = jsonItem?.makeStr("machine_dexter_id") ?: String.invalid
    /**
     * Evaluated once at construction, while currentVend parses again on each read.
     */
    val isValid = currentVend != Int.invalid

    val currentVend: Int
        get() {
            val content = jsonItem?.makeStr("current_vend")

            if (content != null) {
                //Parse content directly as number
                content.toIntOrNull()?.apply { return this }
            }

            //Parse content from JSON object
            try {
                // Handles a value such as {"lower": 3}, giving 3. Bad JSON or a missing "lower"
                // key throws, and the code falls through to invalid.
                content?.let { JSONObject(it).get("lower").toString().toIntOrNull() }?.apply { return this }
            } catch (_: Exception) {

            }

            return Int.invalid
        }
}
