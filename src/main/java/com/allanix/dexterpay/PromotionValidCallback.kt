/*
 * Checks an entered promotion code: a valid promotion's details are saved to SharedPrefs and
 * announced through GetPromotionValidResult, an invalid one is reported with its errorCode, and
 * request failures publish a false Result.
 */
package com.allanix.dexterpay

import retrofit2.Call
import retrofit2.Response

class PromotionValidCallback: ApiClient.Companion.ApiCallback<ApiClient.PromotionValid> {
    override fun onResponse(call: Call<ApiClient.PromotionValid>, response: Response<ApiClient.PromotionValid>) {
        super.onResponse(call, response)

        if (response.isSuccessful) {
            val promo = response.body()
            if (promo != null) {
                // Only true stores the promotion.
                if (promo.valid == true) {
                    // These five writes happen before the event is published, so subscribers
                    // reading SharedPrefs on the event see the new promotion.
                    SharedPrefs.enteredPromoType = promo.promoType
                    SharedPrefs.enteredPromoTemp = promo.temperature
                    SharedPrefs.enteredPromoId = promo.promotionId
                    SharedPrefs.enteredPromoCycleOptions = promo.cycleOptions
                    SharedPrefs.enteredPromoAmount = promo.amount

                    RxBus.publish(RxEvent.GetPromotionValidResult(ApiClient.Result(true, null, promo.valid)))
                } else {
                    // An invalid promotion is still a successful request, so the Result is true
                    // and carries errorCode as its error.
                    RxBus.publish(RxEvent.GetPromotionValidResult(ApiClient.Result(true, promo.errorCode)))
                }

                // Skips the error path, so a parsed body never reaches
                // ApiClient.isEverythingOkAfterLogin.
                return
            }
        }

        // An error status or null body returns here, without publishing, when the check returns
        // false.
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return

        RxBus.publish(RxEvent.GetPromotionValidResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<ApiClient.PromotionValid>, t: Throwable) {
        super.onFailure(call, t)

        RxBus.publish(RxEvent.GetPromotionValidResult(ApiClient.Result(false)))
    }
}
