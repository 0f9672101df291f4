/*
 * Wraps one dryer's settings, pricing, status and mid-cycle JSON sections and splits them into
 * single, upper and lower pocket cycles, each built from the matching key in every section. Each
 * cycle pairs a pricing view and a pocket-status view with a list of option items built once at
 * construction. Every other value is read from the JSON on each access, so it follows whatever the
 * JSONItem holds. Pocket validity and availability decide which cycles are offered and which one
 * can be picked without asking the customer.
 */
package com.allanix.dexterpay.dataModel

class DryerItem(private val settings: JSONItem, private val pricing: JSONItem, private val status: JSONItem, private val midCycle: JSONItem, val machineItem: MachineItem) {

    val id: Int
        get() = settings.makeInt("id")

    /**
     * All three cycles are built for every dryer whatever its layout; the single cycle takes the
     * whole mid-cycle section, while the pockets below take its "upper" and "lower" parts.
     */
    val single = DryerCycleItem(settings.get("dryer_single"), pricing.get("single"), status.get("pockets").get("single"), midCycle, DryerSetupType.SINGLE)
    val upper = DryerCycleItem(settings.get("dryer_upper"), pricing.get("upper"), status.get("pockets").get("upper"), midCycle.get("upper"), DryerSetupType.UPPER)
    val lower = DryerCycleItem(settings.get("dryer_lower"), pricing.get("lower"), status.get("pockets").get("lower"), midCycle.get("lower"), DryerSetupType.LOWER)

    /**
     * A dryer counts as valid when the single settings validate or when either pocket does, even
     * though allCycles needs both pockets to validate.
     */
    val isValid: Boolean
        get() = this.isSinglePocket || upper.isValid || lower.isValid

    val isSinglePocket: Boolean
        get() = single.isValid

    val isUpperAvailable: Boolean
        get() = upper.pocketItem.isAvailable

    val isLowerAvailable: Boolean
        get() = lower.pocketItem.isAvailable

    val isDoublePocketAvailable: Boolean
        get() = isUpperAvailable && isLowerAvailable

    /**
     * Picks the cycle usable without a choice: SINGLE whenever the single settings validate,
     * regardless of availability; otherwise the one pocket that is available. When both pockets or
     * neither are available it gives null.
     */
    val singleAvailableType: DryerSetupType?
        get() = if (isSinglePocket) DryerSetupType.SINGLE
                else if (isUpperAvailable && !isLowerAvailable) DryerSetupType.UPPER
                else if (isLowerAvailable && !isUpperAvailable) DryerSetupType.LOWER
                else null

    // Single pocket, or both pockets when upper and lower are valid
    val allCycles: List<DryerCycleItem>
        get() = if (single.isValid) listOf(single) else if (upper.isValid && lower.isValid) listOf(upper, lower) else listOf()
    

    class DryerCycleItem(val json: JSONItem, val pricing: JSONItem, val pocket: JSONItem, val midCycleJson: JSONItem, val type: DryerSetupType) {

        val pricingItem = DryerPricingItem(pricing)
        val pocketItem = DryerPocketItem(pocket)

        // The option list is built once and kept, so an isApplying flag a caller changes on an
        // option stays set for later calls to enabledOptions and getTotalPrice.
        private var allOptions: List<DryerOptionItem> = listOf()

        init {
            // Reads the same "reversing" setting as the reversing getter, but parses it as
            // OptionAvailability.
            val reverseAvailability = OptionAvailability.from(json.makeStr("reversing"))

            allOptions = listOf(
                DryerOptionItem(
                    pricingItem.reversingPrice,
                    DryerOptionType.REVERSING,
                    reverseAvailability
                )
            )
        }

        val isValid: Boolean
            get() = json.validate()

        val vendTime: Int
            get() = json.makeInt("vend_time", 0)

        val extendTime: Int
            get() = json.makeInt("extend_time", 0)

        // Passes 99 as its fallback, where the other timings pass 0.
        val maxCycleTime: Int
            get() = json.makeInt("max_cycle_time", 99)

