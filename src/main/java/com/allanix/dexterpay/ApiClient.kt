/*
 * Wraps the DexterPay REST API. A Retrofit interface declares the endpoints, and the companion's
 * public functions each build a Call and pass it, with a callback, to enqueue. Results come back
 * as RxBus events or lambdas. enqueue gates every call on reachability and on a set of in-flight
 * URLs, and ApiCallback clears that set when a response or failure arrives. Each access to
 * apiInterface builds a fresh OkHttp client whose interceptor adds the bearer token, read from
 * Armadillo preferences, and device headers. The isEverythingOk checks turn server error bodies
 * into app-wide events, and the nested classes are Moshi-parsed models, with Store and Address
 * also Parcelable.
 */
package com.allanix.dexterpay

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import at.favre.lib.armadillo.Armadillo
import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.Services.RewardService
import com.allanix.dexterpay.dataModel.DryerTemperature
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.Logger
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.dataModel.RewardCreditItem
import com.allanix.dexterpay.dataModel.StorePreloadHistoryItem
import com.allanix.dexterpay.dataModel.StoreRewardHistoryItem
import com.allanix.dexterpay.dataModel.StoreRewardsList
import com.allanix.dexterpay.dataModel.WaterTemperature
import com.allanix.dexterpay.extensions.localize
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Implements Stripe's EphemeralKeyProvider so the payment SDK fetches keys through the same
 * request pipeline as everything else. All other behaviour lives in the companion object, which
 * holds no per-instance state.
 */
class ApiClient : EphemeralKeyProvider {

