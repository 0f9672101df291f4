/*
 * Publishes the fetched promotion list in a successful GetPromotionsResult; error statuses and
 * null bodies publish a false Result unless ApiClient.isEverythingOkAfterLogin returns false, and
 * network failures always publish false.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class PromotionsCallback: ApiClient.Companion.ApiCallback<List<Promotion>> {
    override fun onResponse(call: Call<List<Promotion>>, response: Response<List<Promotion>>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            // An empty list is still a non-null body and counts as success.
            response.body()?.let {
                RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(true, null, it)))
                return
            }
        }

        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<List<Promotion>>, t: Throwable) {
        super.onFailure(call, t)

        RxBus.publish(RxEvent.GetPromotionsResult(ApiClient.Result(false)))
    }
}
