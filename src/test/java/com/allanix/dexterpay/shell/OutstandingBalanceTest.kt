/*
 * Tests paying an outstanding balance with a saved card and with Google Pay, and that a declined
 * card leaves it owed. setUp makes every test begin owing, because the card on the paid wash fails
 * capture. openBalance opens the shell, which starts the balance screen, and builds that screen
 * from the started intent. The tests then pay through the UI and check the outcome with a direct
 * good-standing query. tearDown resets the Wallet fields that the Google Pay test sets.
 */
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
import com.allanix.dexterpay.TestSupport.pickSavedCard
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.relayStripeAnswer
import com.allanix.dexterpay.TestSupport.saveCard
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
        // These Wallet fields live on the class, so they are reset after each test to keep the
        // next one from inheriting Google Pay.
        Wallet.readyToPay = false
        Wallet.paymentDataJson = null
    }

    /** Opens the main shell, which finds the poor standing and opens the balance screen. */
    private fun openBalance() {
        // The intent the shell starts is used to build the balance screen directly, since
        // Robolectric does not start it.
        screen = Robolectric.buildActivity(OutstandingPaymentActivity::class.java, openShell().nextStarted()).setup().get()
        // single() throws unless the screen holds exactly one fragment.
        balance = screen.supportFragmentManager.fragments.single() as OutstandingPaymentActivityFragment
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Asks the backend synchronously, outside the UI, so it reports standing after the screen has
     * finished.
     */
    private fun goodStanding() = ApiClient.apiInterface.getGoodStanding().execute().body()!!.goodStanding

    /**
     * Pays with the card the customer saved at Stripe: "Pay now" with none chosen opens Stripe's
     * list, where it is picked; then "Pay now" starts the payment, Stripe confirms its SetupIntent
     * and the backend charges the card.
     */
    private fun payWithSavedCard() {
        val payNow = screen.findViewById<View>(R.id.button_payNow)
        TestSupport.waitFor { payNow.isEnabled }
        payNow.performClick()
        screen.pickSavedCard()
        TestSupport.waitFor { balance.selectedPaymentMethodId != null && payNow.isEnabled }
        payNow.performClick()
        // Touches are blocked while the payment runs.
        assertFalse(screen.allowTouchEvents)
        screen.relayStripeAnswer()
    }

    @Test
    fun balanceShowsTheChargeAndASavedCardPaysIt() {
        saveCard()
        openBalance()
        assertEquals(screen.getString(R.string.title_outstandingPayment), text(R.id.toolbar_title))
        assertTrue(text(R.id.textView_location).startsWith(screen.getString(R.string.prefix_location_number)))
        // The date is shown as year-month-day digits.
        assertTrue(text(R.id.textView_date).matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertEquals("$3.25", text(R.id.textView_totalValue))
        TestSupport.waitFor { text(R.id.textView_address).startsWith("Main Street Laundry") }

        // Payments are authorised only here; the decline test leaves them unauthorised.
        backend.server.authorisePayments(true)
        payWithSavedCard()
        assertEquals(screen.getString(R.string.alert_message_successfulOneTimePayment), pressOk())
        // A successful payment closes the screen and leaves the customer in good standing.
        assertTrue(screen.isFinishing)
        assertTrue(goodStanding())
    }

    @Test
    fun aCardStripeDoesNotAuthoriseLeavesTheBalanceOwed() {
        saveCard()
        openBalance()
        payWithSavedCard()
        assertEquals(screen.getString(R.string.alert_message_errorInPaymentFromDecline), pressOk())
        // After a decline touches are allowed again and the balance is still owed.
        assertTrue(screen.allowTouchEvents)
        assertFalse(goodStanding())
    }

    @Test
    fun googlePayPaysTheBalanceThroughItsStandIn() {
        // With Google Pay ready, the screen defaults to it without any card being saved.
        Wallet.readyToPay = true
        Wallet.paymentDataJson = """{"apiVersion":2,"apiVersionMinor":0,"paymentMethodData":{"type":"CARD",
            "info":{"cardNetwork":"VISA","cardDetails":"1111"},"tokenizationData":{"type":"PAYMENT_GATEWAY",
            "token":"{\"id\":\"tok_visa\",\"object\":\"token\",\"type\":\"card\",\"created\":1700000000,\"livemode\":false,\"used\":false,\"card\":{\"id\":\"card_visa\",\"object\":\"card\",\"brand\":\"Visa\",\"last4\":\"1111\",\"exp_month\":12,\"exp_year\":2034}}"}}}"""
        openBalance()
        val googlePay = screen.getString(R.string.ui_new) + "\n" + screen.getString(R.string.suffix_googlePay)
        val payNow = screen.findViewById<View>(R.id.button_payNow)
        // The payment-method line reads the new-method label and the Google Pay suffix on two
        // lines once Google Pay is offered.
        TestSupport.waitFor { balance.binding.textViewPaymentMethodValue.text.toString() == googlePay && payNow.isEnabled }

        // Google Pay hands its payment data back; Stripe makes a card of it, saved with a
        // SetupIntent, and the backend charges it.
        backend.server.authorisePayments(true)
        payNow.performClick()
        screen.relayStripeAnswer()
        assertEquals(screen.getString(R.string.alert_message_successfulOneTimePayment), pressOk())
        assertTrue(goodStanding())
    }
}
