package com.allanix.dexterpay

// Presents the payment method selection again once the alert is confirmed
class DeleteDisabledRetryAction(private val fragment: PayFragment): (Int) -> Unit {
    override fun invoke(which: Int) {
        // Calls present directly and skips the deletion check, so this dialog cannot reappear.
        PaymentMethodSelectionAction.present(fragment)
    }
}
