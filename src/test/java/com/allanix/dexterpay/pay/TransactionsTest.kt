package com.allanix.dexterpay.pay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import com.allanix.dexterpay.AccountFragment
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.Services.PreloadService
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.waitFor
import com.allanix.dexterpay.TransactionDetailsFragment
import com.allanix.dexterpay.TransactionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    private lateinit var server: BackendServer
    private lateinit var shell: BottomNavigationActivity

    @Before
    fun setUp() {
        server = TestSupport.startBackend()
        TestSupport.signUpAndLogIn()
        val api = ApiClient.apiInterface
        val start = api.startPurchase(1001, 1, 101, 300, "pm_card_visa", "warm", "Washer", null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null).execute().body()!!
        check(api.finishPurchase(1001, 1, 101, 300, "pm_card_visa", "warm", "Washer", start.transactionId, start.paymentIntentId,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "").execute().isSuccessful)
        server.advanceMinutes(120)
        var preloaded = false
        PreloadService.shared.finishPreloadPurchase("pm_card_visa", 1000, 1001, { preloaded = true }, { error("preload failed") })
        waitFor { preloaded }
        shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        DexterPay.customBaseURL = null
    }

    private inline fun <reified T : Fragment> shown(): T {
        var fragment: Fragment? = null
        waitFor {
            val host = shell.supportFragmentManager.findFragmentById(R.id.frameLayout_container) as? NavHostFragment
            fragment = host?.childFragmentManager?.primaryNavigationFragment
            fragment is T && fragment?.view != null
        }
        return fragment as T
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun historyListsNewestFirstAndAWashOpensItsDetailsWhileATopUpHasNone() {
        shell.binding.navigation.selectedItemId = R.id.navigation_account
        shown<AccountFragment>().requireView().findViewById<View>(R.id.button_transactionHistory).performClick()
        val list = shown<TransactionsFragment>().requireView() as RecyclerView
        waitFor { list.childCount == 2 }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        assertEquals(listOf(today, "$10.00", "Location 1001: 0 loads"), list.getChildAt(0).texts())
        assertEquals(listOf(today, "$3.25", "Location 1001: 1 load"), list.getChildAt(1).texts())

        // A top-up has no loads and nothing outstanding: its row opens nothing.
        list.getChildAt(0).performClick()
        assertEquals(list, shown<TransactionsFragment>().requireView())

        list.getChildAt(1).performClick()
        val details = shown<TransactionDetailsFragment>().requireView()
        waitFor { details.findViewById<TextView>(R.id.textView_address).text.isNotEmpty() && details.findViewById<ViewGroup>(R.id.list_transactionDetails).childCount == 1 }
        assertEquals(listOf("Location #1001", "Main Street Laundry\n100 Main St, Springfield, IL", "+12175550101", today,
            "Washer #1", "$3.00", "Convenience fee", "$0.25", "Total", "$3.25"), details.texts())
    }
}
