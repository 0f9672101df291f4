/*
 * Wraps the machine-related API calls. Each public method builds a call from
 * ApiClient.apiInterface, hands it to ApiClient.enqueue with an anonymous ApiCallback, and turns
 * the outcome into the caller's onComplete or onError. Loose map bodies are wrapped in JSONItem
 * and given to ModelMachineList or SessionItem, while getMachine receives a Machine and normalizes
 * its raw, shape-varying fields into typed fields before returning it. getMachine alone also
 * publishes a GetMachineResult on RxBus, so listeners hear of its outcome as well as the callback.
 * Two calls read the store number from SharedPrefs.chosenStoreNumber and the other two take it as
 * a parameter.
 */
package com.allanix.dexterpay.Services

import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.JetpackCompose.ModelMachineList
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.dataModel.SessionItem
import retrofit2.Call
import retrofit2.Response

class MachineService {
    companion object {
        /**
         * The single shared instance is created on first access to the companion; MachineService
         * has no instance fields, so every call depends only on its arguments and on ApiClient and
         * SharedPrefs.
         */
        val shared = MachineService()
    }

    /**
     * Compares a dotted version, after stripping all but digits and dots, part by part against
     * minimum; missing parts count as 0 and an unparsable version fails.
     */
    private fun versionAtLeast(raw: String, minimum: List<Int>): Boolean {
        // The early return inside map leaves versionAtLeast itself, because map is inline. For
        // example, "v2.10" filters to "2.10" and parses to [2, 10]. An empty string or "2..3"
        // yields an empty part, which fails toIntOrNull and returns false.
        val parts = raw.filter { it.isDigit() || it == '.' }.split('.').map { it.toIntOrNull() ?: return false }
        // The loop runs to the longer list, so "2" against [2, 2] compares 2 with 2 and then the
        // padded 0 with 2, giving false. "2.2.1" compares 2 with 2, 2 with 2 and then 1 with the
        // padded 0, giving true.
        for (i in 0 until maxOf(parts.size, minimum.size)) {
            val a = parts.getOrElse(i) { 0 }
            val b = minimum.getOrElse(i) { 0 }
            // The first unequal part decides the result, so "3.0" passes [2, 2] at the first part
            // and later parts are never read.
            if (a != b) return a > b
        }
        // Every part matched, as with "2.2" or "2.2.0", and equality counts as meeting the
        // minimum.
        return true
    }

