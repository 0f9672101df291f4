package com.allanix.dexterpay.pay

import android.os.Looper
import android.view.View
import android.widget.Button
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Fragments.ChooseMachineFragment
import com.allanix.dexterpay.Fragments.Home.MachineSettingsFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleFragment
import com.allanix.dexterpay.Fragments.PreloadPage.BottomSheetButtonsFragment
import com.allanix.dexterpay.PayFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.Services.PaymentType
import com.allanix.dexterpay.Services.RewardService
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.dialog
import com.allanix.dexterpay.TestSupport.message
import com.allanix.dexterpay.TestSupport.preload
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.text
import com.allanix.dexterpay.TestSupport.waitFor
import com.google.android.gms.wallet.Wallet
import com.stripe.android.EphemeralKeyUpdateListener
import com.stripe.android.model.PaymentMethod
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The pay screen against the backend stand-in, reached as the customer does: store 1001, washer 1,
 * normal cycle ($4.50 with its default options). Stripe's servers can't be reached (https goes to
 * a closed local port), so where the app waits for Stripe's answer the test hands it on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PayTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true, store = 1001)
    private lateinit var controller: ActivityController<BottomNavigationActivity>
    private val shell get() = controller.get()

    @Before
    fun setUp() {
        RewardService.shared.updatePaymentType(PaymentType.CARD)
    }

    @After
    fun tearDown() {
        Wallet.readyToPay = false
        RewardService.shared.updatePaymentType(PaymentType.CARD)
    }

    /**
     * Washer 1, normal cycle, to the pay screen; then what the app does once Stripe answers with
     * the customer: the payment info is fetched and the payment session made, and the next resume
     * (as after Stripe's own screens) enables the screen.
     */
    private fun payScreen(): PayFragment {
        controller = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        shell.shown<ChooseMachineFragment>().binding.run {
            editTextMachineNumber.setText("1")
            buttonChooseMachine.performClick()
        }
        pressOk() // the welcome codes
        shell.shown<SelectCycleFragment>().requireView().findViewById<Button>(R.id.button_normalCycle).performClick()
        shell.shown<MachineSettingsFragment>().binding.buttonNext.performClick()
        val pay = shell.shown<PayFragment>()
        ApiClient.getPaymentMethodInfo(onComplete = { pay.loadPaymentInfo(it) })
        waitFor { pay.isPaymentInit }
        controller.pause().resume()
        waitFor { pay.requireView().findViewById<Button>(R.id.button_payNow).isEnabled }
        return pay
    }

    /** Runs the main looper a second of its clock at a time (the app polls its loads every 10 s). */
    private fun passTimeUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    /** Picks the preloaded funds in the payment-type sheet of the payment-method card. */
    private fun choosePreloadedFunds(pay: PayFragment) {
        pay.requireView().findViewById<View>(R.id.cardPaymentMethod).findViewById<View>(R.id.cardButton).performClick()
        var sheet: View? = null
        waitFor { sheet = (pay.parentFragmentManager.findFragmentByTag("ButtonsBottomSheet") as? BottomSheetButtonsFragment)?.view; sheet != null }
        sheet!!.findViewById<Button>(R.id.button2).performClick()
    }

    @Test
    fun theInvoiceShowsThenThePreloadedBalancePaysAndTheLoadAppears() {
        preload(1000)
        val pay = payScreen()
        val view = pay.requireView()
        assertEquals("Location #1001", view.text(R.id.textView_location))
        assertEquals("$4.50", view.text(R.id.totalBalanceValue))
        assertEquals("Total: $4.50", view.text(R.id.textView_totalPrice))
        assertEquals("Apply a promotion", view.findViewById<View>(R.id.cardPromo).text(R.id.textTitle))

        choosePreloadedFunds(pay)
        assertEquals(PaymentType.PRELOAD, RewardService.shared.paymentType)
        assertEquals("-$4.50", view.text(R.id.appliedPreloadFundsValue))
        assertEquals("$0.00", view.text(R.id.totalBalanceValue))

        var complete: RxEvent.PaymentComplete? = null
        val subscription = RxBus.listen(RxEvent.PaymentComplete::class.java).subscribe { complete = it }
        view.findViewById<Button>(R.id.button_payNow).performClick()
        // start-free-purchase, then finish-free-purchase; the next loads poll finds the load.
        passTimeUntil { complete != null }
        subscription.dispose()
        assertEquals("1", complete!!.dexterPayId)
        assertEquals(450, complete!!.chargeAmount)
        val info = ApiClient.apiInterface.getPaymentMethodInfo(1001).execute().body()!!
        assertEquals(550, info.preloadBalance)
    }

    @Test
    fun aPreloadedBalanceTooSmallIsToldAndNothingIsBought() {
        preload(100)
        val pay = payScreen()
        choosePreloadedFunds(pay)
        pay.requireView().findViewById<Button>(R.id.button_payNow).performClick()

        assertEquals(DexterPay.context.getString(R.string.preload_balance_insufficient), dialog().message)
        assertTrue(ApiClient.apiInterface.getLoads().execute().body()!!.isEmpty())
    }

    @Test
    fun aCardPurchaseAsksToConfirmTheFeesThenGoesToStripeWhoseFailureIsShown() {
        val pay = payScreen()
        // The card Stripe hands back once it is attached (as a new Google Pay card is).
        val card = PaymentMethod.fromJson(JSONObject(
            """{"id":"pm_card_visa","object":"payment_method","type":"card","livemode":false,"card":{"brand":"visa","last4":"4242"}}"""))!!
        pay.selectedPaymentMethod = card
        pay.requireView().findViewById<Button>(R.id.button_payNow).performClick()

        // The store authorizes each purchase and has a convenience fee: its fees come first.
        val fees = pressOk()
        assertTrue(fees, fees.startsWith(DexterPay.context.getString(R.string.ui_individualAuthorizationDefinition)))
        assertTrue(fees, fees.contains("Convenience fee: $0.25"))

        // start-purchase hands a PaymentIntent's client secret: Stripe confirms it (unreachable),
        // and its answer comes back through Stripe's relay screen to the pay screen.
        waitFor { shadowOf(shell).peekNextStartedActivityForResult() != null }
        assertTrue(pay.paymentInProgress)
        val started = shadowOf(shell).nextStartedActivityForResult
        shadowOf(shell).receiveResult(started.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtras(started.intent))
        assertEquals(DexterPay.context.getString(R.string.alert_message_errorInPayment), dialog().message)
        assertFalse(pay.paymentInProgress)
    }

    @Test
    fun showFeesTellsTheStoreFees() {
        val pay = payScreen()
        // Google Pay's stand-in is not ready, and no card is known yet.
        assertEquals("Choose a payment method ▼", pay.requireView().findViewById<View>(R.id.cardPaymentMethod).text(R.id.textSubtitle))
        pay.requireView().findViewById<Button>(R.id.button_showFees).performClick()
        val fees = pressOk()
        assertTrue(fees, fees.contains("Convenience fee: $0.25"))
        assertFalse(pay.paymentInProgress)
    }

    @Test
    fun googlePayIsOfferedOnlyWhenReadyAndTheCustomerKeyComesFromTheBackend() {
        Wallet.readyToPay = true
        val pay = payScreen()
        assertEquals("New  (Google Pay) ▼", pay.requireView().findViewById<View>(R.id.cardPaymentMethod).text(R.id.textSubtitle))

        // The ephemeral key Stripe's customer session asks the app for, and a wrong API version.
        var key: String? = null
        var failure: Int? = null
        val listener = object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) { key = stripeResponseJson }
            override fun onKeyUpdateFailure(responseCode: Int, message: String) { failure = responseCode }
        }
        ApiClient.sharedClient.createEphemeralKey("2020-03-02", listener)
        waitFor { key != null }
        assertTrue(JSONObject(key!!).getJSONArray("associated_objects").getJSONObject(0).getString("id").startsWith("cus_"))
        ApiClient.sharedClient.createEphemeralKey("latest", listener)
        waitFor { failure != null }
        assertEquals(400, failure)
    }
}
