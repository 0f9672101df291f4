/*
 * Builds the option list for one cycle item and answers price and time queries from it. The four
 * basic options are always listed, and superwash joins only when it is visible and some basic
 * option targets OptionAvailability.SUPERWASH. Visible and applied options are recomputed on each
 * read from allOptions and each option's isApplying flag. When mid-cycle items are passed,
 * getPrice and getTime count only options matching an AVAILABLE mid-cycle item and clear
 * isApplying on the rest, so these calls change state.
 */
package com.allanix.dexterpay.dataModel

/**
 * A convenient wrapper for a [WasherItem.WasherCycleItem] and its wash options.
 */
class WasherCycleViewModel(val cycleItem: WasherItem.WasherCycleItem) {
    
    var allOptions = listOf<WasherOptionItem>()
    var superwashOption: WasherOptionItem
    var drumcleanOption: WasherOptionItem
    
    init {
        
        /*=========================================================================================

        ADD THE OPTIONS

        ========================================================================================*/
        allOptions = listOf(
                WasherOptionItem(cycleItem, WashOptionType.PREWASH),
                WasherOptionItem(cycleItem, WashOptionType.EXTENDEDWASH),
                WasherOptionItem(cycleItem, WashOptionType.EXTRARINSE),
                WasherOptionItem(cycleItem, WashOptionType.EXTENDEDSPIN)
        )
        
        /*==========================================================================================

        ADD SUPERWASH OPTION if it's possible

        =========================================================================================*/
        superwashOption = WasherOptionItem(cycleItem, WashOptionType.SUPERWASH)
        drumcleanOption = WasherOptionItem(cycleItem, WashOptionType.DRUMCLEAN)
        
        // True when at least one basic option has targetAvail SUPERWASH; the firstOrNull != null
        // test works like any.
        val canAddSuperwash = allOptions.firstOrNull {
            it.targetAvail == OptionAvailability.SUPERWASH
        } != null
        
        if (superwashOption.isVisible && canAddSuperwash) {
            allOptions += superwashOption
        }
    }
    
    // Methods
    
    val visibleOptions get() = allOptions.filter { it.isVisible }
    
    /**
     * getPrice and getTime iterate allOptions rather than this list, so hidden options are
     * filtered out here but not there.
     */
    val appliedOptions get() = visibleOptions.filter { it.isApplying }
    
    fun isOptionApplied(type: WashOptionType) = appliedOptions.any { it.optionType == type }
    
    fun isOptionIncluded(type: WashOptionType) =
            appliedOptions.any { it.optionType == type && it.isIncludedCycle }
    
    fun isOptionVisibile(type: WashOptionType) =
            getOption(type) != null
    
    fun getOption(type: WashOptionType) =
            visibleOptions.firstOrNull { it.optionType == type }
    
    fun getPrice(forTemperature: WaterTemperature,
                 midCycleItems: List<WasherMidCycleItem>? = null): Int {
        
        // Mid-cycle pricing adds no base price and counts only options matching a mid-cycle item;
        // a match that is not AVAILABLE clears isApplying. E.g. prewash and extra rinse both
        // applied, with only prewash AVAILABLE, returns prewash's appliedPrice alone.
        if (midCycleItems != null) {
            var totalPrice = 0
            allOptions.forEach { option ->
                midCycleItems.forEach {
					if (it.type == option.optionType) {
						if (it.state == MidCycleState.AVAILABLE && option.isApplying) {
							totalPrice += option.appliedPrice
						} else {
							option.isApplying = false
						}
					}
				}
            }
            return totalPrice
        }
        
        val basePrice = cycleItem.pricingItem.basePrice(forTemperature)
        // allOptions has at least four entries, so reduce does not run on an empty list.
        val optionsPrice = allOptions.map { it.appliedPrice }.reduce { acc, i -> acc + i }
        return basePrice + optionsPrice
    }
    
    fun getTime(midCycleItems: List<WasherMidCycleItem>? = null): Int {
        
        if (midCycleItems != null) {
            var cycleTime = 0
            allOptions.forEach { option ->
                midCycleItems.forEach {
                    if (it.type == option.optionType) {
                        if (it.state == MidCycleState.AVAILABLE) {
                            // Each option's time depends on the superwash flag, and a
                            // non-AVAILABLE match also clears superwash, which changes the times
                            // of options visited later in this same loop.
                            cycleTime += option.getAppliedTime(superwashOption.isApplying)
                        } else {
                            option.isApplying = false
                            superwashOption.isApplying = false
                        }
                    }
                }
            }
            return cycleTime
        }
        
        // Without mid-cycle data the time starts from the six stage durations summed in
        // getDefaultDuration.
        var cycleTime = getDefaultDuration()
        
        allOptions.forEach {
            cycleTime += it.getAppliedTime(superwashOption.isApplying)
        }
        
        return cycleTime
    }
    
    private fun getDefaultDuration(): Int {
        return cycleItem.stateWash.agitationTime +
               cycleItem.stateWash.spin.duration +
               cycleItem.stateRinse.agitationTime +
               cycleItem.stateRinse.spin.duration +
               cycleItem.stateFinalRinse.agitationTime +
               cycleItem.stateFinalRinse.spin.duration
    }
}
