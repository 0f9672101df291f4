/*
 * Watches a machine-state lookup and publishes MachineStateExpired only when a successful body has
 * machineStateExists equal to false; every other outcome, including errors, publishes nothing.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class MachineStateInfoCallback: ApiClient.Companion.ApiCallback<ApiClient.MachineStateInfoResult> {
    override fun onResponse(call: Call<ApiClient.MachineStateInfoResult>, response: Response<ApiClient.MachineStateInfoResult>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val body = response.body()

            if (body != null) {
                if (body.machineStateExists == false) {
                    RxBus.publish(RxEvent.MachineStateExpired(ApiClient.Result(true)))
                }
            }
        }
    }
}
