/*
 * Holds a machine together with its vend price and its high and medium temperature adders.
 */
package com.allanix.dexterpay.dataModel

class DryerItemC(val machineItem: MachineItem, val vendPrice: Int, val highTempAdder: Int, val mediumTempAdder: Int) {

    class DryerCycleItemC

}
