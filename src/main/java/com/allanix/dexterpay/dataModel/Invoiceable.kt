/*
 * Works out what one machine purchase costs and how it reads on an invoice, and sends that
 * purchase to ApiClient. Invoiceable is an open ViewModel that branches on its own runtime subtype
 * through the casts washer25, dryer25, washerC and dryerC, so a single instance takes only the
 * branches that match its type. The shared state is totalPrice, totalCycleTime and currentVend.
 * currentVend is set by getPriceDisplay and by a vend-flow collector started in init.
 * promoDiscount reads the promo the user entered from SharedPrefs, and the purchase calls read the
 * chosen store from SharedPrefs and the current selections from the subtype.
 */
package com.allanix.dexterpay.dataModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.extensions.localize
import kotlinx.coroutines.launch

/**
 * Subclasses fill in the price and time counters, which can be set only within this module; every
 * member below picks its behaviour by testing what type this instance is at runtime.
 */
open class Invoiceable(val machineItem: MachineItem) : ViewModel() {
    /**
     * Base amount that both the promo discount and the remaining balance are computed from.
     */
    open var totalPrice: Int = 0
        internal set
    open var totalCycleTime: Int = 0
        internal set
    /**
     * Amount already vended, which priceAndVend subtracts from totalPrice.
     */
    open var currentVend: Int = 0
        internal set

    /**
     * Remaining balance, clamped so it is never negative: totalPrice 300 with currentVend 100
     * gives 200, and with currentVend 350 gives 0 rather than -50.
     */
    val priceAndVend: Int get(){
        val result = totalPrice - currentVend
        return if(result <= 0) 0 else result
    }

    /**
     * Returns 0 when no promo type is stored; the first when handles Discount, Percent and FreeDry
     * for every subtype and returns before the washer-only branches are reached.
     */
    val promoDiscount: Int get(){
        val promoType = SharedPrefs.enteredPromoType ?: return 0

        when(promoType){
            "Discount" -> {
                val promoDiscount = SharedPrefs.enteredPromoAmount ?: 0
                // A fixed discount is capped at the price: totalPrice 200 with an amount of 250
                // gives 200, and with an amount of 50 gives 50.
                return if(totalPrice - promoDiscount < 0) totalPrice else promoDiscount
            }
            "Percent" -> {
                // Integer arithmetic truncates the result: totalPrice 250 at 15 percent is 3750 /
                // 100, which gives 37.
                return (totalPrice * (SharedPrefs.enteredPromoAmount ?: 0)) / 100
            }
            "FreeDry" -> {
                // FreeDry discounts the whole price whatever the subtype.
                return totalPrice
            }
        }

        // Every other promo type needs a WasherInvoiceItem with a selected cycle view model;
        // otherwise control reaches the final return 0.
        washer25?.selectedViewModel?.let { viewModel ->
            val pricing = viewModel.cycleItem.pricingItem
            washer25?.let { w25 ->
                when(promoType){
                    "FreeWash" -> {
                        // FreeWash starts from the cycle's base price and then adds the
                        // temperature and option prices it covers.
                        var promoDiscount = pricing.basePrice

                        // Promo temperature level 1 adds only the warm adder, even for a hot wash,
                        // while level 2 adds the adder of the selected temperature; any other
                        // level adds nothing, and a cold wash adds nothing at either level.
                        when(SharedPrefs.enteredPromoTemp) {
                            1 -> when(w25.selectedTemp){
                                WaterTemperature.HOT, WaterTemperature.WARM -> promoDiscount += pricing.warmTempAdder
                                else -> {}
                            }
                            2 -> promoDiscount += when(w25.selectedTemp){
                                WaterTemperature.HOT -> pricing.hotTempAdder
                                WaterTemperature.WARM -> pricing.warmTempAdder
                                else -> 0
                            }
                        }

                        // The stored options are comma-separated; each name is trimmed, uppercased
                        // and looked up, and its price is added only if checkDiscount passes, so a
                        // null list adds nothing.
                        SharedPrefs.enteredPromoCycleOptions?.split(",")?.forEach { option ->
                            val type = WashOptionType.from(option.trim().uppercase())
                            if (viewModel.checkDiscount(type)){
                                promoDiscount += pricing.priceForType(type)
                            }
                        }

                        return promoDiscount
                    }
                    "FreeExtendedSpin", "FreeExtendedWash", "FreeSuperWash", "FreePrewash", "FreeExtraRinse" -> {}
                    "Discount" -> {
                        val promoDiscount = SharedPrefs.enteredPromoAmount ?: 0
                        return if(totalPrice - promoDiscount < 0) totalPrice else promoDiscount
                    }
                    "Percent" -> {
                        return (totalPrice * (SharedPrefs.enteredPromoAmount ?: 0)) / 100
                    }
                    "TemperatureUpgrade" -> {
                        // Refunds the adder for the selected temperature and gives 0 for any other
                        // temperature.
                        return when(w25.selectedTemp){
                            WaterTemperature.HOT -> pricing.hotTempAdder
                            WaterTemperature.WARM -> pricing.warmTempAdder
                            else -> 0
                        }
                    }
                    else -> return 0
                }

                // "Free<Option>" promos discount the price of the named option
                val promoOption = promoType.replace("Free", "", true).trim().uppercase()
                // The replace ignores case, so "FreeExtraRinse" becomes "EXTRARINSE" before the
                // lookup; the named Free promos fall through the empty branch above to reach here.
                val optionType = WashOptionType.from(promoOption)

                return if(viewModel.checkDiscount(optionType)) pricing.priceForType(optionType) else 0
            }
        }

        return 0
    }

