/*
 * Stamps each returned Load with its clock offset from the server, then publishes GetLoadsResult;
 * failures publish a false Result unless ApiClient.isEverythingOkAfterLogin returns false.
 */
package com.allanix.dexterpay

import java.util.Calendar

import retrofit2.Call
import retrofit2.Response

class LoadsCallback: ApiClient.Companion.ApiCallback<List<Load>> {
    override fun onResponse(call: Call<List<Load>>, response: Response<List<Load>>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val body = response.body()

            if (body != null) {
                // set a time skew (difference between the date sent from the server and the
                // current date on the client) on each item
                for (item in body) {
                    // Server seconds become milliseconds in Long before local time is subtracted,
                    // so 1,000 s against a local 999,000 ms gives 1,000 ms ahead; a null
                    // secSinceEpoch gives 0.
                    item.msServerIsAhead = item.secSinceEpoch?.let { (it.toLong() * 1000) - Calendar.getInstance().timeInMillis } ?: 0L
                }

                RxBus.publish(RxEvent.GetLoadsResult(ApiClient.Result(true, null, body)))
                return
            }
        }

        // Returning here publishes no event at all.
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        RxBus.publish(RxEvent.GetLoadsResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<List<Load>>, t: Throwable) {
        super.onFailure(call, t)

        RxBus.publish(RxEvent.GetLoadsResult(ApiClient.Result(false)))
    }
}
