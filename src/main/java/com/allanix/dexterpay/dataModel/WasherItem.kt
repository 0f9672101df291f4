/*
 * Wraps a washer's settings, pricing and mid-cycle JSON objects and exposes them as typed views
 * that are rebuilt on every property read, so they always reflect the current JSON. Each wash
 * cycle view pairs one settings subtree with the whole pricing object and its cycle type.
 * WasherPricingItem then uses that type to pick the per-cycle price section, and reads temperature
 * adders from the shared_washer section. Only drumclean is computed once, at construction.
 */
package com.allanix.dexterpay.dataModel

class WasherItem(
    private val settings: JSONItem,
    private val pricing: JSONItem,
    private val washerMidCycle: JSONItem,
    val machineItem: MachineItem
) {
    /**
     * Built once when the object is created, unlike the getters below, and a var so callers can
     * replace it. Availability falls back to "UNKNOWN" text and the price to 0 when the keys are
     * absent.
     */
    var drumclean = DrumcleanItem(
        OptionAvailability.from(settings.get("drum_clean").makeStr("availability", "UNKNOWN")),
        pricing.get("shared_washer").makeInt("adder_drum_clean", 0)
    )

    val id: Int
        get() = settings.makeInt("id")

    /**
     * The cycle receives the full pricing object rather than a subtree, because its pricing item
     * needs both the per-cycle section and shared_washer.
     */
    val delicate: WasherCycleItem
        get() = WasherCycleItem(settings.get("delicate"), pricing, WasherCycleType.DELICATE)

    val light: WasherCycleItem
        get() = WasherCycleItem(settings.get("light"), pricing, WasherCycleType.LIGHT)

    val normal: WasherCycleItem
        get() = WasherCycleItem(settings.get("normal"), pricing, WasherCycleType.NORMAL)

    val heavy: WasherCycleItem
        get() = WasherCycleItem(settings.get("heavy"), pricing, WasherCycleType.HEAVY)

    val midCycle: WasherMidCycleList
        get() = WasherMidCycleList(washerMidCycle)

    /**
     * Only checks that the mid-cycle JSON validates; midCycle wraps the JSON whether or not this
     * is true.
     */
    val hasMidCycle: Boolean
        get() = washerMidCycle.validate()

    val sharedWasher: WasherSharedItem get() = WasherSharedItem(settings.get("shared_washer"))

    val settingsDigest: String
        get() = settings.makeStr("settings_digest")

    class WasherCycleItem(
        private val json: JSONItem,
        private val pricing: JSONItem,
        val type: WasherCycleType,
    ) {
        val statePrewash: WasherStateItem
            get() = WasherStateItem(json.get("prewash"))
        val stateWash: WasherStateItem
            get() = WasherStateItem(json.get("wash"))
        val stateRinse: WasherStateItem
            get() = WasherStateItem(json.get("rinse"))
        val stateExtraRinse: WasherStateItem
            get() = WasherStateItem(json.get("extra_rinse"))
        val stateFinalRinse: WasherStateItem
            get() = WasherStateItem(json.get("final_rinse"))
        // Availability of the whole cycle is a boolean here, while the phase options below use
        // OptionAvailability text.
        val isAvailable: Boolean get() = json.makeBool("availability")
        val pricingItem: WasherPricingItem
            get() = WasherPricingItem(pricing, type)
        val superwashAvail: OptionAvailability
            get() = OptionAvailability.from(json.makeStr("superwash"))
    }

    class WasherSharedItem(
        private val json: JSONItem,
    ) {

        val defaultCycleType: WasherCycleType
            get() = WasherCycleType.from(json.makeStr("default_cycle", "NORMAL"))

        val defaultTemperature: WaterTemperature
            get() = WaterTemperature.from(json.makeStr("default_temperature", "WARM"))
    }

    /**
     * Describes one phase of a cycle, such as wash or final rinse. The time fields default to 0
     * and the availability fields are parsed from text.
     */
    class WasherStateItem(private val json: JSONItem) {

        val agitationTime: Int get() = json.makeInt("agitation_time", 0)
        val spin: SpinItem
            get() = SpinItem(json.get("spin"))
        val availability: OptionAvailability
            get() = OptionAvailability.from(json.makeStr("availability"))
        val exWashTime: Int get() = json.makeInt("extend_wash_time", 0)
        val exWashAvail: OptionAvailability
            get() = OptionAvailability.from(
                json.makeStr(
                    "extend_wash_availability"
                )
            )
        val exSpinTime: Int
            get() = json.makeInt("extend_spin_time", 0)
        val exSpinAvail: OptionAvailability
            get() = OptionAvailability.from(
                json.makeStr(
                    "extend_spin_availability"
                )
            )

        /**
         * The JSON key "time" supplies duration.
         */
        class SpinItem(private val json: JSONItem) {
            val duration: Int get() = json.makeInt("time", 0)
            val speed: String get() = json.makeStr("speed")
        }
    }

    /**
     * Shared adders come from shared_washer, and per-option prices come from the section that
     * targetObj selects for the cycle type.
     */
    class WasherPricingItem(val json: JSONItem, private val cycleType: WasherCycleType) {

        val warmTempAdder: Int
            get() = json.get("shared_washer").makeInt("adder_warm_temp", 0)
        val hotTempAdder: Int
            get() = json.get("shared_washer").makeInt("adder_hot_temp", 0)
        val basePrice: Int get() = targetObj.makeInt("base", 0)
        val prewash: Int get() = targetObj.makeInt("prewash", 0)
        val extendWash: Int get() = targetObj.makeInt("extend_wash", 0)
        val extraRinse: Int get() = targetObj.makeInt("extra_rinse", 0)
        val extendSpin: Int get() = targetObj.makeInt("extend_spin", 0)
        val superwash: Int get() = targetObj.makeInt("super_wash", 0)
        /**
         * DELICATE reads delicate_cycle, LIGHT reads light_cycle, NORMAL reads normal_cycle and
         * HEAVY reads heavy_cycle.
         */
        val targetObj: JSONItem
            get() = when (cycleType) {
                WasherCycleType.DELICATE -> json.get("delicate_cycle")
                WasherCycleType.LIGHT -> json.get("light_cycle")
                WasherCycleType.NORMAL -> json.get("normal_cycle")
                WasherCycleType.HEAVY -> json.get("heavy_cycle")
                else -> json.get("")
            }

        /**
         * HOT adds the hot adder and WARM the warm adder, while other temperatures pay only the
         * base. For example, a base of 200 with a hot adder of 50 gives 250 for HOT, and 200 for
         * COLD.
         */
        fun basePrice(temp: WaterTemperature): Int =
            when (temp) {
                WaterTemperature.HOT -> basePrice + hotTempAdder
                WaterTemperature.WARM -> basePrice + warmTempAdder
                else -> basePrice
            }

        /**
         * Option types not listed, such as DRUMCLEAN, cost 0 here, because drum clean is priced
         * through WasherItem.drumclean instead.
         */
        fun priceForType(type: WashOptionType): Int =
            when (type) {
                WashOptionType.PREWASH -> prewash
                WashOptionType.EXTENDEDWASH -> extendWash
                WashOptionType.EXTRARINSE -> extraRinse
                WashOptionType.EXTENDEDSPIN -> extendSpin
                WashOptionType.SUPERWASH -> superwash
                else -> 0
            }
    }
}
