package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.invalid

// Mid-cycle purchase info structure (JSON)

class WasherMidCycleList(private var json: JSONItem) {

    /**
     * A missing or unmatched temperature gives UNKNOWN.
     */
    val selectedTemperature: WaterTemperature
        get() = WaterTemperature.from(json.makeStr("temperature"))
    val selectedCycleType: WasherCycleType
        get() = WasherCycleType.from(json.makeStr("cycle_type"))

    /**
     * Checks four options in a fixed order: prewash, extend wash, extra rinse, extend spin. Each
     * one whose text is not String.invalid is added, so list order follows this order. Superwash
     * and drum clean are never read here.
     */
    val midCycleItems: List<WasherMidCycleItem>? get() {
        val result: MutableList<WasherMidCycleItem> = mutableListOf()
        var stateText = json.makeStr("prewash")
        if (stateText != String.invalid) {
            result.add(
                WasherMidCycleItem(
                    WashOptionType.PREWASH,
                    MidCycleState.from(stateText)
                )
            )
        }
        stateText = json.makeStr("extend_wash")
        if (stateText != String.invalid) {
            result.add(
                WasherMidCycleItem(
                    WashOptionType.EXTENDEDWASH,
                    MidCycleState.from(stateText)
                )
            )
        }
        stateText = json.makeStr("extra_rinse")
        if (stateText != String.invalid) {
            result.add(
                WasherMidCycleItem(
                    WashOptionType.EXTRARINSE,
                    MidCycleState.from(stateText)
                )
            )
        }
        stateText = json.makeStr("extend_spin")
        if (stateText != String.invalid) {
            result.add(
                WasherMidCycleItem(
                    WashOptionType.EXTENDEDSPIN,
                    MidCycleState.from(stateText)
                )
            )
        }
        // Returns an empty list when the block validates but holds none of the four keys. Returns
        // null only when nothing was found and the block fails validation.
        return if (result.size > 0 || json.validate()) result else null
    }
}
