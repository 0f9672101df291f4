package com.allanix.dexterpay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import at.favre.lib.armadillo.Armadillo
import backendstub.BackendServer
import com.allanix.dexterpay.Services.PreloadService
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.StripeError
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.PaymentMethodsActivity
import org.robolectric.shadows.ShadowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared by the job tests: the backend stand-in on a free port with the app pointed at it through
 * its own base-URL setting, waiting for the app's asynchronous answers, and a signed-in customer.
 */
object TestSupport {

    /**
     * A fresh backend for each test (see startBackend), stopped after it; with signedIn a customer
     * is signed in (see signUpAndLogIn), and with a store that store is chosen. Screens the test
     * starts through it are closed first, which ends their event subscriptions, listeners and
     * timers (RxBus is shared by all tests).
     */
    class Backend(private val signedIn: Boolean = false, private val email: String = "pat@example.com",
                  private val store: Int? = null) : ExternalResource() {
        lateinit var server: BackendServer
        private val started = mutableListOf<ActivityController<*>>()

        override fun before() {
            server = startBackend()
            if (signedIn) signUpAndLogIn(email)
            store?.let { chooseStore(it) }
        }

        fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().also { started += it }.get()

        /** The main shell as the app opens it after login, closed after the test. */
        fun shell(): BottomNavigationActivity = start(BottomNavigationActivity::class.java)

        override fun after() {
            started.forEach { it.pause().stop().destroy() }
            server.stop()
            DexterPay.customBaseURL = null
        }
    }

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

    /** Runs the action and waits for the first event of the type that follows it. */
    fun <T : Any> awaitEvent(type: Class<T>, action: () -> Unit): T {
        val event = AtomicReference<T>()
        val subscription = RxBus.listen(type).subscribe { event.compareAndSet(null, it) }
        try {
            action()
            waitFor { event.get() != null }
        } finally {
            subscription.dispose()
        }
        return event.get()
    }

    /**
     * Signs a customer up, confirms the account, logs in and accepts the terms through the app's
     * ApiClient, as the sign-up, login and terms screens do; the token and profile end up stored.
     */
    fun signUpAndLogIn(email: String = "pat@example.com", password: String = "Secret123") {
        check(awaitEvent(RxEvent.SignUpResult::class.java) {
            ApiClient.signUp(email, password, "Pat", "Lee", "1 Main St", "Springfield", "IL", "62701", "US", "2175550100", false)
        }.result.success)
        check(awaitEvent(RxEvent.ResendActivationResult::class.java) { ApiClient.resendActivation(email) }.result.success)
        awaitEvent(RxEvent.TosNotAccepted::class.java) { ApiClient.logIn(email, password) }
        check(awaitEvent(RxEvent.AcceptTosResult::class.java) { ApiClient.acceptTos() }.result.success)
    }

    /** Keeps the store as the chosen one, as the app does once it is looked up. */
    fun chooseStore(number: Int) {
        var stored = false
        ApiClient.getStore(number, live = true, onComplete = { it.storeData(); stored = true })
        waitFor { stored }
    }

    /** Preloads the amount at store 1001 with the card, Stripe's stand-in authorising the charge. */
    fun BackendServer.preload(amount: Int) {
        var done = false
        authorisePayments(true)
        PreloadService.shared.finishPreloadPurchase("pm_card_visa", amount, 1001, { done = true }, { error("preload failed: $it") })
        waitFor { done }
        authorisePayments(false)
    }

    /** Confirms a purchase's PaymentIntent with the card at Stripe's stand-in, as the pay screen's confirmation does. */
    fun confirmAtStripe(clientSecret: String, card: String) {
        Stripe(DexterPay.context, DexterPay.publishableKey)
            .confirmPaymentIntentSynchronous(ConfirmPaymentIntentParams.createWithPaymentMethodId(card, clientSecret))
    }

