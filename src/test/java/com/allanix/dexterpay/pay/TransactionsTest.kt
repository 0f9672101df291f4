/*
 * Robolectric test of the account tab's transaction history and its details screen. setUp has the
 * backend record four purchases, advancing its clock between them, before the shell opens. The
 * test then opens history and checks the rows newest first. It opens two rows, each of which must
 * show its own charge. A top-up row must open nothing. Expected dates are formatted in UTC from
 * the moment the test class was created.
 */
package com.allanix.dexterpay.pay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.AccountFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.machinePaid
import com.allanix.dexterpay.TestSupport.openShell
import com.allanix.dexterpay.TestSupport.preload
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.texts
import com.allanix.dexterpay.TestSupport.waitFor
import com.allanix.dexterpay.TestSupport.washPaidWith
import com.allanix.dexterpay.TransactionDetailsFragment
import com.allanix.dexterpay.TransactionsFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Transaction history and details on the account tab, after a card wash at store 1001 (run to its
 * end, so it is captured), a preload top-up there, a card-paid dryer load and the time Edit cycle
 * then added to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TransactionsTest {

    /**
     * No store is passed, but the expected rows all name Location 1001.
     */
    @get:Rule val backend = TestSupport.Backend(signedIn = true)
    private lateinit var shell: BottomNavigationActivity
    /**
     * Formats dates in UTC with Locale.US so the expected strings match how the rows print dates.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Taken when the test instance is built, before setUp records the wash, so it gives the wash's
     * date.
     */
    private val started = System.currentTimeMillis()

    @Before
    fun setUp() {
        backend.server.washPaidWith("pm_card_visa")
        backend.server.preload(1000)
        backend.server.advanceMinutes(1)
        // 175 cents for dryer 11, shown as $1.75; with the $0.25 convenience fee it becomes the
        // $2.00 row.
        backend.server.machinePaid("pm_card_visa", 11, 111, 175, "high", "Dryer")
        backend.server.advanceMinutes(3)
        // The added time costs 50 cents; with the $0.25 fee it becomes the $0.75 row, newest in
        // the list.
        backend.server.machinePaid("pm_card_visa", 11, 111, 50, "high", "Dryer", extendDryCycles = 2)
        shell = openShell()
    }

    /**
     * Waits for all four rows, then opens one. It returns only once the details show the address
     * and exactly one line item.
     */
    private fun TransactionsFragment.open(row: Int): View {
        val list = requireView() as RecyclerView
        waitFor { list.childCount == 4 }
        list.getChildAt(row).performClick()
        val details = shell.shown<TransactionDetailsFragment>().requireView()
        waitFor { details.findViewById<TextView>(R.id.textView_address).text.isNotEmpty() && details.findViewById<ViewGroup>(R.id.list_transactionDetails).childCount == 1 }
        return details
    }

    @Test
    fun historyListsNewestFirstAndEachPurchaseOpensWhatItChargedWhileATopUpHasNone() {
        shell.binding.navigation.selectedItemId = R.id.navigation_account
        shell.shown<AccountFragment>().requireView().findViewById<View>(R.id.button_transactionHistory).performClick()
        val list = shell.shown<TransactionsFragment>().requireView() as RecyclerView
        waitFor { list.childCount == 4 }
        val washed = day.format(Date(started))
        // 120 × 60,000 ms is two hours after the start.
        val later = day.format(Date(started + 120 * 60_000L))
        assertEquals(listOf(later, "$0.75", "Location 1001: 1 load"), list.getChildAt(0).texts())
        assertEquals(listOf(later, "$2.00", "Location 1001: 1 load"), list.getChildAt(1).texts())
        assertEquals(listOf(later, "$10.00", "Location 1001: 0 loads"), list.getChildAt(2).texts())
        assertEquals(listOf(washed, "$3.25", "Location 1001: 1 load"), list.getChildAt(3).texts())

        // A top-up has no loads and nothing outstanding: its row opens nothing.
        list.getChildAt(2).performClick()
        assertEquals(list, shell.shown<TransactionsFragment>().requireView())

        // The dryer purchase and the time Edit cycle added to it each show what they charged, not the load's running total.
        assertEquals(listOf("Location #1001", "Main Street Laundry\n100 Main St, Springfield, IL", "+12175550101", later,
            "Dryer #11", "$1.75", "Convenience fee", "$0.25", "Total", "$2.00"), shell.shown<TransactionsFragment>().open(1).texts())
        shell.onBackPressed()
        // drop(4) skips the header texts (store, address, phone, date), leaving the line items and
        // total.
        assertEquals(listOf("Dryer #11", "$0.50", "Convenience fee", "$0.25", "Total", "$0.75"),
            shell.shown<TransactionsFragment>().open(0).texts().drop(4))
    }
}
