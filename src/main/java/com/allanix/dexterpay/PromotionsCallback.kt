package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

/**
 * List<*> leaves the element type unchecked, so subscribers must cast items themselves.
 */
class PromotionsCallback: ApiClient.Companion.ApiCallback<List<*>> {
    override fun onResponse(call: Call<List<*>>, response: Response<List<*>>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            response.body()?.let {
                RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(true, null, it)))
                return
            }
        }

        // When the check returns false, no result event is published.
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<List<*>>, t: Throwable) {
        super.onFailure(call, t)

        RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(false)))
    }
}