    /**
     * Request state lives here as process-wide statics, shared by every caller: runningCalls and
     * the purchase fields further down. Callbacks are posted to the main thread by the
     * callbackExecutor set in create, so removals from runningCalls happen there.
     */
    companion object {
        val logger = Logger("ApiClient")

        private val TAG = "ApiClient"
        /**
         * Instance handed out as the EphemeralKeyProvider. ApiClient declares no instance fields,
         * so this object carries no state of its own.
         */
        val sharedClient = ApiClient()

        /**
         * Holds the full URL strings, query included, of calls handed to OkHttp that have not yet
         * answered. enqueue adds entries, and the default onResponse/onFailure of ApiCallback
         * removes them. An entry that is never removed blocks every later call with the same URL.
         */
        private val runningCalls: MutableSet<String> = mutableSetOf()
        /**
         * Returns true when the call must be dropped. Log and ephemeral-key URLs are never
         * dropped. A purchase start is dropped while its matching finish is in flight. Otherwise a
         * call is dropped only if its exact URL is already recorded. Example: getTransactions(1)
         * while page 1 is pending is dropped, but getTransactions(2) goes ahead because its query
         * differs.
         */
        private fun <T> checkRunningCalls(call: Call<T>): Boolean {
            var running = false
            val request = call.request().url().toString()

            // always enqueue the following calls
            if (request.contains("/api/v1/log-from-mobile-app/")) { return running }
            if (request.contains("/api/v1/ephemeral-key/")) { return running }

            // special cases for purchase calls
            // don't start new purchases if there is an old call to finish that purchase
            if (request.contains("/api/v1/start-purchase/")) {
                // Matching is by substring over every in-flight URL, so the path prefix also
                // matches any query string. /api/v1/start-free-purchase/ does not contain
                // /api/v1/start-purchase/, so each start kind is paired only with its own finish.
                if (runningCalls.any { it.contains("/api/v1/finish-purchase/") }) {
                    return true
                }
            }

            if (request.contains("/api/v1/start-free-purchase/")) {
                if (runningCalls.any { it.contains("/api/v1/finish-free-purchase/") }) {
                    return true
                }
            }

            if (request.contains("/api/v1/start-outstanding-purchase/")) {
                if (runningCalls.any { it.contains("/api/v1/finish-outstanding-purchase/") }) {
                    return true
                }
            }

            logger.printLog("checkRunningCalls: ${request}")
            // This is an exact string compare. The same endpoint with a different path value or
            // query counts as a different call. The HTTP method and body are ignored.
            if (runningCalls.contains(request)) {
                running = true
            }
            return running
        }

        /**
         * Uses the same URL string that enqueue stored as the key, so the entry disappears once
         * this call's response or failure is handled.
         */
        private fun <T> removeRunningCall(call: Call<T>) {
            val request = call.request().url().toString()
            runningCalls.remove(request)
        }

        /**
         * Single gate for the companion's requests. A call is dropped silently when the network
         * check fails or when checkRunningCalls rejects it. No callback is invoked in either case,
         * so callers waiting on onError or on a result event get nothing from the callback.
         * Otherwise the URL is recorded and OkHttp runs the call asynchronously.
         */
        fun <T> enqueue(call: Call<T>, callback: ApiCallback<T>) {
            var check = true
            // calls that skip the network reachability check
            val noCheckNetworks = arrayOf("/api/v1/ephemeral-key/", "/api/v1/countries", "/api/v1/regions/", "/api/v1/active-loads/", "/api/v1/notifications/", "/api/v1/update-fcm-tokens/", "/api/v1/log-from-mobile-app/", "/api/v1/payment-method-info/", "/api/v1/account/good-standing/", "/api/v1/android/minimum-build/")
            // Substring match against the full URL; the first hit turns the reachability check
            // off. These endpoints still go through the duplicate check below, except the log and
            // ephemeral-key paths that checkRunningCalls always lets through.
            for (network in noCheckNetworks) {
                val request = call.request().url().toString()

                if (request.contains(network)) {
                    check = false
                    break
                }
            }

            // Called without justCheck, so a failure here also publishes NetworkNotReachable or
            // ServerNotReachable. A call dropped at this point is reported only through RxBus,
            // never through its callback.
            if (check && !isNetworkReachable()) { return }

            // check that this specific call isn't already running
            if (checkRunningCalls(call)) {
                // don't start a new thread for a previous call
                return
            }
            val request = call.request().url().toString()
            // The URL is recorded before the call starts, so an identical request made before this
            // one answers is caught by checkRunningCalls and dropped.
            runningCalls.add(request)
            call.enqueue(callback)
        }

        /**
         * Combines device connectivity with the last known API reachability, both held by
         * DexterPay. With justCheck true it only answers. Otherwise a failure also publishes an
         * event, and an unreachable API triggers a new probe unless one is already pending.
         */
        fun isNetworkReachable(justCheck: Boolean = false): Boolean {
            if (!DexterPay.reachability) {
                if (!justCheck) {
                    RxBus.publish(RxEvent.NetworkNotReachable())
                }
                return false
            }
            // Only reached with the device online, so this branch means the API itself failed its
            // last reachability probe.
            if (DexterPay.reachability && !DexterPay.reachabilityOfAPI) {
                if (!justCheck) {
                    checkReachabilityOfAPIifNotAlready()
                    RxBus.publish(RxEvent.ServerNotReachable())
                }
                return false
            }
            return true
        }

        /**
         * Starts an API probe only while the device is online, and does not add a second probe
         * when BaseAppCompatActivity reports that one is already pending.
         */
        private fun checkReachabilityOfAPIifNotAlready() {
            if (!DexterPay.reachability) { return }
            if (!BaseAppCompatActivity.isGoingToCheckReachabilityOfAPI()) {
                BaseAppCompatActivity.checkReachabilityOfAPI()
            }
        }

        /**
         * Before login only the build check applies; response is not read here. A null or non-JSON
         * error body passes.
         */
        fun <T> isEverythingOkBeforeLogin(response: Response<T>, errorBody: String?): Boolean {
            // minimum build
            if (!isBuildNewEnough(errorBody ?: "")) { return false }
            return true
        }

        /**
         * Runs the checks in a fixed order and stops at the first failure, so one error body
         * raises at most one event. The order is build, bearer token, terms of service, standing,
         * then payments. A null error body becomes an empty string, which fails to parse as JSON,
         * so every check passes and the result is true.
         */
        fun <T> isEverythingOkAfterLogin(response: Response<T>, errorBody: String?): Boolean {
            // minimum build
            if (!isBuildNewEnough(errorBody ?: "")) { return false }
            // bearer token
            if (!isBearerTokenValid(response, errorBody ?: "")) { return false }
            // Tos
            if (!isTosAccepted(response, errorBody ?: "")) { return false}
            // good standing
            if (!isGoodStanding(response, errorBody ?: "")) { return false}
            // payments enabled
            if (!arePaymentsEnabled(response, errorBody ?: "")) { return false }
            // all clear
            return true
        }

        /**
         * Fails only when the error body is JSON with an error field equal to exactly "build too
         * old", and then publishes BuildTooOld. An empty or unparsable body becomes a null object,
         * and the safe call makes the compare false, so it passes.
         */
        private fun isBuildNewEnough(errorBody: String): Boolean {
            val error = try { JSONObject(errorBody) } catch (e: Exception) { null }
            // error: build too old, user needs to update their app
            if (error?.optString("error") == "build too old") {
                RxBus.publish(RxEvent.BuildTooOld())
                return false
            }
            return true
        }

        /**
         * Same pattern as isBuildNewEnough, applied to the payments disabled error, and it
         * publishes PaymentsDisabled instead. response is not read.
         */
        private fun <T> arePaymentsEnabled(response: Response<T>, errorBody: String): Boolean {
            val error = try { JSONObject(errorBody) } catch (e: Exception) { null }
            // error: payments disabled, don't allow the user to transact with the API
            if (error?.optString("error") == "payments disabled") {
                RxBus.publish(RxEvent.PaymentsDisabled())
                return false
            }
            return true
        }

        /**
         * Treats the token as invalid only when two conditions hold together: the HTTP status is
         * 401 and the parsed body has a detail key. A 401 with a non-JSON body passes, and so does
         * a detail key on any other status.
         */
        private fun <T> isBearerTokenValid(response: Response<T>, errorBody: String): Boolean {
            val error = try { JSONObject(errorBody) } catch (e: Exception) { null }
            // error: bearer token not valid, log the user out
            if (null != error) {
                if (error.has("detail") && response.code() == 401) {
                    RxBus.publish(RxEvent.BearerTokenNotValid())
                    return false
                }
            }
            return true
        }

        /**
         * On a "tos not accepted" error it publishes TosNotAccepted, picking the flags from the
         * request URL. A transactions URL sets the second flag, a vend cancel sets the third, and
         * any other URL uses the event's defaults. It returns false in every one of those cases.
         */
        private fun <T> isTosAccepted(response: Response<T>, errorBody: String): Boolean {
            val error = try { JSONObject(errorBody) } catch (e: Exception) { null }
            // error: tos not accepted, prompt the user to accept the terms of service
            if (error?.optString("error") == "tos not accepted") {
                val request = response.raw().request().url().toString()

                when (request.contains("/api/v1/transactions/")) {
                    true -> RxBus.publish(RxEvent.TosNotAccepted(false, true, false))
                    false -> when (response.raw().request().url().toString().contains("/api/v1/machine-usage/cancel/")) {
                        true -> RxBus.publish(RxEvent.TosNotAccepted(false, false, true))
                        else -> RxBus.publish(RxEvent.TosNotAccepted())
                    }
                }
                return false
            }
            return true
        }

        /**
         * Reads the standing fields from any error body that parses as JSON. An amount of zero
         * means good standing, and optInt yields 0 when amount is missing or not a number, so such
         * bodies pass. A non-zero amount fails only when error is "poor standing"; it then
         * publishes PoorStanding with the body's values and the same URL flags as isTosAccepted.
         * Example: amount 450 with that error on a transactions URL publishes PoorStanding(...,
         * 450, ..., true) and returns false.
         */
        private fun <T> isGoodStanding(response: Response<T>, errorBody: String): Boolean {
            val error = try { JSONObject(errorBody) } catch (e: Exception) { null }
            // error: poor standing
            if (error != null) {
                val datetime = error.optString("charge_datetime", "")
                if (datetime != null) {
                    val transactionId = error.optString("transaction_id", "")
                    if (transactionId != null) {
                        val amount = error.optInt("amount")
                        val storeId = error.optString("store_id")
                        if (storeId != null) {
                            val countryCode = error.optString("country_code")
                            if (countryCode != null) {
                                val currencyCode = error.optString("currency_code")
                                if (currencyCode != null) {
                                    if (amount == 0) {
                                        // good standing
                                        return true
                                    }
                                    else {
                                        // poor standing
                                        if (error.optString("error") == "poor standing") {
                                            val request = response.raw().request().url().toString()

                                            when (request.contains("/api/v1/transactions/")) {
                                                true -> RxBus.publish(RxEvent.PoorStanding(datetime, transactionId, amount, storeId, countryCode, currencyCode, true))
                                                false -> when (response.raw().request().url().toString().contains("/api/v1/machine-usage/cancel/")) {
                                                    true -> RxBus.publish(RxEvent.PoorStanding(datetime, transactionId, amount, storeId, countryCode, currencyCode, false, true))
                                                    else -> RxBus.publish(RxEvent.PoorStanding(datetime, transactionId, amount, storeId, countryCode, currencyCode))
                                                }
                                            }
                                            return false
                                        }
                                        // not poor standing
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return true
        }

        /**
         * Purchase state shared across calls. finishPurchase posts transactionId and
         * paymentIntentId as they stand at the moment it is called, and finishFreePurchase posts
         * transactionId. These fields must therefore hold the current purchase's values before
         * either finish call.
         */
        var showMinFeeMessage: Boolean? = false
        var paymentIntentId: String? = null
        var transactionId : String? = null

        /**
         * Base for every callback passed to enqueue. Its default methods log the call and remove
         * the URL from runningCalls. An implementer that overrides onResponse or onFailure must
         * call super, as the login callbacks below do. Otherwise the URL stays recorded and
         * identical later requests are dropped.
         */
        interface ApiCallback<T> : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                logger.printError(call.request().toString())
                logger.printError(t.toString())
                removeRunningCall(call)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                logger.printLog(call.request().toString())
                if (response.message().length > 0) {
                    logger.printLog(response.message().toString(), false)
                }
                if (!response.isSuccessful) {
                    // Any non-2xx status, not only a transport failure, triggers an API
                    // reachability probe.
                    checkReachabilityOfAPIifNotAlready()
                }
                removeRunningCall(call)
            }
        }

        interface ApiInterface {

            companion object Factory {
                /**
                 * Builds a new OkHttp client and Retrofit instance on every call. The bearer token
                 * is read once here and captured by the header interceptor. A token saved later
                 * reaches requests only through a later create(), which apiInterface performs on
                 * every access.
                 */
                fun create(): ApiInterface {
                    val logging = HttpLoggingInterceptor()
                    // set your desired log level
                    logging.setLevel(HttpLoggingInterceptor.Level.NONE)
                    val pinner = CertificatePinner.Builder()
                            .add(DexterPay.baseURL.split("/").last(), "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                            .add(DexterPay.baseURL.split("/").last(), "sha256/rzVNMubWdg4rG/Fxnqir3D4X+EF4iDk2fWOPA0Gjnyo=")
                            .add(DexterPay.baseURL.split("/").last(), "sha256//eUDnv/XFcd4JVSsllfQGc7GFA01s+5xpe81WDOlF7w=")
                            .build()
                    val httpClient = OkHttpClient().newBuilder()
                    httpClient.certificatePinner(pinner)
                    // getToken returns an empty string when none is stored. The Authorization
                    // header is then still sent, as Bearer followed by nothing.
                    val token = getToken()
                    // Runs on every request sent by this client. The device values, including the
                    // Android ID, are read for each request. addHeader appends rather than
                    // replaces. The Mobile-build value is the same literal that the login calls
                    // post as mobile_build.
                    httpClient.addInterceptor(Interceptor { chain ->
                        val release = Build.VERSION.RELEASE
                        val manifacturer = Build.MANUFACTURER
                        val model = Build.MODEL
                        val androidId = Settings.Secure.getString(DexterPay.context.contentResolver,
                            Settings.Secure.ANDROID_ID)
                        val original = chain.request()
                        // Request customization: add request headers
                        val requestBuilder = original.newBuilder()
                            .addHeader("Authorization", "Bearer $token")
                            .addHeader("Mobile-Platform", "Android")
                            .addHeader("Mobile-build", "127")
                            .addHeader("Mobile-id", androidId)
                            .addHeader("Mobile-version", release)
                            .addHeader("Mobile-model", model)
                            .addHeader("Mobile-manufacturer", manifacturer)
                        val request = requestBuilder.build()
                        chain.proceed(request)
                    })

                    // Registered as a network interceptor, so it sits after the header interceptor
                    // above. At level NONE it logs nothing.
                    httpClient.addNetworkInterceptor(logging)

                    val client: OkHttpClient = httpClient.build()
                    val retrofit = Retrofit.Builder()
                        .baseUrl(DexterPay.baseURL)
                        .client(client)
                        // As Retrofit does on Android: answers are handled on the main thread.
                        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                        // The models are Kotlin classes named by @Json on their constructor
                        // parameters, which only Moshi's Kotlin adapter reads.
                        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                        .build()
                    return retrofit.create(ApiInterface::class.java)
                }

                /**
                 * Opens the Armadillo-encrypted preferences with the same name and fingerprint
                 * setup that the login callbacks use when they write dexterpay_token. A different
                 * name or fingerprint would not find the stored token. Only whether a token is
                 * present is logged, never its value.
                 */
                private fun getToken(): String {
                    val securePreferences = Armadillo.create(DexterPay.context, "dexterPaySecurePreferences")
                            .enableKitKatSupport(true)
                            .encryptionFingerprint(DexterPay.context)
                            .build()
                    val userToken = securePreferences.getString("dexterpay_token", null) ?: ""
                    logger.printLog("Token from dexterPaySecurePreferences present: ${userToken.isNotEmpty()}")
                    return userToken
                }
            }

            /**
             * This path is on enqueue's no-check list, so the request is sent even when the API
             * was last seen as unreachable.
             */
            @GET("/api/v1/account/good-standing/")
            fun getGoodStanding(): Call<Standing>

            @FormUrlEncoded
            @POST("/api/v1/machine-usage/cancel/")
            fun cancelVend(@Field("machine_state_id") machineStateId: String): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/change-password/")
            fun changePassword(@Field("old_password") oldPassword: String,
                               @Field("new_password") newPassword: String): Call<Unit>

            @POST("/api/v1/customer/delete/")
            fun deleteCustomer(): Call<ResponseBody>

            /**
             * Both delete variants share the path. The force variant carries its query inside the
             * path template, so the two produce different URLs and do not block each other in
             * runningCalls.
             */
            @DELETE("/api/v1/active-loads/{machineStateId}")
            fun deleteLoad(@Path(value = ("machineStateId")) machineStateId: String): Call<Unit>

            @DELETE("/api/v1/active-loads/{machineStateId}?force=true")
            fun deleteLoadByForce(@Path(value = ("machineStateId")) machineStateId: String): Call<Unit>

            @GET("/api/v1/machines/{id}/free/")
            fun freeMachine(@Path(value = ("id")) id: Int): Call<Unit>

            @GET("/api/v1/countries")
            fun getCountries(): Call<List<Country>>

            @GET("/api/v1/active-loads/")
            fun getLoads(): Call<List<Load>>

            /**
             * upper_or_lower is left out of the URL when it is null.
             */
            @GET("/api/v1/stores/{storeNumber}/machines/{machineNumber}")
            fun getMachine(@Path(value = ("storeNumber")) storeNumber: Int,
                           @Path(value = ("machineNumber")) machineNumber: Int,
                           @Query("upper_or_lower") upperOrLower: String?): Call<Machine>

            /**
             * Unlike the other endpoints, this path has no leading slash. Retrofit therefore
             * resolves it against baseURL's path instead of the host root, and the two forms agree
             * only when baseURL has no path beyond the host.
             */
            @GET("api/v1/machines/{machineDexterId}")
            fun getMachineStateInfo(@Path(value = ("machineDexterId")) machineId: Int): Call<MachineStateInfoResult>

            /**
             * The answer is an untyped map, so callers read the keys and cast the values
             * themselves.
             */
            @GET("/api/v1/stores/{storeNumber}/machines/available/")
            fun getAvailableMachines(@Path(value = ("storeNumber")) storeNumber: Int): Call<Map<String, Any>>

            @GET("/api/v1/android/minimum-build/")
            fun getMinimumBuild(): Call<ResponseBody>

            @GET("/api/v1/notifications/")
            fun getPushNotifications(@Query("page") page: Int): Call<List<PushNotification>>

            @GET("/api/v1/regions/{countryCode}")
            fun getRegions(@Path(value="countryCode") countryCode: String): Call<List<Region>>

            @GET("/api/v1/customer/store/{number}")
            fun getStore(@Path(value="number") number: Int): Call<Store>
            /**
             * Separate path from getStore, used by getFees and by getStore(despiteBadStanding =
             * true).
             */
            @GET("/api/v1/customer/store/{number}/despite-bad-standing")
            fun getStoreDespiteBadStanding(@Path(value="number") number: Int): Call<Store>
            /**
             * live=true is part of the path template, so this URL differs from the one getStore
             * builds, and the two can be in flight at the same time.
             */
            @GET("/api/v1/customer/store/{number}?live=true")
            fun getStoreLive(@Path(value="number") number: Int): Call<Store>

            @GET("/api/v1/customer/transaction-history/")
            fun getTransactions(@Query("page") page: Int): Call<List<Transaction>>

            @GET("/api/v1/customer/machine-usage-history/")
            fun getTransactionDetail(@Query("transaction") transactionId: String): Call<List<TransactionDetail>>

            @FormUrlEncoded
            @POST("/api/v1/customer/block/")
            fun blockCustomer(@Field("decline_code") declineCode: String): Call<ResponseBody>

            @GET("/api/v1/{number}/promotions")
            fun getPromotions(@Path(value="number") number: Int): Call<List<Promotion>>

            @GET("/api/v1/promotion-valid/")
            fun getPromotionValid(@Query("machine_id") machineId: String,
                                  @Query("store_id") storeId: String,
                                  @Query("promo_code") promoCode: String): Call<PromotionValid>

            @GET("/api/v1/valid-promotions/")
            fun getValidPromotions(@Query("machine_id") machineId: String,
                                  @Query("store_id") storeId: String): Call<List<Promotion>>
            /**
             * Two overloads share one endpoint. This one leaves upper_or_lower out of the body,
             * and the next one sends it. The companion's putMachine picks between them by whether
             * that value is null.
             */
            @FormUrlEncoded
            @POST("/api/v1/machines/{id}/options/")
            fun putMachine(@Path(value="id") id: Int,
                           @Field("temperature") temperature: String): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/machines/{id}/options/")
            fun putMachine(@Path(value="id") id: Int,
                                      @Field("temperature") temperature: String,
                                      @Field("upper_or_lower") upperOrLower: String): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/machines/{machineId}/session/")
            fun sendStartSession(@Path(value="machineId") machineId: String,
                                 @Field("upper_or_lower") upperOrLower: String?,
                                 @Field("store_number") storeNumber: String,
                                 @Field("c_series") cSeries: Boolean): Call<Unit>

            @GET("/api/v1/machines/{machineId}/session/")
            fun sendGetStartSession(@Path(value="machineId") machineId: String,
                                    @Query("upper_or_lower") upperOrLower: String?,
                                    @Query("store_number") storeNumber: String): Call<Map<String, Any>>
            /**
             * Posts to the same URL as sendStartSession and adds the delete flag. runningCalls
             * keys on the URL alone, ignoring method and body. If both requests go through enqueue
             * for the same machine, the second is dropped while the first is pending.
             */
            @FormUrlEncoded
            @POST("/api/v1/machines/{machineId}/session/")
            fun requestSession(@Path(value="machineId") machineId: String,
                               @Field("upper_or_lower") upperOrLower: String?,
                               @Field("store_number") storeNumber: String,
                               @Field("delete") delete: Boolean,
                               @Field("c_series") cSeries: Boolean): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/sign-up/")
            fun signUp(@Field("email") email: String,
                       @Field("password") password: String,
                       @Field("first_name") firstName: String,
                       @Field("last_name") lastName: String,
                       @Field("address") address: String,
                       @Field("city") city: String,
                       @Field("state") state: String,
                       @Field("postal_code") zip: String,
                       @Field("country") country: String,
                       @Field("mobile_number") cell: String,
                       @Field("receive_promotions") receivePromotions: Boolean): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/account/")
            fun updateAccount(@Field("first_name") firstName: String,
                              @Field("last_name") lastName: String,
                              @Field("address") address: String,
                              @Field("city") city: String,
                              @Field("state") state: String,
                              @Field("postal_code") zip: String,
                              @Field("country") country: String,
                              @Field("mobile_number") cell: String,
                              @Field("receive_promotions") receivePromotions: Boolean): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/update-fcm-tokens/")
            fun updateFcmTokens(@Field("fcm_token") token: String): Call<Unit>

            /**
             * Platform and build go in the form as well as in the headers. A 2xx answer can still
             * carry build_too_old, and the login callbacks check that before anything else.
             */
            @FormUrlEncoded
            @POST("/api-token-auth/")
            fun logIn(@Field("email") email: String,
                      @Field("password") password: String,
                      @Field("fcm_token") token: String,
                      @Field("mobile_platform") mobilePlatform: String,
                      @Field("mobile_build") mobileBuild: String): Call<User>

            @FormUrlEncoded
            @POST("/api/v1/resend-activation/")
            fun resendActivation(@Field("email") email: String): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/send-password-reset/")
            fun sendPasswordReset(@Field("email") email: String): Call<Unit>

            /**
             * Amounts are Ints, and every option from upper_or_lower on is nullable, so an unset
             * option is simply not posted. The answer, StartPurchaseResult, carries transaction
             * and payment intent ids under the same names that finishPurchase later posts.
             */
            @FormUrlEncoded
            @POST("/api/v1/start-purchase/")
            fun startPurchase(@Field("store_dexterlive_id") storeDexterLiveId: Int,
                              @Field("dexter_pay_id") dexterPayId: Int,
                              @Field("machine_dexter_id") machineDexterId: Int,
                              @Field("total") total: Int,
                              @Field("payment_method_id") paymentMethodId: String,
                              @Field("temperature") temperature: String,
                              @Field("machine_type") machineType: String?,
                              @Field("upper_or_lower") upperOrLower: String?,
                              // advanced options
                              @Field("reversing") reversing: Boolean?,
                              @Field("pre_wash") preWash: Boolean?,
                              @Field("extend_wash") extendWash: Boolean?,
                              @Field("extra_rinse") extraRinse: Boolean?,
                              @Field("extend_spin") extendSpin: Boolean?,
                              @Field("super_wash") superWash: Boolean?,
                              // dryer options
                              @Field("cycle") cycle: String?,
                              @Field("extend_dry_amount") extendDryAmount: Int?,
                              @Field("extend_dry_cycles") extendDryCycles: Int?,
                              @Field("promotion_id") promotionId: String?,
                              @Field("drum_clean") drumClean: Boolean?,
                              // rewards and credits
                              @Field("credits_redeemed") rewardCredit: Int?,
                              @Field("store_credit") storeCredit: Int?,
                              @Field("preload_amount") preloadAmount: Int?

    ): Call<StartPurchaseResult>

            /**
             * Repeats the start request's fields and adds transaction_id, payment_intent_id and
             * settings_digest. settings_digest is non-nullable, so it is always posted; the
             * companion wrapper defaults it to an empty string.
             */
            @FormUrlEncoded
            @POST("/api/v1/finish-purchase/")
            fun finishPurchase(@Field("store_dexterlive_id") storeDexterLiveId: Int,
                               @Field("dexter_pay_id") dexterPayId: Int,
                               @Field("machine_dexter_id") machineDexterId: Int,
                               @Field("total") total: Int,
                               @Field("payment_method_id") paymentMethodId: String,
                               @Field("temperature") temperature: String,
                               @Field("machine_type") machineType: String?,
                               @Field("transaction_id") transactionId: String?,
                               @Field("payment_intent_id") paymentIntentId: String?,
                               @Field("upper_or_lower") upperOrLower: String?,
                               // advanced options
                               @Field("reversing") reversing: Boolean?,
                               @Field("pre_wash") preWash: Boolean?,
                               @Field("extend_wash") extendWash: Boolean?,
                               @Field("extra_rinse") extraRinse: Boolean?,
                               @Field("extend_spin") extendSpin: Boolean?,
                               @Field("super_wash") superWash: Boolean?,
                               // dryer options
                               @Field("cycle") cycle: String?,
                               @Field("extend_dry_amount") extendDryAmount: Int?,
                               @Field("extend_dry_cycles") extendDryCycles: Int?,
                               @Field("promotion_id") promotionId: String?,
                               @Field("drum_clean") drumClean: Boolean?,
                               // rewards and credits
                               @Field("credits_redeemed") creditRedeemed: Int?,
                               @Field("store_credit") storeCredit: Int?,
                               @Field("preload_amount") preloadAmount: Int?,
                               @Field("settings_digest") settingsDigest: String
                               ): Call<Unit>

            /**
             * Posts only the store and the three applied credit amounts, with no payment method or
             * machine options. checkRunningCalls pairs this start with finish-free-purchase.
             */
            @FormUrlEncoded
            @POST("/api/v1/start-free-purchase/")
            fun startFreePurchase(@Field("store_dexterlive_id") storeDexterLiveId: Int,
                                  @Field("credits_redeemed") rewardCredits: Int?,
                                  @Field("store_credit") storeCredit: Int?,
                                  @Field("preload_amount") preloadAmount: Int?): Call<StartPurchaseResult>

            @FormUrlEncoded
            @POST("/api/v1/finish-free-purchase/")
            fun finishFreePurchase(@Field("store_dexterlive_id") storeDexterLiveId: Int,
                                   @Field("dexter_pay_id") dexterPayId: Int,
                                   @Field("machine_dexter_id") machineDexterId: Int,
                                   @Field("temperature") temperature: String,
                                   @Field("machine_type") machineType: String?,
                                   @Field("transaction_id") transactionId: String?,
                                   @Field("upper_or_lower") upperOrLower: String?,
                                   // advanced options
                                   @Field("reversing") reversing: Boolean?,
                                   @Field("pre_wash") preWash: Boolean?,
                                   @Field("extend_wash") extendWash: Boolean?,
                                   @Field("extra_rinse") extraRinse: Boolean?,
                                   @Field("extend_spin") extendSpin: Boolean?,
                                   @Field("super_wash") superWash: Boolean?,
                                   // dryer options
                                   @Field("cycle") cycle: String?,
                                   @Field("extend_dry_amount") extendDryAmount: Int?,
                                   @Field("extend_dry_cycles") extendDryCycles: Int?,
                                   @Field("promotion_id") promotionId: String?,
                                   @Field("drum_clean") drumClean: Boolean?,
                                   // rewards and credits
                                   @Field("credits_redeemed") creditRedeemed: Int?,
                                   @Field("store_credit") storeCredit: Int?,
                                   @Field("preload_amount") preloadAmount: Int?,
                                   @Field("settings_digest") settingsDigest: String
            ): Call<Unit>

            @GET("/api/v1/preload/history")
            fun getPreloadHistory(@Query("store_id") storeId: String): Call<StorePreloadHistoryItem>

            @GET("/api/v1/rewards/history")
            fun getRewardsHistory(@Query("store_id") storeId: String): Call<StoreRewardHistoryItem>

            @GET("/api/v1/customer/rewards/active")
            fun getActiveReward(@Query("store_id") storeId: String): Call<RewardCreditItem>

            @GET("/api/v1/customer/rewards/list")
            fun getLocationRewards(@Query("store_id") storeId: String): Call<List<StoreRewardsList>>

            @GET("/api/v1/customer/preload/list")
            fun getPreloadLocations(@Query("store_number") storeNumber: String): Call<List<Any>>

            @GET("/api/v1/rewards/stores")
            fun getRewardProgramLocations(@Query("reward_id") rewardId: String): Call<RewardProgram>

            /**
             * store_number is left out of the URL when it is null.
             */
            @GET("/api/v1/payment-method-info/")
            fun getPaymentMethodInfo(@Query("store_number") storeNumber: Int?): Call<PaymentInfoItem>

            @FormUrlEncoded
            @POST("/api/v1/preload/auto-reload/edit")
            fun saveAutoReload(
                @Field("enabled") enable: Boolean,
                @Field("amount") amount: Int,
                @Field("threshold") threshold: Int,
                @Field("store_dexterlive_id") storeNumber: String?,
                @Field("payment_method_id") paymentId: String
            ): Call<Unit>

            @FormUrlEncoded
            @POST("/api/v1/start-preload-purchase/")
            fun startPreloadPurchase(@Field("payment_method_id") paymentMethodId: String,
                                     @Field("total") total: Int): Call<Map<String, Any>>

            @FormUrlEncoded
            @POST("/api/v1/finish-preload-purchase/")
            fun finishPreloadPurchase(@Field("payment_method_id") paymentMethodId: String,
                                      @Field("total") total: Int,
                                      @Field("store_dexterlive_id") storeNumber: Int?): Call<Unit>

            /**
             * checkRunningCalls pairs this start with finish-outstanding-purchase. A new start is
             * dropped while a finish is pending.
             */
            @FormUrlEncoded
            @POST("/api/v1/start-outstanding-purchase/")
            fun startOutstandingPurchase(@Field("total") total: Int,
                                         @Field("payment_method_id") paymentMethodId: String): Call<StartOutstandingPurchaseResult>

            @FormUrlEncoded
            @POST("/api/v1/finish-outstanding-purchase/")
            fun finishOutstandingPurchase(@Field("transaction_outstanding_id") transactionOutstandingId: String,
                                          @Field("payment_method_id") paymentMethodId: String,
                                          @Field("total") total: Int): Call<Unit>

            @POST("/api/v1/customer/accept-tos/")
            fun acceptTos(): Call<Unit>

            /**
             * enqueue exempts this path from both the network check and the duplicate check, so
             * every key request from the payment SDK is sent.
             */
            @FormUrlEncoded
            @POST("/api/v1/ephemeral-key/")
            fun createEphemeralKey(@Field("api_version") apiVersion: String): Call<ResponseBody>

            /**
             * Every log posts to the same URL, with the data in the body. Its exemption in
             * checkRunningCalls is what lets a second log go out while an earlier one is still
             * pending.
             */
            @FormUrlEncoded
            @POST("/api/v1/log-from-mobile-app/")
            fun logToServer(@Field("log_data") logData: String) : Call<Unit>
        }

        /**
         * Same request as getStore(number, despiteBadStanding = true), but the lambdas are wrapped
         * in FeesCallback instead of StoreCallback.
         */
        fun getFees(number: Int, onComplete: (Store) -> Unit, onError: () -> Unit = {}) {
            enqueue(apiInterface.getStoreDespiteBadStanding(number), FeesCallback(onError, onComplete))
        }

        fun blockCustomer(declineCode: String) {
            enqueue(apiInterface.blockCustomer(declineCode), BlockCustomerCallback())
        }

        fun getGoodStanding() {
            enqueue(apiInterface.getGoodStanding(), GoodStandingCallback())
        }

        /**
         * Besides its arguments, the request carries the promotion id and the applied reward,
         * store and preload amounts held by RewardService.shared, read when this function runs.
         * The call is dropped while a finish-purchase request is in flight.
         */
        fun startPurchase(storeDexterLiveId: Int,
                          dexterPayId: Int,
                          machineDexterId: Int,
                          total: Int,
                          paymentMethodId: String,
                          temperature: String,
                          machineType: String,
                          upperOrLower: String?,
                          // advanced options
                          reversing: Boolean?,
                          preWash: Boolean?,
                          extendWash: Boolean?,
                          extraRinse: Boolean?,
                          extendSpin: Boolean?,
                          superWash: Boolean?,
                          // dryer options
                          cycle: String?,
                          extendDryAmount: Int?,
                          extendDryCycles: Int?,
                          drumClean: Boolean?,
                          onComplete: (JSONItem) -> Unit,
                          onError: (String) -> Unit) {
            val call = apiInterface.startPurchase(
                    storeDexterLiveId,
                    dexterPayId,
                    machineDexterId,
                    total,
                    paymentMethodId,
                    temperature,
                    machineType,
                    upperOrLower,
                    // advanced options
                    reversing,
                    preWash,
                    extendWash,
                    extraRinse,
                    extendSpin,
                    superWash,
                    // dryer options
                    cycle,
                    extendDryAmount,
                    extendDryCycles,
                    // promotions
                    RewardService.shared.selectedPromoId,
                    drumClean,

                    // rewards and credits
                    RewardService.shared.appliedRewardCredit.amount,
                    RewardService.shared.appliedStoreCredit.amount,
                    RewardService.shared.appliedPreload.amount
            )
            enqueue(call, StartPurchaseCallback(paymentMethodId))
        }

        /**
         * Posts transactionId and paymentIntentId from the companion's shared fields. It also
         * reads the RewardService selections again at this moment, so changing them between start
         * and finish changes what the finish request sends.
         */
        fun finishPurchase(storeDexterLiveId: Int,
                           dexterPayId: Int,
                           machineDexterId: Int,
                           total: Int,
                           paymentMethodId: String,
                           temperature: String,
                           machineType: String,
                           upperOrLower: String?,
                           // advanced options
                           reversing: Boolean?,
                           preWash: Boolean?,
                           extendWash: Boolean?,
                           extraRinse: Boolean?,
                           extendSpin: Boolean?,
                           superWash: Boolean?,
                           // dryer options
                           cycle: String?,
                           extendDryAmount: Int?,
                           extendDryCycles: Int?,
                           drumClean: Boolean?,
                           settingsDigest: String = "",
                           onError: (String) -> Unit) {
            val call = apiInterface.finishPurchase(storeDexterLiveId,
                    dexterPayId,
                    machineDexterId,
                    total,
                    paymentMethodId,
                    temperature,
                    machineType,
                    transactionId,
                    paymentIntentId,
                    upperOrLower,
                    // advanced options
                    reversing,
                    preWash,
                    extendWash,
                    extraRinse,
                    extendSpin,
                    superWash,
                    // dryer options
                    cycle,
                    extendDryAmount,
                    extendDryCycles,
                    RewardService.shared.selectedPromoId,
                    drumClean,
                    // reward credits
                    RewardService.shared.appliedRewardCredit.amount,
                    RewardService.shared.appliedStoreCredit.amount,
                    RewardService.shared.appliedPreload.amount,
                    settingsDigest)
            enqueue(call, FinishPurchaseCallback(onError))
        }

        /**
         * The explicit type argument fixes T to StartPurchaseResult for StartFreePurchaseCallback.
         * The three applied amounts come from RewardService.shared at call time.
         */
        fun startFreePurchase(storeDexterLiveId: Int,
                              onComplete: (String?) -> Unit,
                              onError: (String) -> Unit) {
            val call = apiInterface.startFreePurchase(storeDexterLiveId,
                    RewardService.shared.appliedRewardCredit.amount,
                    RewardService.shared.appliedStoreCredit.amount,
                    RewardService.shared.appliedPreload.amount)
            enqueue<StartPurchaseResult>(call, StartFreePurchaseCallback(onComplete, onError))
        }

        /**
         * Same shape as finishPurchase but with no total, payment method or payment intent.
         * transactionId is taken from the shared field.
         */
        fun finishFreePurchase(storeDexterLiveId: Int,
                               dexterPayId: Int,
                               machineDexterId: Int,
                               temperature: String,
                               machineType: String,
                               upperOrLower: String?,
                               // advanced options
                               reversing: Boolean?,
                               preWash: Boolean?,
                               extendWash: Boolean?,
                               extraRinse: Boolean?,
                               extendSpin: Boolean?,
                               superWash: Boolean?,
                               // dryer options
                               cycle: String?,
                               extendDryAmount: Int?,
                               extendDryCycles: Int?,
                               drumClean: Boolean?,
                               settingsDigest: String = "",
                               onError: (String) -> Unit) {
            val call = apiInterface.finishFreePurchase(storeDexterLiveId,
                    dexterPayId,
                    machineDexterId,
                    temperature,
                    machineType,
                    transactionId,
                    upperOrLower,
                    // advanced options
                    reversing,
                    preWash,
                    extendWash,
                    extraRinse,
                    extendSpin,
                    superWash,
                    // dryer options
                    cycle,
                    extendDryAmount,
                    extendDryCycles,
                    RewardService.shared.selectedPromoId,
                    drumClean,
                    // reward credits
                    RewardService.shared.appliedRewardCredit.amount,
                    RewardService.shared.appliedStoreCredit.amount,
                    RewardService.shared.appliedPreload.amount,
                    settingsDigest)
            enqueue(call, FinishFreePurchaseCallback(onError))
        }

        fun startOutstandingPurchase(total: Int,
                                     paymentMethodId: String,
                                     onComplete: (String?) -> Unit,
                                     onError: () -> Unit) {
            val call = apiInterface.startOutstandingPurchase(total, paymentMethodId)
            enqueue(call, StartOutstandingPurchaseCallback(onError, onComplete))
        }

        /**
         * The call is recorded in runningCalls, so a startOutstandingPurchase made before it
         * answers is dropped.
         */
        fun finishOutstandingPurchase(transactionOutstandingId: String,
                                      paymentMethodId: String,
                                      total: Int,
                                      onComplete: (Boolean, Boolean, String) -> Unit) {
            val call = apiInterface.finishOutstandingPurchase(transactionOutstandingId, paymentMethodId, total)
            enqueue(call, FinishOutstandingPurchaseCallback(onComplete))
        }

        fun signUp(email: String, password: String, firstName: String, lastName: String = "", address: String = "", city: String = "", state: String = "", zip: String = "", country: String = "", cell: String = "", receivePromotions: Boolean = false) {
            enqueue(apiInterface.signUp(
                    email,
                    password,
                    firstName,
                    lastName,
                    address,
                    city,
                    state,
                    zip,
                    country,
                    cell,
                    receivePromotions
            ), SignUpCallback())
        }

        /**
         * The fcm-token path is exempt from enqueue's network check, so this request is sent
         * whatever the last reachability result was.
         */
        fun updateFcmTokens(token: String) {
            enqueue(apiInterface.updateFcmTokens(token), UpdateFcmTokensCallback())
        }

        /**
         * Re-authenticates through the login endpoint and reports through ConfirmPasswordResult
         * instead of LogInResult. Unlike logInNow it stores only the new token, not the profile.
         */
        private fun confirmPasswordNow(email: String, password: String, firebaseToken: String) {
            enqueue(apiInterface.logIn(email, password, firebaseToken, "Android", "127"), object : ApiCallback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    // super runs first, so the URL leaves runningCalls whichever branch below
                    // returns.
                    super.onResponse(call, response)

                    if (response.isSuccessful) {
                        // A successful status can still carry build_too_old. It is checked before
                        // the token, so no token is stored in that case.
                        if (response.body()?.buildTooOld == true) {
                            RxBus.publish(RxEvent.BuildTooOld())
                            return
                        }

                        if (response.body() != null) {
                            // apply is inline, so each return inside it leaves onResponse itself
                            // and skips the Result(false) fallback further down.
                            response.body()?.token?.apply {
                                logger.printLog("Token from logIn response received")

                                if (this.isNotEmpty()) {
                                    var success = false

                                    // Same preferences name and fingerprint setup as getToken, so
                                    // the next ApiInterface.create() reads this token. commit
                                    // writes synchronously and reports whether the write
                                    // succeeded.
                                    val editor = Armadillo.create(DexterPay.context, "dexterPaySecurePreferences")
                                            .enableKitKatSupport(true)
                                            .encryptionFingerprint(DexterPay.context)
                                            .build()
                                            .edit()

                                    editor.putString("dexterpay_token", this)
                                    success = editor.commit()

                                    if (success) {
                                        // terms of service
                                        if (response.body()?.tosAccepted != true) {
                                            // TosNotAccepted(true) takes the place of the result
                                            // event; no ConfirmPasswordResult is published on this
                                            // path.
                                            RxBus.publish(RxEvent.TosNotAccepted(true))
                                            return
                                        }

                                        // message activities result
                                        val result = Result(true)
                                        RxBus.publish(RxEvent.ConfirmPasswordResult(result))

                                        return
                                    }
                                }
                            }
                        }

                        // didn't succeed above
                        val result = Result(false)
                        RxBus.publish(RxEvent.ConfirmPasswordResult(result))
                    } else {
                        // The !! sits inside the try, so a missing error body gives a null error
                        // object and a null errorCode instead of a crash. errorCode is an empty
                        // string when the body parses but has no errorCode key.
                        val error = try { JSONObject(response.errorBody()!!.string()) } catch (e: java.lang.Exception) { null }
                        val errorCode = error?.optString("errorCode", "")

                        val result = Result(false, errorCode)

                        RxBus.publish(RxEvent.ConfirmPasswordResult(result))
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    super.onFailure(call, t)

                    val result = Result(false)
                    RxBus.publish(RxEvent.ConfirmPasswordResult(result))
                }
            })
        }

        /**
         * The login request needs the Firebase messaging token. When none is cached, the request
         * waits until getMissingFirebaseToken answers; when Firebase has no token it is sent with
         * an empty one.
         */
        fun confirmPassword(email: String, password: String) {
            val firebaseToken = AppFirebaseMessagingService.getFirebaseToken()
            if (null != firebaseToken) {
                confirmPasswordNow(email, password, firebaseToken)
            } else {
                AppFirebaseMessagingService.getMissingFirebaseToken { token: String? ->
                    confirmPasswordNow(email, password, token ?: "")
                }
            }
        }

        /**
         * Same flow as confirmPasswordNow. On success it also copies the profile into SharedPrefs,
         * and it reports through LogInResult.
         */
        private fun logInNow(email: String, password: String, firebaseToken: String) {
            enqueue(apiInterface.logIn(email, password, firebaseToken, "Android", "127"), object : ApiCallback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    super.onResponse(call, response)

                    if (response.isSuccessful) {
                        if (response.body()?.buildTooOld == true) {
                            RxBus.publish(RxEvent.BuildTooOld())
                            return
                        }

                        if (response.body() != null) {
                            response.body()?.token?.apply {
                                logger.printLog("Token from logIn response received")

                                if (this.isNotEmpty()) {
                                    var success = false

                                    val editor = Armadillo.create(DexterPay.context, "dexterPaySecurePreferences")
                                            .enableKitKatSupport(true)
                                            .encryptionFingerprint(DexterPay.context)
                                            .build()
                                            .edit()

                                    editor.putString("dexterpay_token", this)
                                    success = editor.commit()

                                    // The profile is stored before the terms check, so SharedPrefs
                                    // holds the user's details even when TosNotAccepted is
                                    // published instead of LogInResult. A null receivePromotions
                                    // is stored as false.
                                    if (success) {

                                        // set user info
                                        SharedPrefs.userEmail = response?.body()?.email
                                        SharedPrefs.userFirstName = response?.body()?.firstName
                                        SharedPrefs.userLastName = response?.body()?.lastName
                                        SharedPrefs.userAddress = response?.body()?.address
                                        SharedPrefs.userCity = response?.body()?.city
                                        SharedPrefs.userState = response?.body()?.state
                                        SharedPrefs.userCountry = response?.body()?.country
                                        SharedPrefs.userZip = response?.body()?.zip
                                        SharedPrefs.userCell = response?.body()?.cell
                                        SharedPrefs.userReceivesPromos = response?.body()?.receivePromotions ?: false

                                        // terms of service
                                        if (response.body()?.tosAccepted != true) {
                                            RxBus.publish(RxEvent.TosNotAccepted(true))
                                            return
                                        }

                                        // message activities result
                                        val result = Result(true)
                                        RxBus.publish(RxEvent.LogInResult(result))

                                        return
                                    }
                                }
                            }
                        }

                        // didn't succeed above
                        val result = Result(false)
                        RxBus.publish(RxEvent.LogInResult(result))
                    } else {
                        val error = try { JSONObject(response.errorBody()!!.string()) } catch (e: java.lang.Exception) { null }
                        val errorCode = error?.optString("errorCode", "")

                        val result = Result(false, errorCode)

                        RxBus.publish(RxEvent.LogInResult(result))
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    super.onFailure(call, t)

                    val result = Result(false)
                    RxBus.publish(RxEvent.LogInResult(result))
                }
            })
        }

        /**
         * Same token handling as confirmPassword.
         */
        fun logIn(email: String, password: String) {
            val firebaseToken = AppFirebaseMessagingService.getFirebaseToken()
            if (null != firebaseToken) {
                logInNow(email, password, firebaseToken)
            } else {
                AppFirebaseMessagingService.getMissingFirebaseToken { token: String? ->
                    logInNow(email, password, token ?: "")
                }
            }
        }

        fun acceptTos() {
            enqueue(apiInterface.acceptTos(), AcceptTosCallback())
        }

        fun resendActivation(email: String) {
            enqueue(apiInterface.resendActivation(email), ResendActivationCallback())
        }

        fun sendPasswordReset(email: String) {
            enqueue(apiInterface.sendPasswordReset(email), SendPasswordResetCallback())
        }

        /**
         * Picks one of three endpoints from the two flags. The live plus despiteBadStanding case
         * has no endpoint, so the function returns without a request and neither lambda runs.
         */
        fun getStore(number: Int, despiteBadStanding: Boolean = false, live: Boolean = false, onComplete: (Store) -> Unit = {}, onError: () -> Unit = {}) {
            val call = when (live) {
                false -> when (despiteBadStanding) {
                    false -> apiInterface.getStore(number)
                    true -> apiInterface.getStoreDespiteBadStanding(number)
                }
                else -> {
                    when (despiteBadStanding) {
                        false -> {
                            apiInterface.getStoreLive(number)
                        }
                        true -> {
                            // no live call for the despite-bad-standing case
                            return
                        }
                    }
                }
            }
            enqueue(call, StoreCallback(onError, onComplete))
        }

        fun getMachineStateInfo(machineDexterId: Int) {
            enqueue(apiInterface.getMachineStateInfo(machineDexterId), MachineStateInfoCallback())
        }

        fun getPromotions(number: Int) {
            enqueue(apiInterface.getPromotions(number), PromotionsCallback())
        }

        fun getPromotionValid(machineId: String, storeId: String, promoCode: String) {
            enqueue(apiInterface.getPromotionValid(machineId, storeId, promoCode), PromotionValidCallback())
        }

        /**
         * Uses the chosen store number from SharedPrefs rather than a parameter. With no store
         * chosen it sends an empty store_id.
         */
        fun getActiveReward(onComplete: (RewardCreditItem?) -> Unit = {}, onError: () -> Unit = {}) {
            val storeId = SharedPrefs.chosenStoreNumber
            enqueue(apiInterface.getActiveReward(storeId ?: ""), ActiveRewardCallback(onError, onComplete))
        }

        fun getRewardsHistory(storeId: String, onComplete: (StoreRewardHistoryItem) -> Unit, onError: () -> Unit = {}) {
            enqueue(apiInterface.getRewardsHistory(storeId), RewardsHistoryCallback(onError, onComplete))
        }

        fun getPreloadHistory(storeId: String, onComplete: (StorePreloadHistoryItem) -> Unit, onError: () -> Unit = {}) {
            enqueue(apiInterface.getPreloadHistory(storeId), PreloadHistoryCallback(onError, onComplete))
        }

        fun getLocationRewards(storeId: String) {
            enqueue(apiInterface.getLocationRewards(storeId), LocationRewardsCallback())
        }

        fun getRewardProgramLocations(rewardId: String) {
            enqueue(apiInterface.getRewardProgramLocations(rewardId), RewardProgramLocationsCallback())
        }

        fun getValidPromotions(machineId: String, storeId: String) {
            enqueue(apiInterface.getValidPromotions(machineId, storeId), ValidPromotionsCallback())
        }

        /**
         * The lazy delegate only postpones building the call until its first read, on the enqueue
         * line, which has the same effect as building it directly. A null upperOrLower selects the
         * overload without that field.
         */
        fun putMachine(id: Int, temperature: String, upperOrLower: String? = null) {
            val call by lazy {
                if (null != upperOrLower) {
                    apiInterface.putMachine(id, temperature, upperOrLower)
                } else {
                    apiInterface.putMachine(id, temperature)
                }
            }

            enqueue(call, PutMachineCallback())
        }

        fun cancelVend(machineStateId: String) {
            enqueue(apiInterface.cancelVend(machineStateId), CancelVendCallback())
        }

        /**
         * active-loads is on enqueue's no-check list, so this request is sent even when the API
         * was last seen as unreachable.
         */
        fun getLoads() {
            enqueue(apiInterface.getLoads(), LoadsCallback())
        }

        /**
         * Each page number gives a distinct URL, so different pages can load at the same time.
         * Only a repeat of a pending page is dropped.
         */
        fun getTransactions(page: Int) {
            enqueue(apiInterface.getTransactions(page), TransactionsCallback())
        }

        fun getTransactionDetails(transactionId: String) {
            enqueue(apiInterface.getTransactionDetail(transactionId), TransactionDetailsCallback())
        }

        fun changePassword(oldPassword: String, newPassword: String) {
            enqueue(apiInterface.changePassword(oldPassword, newPassword), ChangePasswordCallback())
        }

        fun deleteCustomer() {
            enqueue(apiInterface.deleteCustomer(), DeleteCustomerCallback())
        }

        /**
         * force picks the path that carries force=true. Because the URLs differ, a forced delete
         * is not blocked by a pending plain delete of the same load.
         */
        fun deleteLoad(machineStateId: String, force: Boolean = false) {
            enqueue(when (force) {
                false -> apiInterface.deleteLoad(machineStateId)
                true -> apiInterface.deleteLoadByForce(machineStateId)
            }, DeleteLoadCallback())
        }

        /**
         * The same values go to UpdateAccountCallback as well as to the request.
         */
        fun updateAccount(firstName: String, lastName: String, address: String, city: String, state: String, zip: String, country: String, cell: String, receivePromotions: Boolean) {
            enqueue(apiInterface.updateAccount(firstName, lastName, address, city, state, zip, country, cell, receivePromotions), UpdateAccountCallback(firstName, lastName, address, city, state, zip, country, cell, receivePromotions))
        }

        /**
         * The notifications path is exempt from enqueue's network check.
         */
        fun getPushNotifications(page: Int) {
            enqueue(apiInterface.getPushNotifications(page), PushNotificationsCallback())
        }

        fun freeMachine(id: Int) {
            enqueue(apiInterface.freeMachine(id), FreeMachineCallback())
        }

        fun logToServer(logData: String) {
            enqueue(apiInterface.logToServer(logData), LogToServerCallback())
        }

        /**
         * countries, regions and minimum-build are all on enqueue's no-check list, so these
         * lookups are sent regardless of the last reachability result.
         */
        fun getCountries() {
            enqueue(apiInterface.getCountries(), CountriesCallback())
        }

        fun getRegions(countryCode: String) {
            // An empty country code returns before any request, so RegionsCallback never runs.
            if (countryCode.isEmpty()) {
                return
            }

            enqueue(apiInterface.getRegions(countryCode), RegionsCallback())
        }

        /**
         * The default store number is read from SharedPrefs on every call. A missing or
         * non-numeric value becomes null, and store_number is then left out. This path is exempt
         * from enqueue's network check, so the check here applies only when tap is true. In that
         * case a failure also publishes the RxBus event and returns before any callback runs.
         */
        fun getPaymentMethodInfo(storeNumber: Int? = SharedPrefs.chosenStoreNumber?.toIntOrNull(), tap: Boolean = false, onComplete: (PaymentInfoItem) -> Unit = {}, onError: () -> Unit = {}) {
            val call = apiInterface.getPaymentMethodInfo(storeNumber)
            if (tap && !isNetworkReachable()) {
                return
            }
            enqueue(call, PaymentMethodInfoCallback(onError, tap, onComplete))
        }

        fun getMinimumBuild() {
            enqueue(apiInterface.getMinimumBuild(), MinimumBuildCallback())
        }

        /**
         * A getter, not a stored value. Every access runs ApiInterface.create(), building a new
         * client and re-reading the token, so each request carries whatever token is stored at
         * that moment.
         */
        val apiInterface: ApiInterface
            get() {
                return ApiInterface.create()
            }

    }

    /**
     * Outcome posted on RxBus by the login flows. error holds the server's errorCode when one was
     * parsed; the login flows shown never set data.
     */
    class Result(val success: Boolean, val error: Any? = null, val data: Any? = null)

    /**
     * Entry point for the Stripe SDK. The request goes through enqueue, which exempts this path
     * from both gates, and keyUpdateListener is handed to CreateEphemeralKeyCallback.
     */
    override fun createEphemeralKey(
            apiVersion: String,
            keyUpdateListener: EphemeralKeyUpdateListener
    ) {
        ApiClient.enqueue(apiInterface.createEphemeralKey(apiVersion), CreateEphemeralKeyCallback(keyUpdateListener))
    }

    // model objects and enums

    enum class MachineTypes(val ui: String, val raw: String?) {
        /**
         * The ui labels are read from resources when the enum class is first loaded.
         * DexterPay.context must therefore be set before first use, and the labels keep the
         * language that was active at that moment.
         */
        WASHER(DexterPay.context.getString(R.string.string_washer), "Washer"),
        DRYER(DexterPay.context.getString(R.string.string_dryer), "Dryer")
    }

    /**
     * Only a namespace for the two temperature enums; it has no subclasses of its own.
     */
    sealed class MachineTemps {
        enum class WasherTemps(val ui: String, val raw: String?) {
            /**
             * Same rule as MachineTypes: the labels are resolved once, through DexterPay.context,
             * when this enum first loads.
             */
            HOT(DexterPay.context.getString(R.string.ui_hot), "hot"),
            WARM(DexterPay.context.getString(R.string.ui_warm), "warm"),
            COLD(DexterPay.context.getString(R.string.ui_cold), "cold"),
            /**
             * UNSET has an empty label and a null raw value, and translate maps it to
             * WaterTemperature.UNKNOWN.
             */
            UNSET("", null);

            /**
             * The when expression is exhaustive over the enum, so adding a constant fails to
             * compile until it is mapped here.
             */
            fun translate(): WaterTemperature {
                return when (this) {
                    HOT -> WaterTemperature.HOT
                    WARM -> WaterTemperature.WARM
                    COLD -> WaterTemperature.COLD
                    UNSET -> WaterTemperature.UNKNOWN
                }
            }
        }

        enum class DryerTemps(val ui: String, val raw: String?) {
            HIGH(DexterPay.context.getString(R.string.ui_high), "high"),
            MEDIUM(DexterPay.context.getString(R.string.ui_medium), "medium"),
            LOW(DexterPay.context.getString(R.string.ui_low), "low"),
            /**
             * Mirrors WasherTemps.UNSET: empty label, null raw value, and DryerTemperature.UNKNOWN
             * from translate.
             */
            UNSET("", null);

            fun translate(): DryerTemperature {
                return when (this) {
                    HIGH -> DryerTemperature.HIGH
                    MEDIUM -> DryerTemperature.MEDIUM
                    LOW -> DryerTemperature.LOW
                    UNSET -> DryerTemperature.UNKNOWN
                }
            }
        }
    }

    enum class DryerSelectionOptions(val ui: String, val raw: String?) {
        /**
         * The empty label and null raw value mark the case where neither upper nor lower is
         * chosen.
         */
        NEITHER("", null),
        UPPER(DexterPay.context.getString(R.string.ui_upper), "upper"),
        LOWER(DexterPay.context.getString(R.string.ui_lower), "lower")
    }

    /**
     * Moshi's Kotlin adapter refuses to parse when a non-nullable property like these is absent. A
     * region missing name or code makes the whole list fail to parse.
     */
    data class Region(
        @Json(name = "name")
        var name: String,
        @Json(name = "code")
        var code: String
    )

    data class Country(
        @Json(name = "name")
        var name: String,
        @Json(name = "code")
        var code: String)

    /**
     * valid and errorCode are non-nullable and must be present in every answer. Every other field
     * may be absent or null.
     */
    data class PromotionValid(
        @Json(name = "valid")
        var valid: Boolean,
        @Json(name = "promotion_id")
        var promotionId: String?,
        @Json(name = "promo_type")
        var promoType: String?,
        @Json(name = "temperature")
        var temperature: Int?,
        @Json(name = "cycle_options")
        var cycleOptions: String?,
        @Json(name = "amount")
        val amount: Int?,
        @Json(name = "error_code")
        var errorCode: Int
    )

    /**
     * All fields are nullable, so partial login answers still parse. The login callbacks treat a
     * null tosAccepted as not accepted and a null buildTooOld as not too old.
     */
    data class User(
            @Json(name = "token")
            val token: String?,
            @Json(name = "email")
            val email: String?,
            @Json(name = "first_name")
            val firstName: String?,
            @Json(name = "last_name")
            val lastName: String?,
            @Json(name = "address")
            val address: String?,
            @Json(name = "city")
            val city: String?,
            @Json(name = "state")
            val state: String?,
            @Json(name = "postal_code")
            val zip: String?,
            @Json(name = "country")
            val country: String?,
            @Json(name = "mobile_number")
            val cell: String?,
            @Json(name = "tos_accepted")
            val tosAccepted: Boolean?,
            @Json(name = "build_too_old")
            val buildTooOld: Boolean?,
            @Json(name = "receive_promotions")
            val receivePromotions: Boolean?
    )

    data class MachineStateInfoResult(
        @Json(name = "machine_state_exists")
        var machineStateExists : Boolean?
    )

    /**
     * goodStanding and amount are non-nullable, so an answer missing either one fails to parse.
     * The remaining fields may be null.
     */
    data class Standing(
            @Json(name = "good_standing")
            var goodStanding: Boolean,
            @Json(name = "amount")
            var amount: Int,
            @Json(name = "transaction_id")
            var transactionId: String?,
            @Json(name = "charge_datetime")
            var chargeDatetime: String?,
            @Json(name = "store_id")
            var storeId: String?,
            @Json(name = "currency_code")
            var currencyCode: String?,
            @Json(name = "country_code")
            var countryCode: String?
    )

    /**
     * All fields are nullable. Their names match the transactionId, paymentIntentId and
     * showMinFeeMessage fields held in the companion.
     */
    data class StartPurchaseResult(
            @Json(name = "transaction_id")
            var transactionId: String?,
            @Json(name = "client_secret")
            var clientSecret: String?,
            @Json(name = "payment_intent_id")
            var paymentIntentId: String?,
            @Json(name = "show_min_fee_message")
            var showMinFeeMessage: Boolean?
    )

    data class StartOutstandingPurchaseResult(
            @Json(name = "client_secret")
            var clientSecret: String?
    )

    /**
     * The amounts arrive as strings and are converted to Ints in the price helpers below. The
     * Parcelable members let a Store pass through a Parcel. writeToParcel and Creator must keep
     * the same field order and encoding.
     */
    data class Store(
            @Json(name = "store_id")
            val storeId: String?,
            @Json(name = "dexterlive_id")
            val dexterliveId: String?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "address")
            val address: Address?,
            @Json(name = "phone")
            val phone: String?,
            @Json(name = "country_code")
            val country: String?,
            @Json(name = "currency_code")
            val currency: String?,
            @Json(name = "dexter_pay_enabled")
            val dexterPayEnabled: Boolean?,
            @Json(name = "online")
            val online: Boolean?,
            @Json(name = "convenience_fee_amount")
            val convenienceFeeAmount: String?,
            @Json(name = "auth_amount")
            val authAmount: String?,
            @Json(name = "transaction_limit")
            val reauthAmount: String?,
            @Json(name = "auth_each_purchase")
            val authEachPurchase: Boolean?,
            @Json(name = "convenience_fee_type")
            val convenienceFeeType: String?
    ) : Parcelable {
        // Joins address1, address2, city and state, adding a separator only when text is already
        // present and the next part is non-empty; postal code is not included. Example: 12 Main
        // St, Unit 4, Springfield, IL gives "12 Main St Unit 4, Springfield, IL". With an empty
        // address1, address2 starts the string with no leading space.
        private fun formatAddress(store: Store): String {
            if (store.address == null) {
                return ""
            }
            val jointAddressString = StringBuilder()
            jointAddressString.append(store.address.address1 ?: "")
            jointAddressString.append((if (jointAddressString.any() && (store.address.address2?.length ?: 0) > 0) " " else "") + (store.address.address2 ?: ""))
            jointAddressString.append((if (jointAddressString.any() && (store.address.city?.length ?: 0) > 0) ", " else "") + (store.address.city ?: ""))
            jointAddressString.append((if (jointAddressString.any() && (store.address.state?.length ?: 0) > 0) ", " else "") + (store.address.state ?: ""))
            return jointAddressString.toString()
        }

        // Records this store as the chosen one in SharedPrefs. chosenStoreNumber comes from
        // dexterliveId, and getActiveReward and getPaymentMethodInfo read it later. Null text
        // fields are stored as empty strings, except the id and the number.
        fun storeData() {
            SharedPrefs.chosenStoreId = this.storeId
            SharedPrefs.chosenStoreNumber = this.dexterliveId
            SharedPrefs.chosenStoreName = this.name ?: ""
            SharedPrefs.chosenStoreAddress = formatAddress(this)
            SharedPrefs.chosenStoreCountry = this.country ?: ""
            SharedPrefs.chosenStoreCurrency = this.currency ?: ""
            SharedPrefs.chosenStorePhone = this.phone ?: ""
            SharedPrefs.chosenMachineRequestFocus = true
        }

        // toIntOrNull gives null for a missing string or one that is not a whole number, such as
        // 12.50. The reauthorization and convenience-fee helpers below convert their amounts the
        // same way.
        private fun getAuthPrice() : MoneyItem {
            return MoneyItem(this.authAmount?.toIntOrNull(), currency, country )
        }

        private fun getReauthPrice() : MoneyItem {
            return MoneyItem(this.reauthAmount?.toIntOrNull(), currency, country )
        }

        private fun getConvenienceFeePrice() : MoneyItem {
            return MoneyItem( this.convenienceFeeAmount?.toIntOrNull(), currency, country )
        }

        // When authEachPurchase is false, it lists the authorization and reauthorization amounts
        // and the grouped definition; null or true keep the individual authorization text. A
        // non-zero convenience fee then adds its amount, as a percent when convenienceFeeType is
        // percent and as money otherwise. That fee's definition is the individual one only when
        // authEachPurchase is true, so null gets the grouped one.
        fun getFeeInfo() : String {
            var result = "ui_individualAuthorizationDefinition".localize()
            if (this.authEachPurchase == false) {
                result = "ui_authorization".localize() + ": " + getAuthPrice().display() + "\n\n" + "ui_reauthorization".localize() + ": " + getReauthPrice().display() + "\n\n" + "ui_groupedAuthorizationDefinition".localize()
            }
            if (!getConvenienceFeePrice().isZero) {
                val feeDefinition = if (this.authEachPurchase == true) {
                    "ui_individualConvenienceFeeDefinition"
                } else {
                    "ui_groupedConvenienceFeeDefinition"
                }.localize()
                val displayAmount = if (this.convenienceFeeType == "percent") {
                    this.getConvenienceFeePrice().amount.toString() + "%"
                } else {
                    this.getConvenienceFeePrice().display()
                }
                result += "\n\n" + "ui_convenienceFee".localize() + ": " + displayAmount + "\n\n" + feeDefinition
            }
            return result
        }

        // Returns 0 because the parcel holds no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // A nullable Address or Boolean is written as a 0/1 presence int followed, when present,
        // by the value. For example, online = false writes 1 then 0, and online = null writes only
        // 0. Strings go in directly because writeString accepts null. Any change here must be
        // mirrored in Creator.createFromParcel.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(storeId)
            dest.writeString(dexterliveId)
            dest.writeString(name)
            if (address == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                address.writeToParcel(dest, flags)
            }
            dest.writeString(phone)
            dest.writeString(country)
            dest.writeString(currency)
            if (dexterPayEnabled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (dexterPayEnabled) 1 else 0)
            }
            if (online == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (online) 1 else 0)
            }
            dest.writeString(convenienceFeeAmount)
            dest.writeString(authAmount)
            dest.writeString(reauthAmount)
            if (authEachPurchase == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (authEachPurchase) 1 else 0)
            }
            dest.writeString(convenienceFeeType)
        }

        class Creator : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                // Kotlin evaluates arguments left to right, so the reads run in constructor order,
                // matching writeToParcel. Each presence int is read before the value it guards,
                // and a 0 skips that value's read.
                return Store(parcel.readString(), parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Store?> { return arrayOfNulls(size) }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Store> = Creator()
        }
    }

    /**
     * Nested inside Store for parsing and parceling. Every field is nullable, so a partial address
     * still parses.
     */
    data class Address(
            @Json(name = "address1")
            val address1: String?,
            @Json(name = "address2")
            val address2: String?,
            @Json(name = "city")
            val city: String?,
            @Json(name = "state")
            val state: String?,
            @Json(name = "postal_code")
            val postalCode: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes five strings in constructor order. Store places this output right after its
         * presence int, so any added field shifts everything Store reads afterwards.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(address1)
            dest.writeString(address2)
            dest.writeString(city)
            dest.writeString(state)
            dest.writeString(postalCode)
        }

        class Creator : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                // Reads the five strings in the order writeToParcel wrote them.
                return Address(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Store.Creator calls this creator directly once it has read a non-zero presence int.
             */
            @JvmField val CREATOR: Parcelable.Creator<Address> = Creator()
        }
    }
}
