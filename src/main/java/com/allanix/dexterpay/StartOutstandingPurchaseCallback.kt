/*
 * Reports whether an outstanding purchase can go ahead, through two caller lambdas. A successful
 * body with a client secret passes it to onComplete. Without a secret, onComplete gets null if
 * ApiClient.transactionId is already set. Any other response calls onError only when
 * isEverythingOkAfterLogin passes, and a transport failure always calls onError.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class StartOutstandingPurchaseCallback(
        private val onError: () -> Unit, private val onComplete: (String?) -> Unit
) : ApiClient.Companion.ApiCallback<ApiClient.StartOutstandingPurchaseResult> {
    override fun onResponse(
            call: Call<ApiClient.StartOutstandingPurchaseResult>, response: Response<ApiClient.StartOutstandingPurchaseResult>
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body()?.let {
                val clientSecret = it.clientSecret
                when {
                    clientSecret != null -> {
                        onComplete.invoke(clientSecret)
                        // The early returns stop the error path below from also running for a
                        // handled success.
                        return
                    }
                    // This transactionId is shared state set earlier, not read from this response.
                    ApiClient.transactionId != null -> {
                        onComplete.invoke(null)
                        return
                    }
                }
            }
        }
        if (ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) {
            onError.invoke()
        }
    }

    override fun onFailure(call: Call<ApiClient.StartOutstandingPurchaseResult>, t: Throwable) {
        super.onFailure(call, t)
        // The caller has blocked the screen for the payment; onError releases it.
        onError.invoke()
    }
}
