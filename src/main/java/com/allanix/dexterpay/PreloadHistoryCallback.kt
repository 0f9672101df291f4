/*
 * Routes a preload-history response to onComplete or onError without publishing any RxBus event or
 * running the login check.
 */
package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.StorePreloadHistoryItem

import retrofit2.Call
import retrofit2.Response

class PreloadHistoryCallback(val onError: () -> Unit, val onComplete: (StorePreloadHistoryItem) -> Unit): ApiClient.Companion.ApiCallback<StorePreloadHistoryItem> {
    override fun onResponse(call: Call<StorePreloadHistoryItem>, response: Response<StorePreloadHistoryItem>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with a null body calls neither lambda, so a caller waiting on
            // one gets no signal.
            if (body != null) {
                onComplete(body)
            }
        } else {
            onError()
        }
    }

    override fun onFailure(call: Call<StorePreloadHistoryItem>, t: Throwable) {
        super.onFailure(call, t)

        onError()
    }
}