    /** A Visa card (4242) the customer saved at Stripe's stand-in earlier, as under Account → Payment methods. */
    fun saveCard() {
        val card = Stripe(DexterPay.context, DexterPay.publishableKey).createPaymentMethodSynchronous(PaymentMethodCreateParams.create(
            PaymentMethodCreateParams.Card(number = "4242424242424242", expiryMonth = 12, expiryYear = 2034, cvc = "123")))!!
        PaymentConfiguration.init(DexterPay.context, DexterPay.publishableKey)
        CustomerSession.initCustomerSession(DexterPay.context, ApiClient.sharedClient)
        var attached = false
        CustomerSession.getInstance().attachPaymentMethod(card.id!!, object : CustomerSession.PaymentMethodRetrievalListener {
            override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod) { attached = true }
            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) = error(errorMessage)
        })
        waitFor { attached }
    }

    /** The next screen of the type this activity opened for a result (waits for it; others it opened are passed over). */
    fun Activity.startedForResult(type: String): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        waitFor {
            while (started == null && shadowOf(this).peekNextStartedActivityForResult() != null) {
                started = shadowOf(this).nextStartedActivityForResult.takeIf { it.intent.component?.className == type }
            }
            started != null
        }
        return started!!
    }

    /** Picks the saved card in Stripe's list of the customer's cards, which the activity opened for a result. */
    fun Activity.pickSavedCard() {
        val choosing = startedForResult(PaymentMethodsActivity::class.java.name)
        val methods = Robolectric.buildActivity(PaymentMethodsActivity::class.java, choosing.intent).setup().get()
        val list = methods.findViewById<RecyclerView>(com.stripe.android.R.id.recycler)
        waitFor { list.texts().any { it.contains("4242") } }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { methods.isFinishing }
        shadowOf(this).receiveResult(choosing.intent, shadowOf(methods).resultCode, shadowOf(methods).resultIntent)
    }

    /** Stripe's confirmation answers through its relay screen, which hands its extras back to the activity. */
    fun Activity.relayStripeAnswer() {
        val started = startedForResult("com.stripe.android.view.PaymentRelayActivity")
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtras(started.intent))
    }

    /**
     * Buys a warm wash on machine 1 of store 1001 with the card and lets the load run to its end:
     * a card containing "chargeCustomerFail" then leaves the purchase unpaid (an outstanding
     * balance). With 0 minutes the purchase stays open (not yet captured).
     */
    fun BackendServer.washPaidWith(card: String, minutes: Int = 120) {
        machinePaid(card, 1, 101, 300, "warm", "Washer")
        advanceMinutes(minutes)
    }

    /**
     * Pays a machine of store 1001 with the card through the app's own API interface, Stripe's
     * stand-in authorising it; [extendDryCycles] adds time to a running dryer as Edit cycle does.
     */
    fun BackendServer.machinePaid(card: String, dexterPayId: Int, machineDexterId: Int, total: Int, temperature: String,
                                  machineType: String, extendDryCycles: Int? = null) {
        val api = ApiClient.apiInterface
        authorisePayments(true)
        val start = api.startPurchase(1001, dexterPayId, machineDexterId, total, card, temperature, machineType, null, null, null,
            null, null, null, null, null, null, extendDryCycles, null, null, null, null, null).execute().body()!!
        confirmAtStripe(start.clientSecret!!, card)
        check(api.finishPurchase(1001, dexterPayId, machineDexterId, total, card, temperature, machineType, start.transactionId,
            start.paymentIntentId, null, null, null, null, null, null, null, null, null, extendDryCycles, null, null, null, null,
            null, "").execute().isSuccessful)
        authorisePayments(false)
    }

    fun isLoggedIn(): Boolean =
        Armadillo.create(DexterPay.context, "dexterPaySecurePreferences").enableKitKatSupport(true)
            .encryptionFingerprint(DexterPay.context).build().getString("dexterpay_token", null) != null

    /** The main shell as the app opens it after login, left open. */
    fun openShell(): BottomNavigationActivity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()

    /** The screen the shell's current tab shows, once it is a T and resumed. */
    inline fun <reified T : Fragment> BottomNavigationActivity.shown(): T {
        var fragment: Fragment? = null
        waitFor {
            val host = supportFragmentManager.findFragmentById(R.id.frameLayout_container) as? NavHostFragment
            fragment = host?.childFragmentManager?.primaryNavigationFragment
            fragment is T && fragment?.isResumed == true
        }
        return fragment as T
    }

    /** The intent of the activity the screen starts next (waits for it). */
    fun Activity.nextStarted(): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(this).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Every text shown under this view, in layout order. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The alert showing now (waits for one). */
    fun dialog(): AlertDialog {
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    val AlertDialog.message: String? get() = findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The message of the alert showing now, or null while none is showing. */
    fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.message

    /** Waits until the alert showing has the message. */
    fun expectDialog(message: String) {
        runCatching { waitFor { dialogMessage() == message } }
        assertEquals(message, dialogMessage())
    }

    /** The message of the alert showing now (waits for one), after which its OK is pressed. */
    fun pressOk(): String {
        val dialog = dialog()
        val message = dialog.message!!
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }
}
