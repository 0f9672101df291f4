/*
 * Reads a session result from a JSON item: the machine id, a success flag taken from a "true" or
 * "True" string or else from a boolean, and whether the type is "sessionResult".
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.invalid

class SessionItem(
    private val jsonItem: JSONItem,
) {
    /**
     * Falls back to String.invalid when makeStr yields null.
     */
    val machineId: String = jsonItem.makeStr("machine_id") ?: String.invalid
    val isSuccess = if (jsonItem.makeStr("success") == "true" || jsonItem.makeStr("success") == "True") {
        true
    } else {
        jsonItem.makeBool("success", false)
    }

    val isValid = jsonItem.makeStr("type") == "sessionResult"

    override fun toString(): String {
        return "<${this::class.simpleName}> machineId:$machineId, isSuccess:$isSuccess, isValid:$isValid"
    }
}
