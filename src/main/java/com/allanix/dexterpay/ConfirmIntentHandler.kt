/*
 * Button handler that confirms a Stripe intent from a map of values, choosing payment or setup
 * confirmation by whether a paymentIntentId entry exists.
 */
package com.allanix.dexterpay

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams

class ConfirmIntentHandler(private val data: Map<*,*>, private val fragment: PayFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // paymentMethodId and clientSecret must be non-null Strings, or the casts throw.
        if(data.get("paymentIntentId") != null) {
            fragment.confirmPayment(ConfirmPaymentIntentParams.createWithPaymentMethodId(data.get("paymentMethodId") as String, data.get("clientSecret") as String));
        } else {
            fragment.confirmSetupIntent(ConfirmSetupIntentParams.create(data.get("paymentMethodId") as String, data.get("clientSecret") as String));
        }
    }
}
