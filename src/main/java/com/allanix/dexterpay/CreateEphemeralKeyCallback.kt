package com.allanix.dexterpay

import com.stripe.android.EphemeralKeyUpdateListener
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class CreateEphemeralKeyCallback(private val keyUpdateListener: EphemeralKeyUpdateListener) :
        ApiClient.Companion.ApiCallback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        super.onFailure(call, e)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        super.onResponse(call, response)
        // The raw body text is passed to the listener unchanged. A null body or a failure never
        // calls it.
        response.body()?.string()?.let {
            keyUpdateListener.onKeyUpdate(it)
        }
    }
}
