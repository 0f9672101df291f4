/*
 * Holds one machine's identifiers and class. isWasher and isDryer compare the type text
 * case-insensitively against fixed names.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.MachineClass

class MachineItem(
    val dexterId: Int,
    val dexterpayId: Int,
    val machineUUID: String,
    val machineType: String,
    val machineClass: MachineClass) {

    val isWasher: Boolean
        get() = machineType.uppercase() == "WASHER"

    val isDryer: Boolean
        get() = machineType.uppercase() == "DRYER"
}
