/*
 * Reads the raw response body as a string and publishes it in a successful GetMinimumBuildResult;
 * any other outcome publishes a false Result.
 */
package com.allanix.dexterpay

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class MinimumBuildCallback: ApiClient.Companion.ApiCallback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            response.body()?.let {
                RxBus.publish(RxEvent.GetMinimumBuildResult(ApiClient.Result(true, null, it.string())))
                return
            }
        }

        // No ApiClient.isEverythingOkAfterLogin check gates this, so every error status or empty
        // body publishes false.
        RxBus.publish(RxEvent.GetMinimumBuildResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.GetMinimumBuildResult(ApiClient.Result(false)))
    }
}
