/*
 * Holds the customer's washer selection for one invoice and keeps totalPrice and totalCycleTime
 * current. It builds one view model per available cycle and starts from the temperature and cycle
 * recorded in midCycle. Changing the temperature, cycle or an option recomputes both totals
 * through updateTimeAndPrice. Selecting drum clean bypasses cycle pricing by setting its own price
 * and time and dropping the selected cycle.
 */
package com.allanix.dexterpay.dataModel

class WasherInvoiceItem(val item: WasherItem) : Invoiceable(item.machineItem) {
    
    var optionViewModels = listOf<WasherCycleViewModel>()
        private set
    
    private var _selectedTemp : WaterTemperature = WaterTemperature.UNKNOWN
    
    var selectedTemp : WaterTemperature
        get() = _selectedTemp
        set(newValue) {
            _selectedTemp = newValue
            updateTimeAndPrice()
        }
    
    var selectedViewModel : WasherCycleViewModel? = null
        private set
    
    init {
        if (item.delicate.isAvailable) optionViewModels += WasherCycleViewModel(item.delicate)
        if (item.light.isAvailable) optionViewModels += WasherCycleViewModel(item.light)
        if (item.normal.isAvailable) optionViewModels += WasherCycleViewModel(item.normal)
        if (item.heavy.isAvailable) optionViewModels += WasherCycleViewModel(item.heavy)
        
        val midCycle = item.midCycle
        // Writes the backing field so that no recompute runs before selectedViewModel is set.
        _selectedTemp = midCycle.selectedTemperature
        
        // No match, e.g. UNKNOWN or a cycle that is not available, leaves selectedViewModel null.
        val optionVm = optionViewModels.firstOrNull{
            it.cycleItem.type == midCycle.selectedCycleType
        }
        
        selectedViewModel = optionVm
    }
    
    /**
     * Turns on/off [optionType] for [selectedViewModel].
     */
    fun setSelectedOption(optionType: WashOptionType, applying: Boolean) {
        selectedViewModel?.getOption(optionType)?.isApplying = applying
        updateTimeAndPrice()
    }
    
    var selectedCycleType: WasherCycleType
    get() = selectedViewModel?.cycleItem?.type ?: WasherCycleType.UNKNOWN
    set(cycleType) {
        selectedViewModel = optionViewModels.firstOrNull {
            it.cycleItem.type == cycleType
        }
        updateTimeAndPrice()
    }
    
    var drumclean: Boolean
    get() = item.drumclean.isSelected
    set(selected) {
        item.drumclean.isSelected = selected
        // Deselecting keeps the drum clean totals, and since selectedViewModel is null nothing
        // recomputes until a cycle type is set again.
        if (!selected) {
            return
        }
        
        totalPrice = item.drumclean.price
        totalCycleTime = 3
        selectedViewModel = null
    }
    
    private fun updateTimeAndPrice(){
        // With no selected cycle, whether none was chosen or drum clean is on, the totals are left
        // unchanged.
        val vm : WasherCycleViewModel = selectedViewModel ?: return
        
        val midCycleItems = item.midCycle.midCycleItems
        
        totalPrice = vm.getPrice(_selectedTemp, midCycleItems)
        totalCycleTime = vm.getTime(midCycleItems)
    }
    
    fun isSingleOption() : Boolean {
        val option = optionViewModels.firstOrNull()
        
        // With exactly one cycle it is selected as a side effect, without a recompute.
        if (option != null && optionViewModels.size < 2) {
            selectedViewModel = option
            return true
        } else {
            return false
        }
    }
}
