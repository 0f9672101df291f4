package com.allanix.dexterpay.pay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.AccountFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.TestSupport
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
 * end, so it is captured) and a preload top-up there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TransactionsTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true)
    private lateinit var shell: BottomNavigationActivity

    @Before
    fun setUp() {
        backend.server.washPaidWith("pm_card_visa")
        backend.server.preload(1000)
        shell = openShell()
    }

    @Test
    fun historyListsNewestFirstAndAWashOpensItsDetailsWhileATopUpHasNone() {
        shell.binding.navigation.selectedItemId = R.id.navigation_account
        shell.shown<AccountFragment>().requireView().findViewById<View>(R.id.button_transactionHistory).performClick()
        val list = shell.shown<TransactionsFragment>().requireView() as RecyclerView
        waitFor { list.childCount == 2 }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        assertEquals(listOf(today, "$10.00", "Location 1001: 0 loads"), list.getChildAt(0).texts())
        assertEquals(listOf(today, "$3.25", "Location 1001: 1 load"), list.getChildAt(1).texts())

        // A top-up has no loads and nothing outstanding: its row opens nothing.
        list.getChildAt(0).performClick()
        assertEquals(list, shell.shown<TransactionsFragment>().requireView())

        list.getChildAt(1).performClick()
        val details = shell.shown<TransactionDetailsFragment>().requireView()
        waitFor { details.findViewById<TextView>(R.id.textView_address).text.isNotEmpty() && details.findViewById<ViewGroup>(R.id.list_transactionDetails).childCount == 1 }
        assertEquals(listOf("Location #1001", "Main Street Laundry\n100 Main St, Springfield, IL", "+12175550101", today,
            "Washer #1", "$3.00", "Convenience fee", "$0.25", "Total", "$3.25"), details.texts())
    }
}
