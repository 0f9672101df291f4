/*
 * Publishes the store rewards list as a successful SuccessfulGetLocationRewards result, and reuses
 * that same event type with a false Result for errors and network failures.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.StoreRewardsList
import retrofit2.Call
import retrofit2.Response

class LocationRewardsCallback: ApiClient.Companion.ApiCallback<List<StoreRewardsList>> {
    override fun onResponse(call: Call<List<StoreRewardsList>>, response: Response<List<StoreRewardsList>>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body()?.let {
                RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(true, null, it)))
                return
            }
        }

        // Reached for error statuses and for a success with a null body; a false check returns
        // without publishing.
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<List<StoreRewardsList>>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.SuccessfulGetLocationRewards(ApiClient.Result(false)))
    }
}
