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
import com.allanix.dexterpay.Fragments.Home.SelectCycleAndTempFragment
import com.allanix.dexterpay.CycleOptionsFragment
import com.allanix.dexterpay.ApplyPromotionFragment
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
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
import com.allanix.dexterpay.TestSupport.pickSavedCard
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.relayStripeAnswer
import com.allanix.dexterpay.TestSupport.saveCard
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
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The pay screen against the backend stand-in and its Stripe stand-in, reached as the customer
 * does: store 1001, washer 1, normal cycle ($4.50 with its default options).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PayTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true, store = 1001)
    private lateinit var shell: BottomNavigationActivity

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
     * The machine chosen by number (past the welcome codes), then its set-up steps (by default
     * washer 1's normal cycle) to the pay screen, once Stripe has the customer and "Pay now" enables.
     */
    private fun payScreen(machine: String = "1", setUp: () -> Unit = {
        shell.shown<SelectCycleFragment>().requireView().findViewById<Button>(R.id.button_normalCycle).performClick()
        shell.shown<MachineSettingsFragment>().binding.buttonNext.performClick()
    }): PayFragment {
        shell = backend.shell()
        shell.shown<ChooseMachineFragment>().binding.run {
            editTextMachineNumber.setText(machine)
            buttonChooseMachine.performClick()
        }
        pressOk() // the welcome codes
        setUp()
        val pay = shell.shown<PayFragment>()
        waitFor { pay.requireView().findViewById<Button>(R.id.button_payNow).isEnabled }
        return pay
    }

    /** The code entered on the promotion screen the pay screen's promotion card opens; back on the pay screen. */
    private fun applyPromotion(pay: PayFragment, code: String): PayFragment {
        pay.requireView().findViewById<View>(R.id.cardPromo).findViewById<View>(R.id.cardButton).performClick()
        shell.shown<ApplyPromotionFragment>().requireView().run {
            findViewById<EditText>(R.id.editText_addPromotionCode).setText(code)
            findViewById<Button>(R.id.button_applyPromotion).performClick()
        }
        return shell.shown<PayFragment>().also { waitFor { it.requireView().findViewById<Button>(R.id.button_payNow).isEnabled } }
    }

    /** Pays with "Pay now" and returns the PaymentComplete the app publishes once the load is there. */
    private fun payNowUntilComplete(vararg steps: () -> Unit): RxEvent.PaymentComplete {
        var complete: RxEvent.PaymentComplete? = null
        val subscription = RxBus.listen(RxEvent.PaymentComplete::class.java).subscribe { complete = it }
        shell.shown<PayFragment>().requireView().findViewById<Button>(R.id.button_payNow).performClick()
        steps.forEach { it() }
        passTimeUntil { complete != null }
        subscription.dispose()
        return complete!!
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

    /**
     * "Pay now" with no card chosen opens Stripe's list of the customer's cards, once the store's
     * fees are confirmed; the saved one is picked there.
     */
    private fun chooseSavedCard(pay: PayFragment) {
        pay.requireView().findViewById<Button>(R.id.button_payNow).performClick()
        pressOk()
        shell.pickSavedCard()
        waitFor { pay.selectedPaymentMethod?.card?.last4 == "4242" }
    }

    @Test
    fun theInvoiceShowsThenThePreloadedBalancePaysAndTheLoadAppears() {
        backend.server.preload(1000)
        val pay = payScreen()
        val view = pay.requireView()
        assertEquals("Location #1001", view.text(R.id.textView_location))
        assertEquals("$4.50", view.text(R.id.totalBalanceValue))
        assertEquals("Total: $4.50", view.text(R.id.textView_totalPrice))
        assertEquals("Apply a promotion", view.findViewById<View>(R.id.cardPromo).text(R.id.textTitle))

        choosePreloadedFunds(pay)
        assertEquals(PaymentType.PRELOAD, RewardService.shared.paymentType)
        assertEquals("Preload - $10.00 available ▼", view.findViewById<View>(R.id.cardPaymentMethod).text(R.id.textSubtitle))
        assertEquals("-$4.50", view.text(R.id.appliedPreloadFundsValue))
        assertEquals("$0.00", view.text(R.id.totalBalanceValue))

        // start-free-purchase, then finish-free-purchase; the next loads poll finds the load.
        val complete = payNowUntilComplete()
        assertEquals("1", complete.dexterPayId)
        assertEquals(450, complete.chargeAmount)
        val info = ApiClient.apiInterface.getPaymentMethodInfo(1001).execute().body()!!
        assertEquals(550, info.preloadBalance)
    }

    @Test
    fun aPreloadedBalanceTooSmallIsToldAndNothingIsBought() {
        backend.server.preload(100)
        val pay = payScreen()
        choosePreloadedFunds(pay)
        pay.requireView().findViewById<Button>(R.id.button_payNow).performClick()

        assertEquals(DexterPay.context.getString(R.string.preload_balance_insufficient), dialog().message)
        assertTrue(ApiClient.apiInterface.getLoads().execute().body()!!.isEmpty())
    }

    @Test
    fun aSavedCardIsDeclinedByStripeUntilItAuthorisesThenThePurchaseIsCapturedAndItsLoadAppears() {
        val pay = payScreen()
        saveCard()
        chooseSavedCard(pay)
        val payNow = pay.requireView().findViewById<Button>(R.id.button_payNow)
        payNow.performClick()

        // The store authorizes each purchase and has a convenience fee: its fees come first.
        val fees = pressOk()
        assertTrue(fees, fees.startsWith(DexterPay.context.getString(R.string.ui_individualAuthorizationDefinition)))
        assertTrue(fees, fees.contains("Convenience fee: $0.25"))

        // start-purchase hands a PaymentIntent's client secret; Stripe declines the card.
        shell.relayStripeAnswer()
        assertEquals(DexterPay.context.getString(R.string.alert_message_errorInPaymentFromDecline), pressOk())
        assertFalse(pay.paymentInProgress)
        assertTrue(ApiClient.apiInterface.getLoads().execute().body()!!.isEmpty())

        backend.server.authorisePayments(true)
        assertEquals(450, payNowUntilComplete({ pressOk() }, { shell.relayStripeAnswer() }).chargeAmount)

        backend.server.advanceMinutes(120)
        val bought = ApiClient.apiInterface.getTransactions(1).execute().body()!!.single()
        assertEquals(475, bought.total)
        assertEquals(0, bought.outstandingAmount)
    }

    @Test
    fun freeDryPaysADryerWithNothingDueAndItsLoadAppears() {
        val pay = applyPromotion(payScreen("11") { shell.shown<MachineSettingsFragment>().binding.buttonNext.performClick() }, "FREEDRY")
        assertEquals("Total: $0.00", pay.requireView().text(R.id.textView_totalPrice))
        assertEquals("11", payNowUntilComplete().dexterPayId)
        assertEquals(1, ApiClient.apiInterface.getLoads().execute().body()!!.size)
    }

    @Test
    fun freeWashOnATwoPointFiveWasherLeavesTheSameAmountOwedOnTheScreenAndTheBackend() {
        TestSupport.chooseStore(1002)
        // Store 1002 has no drum clean: its washer opens straight on cycle and temperature.
        val washer = payScreen {
            shell.shown<SelectCycleAndTempFragment>().requireView().run {
                findViewById<View>(R.id.imageView_washer_hot).performClick()
                findViewById<Button>(R.id.button_next).performClick()
            }
            shell.shown<CycleOptionsFragment>().requireView().run {
                assertTrue(findViewById<SwitchCompat>(R.id.switch_extendedSpin).isChecked && findViewById<SwitchCompat>(R.id.switch_superWash).isChecked)
                findViewById<Button>(R.id.button_next).performClick()
            }
        }
        assertEquals("Total: $5.25", washer.requireView().text(R.id.textView_totalPrice))
        saveCard()
        val pay = applyPromotion(washer, "FREEWASH")
        assertEquals("-$4.00", pay.requireView().text(R.id.textView_discountValue))
        assertEquals("Total: $1.25", pay.requireView().text(R.id.textView_totalPrice))

        // The store groups purchases: Stripe saves the card with a SetupIntent, and the backend charges it.
        chooseSavedCard(pay)
        backend.server.authorisePayments(true)
        assertEquals(125, payNowUntilComplete({ pressOk() }, { shell.relayStripeAnswer() }).chargeAmount)
        val bought = ApiClient.apiInterface.getTransactions(1).execute().body()!!.single()
        assertEquals(125, bought.total!! - bought.convenienceFeeAmount!! - bought.minimumFeeAmount!!)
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
        assertEquals("New (Google Pay) ▼", pay.requireView().findViewById<View>(R.id.cardPaymentMethod).text(R.id.textSubtitle))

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
