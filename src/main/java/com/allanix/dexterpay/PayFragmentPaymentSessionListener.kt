/*
 * Handles Stripe PaymentSession callbacks for a PayFragment: errors end the payment and show
 * PaymentErrorDialog; new session data is stored before updateCustomerSession runs.
 */
package com.allanix.dexterpay

import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData

// Listener
class PayFragmentPaymentSessionListener(private val fragment: PayFragment): PaymentSession.PaymentSessionListener {
    override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
        // Do nothing
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        // Clean up and display the error
        val message = if (errorMessage.isNotBlank()) "\n" + errorMessage else ""
        fragment.paymentInProgress = false
        // A blank errorMessage gives an empty extra, so the dialog shows only the base text.
        fragment.showAlertDialog(PaymentErrorDialog(fragment, message))
    }

    override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
        fragment.paymentSessionData = data
        fragment.updateCustomerSession()
    }
}
