package com.allanix.dexterpay.shell

import android.view.View
import android.widget.TextView
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.OutstandingPaymentActivity
import com.allanix.dexterpay.OutstandingPaymentActivityFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.nextStarted
import com.allanix.dexterpay.TestSupport.openShell
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.washPaidWith
import com.google.android.gms.wallet.Wallet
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

@RunWith(RobolectricTestRunner::class)
class OutstandingBalanceTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true)
    private lateinit var screen: OutstandingPaymentActivity
    private lateinit var balance: OutstandingPaymentActivityFragment

    @Before
    fun setUp() {
        // The card attaches but its capture fails once the wash is done: the balance is owed.
        backend.server.washPaidWith("pm_card_chargeCustomerFail")
    }

    @After
    fun tearDown() {
        Wallet.readyToPay = false
        Wallet.paymentDataJson = null
    }

    /** Opens the main shell, which finds the poor standing and opens the balance screen. */
    private fun openBalance() {
        screen = Robolectric.buildActivity(OutstandingPaymentActivity::class.java, openShell().nextStarted()).setup().get()
        balance = screen.supportFragmentManager.fragments.single() as OutstandingPaymentActivityFragment
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun goodStanding() = ApiClient.apiInterface.getGoodStanding().execute().body()!!.goodStanding

    /**
     * Pays with a card saved at Stripe, which shows as the customer's default: the app starts the
     * purchase, hands the client secret to Stripe's confirmation and, once Stripe answers (here
     * with its own failure: it is not reachable), finishes as it does for a confirmed SetupIntent.
     */
    private fun payWithSavedCard(card: String) {
        balance.selectedPaymentMethodId = card
        balance.binding.textViewPaymentMethodValue.text = "Visa 4242"
        balance.setListeners()
        screen.findViewById<View>(R.id.button_payNow).performClick()
        assertFalse(screen.allowTouchEvents)
        TestSupport.waitFor { shadowOf(screen).nextStartedActivityForResult != null }
        OutstandingPaymentActivityFragment::class.java.getDeclaredMethod("finishPayment")
            .apply { isAccessible = true }.invoke(balance)
    }

    @Test
    fun balanceShowsTheChargeAndASavedCardPaysIt() {
        openBalance()
        assertEquals(screen.getString(R.string.title_outstandingPayment), text(R.id.toolbar_title))
        assertTrue(text(R.id.textView_location).startsWith(screen.getString(R.string.prefix_location_number)))
        assertTrue(text(R.id.textView_date).matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertEquals("$3.25", text(R.id.textView_totalValue))
        TestSupport.waitFor { text(R.id.textView_address).startsWith("Main Street Laundry") }

        payWithSavedCard("pm_card_visa")
        assertEquals(screen.getString(R.string.alert_message_successfulOneTimePayment), pressOk())
        assertTrue(screen.isFinishing)
        assertTrue(goodStanding())
    }

    @Test
    fun declinedCardLeavesTheBalanceOwed() {
        openBalance()
        payWithSavedCard("pm_card_chargeDeclinedInsufficientFunds")
        assertEquals(screen.getString(R.string.alert_message_errorInPaymentFromDeclineForInsufficientFunds), pressOk())
        assertTrue(screen.allowTouchEvents)
        assertFalse(goodStanding())
    }

    @Test
    fun googlePayOffersItselfThroughItsStandIn() {
        Wallet.readyToPay = true
        Wallet.paymentDataJson = """{"apiVersion":2,"apiVersionMinor":0,"paymentMethodData":{"type":"CARD",
            "info":{"cardNetwork":"VISA","cardDetails":"1111"},"tokenizationData":{"type":"PAYMENT_GATEWAY",
            "token":"{\"id\":\"tok_visa\",\"object\":\"token\",\"type\":\"card\",\"created\":1700000000,\"livemode\":false,\"used\":false}"}}}"""
        openBalance()
        // What the screen does once Stripe has the customer: load the payment info, ask Google Pay.
        ApiClient.getPaymentMethodInfo(onComplete = { balance.loadPaymentInfo(it) })
        val googlePay = screen.getString(R.string.ui_new) + "\n" + screen.getString(R.string.suffix_googlePay)
        TestSupport.waitFor { balance.formatPaymentMethod(null) == googlePay }
        balance.binding.textViewPaymentMethodValue.text = googlePay
        balance.setListeners()

        // Google Pay hands its payment data back; Stripe can't make a payment method of it here,
        // and the screen says so and lets the customer go on.
        screen.findViewById<View>(R.id.button_payNow).performClick()
        assertEquals(screen.getString(R.string.alert_message_errorInOneTimePayment), pressOk())
        assertTrue(screen.allowTouchEvents)
        assertFalse(goodStanding())
    }
}
