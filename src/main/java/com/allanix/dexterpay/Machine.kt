/*
 * Holds one machine decoded by Moshi and derives from it the invoice the purchase screens price,
 * plus the discount of the entered promotion. Only the constructor fields come from JSON; the
 * @Transient fields keep their defaults until set. machineType is lateinit, so it must be set
 * before loadInvoice or calculatePromoDiscount runs, or they throw. loadInvoice picks one of four
 * invoice shapes by controller class and machine type. calculatePromoDiscount either takes a 2.5
 * invoice's own figure or prices the stored promotion from the flat pricing fields and the pay
 * screen's chosen options.
 */
package com.allanix.dexterpay

import android.os.Parcelable
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerInvoiceVM
import com.allanix.dexterpay.dataModel.DryerItem
import com.allanix.dexterpay.dataModel.DryerItemC
import com.allanix.dexterpay.dataModel.Invoiceable
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.MachineItem
import com.allanix.dexterpay.dataModel.WasherCycleVM
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.dataModel.WasherInvoiceVM
import com.allanix.dexterpay.dataModel.WasherItem
import com.allanix.dexterpay.dataModel.WasherItemC
import com.allanix.dexterpay.dataModel.WashOptionType
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One machine as the store sends it (GET stores/{store}/machines/{number}). The raw fields hold
 * either one value or a map with "upper" and "lower"; MachineService splits them into the typed
 * fields below, which are not read from JSON and not kept in a Parcel.
 */
