/*
 * Callback for an FCM token update whose result is ignored. Both methods only run the shared
 * ApiCallback handling.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class UpdateFcmTokensCallback : ApiClient.Companion.ApiCallback<Unit> {

	override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
		super.onResponse(call, response)
	}

	override fun onFailure(call: Call<Unit>, e: Throwable) {
		super.onFailure(call, e)
	}
}
