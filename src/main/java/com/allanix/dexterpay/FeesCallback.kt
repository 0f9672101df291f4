/*
 * Turns a Store response into one of two caller-supplied lambdas: onComplete with a non-null body,
 * otherwise onError unless ApiClient.isEverythingOkAfterLogin rejects the response.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class FeesCallback (val onError: () -> Unit, val onComplete: (ApiClient.Store) -> Unit) : ApiClient.Companion.ApiCallback<ApiClient.Store> {
    override fun onResponse(call: Call<ApiClient.Store>, response: Response<ApiClient.Store>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                onComplete(body)
                return
            }
        }

        // A false result here ends handling with neither lambda called.
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        onError()
    }

    override fun onFailure(call: Call<ApiClient.Store>, t: Throwable) {
        super.onFailure(call, t)

        onError()
    }
}