@Parcelize
class Machine(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "dexter_pay_id") val dexterPayId: Int? = null,
    @Json(name = "machine_id") val machineId: String? = null,
    @Json(name = "machine_type") val rawWachineType: String? = null,
    @Json(name = "machine_control_class") val machineControlClass: String? = null,
    @Json(name = "upper_or_lower") val upperOrLower: String? = null,
    @Json(name = "stacked_dryer") val stackedDryer: Boolean? = null,
    @Json(name = "firmware_version") val firmwareVersion: List<String>? = null,
    @Json(name = "store_drum_clean_enabled") val storeDrumCleanEnabled: Boolean? = null,
    @Json(name = "store_drum_clean_amount") val storeDrumCleanAmount: Int? = null,
    @Json(name = "new_customer_promo_codes") val newCustomerPromoCodes: List<String>? = null,
    @Json(name = "in_use") val rawInUse: @RawValue Any? = null,
    @Json(name = "out_of_service") val rawOutOfService: @RawValue Any? = null,
    @Json(name = "available") val available: @RawValue Any? = null,
    @Json(name = "currently_displayed_error") val rawCurrentlyDisplayedError: @RawValue Any? = null,
    @Json(name = "display_mode") val rawDisplayMode: @RawValue Any? = null,
    @Json(name = "current_vend") val rawCurrentVend: @RawValue Any? = null,
    @Json(name = "temp_selection") val rawTempSelection: @RawValue Any? = null,
    @Json(name = "default_temp") val defaultTemp: String? = null,
    @Json(name = "default_dry_temp") val defaultDryTemp: String? = null,
    @Json(name = "dryer_mid_cycle") val dryerMidCycle: @RawValue Any? = null,
    @Json(name = "cycle_time") val cycleTime: Int? = null,
    @Json(name = "extend_dry_time") val extendDryTime: Int? = null,
    @Json(name = "max_dry_time") val maxDryTime: Int? = null,
    @Json(name = "free_vend_time") val freeVendTime: Int? = null,
    @Json(name = "pricing_vend_price") val pricingVendPrice: Int? = null,
    @Json(name = "pricing_extend_dry_vend_price") val pricingExtendDryVendPrice: Int? = null,
    @Json(name = "pricing_high_temp_adder") val pricingHighTempAdder: Int? = null,
    @Json(name = "pricing_medium_temp_adder") val pricingMediumTempAdder: Int? = null,
    @Json(name = "pricing_hot_temp_adder") val pricingHotTempAdder: Int? = null,
    @Json(name = "pricing_warm_temp_adder") val pricingWarmTempAdder: Int? = null,
    @Json(name = "pricing_super_wash_price") val pricingSuperWashPrice: Int? = null,
    @Json(name = "pricing_pre_wash_cycle_adder") val pricingPreWashCycleAdder: Int? = null,
    @Json(name = "pricing_extend_wash_cycle_adder") val pricingExtendWashCycleAdder: Int? = null,
    @Json(name = "pricing_extra_rinse_adder") val pricingExtraRinseAdder: Int? = null,
    @Json(name = "pricing_extend_spin_cycle_adder") val pricingExtendSpinCycleAdder: Int? = null,
    @Json(name = "super_wash") val superWash: Boolean? = null,
    @Json(name = "pre_wash_bath") val preWashBath: Int? = null,
    @Json(name = "pre_wash_spin") val preWashSpin: Int? = null,
    @Json(name = "wash_bath") val washBath: Int? = null,
    @Json(name = "wash_spin") val washSpin: Int? = null,
    @Json(name = "extend_wash_bath") val extendWashBath: Int? = null,
    @Json(name = "rinse_bath") val rinseBath: Int? = null,
    @Json(name = "rinse_spin") val rinseSpin: Int? = null,
    @Json(name = "final_rinse_bath") val finalRinseBath: Int? = null,
    @Json(name = "final_rinse_spin") val finalRinseSpin: Int? = null,
    @Json(name = "extra_rinse_bath") val extraRinseBath: Int? = null,
    @Json(name = "extra_rinse_spin") val extraRinseSpin: Int? = null,
    // 2.5 controllers only: the JSON blocks WasherItem and DryerItem read; mid_cycle is there while
    // the user's own load runs (1.5 dryers send theirs as dryer_mid_cycle).
    @Json(name = "settings") val settings: @RawValue Any? = null,
    @Json(name = "pricing") val pricing: @RawValue Any? = null,
    @Json(name = "status") val status: @RawValue Any? = null,
    @Json(name = "mid_cycle") val midCycle: @RawValue Any? = null,
) : Parcelable {

    // Set by MachineService from rawWachineType; a machine of another type is never handed on.
    @Transient lateinit var machineType: ApiClient.MachineTypes
    @Transient var selectedDryer = ApiClient.DryerSelectionOptions.NEITHER

    // The plain fields hold a raw value that was single; the upper and lower fields hold the two
    // entries when it was an upper/lower map.
    @Transient var inUse: Boolean? = null
    @Transient var upperInUse: Boolean? = null
    @Transient var lowerInUse: Boolean? = null
    @Transient var outOfService: Boolean? = null
    @Transient var upperOutOfService: Boolean? = null
    @Transient var lowerOutOfService: Boolean? = null
    @Transient var upperAvailable: Boolean? = null
    @Transient var lowerAvailable: Boolean? = null
    @Transient var currentlyDisplayedError: String? = null
    @Transient var upperCurrentlyDisplayedError: String? = null
    @Transient var lowerCurrentlyDisplayedError: String? = null
    @Transient var displayMode = ""
    @Transient var upperDisplayMode = ""
    @Transient var lowerDisplayMode = ""
    // loadInvoice passes currentVend into a non-2.5 washer's invoice; it is 0 until set.
    @Transient var currentVend = 0
    @Transient var upperCurrentVend = 0
    @Transient var lowerCurrentVend = 0
    // calculatePromoDiscount reads washerTemp for the FreeWash and TemperatureUpgrade promotions.
    // UNSET, like any temperature other than hot or warm, adds nothing there.
    @Transient var washerTemp = ApiClient.MachineTemps.WasherTemps.UNSET
    @Transient var washerDefaultTemp = ApiClient.MachineTemps.WasherTemps.UNSET
    @Transient var dryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
    @Transient var upperDryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
    @Transient var lowerDryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
    @Transient var dryerDefaultTemp = ApiClient.MachineTemps.DryerTemps.UNSET
    // A non-2.5 washer invoice gets drum clean enabled only when this and storeDrumCleanEnabled
    // are both true; a null storeDrumCleanEnabled counts as false.
    @Transient var firmwareAllowsDrumClean = false

    // Extensions already bought during a running dryer cycle; null when the cycle has none.
    @Transient var dryerExtensions: Int? = null

    // Built by loadInvoice().
    @Transient var invoiceItem: Invoiceable? = null
        // Readable from outside but replaced only by loadInvoice.
        private set

    // Only the exact string "2.5" gives CONTROLLER25; null, "2.50" or any other value gives
    // CSERIES.
    val machineClass: MachineClass
        get() = if (machineControlClass == "2.5") MachineClass.CONTROLLER25 else MachineClass.CSERIES

    // Safe casts: null before loadInvoice, and null when the invoice is not of that type.
    val washerInvoice: WasherInvoiceItem? get() = invoiceItem as? WasherInvoiceItem
    val dryerInvoice: DryerInvoiceItem? get() = invoiceItem as? DryerInvoiceItem

    /**
     * Builds the invoice the set-up and pay screens price: from the settings, pricing, status and
     * mid-cycle blocks for a 2.5 controller, from the flat pricing fields otherwise.
     */
    fun loadInvoice() {
        // Missing ids become 0 and missing strings "", so the item is always built. Reading
        // machineType here throws if it has not been set.
        val item = MachineItem(id ?: 0, dexterPayId ?: 0, machineId ?: "", machineType.raw ?: "", machineClass)
        // Both inner whens are expressions over machineType, so the compiler requires every
        // MachineTypes value to be handled.
        invoiceItem = if (machineClass.is25Controller()) {
            // A block that is not a JSON object reaches the item as JSONItem(null) through json().
            val settingsJson = json(settings)
            val pricingJson = json(pricing)
            when (machineType) {
                ApiClient.MachineTypes.WASHER -> WasherInvoiceItem(WasherItem(settingsJson, pricingJson, json(midCycle), item))
                ApiClient.MachineTypes.DRYER -> DryerInvoiceItem(DryerItem(settingsJson, pricingJson, json(status), json(midCycle), item))
            }
        } else {
            when (machineType) {
                // Each missing price or adder is passed as 0.
                ApiClient.MachineTypes.WASHER -> WasherInvoiceVM(WasherCycleVM(WasherItemC(item, pricingVendPrice ?: 0,
                    pricingPreWashCycleAdder ?: 0, pricingExtendWashCycleAdder ?: 0, pricingExtendSpinCycleAdder ?: 0,
                    pricingExtraRinseAdder ?: 0, pricingSuperWashPrice ?: 0, pricingHotTempAdder ?: 0, pricingWarmTempAdder ?: 0,
                    currentVend, storeDrumCleanAmount ?: 0, storeDrumCleanEnabled == true && firmwareAllowsDrumClean)))
                // A dryer here takes only the vend price and the high and medium temperature
                // adders.
                ApiClient.MachineTypes.DRYER -> DryerInvoiceVM(DryerItemC(item, pricingVendPrice ?: 0, pricingHighTempAdder ?: 0, pricingMediumTempAdder ?: 0))
            }
        }
    }

    /**
     * The entered promotion's discount on price, by the rules Invoiceable.promoDiscount keeps for
     * 2.5 invoices: a 2.5 invoice works it out itself; other machines from the options the pay
     * screen was opened with.
     */
    fun calculatePromoDiscount(price: Int, fragment: PayFragment): Int {
        // A 2.5 machine returns its invoice's figure before the cap at the end; with no invoice
        // yet it falls through to the rules below.
        if (machineClass.is25Controller()) invoiceItem?.let { return it.promoDiscount }
        // requireArguments throws IllegalStateException if the pay fragment has no arguments.
        val args = PayFragmentArgs.fromBundle(fragment.requireArguments())
        // With no stored amount, "Discount" and "Percent" both give 0.
        val amount = SharedPrefs.enteredPromoAmount ?: 0
        // The adder of an option the user chose, 0 for one not chosen.
        fun adder(type: WashOptionType): Int = when (type) {
            // A chosen option whose pricing field is null still gives 0 through the trailing ?: 0.
            WashOptionType.PREWASH -> if (args.preWash) pricingPreWashCycleAdder else 0
            WashOptionType.EXTENDEDWASH -> if (args.extendedWash) pricingExtendWashCycleAdder else 0
            WashOptionType.EXTRARINSE -> if (args.extraRinse) pricingExtraRinseAdder else 0
            WashOptionType.EXTENDEDSPIN -> if (args.extendedSpin) pricingExtendSpinCycleAdder else 0
            WashOptionType.SUPERWASH -> if (args.superWash) pricingSuperWashPrice else 0
            else -> 0
        } ?: 0
        val hotAdder = pricingHotTempAdder ?: 0
        val warmAdder = pricingWarmTempAdder ?: 0
        val washer = machineType == ApiClient.MachineTypes.WASHER
        // Worked cases: "Percent" 15 on price 350 gives 350 * 15 / 100 = 52 by integer division.
        // "Discount" 500 on price 300 is capped to 300. "FreeDry" gives the whole price whatever
        // the machine type. "FreeExtraRinse" loses every "free", in any case, and becomes
        // "EXTRARINSE" before WashOptionType.from. Types are matched exactly, so "percent" falls
        // to the Free rule and gives 0.
        val discount = when (val promoType = SharedPrefs.enteredPromoType) {
            null -> 0
            "Discount" -> amount
            "Percent" -> price * amount / 100
            "FreeDry" -> price
            // Level 1 covers the warm adder, level 2 the adder of the chosen temperature.
            "FreeWash" -> if (!washer) 0 else (pricingVendPrice ?: 0) + when (SharedPrefs.enteredPromoTemp) {
                // With vend 300, warm 50 and hot 100, a hot wash under level 1 gives 300 + 50. The
                // cycle names after the temperature part are split on commas, trimmed and
                // uppercased, and each adds its adder only when the user chose it.
                1 -> if (washerTemp == ApiClient.MachineTemps.WasherTemps.HOT || washerTemp == ApiClient.MachineTemps.WasherTemps.WARM) warmAdder else 0
                // Under level 2 the same hot wash gives 300 + 100; cold or UNSET adds 0 at any
                // level.
                2 -> when (washerTemp) {
                    ApiClient.MachineTemps.WasherTemps.HOT -> hotAdder
                    ApiClient.MachineTemps.WasherTemps.WARM -> warmAdder
                    else -> 0
                }
                else -> 0
            } + (SharedPrefs.enteredPromoCycleOptions?.split(",")?.sumOf { adder(WashOptionType.from(it.trim().uppercase())) } ?: 0)
            "TemperatureUpgrade" -> if (!washer) 0 else when (washerTemp) {
                // Returns the chosen hot or warm adder as the discount; dryers get 0.
                ApiClient.MachineTemps.WasherTemps.HOT -> hotAdder
                ApiClient.MachineTemps.WasherTemps.WARM -> warmAdder
                else -> 0
            }
            // "Free<Option>" discounts that option when it was chosen.
            else -> if (washer && promoType.startsWith("Free")) adder(WashOptionType.from(promoType.replace("Free", "", true).trim().uppercase())) else 0
        }
        // Never more than the price itself.
        return discount.coerceAtMost(price)
    }

    // Anything that is not a map, such as null, a list or a number, becomes JSONItem(null). The
    // unchecked cast relies on Moshi decoding JSON objects with string keys.
    @Suppress("UNCHECKED_CAST")
    private fun json(block: Any?) = JSONItem(block as? Map<String, Any>)
}
