package com.allanix.dexterpay

import com.stripe.android.PaymentSession
import com.stripe.android.model.PaymentMethod

// Presents the payment method selection of the PaymentSession
class PaymentMethodSelectionAction(private val fragment: PayFragment): () -> Unit {
    companion object {
        fun present(fragment: PayFragment) {
            // Both flags are set before selection opens. The current method's id is preselected,
            // or none when null.
            fragment.waitingForSelection = true
            SharedPrefs.allowPreloadRefresh = false
            fragment.paymentSession.presentPaymentMethodSelection(fragment.selectedPaymentMethod?.id)
        }
    }

    // Present the selection directly, or first tell the user that deleting payment methods is disabled
    override fun invoke() {
        with(fragment) {
            // Does nothing until payment is initialised. Otherwise the tap is silently ignored.
            if (isPaymentInit) {
                if (getPaymentSessionConfig().canDeletePaymentMethods) {
                    PaymentMethodSelectionAction.present(fragment)
                } else {
                    val deletionDisabledDialog = DeletionDisabledDialog(fragment)
                    fragment.showAlertDialog(deletionDisabledDialog)
                }
            }
        }
    }
}