    /**
     * An option counts toward a discount only if it is applied and is not marked as included in
     * the cycle, so an included option adds no discount.
     */
    private fun WasherCycleViewModel.checkDiscount(option: WashOptionType): Boolean = isOptionApplied(option) && !isOptionIncluded(option)

    /**
     * Each of these casts yields this when the runtime type matches and null otherwise; the
     * purchase calls below test only washer25 and dryer25.
     */
    private val washer25 get() = this as? WasherInvoiceItem
    private val dryer25 get() = this as? DryerInvoiceItem

    private val washerC get() = this as? WasherInvoiceVM
    private val dryerC get() = this as? DryerInvoiceVM

    //region invoice details

    val invoiceDetails: String get(){
        // Returned unchanged when none of the subtype branches below matches.
        var result = String.invalid

        washer25?.let {
            // With drum clean selected, the details are only the options heading and a drum clean
            // bullet, and temperature and cycle type are skipped.
            if (it.item.drumclean.isSelected){
                return "\n\t\t\t\t ${"machineSettings_card_options_title".localize()}:" +
                        "\n\t\t\t\t\t\t\t\t• ${WashOptionType.DRUMCLEAN.localize()}"
            }

            // A washer with no selected cycle view model returns the invalid value instead of
            // partial details.
            val viewModel = it.selectedViewModel ?: return String.invalid

            // The runs of tabs and newlines indent each line on the invoice; each heading and
            // value is a localized key.
            result = "\n\t\t\t\t ${"ui_temperature".localize()}: ${it.selectedTemp.localize()}"
            result += "\n\n\t\t\t\t ${"ui_cycleType".localize()}: ${viewModel.cycleItem.type.localize()}"

            if(viewModel.appliedOptions.isNotEmpty()){
                result += "\n\n\t\t\t\t ${"machineSettings_card_options_title".localize()}:"

                viewModel.appliedOptions.forEach { option ->
                    result += "\n\t\t\t\t\t\t\t\t• ${option.optionType.localize()}"
                }
            }
        }

        // Unlike the washer25 branch, this one assigns result instead of returning early, and it
        // shows no cycle type line.
        washerC?.let { invoiceItem ->
            if (invoiceItem.viewModel.item.drumcleanSelected){
                result = "\n\t\t\t\t ${"machineSettings_card_options_title".localize()}:"

                result += "\n\t\t\t\t\t\t\t\t• ${WashOptionType.DRUMCLEAN.localize()}"
            } else {
                result = "\n\t\t\t\t ${"ui_temperature".localize()} : ${invoiceItem.selectedTemp.localize()}"

                if(invoiceItem.viewModel.appliedOptions.isNotEmpty()){
                    result += "\n\n\t\t\t\t ${"machineSettings_card_options_title".localize()}:"

                    invoiceItem.viewModel.appliedOptions.forEach { option ->
                        result += "\n\t\t\t\t\t\t\t\t• ${option.type.localize()}"
                    }
                }
            }
        }

        dryer25?.let { invoiceItem ->
            result = "\n\t\t\t\t ${"ui_temperature".localize()}: ${invoiceItem.selectedTemp.localize()}"
            // The time line comes from timeDisplay, so this invoice and the time display format
            // dryer time in the same way.
            result += "\n\n\t\t\t\t $timeDisplay"

            // The options section appears only when the selected cycle exists and has enabled
            // options.
            if(invoiceItem.selectedCycle?.enabledOptions?.isNotEmpty() == true){
                result += "\n\n\t\t\t\t ${"machineSettings_card_options_title".localize()}:"

                invoiceItem.selectedCycle?.enabledOptions?.forEach { option ->
                    result += "\n\t\t\t\t\t\t\t\t• ${option.type.localize()}"
                }
            }
        }

        dryerC?.let { invoiceItem ->
            result = "\n\t\t\t\t ${"ui_temperature".localize()}: ${invoiceItem.selectedTemp.localize()}"

            // Appends a localized "max" to the time line when isMaxTime is set.
            result += "\n\n\t\t\t\t $timeDisplay" + (if (invoiceItem.isMaxTime) " ${"max".localize()}" else "")
        }

        return result
    }

