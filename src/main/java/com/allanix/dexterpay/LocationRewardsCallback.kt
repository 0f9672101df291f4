package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

/**
 * This callback is typed the same as LoadsCallback but publishes a different event.
 */
class LocationRewardsCallback: ApiClient.Companion.ApiCallback<List<Load>> {
    override fun onResponse(call: Call<List<Load>>, response: Response<List<Load>>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body()?.let {
                RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(true, null, it)))
                return
            }
        }

        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        // Failures still use SuccessfulGetLocationRewards, so subscribers must check the Result's
        // first argument.
        RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<List<Load>>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(false)))
    }
}
