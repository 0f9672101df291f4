/*
 * Reports a sign-up call on RxBus as a SignUpResult event. A successful response publishes true,
 * and a transport failure publishes false with no error type. A failed response is first passed to
 * isEverythingOkBeforeLogin, and only if that passes is its error body parsed as JSON for an error
 * type.
 */
package com.allanix.dexterpay

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class SignUpCallback : ApiClient.Companion.ApiCallback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            RxBus.publish(RxEvent.SignUpResult(ApiClient.Result(true)))
        } else {
            // The error body can only be read once, so keep its text for both checks
            val errorBody = response.errorBody()?.string()
            if (ApiClient.isEverythingOkBeforeLogin(response, errorBody)) {
                // Null or unparseable error text ends up in the catch, so jsonObject becomes null
                // and the result carries no error type instead of throwing.
                val jsonObject = try {
                    JSONObject(errorBody!!)
                } catch (e: Exception) {
                    null
                }
                val errorJSON = jsonObject?.optJSONObject("errorMessage")
                // Example: an errorMessage object that holds a duplicate_email key yields
                // "duplicateEmail". Any other content, or no errorMessage object, yields null.
                val errorType = errorJSON?.let {
                    when {
                        it.has("duplicate_email") -> "duplicateEmail"
                        else -> null
                    }
                }
                RxBus.publish(RxEvent.SignUpResult(ApiClient.Result(false, errorType)))
            }
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.SignUpResult(ApiClient.Result(false)))
    }
}
