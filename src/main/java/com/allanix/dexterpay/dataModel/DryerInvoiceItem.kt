/*
 * Builds a dryer invoice from a DryerItem and recomputes totalCycleTime and totalPrice, which are
 * held by Invoiceable. Choosing a pocket selects the matching cycle and its temperature. Changing
 * the temperature or the extension count then reruns the time and price calculation. Time comes
 * from the selected cycle's base, max and extension times. Mid-cycle cycles price only the
 * extensions and cap added time against extensions already applied; other cycles add base time and
 * cap at the cycle maximum.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Log
import kotlin.math.ceil

class DryerInvoiceItem(val item: DryerItem) : Invoiceable(item.machineItem) {
    var selectedCycle: DryerItem.DryerCycleItem? = null
        private set

    var selectedTemp: DryerTemperature = DryerTemperature.MEDIUM
        set(temp) {
            field = temp
            updateTimeAndPrice()
        }

    var extensions = 0
        private set
    val isMaxExtension get() = extensions >= availableExtensions

    /**
     * With no selected cycle, max time falls back to 99 and base and extension times to 0.
     */
    private val maxCycleTime get() = selectedCycle?.maxCycleTime ?: 99
    private val baseCycleTime get() = selectedCycle?.baseCycleTime ?: 0
    private val extensionTime get() = selectedCycle?.extendTime ?: 0
    private val maxAddTime get() = maxCycleTime - baseCycleTime
    /**
     * Rounds up so a partial last step still counts: maxAddTime 25 with extensionTime 10 gives 3.
     */
    private val maxTotalExtension get() = ceil(maxAddTime / extensionTime.toDouble()).toInt()
    val availableExtensions
        get() = when (selectedCycle != null && selectedCycle?.hasMidCycle ?: false) {
            // For a mid-cycle, extensions already applied are subtracted: 3 allowed minus 1
            // applied leaves 2.
            true -> maxTotalExtension - (selectedCycle?.midCycleOptions?.appliedExtensions ?: 0)
            else -> maxTotalExtension
        }
    val hasOptions get() = !selectedCycle?.visibleOptions.isNullOrEmpty()
    val firstOption
        get() = if (hasOptions) {
            selectedCycle?.visibleOptions?.first()
        } else {
            null
        }

    var selectedPocket = DryerSetupType.UNKNOWN
    set(cycleType) {
        field = cycleType
        // Takes the first cycle of that type, or null if none matches, leaving the time values at
        // their fallbacks.
        selectedCycle = item.allCycles.firstOrNull { c -> c.type == cycleType }
        // Each selectedTemp assignment goes through its setter, so time and price are
        // recalculated.
        selectedCycle?.let { cycle ->
            selectedTemp = cycle.defaultTemperature
            // A mid-cycle's selected temperature overrides the cycle default, causing a second
            // recalculation.
            cycle.midCycleOptions?.let { site ->
                selectedTemp = site.selectedTemperature
            }
        }
    }

    fun increaseTimeAdder() {
        // extensions is not clamped here; isMaxExtension reports when the count reaches
        // availableExtensions.
        extensions++
        updateTimeAndPrice()
    }

    fun decreaseTimeAdder() {
        extensions--
        updateTimeAndPrice()
    }

    fun updateTimeAndPrice() {
        // Starts from extension time alone; the branches below add base time or trim overflow.
        totalCycleTime = extensions * extensionTime
        selectedCycle?.let { cycle ->
            if (cycle.hasMidCycle) {
                totalPrice = selectedCycle?.getExtendPrice(extensions) ?: 0
                val totalExtendedTime = ((selectedCycle?.midCycleOptions?.appliedExtensions
                    ?: 0) + extensions) * extensionTime
                // Example: 1 applied, 2 new extensions, extensionTime 10, maxAddTime 25 gives
                // totalExtendedTime 30 and overflow 5, so totalCycleTime 20 becomes 15.
                val overflow = totalExtendedTime - maxAddTime
                Log.d("DryerInvoiceTimeAndPrice", "overflow $overflow = TotalExtendedTime $totalExtendedTime - MaxAddTime $maxAddTime")
                // When no extensions remain available, the added time is zeroed whatever the
                // count.
                if (availableExtensions <= 0) {
                    totalCycleTime = 0
                } else if (overflow > 0) {
                    Log.d("DryerInvoiceOverflow", "TotalCycleTime $totalCycleTime = Ext $extensions * ExtTime $extensionTime")
                    totalCycleTime -= overflow
                }
            } else {
                totalPrice = selectedCycle?.getTotalPrice(selectedTemp, extensions) ?: 0
                // Example: base 40 plus 2 extensions of 10 gives 60, capped to a maxCycleTime of
                // 55.
                totalCycleTime += baseCycleTime
                if (totalCycleTime > cycle.maxCycleTime) {
                    totalCycleTime = cycle.maxCycleTime
                }
            }
        }
    }
}
