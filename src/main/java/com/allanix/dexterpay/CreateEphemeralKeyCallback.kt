package com.allanix.dexterpay

import com.stripe.android.EphemeralKeyUpdateListener
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class CreateEphemeralKeyCallback(private val keyUpdateListener: EphemeralKeyUpdateListener) :
        ApiClient.Companion.ApiCallback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        super.onFailure(call, e)
        keyUpdateListener.onKeyUpdateFailure(0, e.message ?: "")
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        super.onResponse(call, response)
        // The raw body text is passed to the listener unchanged. A null body or a failure is
        // reported to it as a key failure, so the customer session's caller gets its error.
        response.body()?.string()?.let {
            keyUpdateListener.onKeyUpdate(it)
        } ?: keyUpdateListener.onKeyUpdateFailure(response.code(), response.message())
    }
}
