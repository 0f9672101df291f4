/*
 * Holds dryer invoice selections for a DryerItemC: cycle type, temperature, a max-time flag and a
 * time adder. totalTime reads and writes Invoiceable's totalCycleTime.
 */
package com.allanix.dexterpay.dataModel

class DryerInvoiceVM(val item: DryerItemC) : Invoiceable(item.machineItem) {
    var selectedCycleType = DryerSetupType.UNKNOWN
        private set
    var selectedTemp = DryerTemperature.UNKNOWN
        set(temp) {
            field = temp
            updateTimeAndPrice()
        }
    var isMaxTime = false
        private set
    var timeAdder = 0
        private set
    fun setSelectedType(type: DryerSetupType) {
        selectedCycleType = type
    }
    fun setIsMaxTime(isMaxTime: Boolean) {
        this.isMaxTime = isMaxTime
    }
    /**
     * Writing totalTime goes straight into totalCycleTime, with no price update.
     */
    var totalTime: Int
    get() = totalCycleTime
    set(value) {
        this.totalCycleTime = value
    }
    private fun updateTimeAndPrice() {
    }
}
