/*
 * Maps a data message's temperature value to a DryerTemps entry for the fragment's selected dryer.
 * The result is null only when the message carries no temperature string. Once a string is
 * present, any value that cannot be parsed, found or matched becomes UNSET.
 */
package com.allanix.dexterpay.Fragments.Home

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.RxEvent
import java.util.Locale
import org.json.JSONObject

internal class DryerTempLookup(
    private val message: RxEvent.DataMessage,
    private val fragment: MachineSettingsFragment
) : () -> ApiClient.MachineTemps.DryerTemps? {
    override fun invoke(): ApiClient.MachineTemps.DryerTemps? {
        // The return inside the inner let exits invoke directly with the matched entry.
        return (message.data["temperature"] as String?)?.let { dryerTemp ->
            when (fragment.machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> {
                    try { JSONObject(dryerTemp) }
                    catch (ignore: Exception) { null }?.opt("upper")?.toString()
                }
                ApiClient.DryerSelectionOptions.LOWER -> {
                    try { JSONObject(dryerTemp) }
                    catch (ignore: Exception) { null }?.opt("lower")?.toString()
                }
                ApiClient.DryerSelectionOptions.NEITHER -> {
                    dryerTemp
                }
            }?.lowercase(Locale.ROOT).let {
                return when (it) {
                    ApiClient.MachineTemps.DryerTemps.HIGH.raw ->
                        ApiClient.MachineTemps.DryerTemps.HIGH
                    ApiClient.MachineTemps.DryerTemps.MEDIUM.raw ->
                        ApiClient.MachineTemps.DryerTemps.MEDIUM
                    ApiClient.MachineTemps.DryerTemps.LOW.raw ->
                        ApiClient.MachineTemps.DryerTemps.LOW
                    else -> ApiClient.MachineTemps.DryerTemps.UNSET
                }
            }
        }
    }
}
