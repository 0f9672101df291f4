/*
 * Publishes RxEvent.PoorStanding when a successful Standing response reports goodStanding false;
 * it takes no caller lambdas and publishes nothing for unsuccessful responses or missing bodies.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class GoodStandingCallback: ApiClient.Companion.ApiCallback<ApiClient.Standing> {
    override fun onResponse(call: Call<ApiClient.Standing>, response: Response<ApiClient.Standing>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val body = response.body()

            if (body != null) {
                // verify all needed fields are present
                val chargeDatetime = body.chargeDatetime ?: return
                val transactionId = body.transactionId ?: return
                val chargeAmount = body.amount
                val storeId = body.storeId ?: return
                val countryCode = body.countryCode ?: return
                val currencyCode = body.currencyCode ?: return

                // nothing was charged
                if (chargeAmount == 0) return

                // Reached only with every field present and a nonzero amount; for example amount
                // 500 with goodStanding false publishes, while goodStanding true publishes
                // nothing.
                val goodStanding = body.goodStanding
                if (!goodStanding) {
                    RxBus.publish(RxEvent.PoorStanding(chargeDatetime, transactionId, chargeAmount, storeId, countryCode, currencyCode))
                }
            }
        }
    }
}
