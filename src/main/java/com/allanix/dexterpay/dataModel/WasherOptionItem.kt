/*
 * Works out, for one option of one wash cycle, its price adder, added time, availability,
 * visibility and whether it is applying. The init block reads these values from the cycle's
 * pricing and phase items. appliedPrice and getAppliedTime then combine them into the amounts to
 * charge and the time to add.
 */
package com.allanix.dexterpay.dataModel

class WasherOptionItem(private val cycleItem: WasherItem.WasherCycleItem, val optionType: WashOptionType) {
    var targetAvail: OptionAvailability = OptionAvailability.UNKNOWN
        private set
    var priceAdder: Int = 0
        private set
    var isVisible = false
        private set
    var isApplying = false
    private var timeAdder: Int = 0

    private val superwashAvail get() = cycleItem.superwashAvail

    /**
     * An option whose availability is CYCLE is already part of the cycle, so appliedPrice charges
     * nothing for it.
     */
    val isIncludedCycle get() = (targetAvail == OptionAvailability.CYCLE)

    /**
     * Each option reads its price from its own pricing key and its time and availability from the
     * phase it extends.
     */
    init {
        when (optionType) {
            WashOptionType.PREWASH -> {
                priceAdder = cycleItem.pricingItem.prewash
                timeAdder = cycleItem.statePrewash.agitationTime
                loadAvailability(cycleItem.statePrewash.availability)
            }
            WashOptionType.EXTENDEDWASH -> {
                priceAdder = cycleItem.pricingItem.extendWash
                timeAdder = cycleItem.stateWash.exWashTime
                loadAvailability(cycleItem.stateWash.exWashAvail)
            }
            WashOptionType.EXTRARINSE -> {
                priceAdder = cycleItem.pricingItem.extraRinse
                // Extra rinse adds a whole rinse, so its time is agitation plus spin; for example,
                // 180 + 60 gives 240.
                timeAdder = cycleItem.stateExtraRinse.agitationTime + cycleItem.stateExtraRinse.spin.duration
                loadAvailability(cycleItem.stateExtraRinse.availability)
            }
            WashOptionType.EXTENDEDSPIN -> {
                priceAdder = cycleItem.pricingItem.extendSpin
                timeAdder = cycleItem.stateFinalRinse.exSpinTime
                loadAvailability(cycleItem.stateFinalRinse.exSpinAvail)
            }
            // Superwash takes its availability straight from the cycle, and it is applying unless
            // that availability is OFF.
            WashOptionType.SUPERWASH -> {
                priceAdder = cycleItem.pricingItem.superwash
                targetAvail = superwashAvail
                isVisible = superwashAvail.isOptionVisible()
                isApplying = superwashAvail != OptionAvailability.OFF
            }
            // Drum clean is never shown or priced here.
            WashOptionType.DRUMCLEAN -> {
                priceAdder = 0
                isVisible = false
            }
            else -> {}
        }
    }

    /**
     * Charged only when the option is applying, is not included in the cycle, and its availability
     * does not carry superwash.
     */
    val appliedPrice: Int
        get() = if (!targetAvail.hasSuperwash && !isIncludedCycle && isApplying) priceAdder else 0

    /**
     * When the availability carries superwash, the time follows the caller's superwash flag
     * instead of this option's own isApplying.
     */
    fun getAppliedTime(isApplyingSuperwash: Boolean): Int {
        return if (if (!targetAvail.hasSuperwash) isApplying else isApplyingSuperwash) timeAdder
        else 0
    }

    /**
     * The parameter shadows the property, hence this. Visibility also depends on whether superwash
     * is visible.
     */
    private fun loadAvailability(targetAvail: OptionAvailability) {
        this.targetAvail = targetAvail
        this.isVisible = targetAvail.isOptionVisible(superwashAvail.isOptionVisible())
        this.isApplying = targetAvail != OptionAvailability.OFF
    }
}
