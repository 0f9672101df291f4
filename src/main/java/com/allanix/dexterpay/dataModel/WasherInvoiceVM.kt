/*
 * Invoice wrapper over a WasherCycleVM: each temperature, option or vend change sets totalPrice to
 * the cycle price minus currentVend, so a vend of 100 against a price of 150 leaves 50.
 */
package com.allanix.dexterpay.dataModel

class WasherInvoiceVM(val viewModel: WasherCycleVM) : Invoiceable(viewModel.item.machineItem) {
    private var _selectedTemp : WaterTemperature = WaterTemperature.UNKNOWN

    var selectedTemp : WaterTemperature
        get() = _selectedTemp
        set(newValue) {
            _selectedTemp = newValue
            updateTimeAndPrice()
        }

    override var currentVend: Int = viewModel.item.currentVend
        internal set

    fun setSelectedOption(optionType: WashOptionType, apply: Boolean) {
        viewModel.allOptions.firstOrNull { it.type == optionType }?.let { it.isApplied = apply }
        updateTimeAndPrice()
    }

    fun updateCurrentVend(newValue: Int) {
        currentVend = newValue
        updateTimeAndPrice()
    }

    fun updateTimeAndPrice(){
        totalPrice = viewModel.getPrice(_selectedTemp) - currentVend
    }

    fun updateDrumCleanSelected(selected: Boolean) {
        // Only records the flag on the item; totalPrice is not recomputed.
        viewModel.item.drumcleanSelected = selected
    }
}