    //endregion

    //region invoice title

    val invoiceTitle: String get(){
        // Only washer subtypes get a title, built from a localized label and the machine's
        // dexterpayId; any other subtype returns the invalid value.
        return if(this is WasherInvoiceItem || this is WasherInvoiceVM) "${"string_washer".localize()} #${machineItem.dexterpayId}" else String.invalid
    }

    //endregion

    //region time display

    val timeDisplay: String get(){
        // Uses the "time added" label only when a dryer25 cycle reports hasMidCycle, and the plain
        // time label otherwise.
        val prefix = if(dryer25?.selectedCycle?.hasMidCycle == true) "ui_timeadded".localize() else "ui_time".localize()

        // Adds a tilde to the minutes only for WasherInvoiceItem.
        val estimate = if(this is WasherInvoiceItem) "~" else ""

        if(this is DryerInvoiceItem)
            // DryerInvoiceItem formats its time through TimeDisplay and passes isMaxExtension.
            return "$prefix: ${TimeDisplay(totalCycleTime).display(isMaxExtension)}"

        // Compares the machine class name and type as strings; otherwise a washer with
        // totalCycleTime 32 shows the prefix, then "~32", then the localized minute suffix.
        return if (machineItem.machineClass.name == "CSERIES" && machineItem.machineType == "Dryer")
            "$prefix: ${TimeDisplay(totalCycleTime).display(false)}"
        else "$prefix: $estimate$totalCycleTime${"suffix_min".localize()}"
    }

    //endregion

    //region price display

    fun getPriceDisplay(currentVend: Int?) : String {
        // Passing null keeps the stored currentVend, and a non-null value replaces it, so the
        // price shown is the balance after that vend.
        currentVend?.let { if(it != this.currentVend) this.currentVend = it }

        return "${"prefix_price".localize()}${priceAndVend.formatPrice()}"
    }

    //endregion

    //region api client calls

