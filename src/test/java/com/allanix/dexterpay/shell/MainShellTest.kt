/*
 * Tests the signed-in main shell's bottom navigation and its answers to app-wide RxBus events.
 * Each tab item must show its own start destination and become the selected item. Published events
 * must move the shell between tabs, show an alert, or start another activity with the right
 * extras. The started lambda in appWideEventsOpenTheirScreens takes each started intent off
 * Robolectric's queue, so consecutive calls see successive launches.
 */
package com.allanix.dexterpay.shell

import com.allanix.dexterpay.Fragments.AccountPage.TermsOfServiceActivity
import com.allanix.dexterpay.LoginActivity
import com.allanix.dexterpay.OutstandingPaymentActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.openShell
import com.allanix.dexterpay.TestSupport.pressOk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true)

    @Test
    fun bottomMenuOpensEachTabOnItsOwnGraph() {
        val shell = openShell()
        // The shell opens on the home tab's laundromat list.
        assertEquals(R.id.chooseLaundromatFragment, shell.shownTab().destination())

        val tabs = listOf(R.id.navigation_loads to R.id.loadsFragment, R.id.navigation_promotions to R.id.loyaltyFragment,
            R.id.navigation_preload to R.id.preloadLocationsFrag, R.id.navigation_account to R.id.accountFragment,
            R.id.navigation_home to R.id.chooseLaundromatFragment)
        for ((item, start) in tabs) {
            assertEquals(start, shell.tab(item).destination())
            assertEquals(item, shell.binding.navigation.selectedItemId)
        }
    }

    @Test
    fun appWideEventsMoveTheShell() {
        val shell = openShell()

        // A payment completed on the home tab shows its load on the loads tab.
        RxBus.publish(RxEvent.PaymentComplete("3", "Washer", "", 300, "2030-01-01T10:00:00+0000", "ms_9", false, true, false))
        val loads = shell.shownTab()
        assertEquals(R.id.loadDetailFragment, loads.destination())
        assertEquals("ms_9", loads.screen().requireArguments().getString("machineStateId"))

        RxBus.publish(RxEvent.PaymentIncomplete())
        assertEquals(shell.getString(R.string.alert_message_incompletePayment), pressOk())
        // The incomplete-payment alert leaves the loads tab selected.
        assertEquals(R.id.navigation_loads, shell.binding.navigation.selectedItemId)

        // A location changed from another tab brings home back to the laundromat list.
        shell.tab(R.id.navigation_account)
        RxBus.publish(RxEvent.ChangeLocationFromOtherTab())
        assertEquals(R.id.chooseLaundromatFragment, shell.shownTab().destination())
        assertEquals(R.id.navigation_home, shell.binding.navigation.selectedItemId)
    }

    @Test
    fun appWideEventsOpenTheirScreens() {
        val shell = openShell()
        // nextStartedActivity removes the intent it returns, so each call sees the next launch, or
        // null when there is none.
        val started = { shadowOf(shell).nextStartedActivity }

        // Terms met during login are the login screen's; only the others open the terms here.
        RxBus.publish(RxEvent.TosNotAccepted(duringLogin = true))
        // Nothing starts for terms met during login.
        assertNull(started())
        RxBus.publish(RxEvent.TosNotAccepted())
        assertEquals(TermsOfServiceActivity::class.java.name, started().component?.className)

        RxBus.publish(RxEvent.PoorStanding("2030-01-02T08:00:00+0000", "out_7", 325, "11", "US", "USD"))
        val outstanding = started()
        assertEquals(OutstandingPaymentActivity::class.java.name, outstanding.component?.className)
        // The extras carry the event's outstanding id, price and currency unchanged.
        assertEquals("out_7", outstanding.getStringExtra("transactionOutstandingId"))
        assertEquals(325, outstanding.getIntExtra("price", 0))
        assertEquals("USD", outstanding.getStringExtra("storeCurrency"))

        RxBus.publish(RxEvent.BearerTokenNotValid())
        // An invalid bearer token signs the customer out and starts the login screen.
        assertEquals(LoginActivity::class.java.name, started().component?.className)
        assertFalse(TestSupport.isLoggedIn())
    }
}
