package com.allanix.dexterpay

import com.allanix.dexterpay.dataModel.RewardCreditItem
import com.allanix.dexterpay.dataModel.StoreRewardHistoryItem
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Publishes the outcome of a call as one result event, the way LoadsCallback does: a successful
 * response gives Result(true) with the body as data, a failure Result(false) with the error body's
 * text as error. When the shared checks (before or after login) hit, no result is published.
 * With no event, the outcome is only checked.
 */
open class ResultCallback<T>(private val afterLogin: Boolean = true, private val event: ((ApiClient.Result) -> Any)? = null) : ApiClient.Companion.ApiCallback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            event?.let { RxBus.publish(it(ApiClient.Result(true, null, response.body()))) }
            return
        }
        val errorBody = response.errorBody()?.string()
        val ok = if (afterLogin) ApiClient.isEverythingOkAfterLogin(response, errorBody) else ApiClient.isEverythingOkBeforeLogin(response, errorBody)
        if (ok) event?.let { RxBus.publish(it(ApiClient.Result(false, errorBody))) }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        super.onFailure(call, t)
        event?.let { RxBus.publish(it(ApiClient.Result(false))) }
    }
}

class AcceptTosCallback : ResultCallback<Unit>(event = { RxEvent.AcceptTosResult(it) })
class ResendActivationCallback : ResultCallback<Unit>(false, { RxEvent.ResendActivationResult(it) })
class ChangePasswordCallback : ResultCallback<Unit>(event = { RxEvent.ChangePasswordResult(it) })
class DeleteCustomerCallback : ResultCallback<ResponseBody>(event = { RxEvent.DeleteCustomerResult(it) })
class DeleteLoadCallback : ResultCallback<Unit>(event = { RxEvent.DeleteLoadResult(it) })
class CancelVendCallback : ResultCallback<Unit>(event = { RxEvent.CancelVendResult(it) })
class CountriesCallback : ResultCallback<List<ApiClient.Country>>(false, { RxEvent.GetCountriesResult(it) })
class RegionsCallback : ResultCallback<List<ApiClient.Region>>(false, { RxEvent.GetRegionsResult(it) })
class PushNotificationsCallback : ResultCallback<List<PushNotification>>(event = { RxEvent.GetPushNotificationsResult(it) })
class TransactionsCallback : ResultCallback<List<Transaction>>(event = { RxEvent.GetTransactionsResult(it) })
class TransactionDetailsCallback : ResultCallback<List<TransactionDetail>>(event = { RxEvent.GetTransactionDetailsResult(it) })
class RewardProgramLocationsCallback : ResultCallback<RewardProgram>(event = { RxEvent.GetRewardProgramLocations(it) })
class PutMachineCallback : ResultCallback<Unit>()
class FreeMachineCallback : ResultCallback<Unit>()
class BlockCustomerCallback : ResultCallback<ResponseBody>()
class LogToServerCallback : ResultCallback<Unit>(false)

/**
 * Publishes SuccessfulGetValidPromotions only for a successful response.
 */
class ValidPromotionsCallback : ApiClient.Companion.ApiCallback<List<Promotion>> {
    override fun onResponse(call: Call<List<Promotion>>, response: Response<List<Promotion>>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            RxBus.publish(RxEvent.SuccessfulGetValidPromotions(ApiClient.Result(true, null, response.body())))
        } else {
            ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())
        }
    }
}

/**
 * Results go to the constructor lambdas, as in FeesCallback; the store is also published as
 * GetStoreResult.
 */
class StoreCallback(val onError: () -> Unit, val onComplete: (ApiClient.Store) -> Unit) : ApiClient.Companion.ApiCallback<ApiClient.Store> {
    override fun onResponse(call: Call<ApiClient.Store>, response: Response<ApiClient.Store>) {
        super.onResponse(call, response)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            onComplete(body)
            RxBus.publish(RxEvent.GetStoreResult(ApiClient.Result(true, null, body)))
            return
        }
        if (!ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) return
        onError()
        RxBus.publish(RxEvent.GetStoreResult(ApiClient.Result(false)))
    }

    override fun onFailure(call: Call<ApiClient.Store>, t: Throwable) {
        super.onFailure(call, t)
        onError()
        RxBus.publish(RxEvent.GetStoreResult(ApiClient.Result(false)))
    }
}

/**
 * Calls onComplete with the body (null for an empty one) or onError, as PreloadHistoryCallback.
 */
open class BodyCallback<T>(val onError: () -> Unit, val onComplete: (T) -> Unit) : ApiClient.Companion.ApiCallback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        super.onResponse(call, response)
        val body = response.body()
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            onComplete(body as T)
        } else if (ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) {
            onError()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        super.onFailure(call, t)
        onError()
    }
}

class ActiveRewardCallback(onError: () -> Unit, onComplete: (RewardCreditItem?) -> Unit) : BodyCallback<RewardCreditItem>(onError, onComplete)
class RewardsHistoryCallback(onError: () -> Unit, onComplete: (StoreRewardHistoryItem) -> Unit) : BodyCallback<StoreRewardHistoryItem>(onError, onComplete)

/**
 * The error code of a failed purchase call: the "errorCode" of its JSON error body, or "" when
 * there is none.
 */
fun errorCodeOf(errorBody: String?): String = try { JSONObject(errorBody ?: "").optString("errorCode") } catch (e: Exception) { "" }

/**
 * A successful finish needs nothing here: the vend is confirmed by the loads or by a push. A
 * failed one hands its error code (e.g. "cardError+<decline code>", "blocked") to onError.
 */
class FinishPurchaseCallback(private val onError: (String) -> Unit) : ApiClient.Companion.ApiCallback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        super.onResponse(call, response)
        if (response.isSuccessful) return
        val errorBody = response.errorBody()?.string()
        if (ApiClient.isEverythingOkAfterLogin(response, errorBody)) onError(errorCodeOf(errorBody))
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        super.onFailure(call, t)
        onError("")
    }
}

typealias FinishFreePurchaseCallback = FinishPurchaseCallback

/**
 * onComplete(success, failure, errorCode): success, a failure without an error code, or the error
 * code of the declined payment.
 */
class FinishOutstandingPurchaseCallback(private val onComplete: (Boolean, Boolean, String) -> Unit) : ApiClient.Companion.ApiCallback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            onComplete(true, false, "")
            return
        }
        val errorBody = response.errorBody()?.string()
        if (!ApiClient.isEverythingOkAfterLogin(response, errorBody)) return
        val errorCode = errorCodeOf(errorBody)
        onComplete(false, errorCode.isEmpty(), errorCode)
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        super.onFailure(call, t)
        onComplete(false, true, "")
    }
}
