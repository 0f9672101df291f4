/*
 * Handles a Stripe CustomerSession payment method lookup for a PayFragment; either outcome clears
 * googlePayProcessInProgress. Success marks the payment ready, stores the method and starts
 * processing in PaymentMode.START; failure logs the message and shows the generic purchase error.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.Logger
import com.stripe.android.CustomerSession
import com.stripe.android.core.StripeError
import com.stripe.android.model.PaymentMethod

// Payment method retrieval listener
class PaymentMethodRetrievalCallback(private val fragment: PayFragment): CustomerSession.PaymentMethodRetrievalListener {
    override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod) {
        with(fragment) {
            isPaymentReadyToCharge = true
            googlePayProcessInProgress = false
            selectedPaymentMethod = paymentMethod
            // Called only after the ready flag and selected method are assigned above.
            processPayment(PayFragment.PaymentMode.START)
        }
    }

    override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
        with(fragment) {
            logger.printLog("PaymentMethod could not be retrieved.")
            logger.printLog(errorMessage)
            googlePayProcessInProgress = false
            showGenericPurchaseError()
        }
    }
}