    /**
     * Fetches the machines for the chosen store and returns the single response twice, once built
     * for washers and once for dryers. The result arrives only through the callbacks, on whatever
     * thread ApiClient.enqueue delivers them.
     */
    fun getAvailableMachines(
        onComplete: (machines: ModelMachineList, dryers: ModelMachineList) -> Unit,
        onError: () -> Unit = {}
    ) {
        // A null or non-numeric chosenStoreNumber is sent as store 0 rather than failing, so the
        // request still goes out with no store chosen.
        val machineObservable = ApiClient.apiInterface.getAvailableMachines(SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0)

        // Sample payload; it is built but not used for the request or the result
        val testData = mapOf(
            "washer" to mapOf(
                "count" to 10,
                "total" to 21,
                "models" to listOf(
                    mapOf(
                        "name" to "T-350 -20#",
                        "count" to 2,
                        "machines" to listOf(
                            mapOf(
                                "number" to 17,
                                "type" to "washer",
                                "pocket" to null
                            )
                        )
                    ),
                    mapOf(
                        "name" to "T-450 -20#",
                        "count" to 2,
                        "machines" to listOf(
                            mapOf(
                                "number" to 18,
                                "type" to "washer",
                                "pocket" to null
                            )
                        )
                    ),
                    mapOf(
                        "name" to "T-650 -20#",
                        "count" to 2,
                        "machines" to listOf(
                            mapOf(
                                "number" to 19,
                                "type" to "washer",
                                "pocket" to null
                            )
                        )
                    )
                )
            ),
            "dryer" to mapOf(
                "count" to 10,
                "total" to 21,
                "models" to listOf(
                    mapOf(
                        "name" to "T-80 -20#",
                        "count" to 2,
                        "machines" to listOf(
                            mapOf(
                                "number" to 110,
                                "type" to "dryer",
                                "pocket" to mapOf(
                                    "stackDryer" to true,
                                    "upperAvailable" to false,
                                    "lowerAvailable" to true
                                )
                            ),
                            mapOf(
                                "number" to 110,
                                "type" to "dryer",
                                "pocket" to mapOf(
                                    "stackDryer" to true,
                                    "upperAvailable" to false,
                                    "lowerAvailable" to true
                                )
                            )
                        )
                    ),
                    mapOf(
                        "name" to "T-30X2 -20#",
                        "count" to 5,
                        "machines" to listOf(
                            mapOf(
                                "number" to 120,
                                "type" to "dryer",
                                "pocket" to mapOf(
                                    "stackDryer" to true,
                                    "upperAvailable" to true,
                                    "lowerAvailable" to false
                                )
                            )
                        )
                    ),
                    mapOf(
                        "name" to "T-750 -20#",
                        "count" to 7,
                        "machines" to listOf(
                            mapOf(
                                "number" to 130,
                                "type" to "dryer",
                                "pocket" to mapOf(
                                    "stackDryer" to true,
                                    "upperAvailable" to true,
                                    "lowerAvailable" to true
                                )
                            ),
                            mapOf(
                                "number" to 140,
                                "type" to "dryer",
                                "pocket" to mapOf(
                                    "stackDryer" to true,
                                    "upperAvailable" to true,
                                    "lowerAvailable" to false
                                )
                            )
                        )
                    )
                )
            )
        )

        // The call is queued rather than executed, so getAvailableMachines returns before either
        // callback runs.
        ApiClient.enqueue(machineObservable, object: ApiClient.Companion.ApiCallback<Map<String, Any>> {
            override fun onResponse(call: Call<Map<String, Any>>, response: Response<Map<String, Any>>) {
                // The base ApiCallback handling runs first, before this override picks a caller
                // callback.
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A missing body calls neither onComplete nor onError.
                    responseBody?.let { response ->
                        ApiClient.logger.printLog("\n\ngetAvailableMachines response: $response")
                        // Each ModelMachineList gets its own JSONItem over the same response map
                        // and differs only in the type string, "washer" or "dryer". onComplete
                        // therefore receives both lists from one request.
                        onComplete(ModelMachineList(JSONItem(response), "washer"), ModelMachineList(JSONItem(response), "dryer"))
                    }
                } else {
                    // Any non-successful status reaches the caller as a bare onError, with no
                    // status code or error body passed along.
                    onError()
                }
            }

            // Network or conversion failures also end in onError, and the Throwable is handed only
            // to the base handler.
            override fun onFailure(call: Call<Map<String, Any>>, t: Throwable) {
                super.onFailure(call, t)
                onError()
            }
        })
    }

    /**
     * Starts a session and passes the parsed SessionItem to onComplete. A missing body calls neither
     * callback.
     */
    fun sendGetStartSession(machineId: String, upperOrLower: String, storeNumber: String, onComplete: (newSession: SessionItem) -> Unit, onError: () -> Unit = {}) {
        // Unlike getAvailableMachines and requestSession, the store number here comes from the
        // caller, not from SharedPrefs.
        val startSessionObservable = ApiClient.apiInterface.sendGetStartSession(machineId, upperOrLower, storeNumber)
        ApiClient.enqueue(startSessionObservable, object: ApiClient.Companion.ApiCallback<Map<String, Any>> {
            override fun onResponse(call: Call<Map<String, Any>>, response: Response<Map<String, Any>>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let { response ->
                        ApiClient.logger.printLog("\n\nsendGetStartSession response: $response")
                        // The whole response map becomes the SessionItem, so any parsing rules are
                        // those of SessionItem and JSONItem.
                        val session = SessionItem(JSONItem(response))
                        onComplete(session)
                    }
                } else {
                    onError()
                }
            }

            override fun onFailure(call: Call<Map<String, Any>>, t: Throwable) {
                super.onFailure(call, t)
                onError()
            }
        })
    }

    /**
     * Only the HTTP status matters here, because the body type is Unit. delete and cSeries go to
     * the request unchanged and default to false.
     */
    fun requestSession(machineId: String, upperOrLower: String, delete: Boolean = false, cSeries: Boolean = false, onComplete: () -> Unit = {}, onError: () -> Unit = {}) {
        // A store must be chosen before calling; with a null chosenStoreNumber the !! throws
        // NullPointerException right here, before anything is queued and before either callback
        // can run.
        val requestSessionObservable = ApiClient.apiInterface.requestSession(machineId, upperOrLower, SharedPrefs.chosenStoreNumber!!, delete, cSeries)
        ApiClient.enqueue(requestSessionObservable, object: ApiClient.Companion.ApiCallback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    // Any successful status counts as done, with no body to inspect.
                    onComplete()
                } else {
                    onError()
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                super.onFailure(call, t)
                onError()
            }
        })
    }

    /**
     * Fetches one machine, derives typed state from its raw fields and reports the result to
     * onComplete and to RxBus. upperOrLower may be null and is passed to the request unchanged.
     */
    fun getMachine(storeNumber: Int, machineNumber: Int, upperOrLower: String?, onComplete: (machine: Machine) -> Unit = {}, onError: () -> Unit = {}) {
        val getMachineObservable = ApiClient.apiInterface.getMachine(storeNumber, machineNumber, upperOrLower)
        ApiClient.enqueue(getMachineObservable, object: ApiClient.Companion.ApiCallback<Machine> {
            override fun onResponse(call: Call<Machine>, response: Response<Machine>) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A null body or a null rawWachineType skips this block and falls through to
                    // the error check below, even when the status was successful.
                    responseBody?.let { machine ->
                        machine.rawWachineType?.lowercase()?.let { rawMachineType ->
                            val machineType = when (rawMachineType) {
                                "washer" -> ApiClient.MachineTypes.WASHER
                                "dryer" -> ApiClient.MachineTypes.DRYER
                                else -> {
                                    // An unrecognized machine type, matched after lowercasing,
                                    // reports failure both ways. The return leaves onResponse
                                    // itself through the inline let lambdas, so the error check
                                    // below does not fire a second time.
                                    onError()
                                    RxBus.publish(RxEvent.GetMachineResult(ApiClient.Result(false)))
                                    return
                                }
                            }

                            // Each group below first sets defaults and then overwrites them from
                            // the raw value. Fields therefore hold defined values whichever shape
                            // the server sends, or when it sends none.
                            machine.machineType = machineType
                            machine.selectedDryer = ApiClient.DryerSelectionOptions.NEITHER
                            machine.inUse = false
                            machine.upperInUse = false
                            machine.lowerInUse = false
                            // A Boolean means a single machine and sets inUse only. A Map means a
                            // stacked pair: {"upper": true} sets upperInUse true and leaves
                            // lowerInUse false. Any other type keeps all three at false.
                            machine.rawInUse?.let { rawInUse ->
                                when (rawInUse) {
                                    is Boolean -> machine.inUse = rawInUse
                                    is Map<*, *> -> {
                                        // A missing key or a non-Boolean value, such as the string
                                        // "true", reads as false.
                                        machine.upperInUse = rawInUse["upper"] as? Boolean ?: false
                                        machine.lowerInUse = rawInUse["lower"] as? Boolean ?: false
                                    }
                                }
                            }

                            machine.outOfService = false
                            machine.upperOutOfService = false
                            machine.lowerOutOfService = false
                            // Out-of-service status follows the same rule as in-use: a Boolean
                            // sets the single flag, and a Map with upper and lower keys sets the
                            // pair.
                            machine.rawOutOfService?.let { rawOutOfService ->
                                when (rawOutOfService) {
                                    is Boolean -> machine.outOfService = rawOutOfService
                                    is Map<*, *> -> {
                                        machine.upperOutOfService = rawOutOfService["upper"] as? Boolean ?: false
                                        machine.lowerOutOfService = rawOutOfService["lower"] as? Boolean ?: false
                                    }
                                }
                            }

                            // Availability is not reset first and only its Map form is read. If
                            // available is null or not a Map, upperAvailable and lowerAvailable
                            // keep whatever the Machine already held.
                            machine.available?.let { available ->
                                when (available) {
                                    is Map<*, *> -> {
                                        machine.upperAvailable = available["upper"] as? Boolean ?: false
                                        machine.lowerAvailable = available["lower"] as? Boolean ?: false
                                    }
                                }
                            }

                            machine.currentlyDisplayedError = null
                            machine.upperCurrentlyDisplayedError = null
                            machine.lowerCurrentlyDisplayedError = null
                            // A String sets the single error. A Map sets the per-half errors,
                            // where a missing or non-String entry becomes null, so each half may
                            // show an error independently.
                            machine.rawCurrentlyDisplayedError?.let { rawCurrentlyDisplayedError ->
                                when (rawCurrentlyDisplayedError) {
                                    is String -> machine.currentlyDisplayedError = rawCurrentlyDisplayedError
                                    is Map<*, *> -> {
                                        machine.upperCurrentlyDisplayedError = rawCurrentlyDisplayedError["upper"] as? String
                                        machine.lowerCurrentlyDisplayedError = rawCurrentlyDisplayedError["lower"] as? String
                                    }
                                }
                            }

                            machine.displayMode = ""
                            machine.upperDisplayMode = ""
                            machine.lowerDisplayMode = ""
                            // Display modes default to empty strings rather than null, and
                            // per-half entries that are missing or not strings also become empty.
                            machine.rawDisplayMode?.let { rawDisplayMode ->
                                when (rawDisplayMode) {
                                    is String -> machine.displayMode = rawDisplayMode
                                    is Map<*, *> -> {
                                        machine.upperDisplayMode = rawDisplayMode["upper"] as? String ?: ""
                                        machine.lowerDisplayMode = rawDisplayMode["lower"] as? String ?: ""
                                    }
                                }
                            }

                            machine.currentVend = 0
                            machine.upperCurrentVend = 0
                            machine.lowerCurrentVend = 0
                            // Any Number is accepted and truncated by toInt, so 2.75 becomes 2.
                            // Per-half values that are missing or not numbers become 0.
                            machine.rawCurrentVend?.let { rawCurrentVend ->
                                when (rawCurrentVend) {
                                    is Number -> machine.currentVend = rawCurrentVend.toInt()
                                    is Map<*, *> -> {
                                        machine.upperCurrentVend = (rawCurrentVend["upper"] as? Number)?.toInt() ?: 0
                                        machine.lowerCurrentVend = (rawCurrentVend["lower"] as? Number)?.toInt() ?: 0
                                    }
                                }
                            }

                            machine.washerTemp = ApiClient.MachineTemps.WasherTemps.UNSET
                            machine.dryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
                            machine.upperDryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
                            machine.lowerDryerTemp = ApiClient.MachineTemps.DryerTemps.UNSET
                            // A String temperature is read according to machineType and sets only
                            // washerTemp or dryerTemp. A Map always sets the upper and lower dryer
                            // temperatures, whatever the machine type.
                            machine.rawTempSelection?.let { rawTempSelection ->
                                when (rawTempSelection) {
                                    is String -> {
                                        when (machineType) {
                                            ApiClient.MachineTypes.WASHER -> {
                                                // Matching ignores case, so "Hot" gives HOT, and any
                                                // other word, including an empty string, leaves
                                                // UNSET.
                                                machine.washerTemp = when (rawTempSelection.lowercase()) {
                                                    "hot" -> ApiClient.MachineTemps.WasherTemps.HOT
                                                    "warm" -> ApiClient.MachineTemps.WasherTemps.WARM
                                                    "cold" -> ApiClient.MachineTemps.WasherTemps.COLD
                                                    else -> ApiClient.MachineTemps.WasherTemps.UNSET
                                                }
                                            }
                                            ApiClient.MachineTypes.DRYER -> {
                                                // Two vocabularies map to each dryer level:
                                                // "Regular" and "high" both give HIGH, and
                                                // "PermPress" gives MEDIUM.
                                                machine.dryerTemp = when (rawTempSelection.lowercase()) {
                                                    "high", "regular" -> ApiClient.MachineTemps.DryerTemps.HIGH
                                                    "medium", "permpress" -> ApiClient.MachineTemps.DryerTemps.MEDIUM
                                                    "low", "delicate" -> ApiClient.MachineTemps.DryerTemps.LOW
                                                    else -> ApiClient.MachineTemps.DryerTemps.UNSET
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                    is Map<*, *> -> {
                                        // A missing "upper" key gives null, whose toString is
                                        // "null", which matches no branch and leaves UNSET.
                                        machine.upperDryerTemp = when (rawTempSelection["upper"].toString().lowercase()) {
                                            "high", "regular" -> ApiClient.MachineTemps.DryerTemps.HIGH
                                            "medium", "permpress" -> ApiClient.MachineTemps.DryerTemps.MEDIUM
                                            "low", "delicate" -> ApiClient.MachineTemps.DryerTemps.LOW
                                            else -> ApiClient.MachineTemps.DryerTemps.UNSET
                                        }
                                        machine.lowerDryerTemp = when (rawTempSelection["lower"].toString().lowercase()) {
                                            "high", "regular" -> ApiClient.MachineTemps.DryerTemps.HIGH
                                            "medium", "permpress" -> ApiClient.MachineTemps.DryerTemps.MEDIUM
                                            "low", "delicate" -> ApiClient.MachineTemps.DryerTemps.LOW
                                            else -> ApiClient.MachineTemps.DryerTemps.UNSET
                                        }
                                    }
                                }
                            }

                            machine.washerDefaultTemp = ApiClient.MachineTemps.WasherTemps.UNSET
                            // washerDefaultTemp is parsed from defaultTemp whatever the machine
                            // type, so a dryer with a defaultTemp also gets a washer default.
                            machine.defaultTemp?.let { defaultTemp ->
                                machine.washerDefaultTemp = when (defaultTemp.lowercase()) {
                                    "hot" -> ApiClient.MachineTemps.WasherTemps.HOT
                                    "warm" -> ApiClient.MachineTemps.WasherTemps.WARM
                                    "cold" -> ApiClient.MachineTemps.WasherTemps.COLD
                                    else -> ApiClient.MachineTemps.WasherTemps.UNSET
                                }
                            }

                            machine.dryerDefaultTemp = ApiClient.MachineTemps.DryerTemps.UNSET
                            // The dryer default accepts the same two vocabularies as the current
                            // dryer temperature. A null defaultDryTemp keeps UNSET.
                            machine.defaultDryTemp?.let { defaultDryTemp ->
                                machine.dryerDefaultTemp = when (defaultDryTemp.lowercase()) {
                                    "regular", "high" -> ApiClient.MachineTemps.DryerTemps.HIGH
                                    "permpress", "medium" -> ApiClient.MachineTemps.DryerTemps.MEDIUM
                                    "delicate", "low" -> ApiClient.MachineTemps.DryerTemps.LOW
                                    else -> ApiClient.MachineTemps.DryerTemps.UNSET
                                }
                            }

                            // Drum clean needs a non-empty firmware list where every version is at least 2.2
                            machine.firmwareAllowsDrumClean = when (machineType) {
                                ApiClient.MachineTypes.WASHER -> {
                                    // A version counts only after stripping all but digits and
                                    // dots and comparing each dotted part as a number, so "v2.3",
                                    // "2.10" and "2.2.1" all pass. An unparsable entry fails the
                                    // whole check.
                                    machine.firmwareVersion?.isNotEmpty() == true && machine.firmwareVersion?.all { versionAtLeast(it, listOf(2, 2)) } == true
                                }
                                // Dryers never allow drum clean, whatever firmware they report.
                                ApiClient.MachineTypes.DRYER -> false
                            }

                            // The caller gets the machine before the bus event, and both receive
                            // the same Machine object with all derived fields filled. The return
                            // skips the error check below.
                            onComplete(machine)
                            RxBus.publish(RxEvent.GetMachineResult(ApiClient.Result(true, data = machine)))
                            return
                        }
                    }
                }

                // Reached on a non-successful status, a null body or a null raw type. onError and
                // the failure event fire only when isEverythingOkAfterLogin returns true;
                // otherwise neither the caller nor the bus hears anything. On a successful
                // response errorBody() is null, so null is passed.
                if (ApiClient.isEverythingOkAfterLogin(response, response.errorBody()?.string())) {
                    onError()
                    RxBus.publish(RxEvent.GetMachineResult(ApiClient.Result(false)))
                }
            }

            // Unlike the onResponse path, a transport failure always calls onError and publishes a
            // failed GetMachineResult, without the isEverythingOkAfterLogin check.
            override fun onFailure(call: Call<Machine>, t: Throwable) {
                super.onFailure(call, t)
                onError()
                RxBus.publish(RxEvent.GetMachineResult(ApiClient.Result(false)))
            }
        })
    }
}
