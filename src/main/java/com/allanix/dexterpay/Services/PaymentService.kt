/*
 * Requests payment method info for a store through the shared API client. It reports a usable body
 * to onComplete, and reports a failed call, a non-success status or an empty body to onError.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.ApiClient.Companion.ApiCallback
import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.SharedPrefs
import retrofit2.Call
import retrofit2.Response

class PaymentService {
    companion object {
        /**
         * Single shared instance used by callers instead of constructing new services.
         */
        val shared = PaymentService()
    }

    /**
     * The default store number is read from SharedPrefs on each call, and a non-numeric stored
     * value becomes null.
     */
    fun getPaymentMethodInfo(
        storeNumber: Int? = SharedPrefs.chosenStoreNumber?.toIntOrNull(),
        onComplete: (PaymentInfoItem) -> Unit = {},
        onError: () -> Unit = {}
    ) {
        val req = ApiClient.apiInterface.getPaymentMethodInfo(storeNumber)
        // When the network is unreachable, the request is built but never enqueued, so neither
        // callback runs.
        if (ApiClient.isNetworkReachable()) {
            ApiClient.enqueue(req, object : ApiCallback<PaymentInfoItem> {
                override fun onResponse(call: Call<PaymentInfoItem>, response: Response<PaymentInfoItem>) {
                    super.onResponse(call, response)
                    if (!response.isSuccessful) {
                        onError()
                    } else {
                        // A successful status with no body is still treated as an error; the
                        // return exits onResponse after calling onError.
                        val item = response.body() ?: return onError()
                        onComplete(item)
                    }
                }

                override fun onFailure(call: Call<PaymentInfoItem>, t: Throwable) {
                    super.onFailure(call, t)
                    onError()
                }
            })
        }
    }
}
