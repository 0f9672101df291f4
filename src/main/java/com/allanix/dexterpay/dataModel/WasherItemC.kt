/*
 * Holds a washer's prices as plain precomputed integers instead of JSON lookups, along with
 * whether drum clean is enabled and whether it is currently selected.
 */
package com.allanix.dexterpay.dataModel

class WasherItemC(
    val machineItem: MachineItem,
    val vendPrice: Int,
    val prewashAdder: Int,
    val extendWashAdder: Int,
    val extendSpinAdder: Int,
    val extraRinseAdder: Int,
    val superwashAdder: Int,
    val hotTempAdder: Int,
    val warmTempAdder: Int,
    val currentVend: Int,
    val drumCleanPrice: Int,
    val drumcleanEnabled: Boolean,
    var drumcleanSelected: Boolean = false
) {

    /**
     * Calling this with no argument clears the selection.
     */
    fun drumCleanSelected(selected: Boolean = false) {
        drumcleanSelected = selected
    }
}
