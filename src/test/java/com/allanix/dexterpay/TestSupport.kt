package com.allanix.dexterpay

import android.os.Looper
import at.favre.lib.armadillo.Armadillo
import backendstub.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Shared by the job tests: the backend stand-in on a free port with the app pointed at it through
 * its own base-URL setting, waiting for the app's asynchronous answers, and a signed-in customer.
 */
object TestSupport {

    /**
     * Starts a fresh backend and points the app at it. The device gets an id and a messaging
     * token, as a phone has once Firebase has answered.
     */
    fun startBackend(): BackendServer {
        // A reachability probe left by the test before (against its stopped server) must not
        // mark this one's server unreachable once the flags are set below.
        waitFor { !BaseAppCompatActivity.isGoingToCheckReachabilityOfAPI() }
        val server = BackendServer.start(0)
        DexterPay.customBaseURL = server.baseUrl()
        DexterPay.reachability = true
        DexterPay.reachabilityOfAPI = true
        SharedPrefs.firebaseToken = "test-fcm-token"
        return server
    }

    /**
     * Runs the main looper (where the app's HTTP callbacks land), its clock moving on with real
     * time so that frames and delayed posts run too, until the condition holds.
     */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met within $timeoutMs ms", condition())
    }

    /**
     * Signs a customer up, confirms the account, logs in and accepts the terms through the app's
     * ApiClient, as the sign-up, login and terms screens do; the token and profile end up stored.
     */
    fun signUpAndLogIn(email: String = "pat@example.com", password: String = "Secret123") {
        var signedUp = false
        val subscription = RxBus.listen(RxEvent.SignUpResult::class.java).subscribe { signedUp = it.result.success }
        ApiClient.signUp(email, password, "Pat", "Lee", "1 Main St", "Springfield", "IL", "62701", "US", "2175550100", false)
        waitFor { signedUp }
        subscription.dispose()

        var activated = false
        val activation = RxBus.listen(RxEvent.ResendActivationResult::class.java).subscribe { activated = it.result.success }
        ApiClient.resendActivation(email)
        waitFor { activated }
        activation.dispose()

        var termsToAccept = false
        val terms = RxBus.listen(RxEvent.TosNotAccepted::class.java).subscribe { termsToAccept = true }
        ApiClient.logIn(email, password)
        waitFor { termsToAccept }
        terms.dispose()

        var accepted = false
        val acceptance = RxBus.listen(RxEvent.AcceptTosResult::class.java).subscribe { accepted = it.result.success }
        ApiClient.acceptTos()
        waitFor { accepted }
        acceptance.dispose()
    }

    fun isLoggedIn(): Boolean =
        Armadillo.create(DexterPay.context, "dexterPaySecurePreferences").enableKitKatSupport(true)
            .encryptionFingerprint(DexterPay.context).build().getString("dexterpay_token", null) != null
}
