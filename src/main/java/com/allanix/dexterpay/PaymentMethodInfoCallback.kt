/*
 * Hands a fetched PaymentInfoItem to onComplete and also publishes it on RxBus; on errors it calls
 * onError and publishes a false Result, with tap deciding whether the login check may suppress
 * that event.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem

import retrofit2.Call
import retrofit2.Response

class PaymentMethodInfoCallback(val onError: () -> Unit, val tap: Boolean, val onComplete: (PaymentInfoItem) -> Unit):
        ApiClient.Companion.ApiCallback<PaymentInfoItem> {
    override fun onResponse(call: Call<PaymentInfoItem>, response: Response<PaymentInfoItem>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            response.body()?.let {
                onComplete(it)
                RxBus.publish(RxEvent.GetPaymentMethodInfoResult(ApiClient.Result(true, null, it)))
                return
            }
        }

        // onError runs before the check below, so it fires even when the event is then suppressed.
        onError()

        // With tap false, an error status always publishes the false Result.
        if (tap) {
            if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return
        }

        RxBus.publish(RxEvent.GetPaymentMethodInfoResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<PaymentInfoItem>, t: Throwable) {
        super.onFailure(call, t)

        onError()
        RxBus.publish(RxEvent.GetPaymentMethodInfoResult(ApiClient.Result(false)))
    }
}