    fun startPurchase(total: Int, paymentMethodId: String?, onComplete: (JSONItem) -> Unit, onError: (String) -> Unit){
        // For a washer, selecting drum clean forces a cold temperature; the option flags and the
        // cycle come from the selected view model and are null when none is selected, and the
        // dryer-only fields are sent as null.
        washer25?.let {
            val temp = if (it.item.drumclean.isSelected) WaterTemperature.COLD else it.selectedTemp

            // A missing or non-numeric store number is sent as 0, and a null payment method id is
            // sent as an empty string.
            ApiClient.startPurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                total = total,
                paymentMethodId = paymentMethodId ?: "",
                temperature = temp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = null,
                reversing = null,
                preWash = it.selectedViewModel?.isOptionApplied(WashOptionType.PREWASH),
                extendWash = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDWASH),
                extraRinse = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTRARINSE),
                extendSpin = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDSPIN),
                superWash = it.selectedViewModel?.isOptionApplied(WashOptionType.SUPERWASH),
                cycle = it.selectedViewModel?.cycleItem?.type?.raw?.lowercase(),
                extendDryAmount = null,
                extendDryCycles = null,
                drumClean = it.item.drumclean.isSelected,
                onComplete = onComplete,
                onError = onError
            )
        }

        // For a dryer, the cycle type goes in upperOrLower and the washer flags are sent as false;
        // reversing is the first visible option's isApplying, or null when that list is empty.
        dryer25?.let {
            ApiClient.startPurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                total = total,
                paymentMethodId = paymentMethodId  ?: "",
                temperature = it.selectedTemp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = it.selectedCycle?.type?.raw?.lowercase(),
                reversing = if (it.selectedCycle?.visibleOptions?.isEmpty() == true) null else it.selectedCycle?.visibleOptions?.first()?.isApplying,
                preWash = false,
                extendWash = false,
                extraRinse = false,
                extendSpin = false,
                superWash = false,
                cycle = null,
                extendDryAmount = it.selectedCycle?.getExtendPrice(it.extensions) ?: 0,
                extendDryCycles = it.extensions,
                drumClean = null,
                onComplete = onComplete,
                onError = onError
            )
        }
    }

    /**
     * Sends the same selection fields as startPurchase but with a settingsDigest and without an
     * onComplete callback, so the caller hears back only through onError.
     */
    fun finishPurchase(total: Int, paymentMethodId: String?, onError: (String) -> Unit){
        washer25?.let {
            val temp = if (it.item.drumclean.isSelected) WaterTemperature.COLD else it.selectedTemp

            ApiClient.finishPurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                total = total,
                paymentMethodId = paymentMethodId ?: "",
                temperature = temp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = null,
                reversing = null,
                preWash = it.selectedViewModel?.isOptionApplied(WashOptionType.PREWASH),
                extendWash = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDWASH),
                extraRinse = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTRARINSE),
                extendSpin = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDSPIN),
                superWash = it.selectedViewModel?.isOptionApplied(WashOptionType.SUPERWASH),
                cycle = it.selectedViewModel?.cycleItem?.type?.raw?.lowercase(),
                extendDryAmount = null,
                extendDryCycles = null,
                drumClean = it.item.drumclean.isSelected,
                settingsDigest = it.item.settingsDigest,
                onError = onError
            )
        }

        // The dryer digest comes from the selected cycle's pocketItem and is an empty string when
        // that is missing.
        dryer25?.let {
            ApiClient.finishPurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                total = total,
                paymentMethodId = paymentMethodId  ?: "",
                temperature = it.selectedTemp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = it.selectedCycle?.type?.raw?.lowercase(),
                reversing = if (it.selectedCycle?.visibleOptions?.isEmpty() == true) null else it.selectedCycle?.visibleOptions?.first()?.isApplying,
                preWash = false,
                extendWash = false,
                extraRinse = false,
                extendSpin = false,
                superWash = false,
                cycle = null,
                extendDryAmount = it.selectedCycle?.getExtendPrice(it.extensions) ?: 0,
                extendDryCycles = it.extensions,
                drumClean = false,
                settingsDigest = it.selectedCycle?.pocketItem?.settingsDigest ?: "",
                onError = onError
            )
        }
    }

    /**
     * Sends the same selections as finishPurchase but without a total or a payment method.
     */
    fun finishFreePurchase(onError: (String) -> Unit){
        washer25?.let {
            val temp = if (it.item.drumclean.isSelected) WaterTemperature.COLD else it.selectedTemp

            ApiClient.finishFreePurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                temperature = temp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = null,
                reversing = null,
                preWash = it.selectedViewModel?.isOptionApplied(WashOptionType.PREWASH),
                extendWash = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDWASH),
                extraRinse = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTRARINSE),
                extendSpin = it.selectedViewModel?.isOptionApplied(WashOptionType.EXTENDEDSPIN),
                superWash = it.selectedViewModel?.isOptionApplied(WashOptionType.SUPERWASH),
                cycle = it.selectedViewModel?.cycleItem?.type?.raw?.lowercase(),
                extendDryAmount = null,
                extendDryCycles = null,
                drumClean = it.item.drumclean.isSelected,
                settingsDigest = it.item.settingsDigest,
                onError = onError
            )
        }

        dryer25?.let {
            ApiClient.finishFreePurchase(
                storeDexterLiveId = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                dexterPayId = machineItem.dexterpayId,
                machineDexterId = machineItem.dexterId,
                temperature = it.selectedTemp.raw.lowercase(),
                machineType = machineItem.machineType,
                upperOrLower = it.selectedCycle?.type?.raw?.lowercase(),
                reversing = if (it.selectedCycle?.visibleOptions?.isEmpty() == true) null else it.selectedCycle?.visibleOptions?.first()?.isApplying,
                preWash = false,
                extendWash = false,
                extraRinse = false,
                extendSpin = false,
                superWash = false,
                cycle = null,
                extendDryAmount = it.selectedCycle?.getExtendPrice(it.extensions) ?: 0,
                extendDryCycles = it.extensions,
                drumClean = false,
                settingsDigest = it.selectedCycle?.pocketItem?.settingsDigest ?: "",
                onError = onError
            )
        }
    }

    //endregion

    init {
        // The collector runs in viewModelScope, so it stops when the ViewModel is cleared, and it
        // starts as soon as the instance is constructed.
        viewModelScope.launch {
            DataMessageFlow.shared.vendItemFlow.collect {
                // A vend update applies only to this machine; the ids are compared as strings, so
                // the Int dexterId is converted first.
                if (it.dexterId == machineItem.dexterId.toString()) {
                    this@Invoiceable.currentVend = it.currentVend

                    // The shared onVendChanged callback, if one is set, runs after currentVend has
                    // already been updated.
                    DataMessageFlow.shared.onVendChanged?.invoke()
                }
            }
        }
    }
}
