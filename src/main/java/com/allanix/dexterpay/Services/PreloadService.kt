/*
 * Wraps the preload requests of ApiClient.apiInterface, reached through the single instance held
 * in shared. Each method builds a Retrofit call, hands it to ApiClient.enqueue with an anonymous
 * ApiCallback, and turns the outcome into one call of the caller's success or error lambda. The
 * shared ApiCallback handling runs first in every override. A preload purchase is split into two
 * requests: startPreloadPurchase yields a PurchaseResponseItem built from the answer map, and
 * finishPreloadPurchase is a separate call taking the method id and total again, plus the store
 * number.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.ApiClient.Companion.ApiCallback
import com.allanix.dexterpay.Fragments.PreloadPage.AutoReloadItem
import com.allanix.dexterpay.Fragments.PurchaseResponseItem
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.listViews.customList.PreloadLocationItem
import retrofit2.Call
import retrofit2.Response

class PreloadService {
    companion object {
        val shared = PreloadService()
    }

    /**
     * Preload balances of the customer's stores, asked for the chosen store.
     */
    fun getPreloadLocations(success: (List<PreloadLocationItem>) -> Unit, errorBlock: () -> Unit) {
        // With no chosen store the request still goes out, with an empty store number.
        val req = ApiClient.apiInterface.getPreloadLocations(SharedPrefs.chosenStoreNumber ?: "")
        // The list is typed as List<Any> so each element can be read through JSONItem instead of a
        // typed model.
        ApiClient.enqueue(req, object : ApiCallback<List<Any>> {
            override fun onResponse(call: Call<List<Any>>, response: Response<List<Any>>) {
                super.onResponse(call, response)
                val body = response.body()
                // A successful answer with an empty body counts as an error, so success is never
                // handed a null list.
                if (!response.isSuccessful || body == null) {
                    errorBlock()
                } else {
                    // An element that is not a map is passed on as null instead of throwing a cast
                    // exception.
                    success(body.map { PreloadLocationItem(JSONItem(it as? Map<String, Any>)) })
                }
            }

            override fun onFailure(call: Call<List<Any>>, t: Throwable) {
                super.onFailure(call, t)
                errorBlock()
            }
        })
    }

    /**
     * An error answer's body is handed on as a DexLogicError; a failed request gives null.
     */
    fun saveAutoReload(item: AutoReloadItem, paymentMethodId: String, success: () -> Unit, error: (DexLogicError?) -> Unit) {
        // With no store item the store number is sent as null.
        val req = ApiClient.apiInterface.saveAutoReload(item.enabled, item.amount.amount,
            item.threshold.amount, item.storeItem?.storeNumber, paymentMethodId)
        ApiClient.enqueue(req, object : ApiCallback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    success()
                } else {
                    // An error answer without a body gives null, the same as a request that failed
                    // to be sent.
                    error(response.errorBody()?.let { DexLogicError(JSONItem.makeFromResponseBody(it)) })
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                super.onFailure(call, t)
                error(null)
            }
        })
    }

    /**
     * total is in minor units. The answer carries the client secret to confirm with Stripe.
     */
    fun startPreloadPurchase(methodId: String, total: Int, onComplete: (PurchaseResponseItem) -> Unit, onError: () -> Unit) {
        val req = ApiClient.apiInterface.startPreloadPurchase(methodId, total)
        ApiClient.enqueue(req, object : ApiCallback<Map<String, Any>> {
            override fun onResponse(call: Call<Map<String, Any>>, response: Response<Map<String, Any>>) {
                super.onResponse(call, response)
                val body = response.body()
                // As in getPreloadLocations, a successful answer without a body goes to onError.
                if (!response.isSuccessful || body == null) {
                    onError()
                } else {
                    onComplete(PurchaseResponseItem(JSONItem(body)))
                }
            }

            override fun onFailure(call: Call<Map<String, Any>>, t: Throwable) {
                super.onFailure(call, t)
                onError()
            }
        })
    }

    fun finishPreloadPurchase(methodId: String, total: Int, storeNumber: Int?, onComplete: () -> Unit, onError: (DexPaymentError?) -> Unit) {
        val req = ApiClient.apiInterface.finishPreloadPurchase(methodId, total, storeNumber)
        ApiClient.enqueue(req, object : ApiCallback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    onComplete()
                } else {
                    // The error body becomes a DexPaymentError; with no body onError gets null, as
                    // on a failed request below.
                    onError(response.errorBody()?.let { DexPaymentError(JSONItem.makeFromResponseBody(it)) })
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                super.onFailure(call, t)
                onError(null)
            }
        })
    }
}
