/*
 * Reads the temperature and extension count recorded for a running cycle; unmatched temperature
 * text becomes UNKNOWN.
 */
package com.allanix.dexterpay.dataModel

class DryerMidCycleOptions(var json: JSONItem) {

    val selectedTemperature: DryerTemperature
        get() {
            val raw = json.makeStr("temperature")
            return DryerTemperature.from(raw)
        }

    val appliedExtensions: Int
        get() = json.makeInt("extensions")

}
