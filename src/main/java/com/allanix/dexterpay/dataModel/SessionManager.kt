/*
 * Starts a session on a machine and waits for it to begin. pollSession sends the session request.
 * If that succeeds and a timeout is given, it arms a timer and polls the start-session endpoint
 * once a second. Each reply goes to onSessionUpdated, which runs the completion callback when a
 * successful result names the target machine. The shared singleton keeps the target, timeout
 * handler and polling job between these calls, so a new pollSession replaces the previous ones.
 */
package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.Log
import com.allanix.dexterpay.Services.MachineService
import com.allanix.dexterpay.SharedPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SessionManager {
    companion object {
        val shared = SessionManager()
    }

    private var targetMachine: String = ""
    /**
     * The timer compares itself with this field by identity. Replacing it or setting it to null
     * keeps a stale timer from firing.
     */
    internal var timeoutHandler: (() -> Unit)? = null
    private var repeatJob: Job? = null

    var onSessionStarted: () -> Unit = {}

    fun onSessionUpdated(session: SessionItem) {
        // For example, with targetMachine "A", a successful result for machine "B" is ignored.
        if (session.isSuccess && session.machineId == targetMachine) {
            onSessionStarted()

            // Setting this to null makes the pending timer's identity check fail, so onError does
            // not follow a success.
            timeoutHandler = null
            targetMachine = ""
            repeatJob?.cancel()
        }
    }

    fun pollSession(
        machineId: String,
        upperOrLower: String,
        timeout: Long?,
        onComplete: () -> Unit,
        onError: () -> Unit
    ) {
        targetMachine = machineId

        timeoutHandler = {
            targetMachine = ""
            repeatJob?.cancel()
            onError()
        }
        MachineService.shared.requestSession(machineId, upperOrLower, false, false, {
            onSessionStarted = onComplete

            // With a null timeout, only the request is sent: no timer is armed and no polling
            // starts.
            timeout?.let { max ->

                runBlocking {
                    val handler = timeoutHandler
                    CoroutineScope(Dispatchers.Default).launch {
                        delay(max)
                        if (timeoutHandler === handler) handler?.invoke()
                    }
                }

                // Cancels any earlier loop so that two loops do not poll at once.
                repeatJob?.cancel()
                repeatJob = CoroutineScope(Dispatchers.Default).launch {
                    // The loop ends when delay() is cancelled together with repeatJob
                    while (NonCancellable.isActive) {
                        val chosenStoreNumber = SharedPrefs.chosenStoreNumber ?: ""
                        Log.d("<SessionManager>", "UpperOrLower: $upperOrLower, storeNumber: $chosenStoreNumber")
                        MachineService.shared.sendGetStartSession(machineId, upperOrLower, chosenStoreNumber, { session ->
                            Log.d("ApiClient", "[Session] received: $session")
                            onSessionUpdated(session)
                        })
                        // With a timeout of 10000 ms, the loop sends about ten requests before the
                        // timer fires.
                        delay(1000)
                    }
                }
            }
        }, {
            // On request failure, this clears the target, cancels polling and calls onError. The
            // handler is then set to null so no pending timer can run it again.
            timeoutHandler?.invoke()
            timeoutHandler = null
        })
    }
}
