/*
 * Models dryer heat levels: it parses server text by exact constant name and maps each level to an
 * API temperature, an icon and a label style for selection screens.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.R

enum class DryerTemperature:EnumTranslatable {
    HIGH,
    MEDIUM,
    LOW,
    NOHEAT,
    UNKNOWN;

    companion object {
        fun from(type: String?) = values().firstOrNull { it.name == type } ?: UNKNOWN
    }

    override val raw: String
        get() = this.toString()

    /**
     * Both NOHEAT and UNKNOWN map to UNSET.
     */
    fun translate(): ApiClient.MachineTemps.DryerTemps {
        return when (this) {
            HIGH -> ApiClient.MachineTemps.DryerTemps.HIGH
            MEDIUM -> ApiClient.MachineTemps.DryerTemps.MEDIUM
            LOW -> ApiClient.MachineTemps.DryerTemps.LOW
            else -> ApiClient.MachineTemps.DryerTemps.UNSET
        }
    }

    /**
     * The receiver is the selected level and temp is the button being drawn. With MEDIUM selected,
     * temp HIGH gives the high-off icon and temp MEDIUM gives the medium-on one; NOHEAT and
     * UNKNOWN give -1 rather than a drawable.
     */
    fun getImageResource(temp: DryerTemperature) = when(temp) {
        DryerTemperature.HIGH -> if (temp == this) R.drawable.ic_dryer_high_on else R.drawable.ic_dryer_high_off
        DryerTemperature.MEDIUM -> if (temp == this) R.drawable.ic_dryer_medium_on else R.drawable.ic_dryer_medium_off
        DryerTemperature.LOW -> if (temp == this) R.drawable.ic_dryer_low_on else R.drawable.ic_dryer_low_off
        else -> -1
    }

    /**
     * Uses the selected label style only when temp equals the receiver.
     */
    fun getLabelStyle(temp: DryerTemperature) = if (temp == this) R.style.Label else R.style.UnselectedLabel

}