        val hasNoHeat: Boolean
            get() = json.makeBool("allow_no_heat")

        val noHeatTime: Int
            get() = json.makeInt("no_heat_time", 0)

        val reversing: DryAvailability
            get() {
                val raw = json.makeStr("reversing")
                return DryAvailability.from(raw)
            }

        val baseCycleTime: Int
            get() = vendTime

        // Keeps only options whose availability is CYCLE, OPTION_OFF or OPTION_ON; anything else
        // is dropped here and so is never priced.
        val visibleOptions: List<DryerOptionItem>
            get() = allOptions.filter { it.hasReverseAvailability }

        val enabledOptions: List<DryerOptionItem>
            get() = visibleOptions.filter { it.isApplying }

        val hasMidCycle: Boolean
            get() = midCycleJson.validate()

        // Builds a new DryerMidCycleOptions on each read; gives null when the mid-cycle JSON does
        // not validate.
        val midCycleOptions: DryerMidCycleOptions?
            get() = if (hasMidCycle) DryerMidCycleOptions(midCycleJson) else null

        val defaultTemperature: DryerTemperature
            get() {
                val raw = json.makeStr("default_temperature")
                return DryerTemperature.from(raw)
            }

        fun getExtendPrice(extensions: Int) = pricingItem.extendPrice * extensions

        // Example: base 150, extend 25 with 2 extensions, a HIGH adder of 40 and an applying
        // OPTION_ON reversing option at 20 give 150 + 50 + 40 + 20 = 260. LOW, NOHEAT and UNKNOWN
        // add no temperature charge.
        fun getTotalPrice(temp: DryerTemperature, extensions: Int) : Int {
            var totalPrice = pricingItem.basePrice
            totalPrice += getExtendPrice(extensions)
            when (temp) {
                DryerTemperature.HIGH -> totalPrice += pricingItem.highTempAdder
                DryerTemperature.MEDIUM -> totalPrice += pricingItem.mediumTempAdder
                else -> {}
            }

            var optionsTotal = 0

            // Options with CYCLE availability are part of the cycle and cost nothing extra.
            // Visible options whose isApplying is false are also skipped.
            visibleOptions.forEach { opt ->
                if (!opt.isIncludedCycle && opt.isApplying) optionsTotal += opt.price
            }

            return totalPrice + optionsTotal
        }

    }

    class DryerPocketItem(val json: JSONItem) {

        val isInUse: Boolean
            get() = json.makeBool("in_use")

        val isOutOfService: Boolean
            get() = json.makeBool("out_of_service")

        val hasReversing: Boolean
            get() = json.makeBool("reversing")

        val settingsDigest: String?
            get() = json.makeStr("settings_digest")

        /**
         * A pocket is free only if its operational detail is not CYCLE_COMPLETE, ERROR or
         * UPDATING, its available flag is set and it is not out of service; in_use plays no part.
         */
        val isAvailable: Boolean
            get() {
                return when (operationalDetail) {
                    OperationalDetail.CYCLE_COMPLETE -> false
                    OperationalDetail.ERROR -> false
                    OperationalDetail.UPDATING -> false
                    else -> pocketAvailable && !isOutOfService
                }
            }

        val pocketAvailable: Boolean
            get() = json.makeBool("available")

        val operationalDetail: OperationalDetail
            get() {
                val raw = json.makeStr( "operational_detail")
                return OperationalDetail.from(raw)
            }

    }

    /**
     * Prices are integers read on each access, and every key passes 0 as its fallback.
     */
    class DryerPricingItem(val json: JSONItem) {

        val basePrice: Int
            get() = json.makeInt("base", 0)

        val extendPrice: Int
            get() = json.makeInt("extend", 0)

        val highTempAdder: Int
            get() = json.makeInt("adder_high_temp", 0)

        val mediumTempAdder: Int
            get() = json.makeInt("adder_medium_temp", 0)

        val reversingPrice: Int
            get() = json.makeInt("adder_reversing", 0)

    }
}
