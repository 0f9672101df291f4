/*
 * After a successful vend, returns to machine selection and publishes a PaymentComplete event on
 * RxBus with the charge details and the machine's dryer or cycle type.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.DryerInvoiceItem

class SuccessfulVendHandler(private val fragment: PayFragment, private val chargeAmount: Int, private val chargeDateTime: String, private val machineStateId: String, private val started: Boolean) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.goBackToMachineSelection();
        var washerType = ""
        val machineType = fragment.machine.machineType.raw;
        // Control class "1.5" uses the selected dryer's ui; otherwise the lowercased cycle type of
        // a DryerInvoiceItem, left empty if any part is null.
        if (fragment.machine.machineControlClass == "1.5") {
            washerType = fragment.machine.selectedDryer.ui;
        } else {
            (fragment.machine.invoiceItem as? DryerInvoiceItem)?.selectedCycle?.type?.raw?.lowercase()?.let {
                washerType = it;
            }
        };
        // c_series is true unless is25Controller() holds.
        val fireForParentApp = !fragment.machine.machineClass.is25Controller();
        
        // Missing dexterPayId or machine type become empty strings.
        RxBus.publish(RxEvent.PaymentComplete(
            dexterPayId = fragment.machine.dexterPayId?.toString() ?: "",
            machineType = machineType ?: "",
            selectedDryer = washerType,
            chargeAmount = chargeAmount,
            chargeDateTime = chargeDateTime,
            machineStateId = machineStateId,
            started = started,
            showUp = false,
            c_series = fireForParentApp
        ));
    }
}
