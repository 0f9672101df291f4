/*
 * Completes an account update. The constructor holds the values that were sent. Only on a
 * successful response are they copied into SharedPrefs, followed by a success UpdateAccountResult
 * event. An unsuccessful response publishes failure only when isEverythingOkAfterLogin passes. A
 * transport failure always publishes failure, and in both failure cases the stored profile is left
 * unchanged.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class UpdateAccountCallback(
        private val firstName: String,
        private val lastName: String,
        private val address: String,
        private val city: String,
        private val state: String,
        private val zip: String,
        private val country: String,
        private val cell: String,
        private val receivePromotions: Boolean
) : ApiClient.Companion.ApiCallback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // The response body is Unit, so the profile is never echoed back. The locally sent
            // values are what get stored.
            SharedPrefs.userFirstName = firstName
            SharedPrefs.userLastName = lastName
            SharedPrefs.userAddress = address
            SharedPrefs.userCity = city
            SharedPrefs.userState = state
            SharedPrefs.userZip = zip
            SharedPrefs.userCountry = country
            SharedPrefs.userCell = cell
            SharedPrefs.userReceivesPromos = receivePromotions
            RxBus.publish(RxEvent.UpdateAccountResult(ApiClient.Result(true)))
        } else {
            if (ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) {
                RxBus.publish(RxEvent.UpdateAccountResult(ApiClient.Result(false)))
            }
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        super.onFailure(call, t)
        RxBus.publish(RxEvent.UpdateAccountResult(ApiClient.Result(false)))
    }
}
