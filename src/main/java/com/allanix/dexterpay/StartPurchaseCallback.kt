/*
 * Stores the results of a started purchase in ApiClient's shared fields and announces them as a
 * StartPurchaseResult event on RxBus. A body with a client secret gives a success event that
 * carries the payment method id, secret, payment intent id and min-fee flag. With no secret but a
 * transaction id, the success event is bare. Any other response publishes failure only if
 * isEverythingOkAfterLogin passes.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class StartPurchaseCallback(private val paymentMethodId: String) : ApiClient.Companion.ApiCallback<ApiClient.StartPurchaseResult> {

    override fun onResponse(call: Call<ApiClient.StartPurchaseResult>, response: Response<ApiClient.StartPurchaseResult>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body()?.let {
                // These three fields are overwritten from each successful body before the branch
                // below, so both success events reflect this response.
                ApiClient.transactionId = it.transactionId
                ApiClient.paymentIntentId = it.paymentIntentId
                ApiClient.showMinFeeMessage = it.showMinFeeMessage

                val clientSecret = it.clientSecret
                when {
                    clientSecret != null -> {
                        RxBus.publish(RxEvent.StartPurchaseResult(ApiClient.Result(true, null, mapOf(
                                "paymentMethodId" to paymentMethodId,
                                "clientSecret" to clientSecret,
                                "paymentIntentId" to ApiClient.paymentIntentId,
                                "showMinFeeMessage" to ApiClient.showMinFeeMessage
                        ))))
                        return
                    }
                    // Because of the assignment above, this tests the transactionId of this
                    // response, not an older one.
                    ApiClient.transactionId != null -> {
                        RxBus.publish(RxEvent.StartPurchaseResult(ApiClient.Result(true)))
                        return
                    }
                }
            }
        }
        if (ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) {
            RxBus.publish(RxEvent.StartPurchaseResult(ApiClient.Result(false)))
        }
    }

    /**
     * No event is published on a transport failure. Only the base handling runs.
     */
    override fun onFailure(call: Call<ApiClient.StartPurchaseResult>, e: Throwable) {
        super.onFailure(call, e)
    }
}
