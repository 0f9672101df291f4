/*
 * Reads a data message's current_vend value as an Int for the fragment's selected dryer, returning
 * null when the value is absent or cannot be read.
 */
package com.allanix.dexterpay.Fragments.Home

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.RxEvent
import org.json.JSONObject

internal class CurrentVendLookupA(
    private val message: RxEvent.DataMessage,
    private val fragment: MachineSettingsFragment
) : () -> Int? {
    override fun invoke(): Int? {
        var currentVend = message.data["current_vend"] as String?
        var result: Int? = null
        currentVend?.let {
            try {
                // For UPPER or LOWER the value is a JSON object keyed by position: UPPER with
                // {"upper":12,"lower":5} gives "12", then 12, while bad JSON or a missing key
                // gives null.
                currentVend = when (fragment.machine.selectedDryer) {
                    ApiClient.DryerSelectionOptions.UPPER -> {
                        try { JSONObject(it)["upper"] }
                        catch (ignore: Exception) { null }?.toString()
                    }
                    ApiClient.DryerSelectionOptions.LOWER -> {
                        try { JSONObject(it)["lower"] }
                        catch (ignore: Exception) { null }?.toString()
                    }
                    ApiClient.DryerSelectionOptions.NEITHER -> {
                        it
                    }
                }
                // NEITHER converts the raw string, so "7" gives 7; a toInt failure lands in the
                // outer catch and leaves result null.
                result = currentVend?.toInt()
            } catch (ignore: Exception) {}
        }
        return result
    }
}
