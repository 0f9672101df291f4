/*
 * Turns the outcome of a password-reset request into a SendPasswordResetResult event on RxBus. A
 * transport failure always reports false.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class SendPasswordResetCallback : ApiClient.Companion.ApiCallback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        super.onResponse(call, response)
        // A successful Retrofit response has a null errorBody(), so the check then gets null text.
        // An event is published only when the check returns true.
        if (ApiClient.isEverythingOkBeforeLogin(response, response.errorBody()?.string())) {
            RxBus.publish(RxEvent.SendPasswordResetResult(ApiClient.Result(response.isSuccessful)))
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.SendPasswordResetResult(ApiClient.Result(false)))
    }
}
