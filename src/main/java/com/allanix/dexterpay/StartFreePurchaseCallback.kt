/*
 * Handles the response to starting a free purchase and passes the result to the two lambdas given
 * by the caller. A successful body's transactionId is stored in ApiClient.transactionId, then
 * given to onComplete. An error response is parsed for an errorCode, and only
 * notEnoughCreditsAvailable reaches onError.
 */
package com.allanix.dexterpay

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class StartFreePurchaseCallback(private val onComplete: (String?) -> Unit, private val onError: (String) -> Unit) : ApiClient.Companion.ApiCallback<ApiClient.StartPurchaseResult> {

    override fun onResponse(call: Call<ApiClient.StartPurchaseResult>, response: Response<ApiClient.StartPurchaseResult>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // A successful response with a null body calls neither lambda.
            response.body()?.let {
                ApiClient.transactionId = it.transactionId
                onComplete(ApiClient.transactionId)
            }
        } else {
            val jsonObject = try {
                JSONObject(response.errorBody()!!.string())
            } catch (e: Exception) {
                null
            }
            // optString gives an empty string when the key is missing, so that case matches no
            // branch.
            val errorCode = jsonObject?.optString("errorCode")
            when (errorCode) {
                "notEnoughCreditsAvailable" -> onError(errorCode)
            }
        }
    }

    /**
     * Only the shared base handling runs here. Neither lambda is called.
     */
    override fun onFailure(call: Call<ApiClient.StartPurchaseResult>, e: Throwable) {
        super.onFailure(call, e)
    }
}
