package com.allanix.dexterpay.preload

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendServer
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Fragments.PreloadPage.AutoReloadFragment
import com.allanix.dexterpay.Fragments.PreloadPage.PreloadHistoryFragment
import com.allanix.dexterpay.Fragments.PreloadPage.PreloadLocationsFragment
import com.allanix.dexterpay.Fragments.PreloadPayFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.Services.PreloadService
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.databinding.FragmentAutoReloadBinding
import com.allanix.dexterpay.databinding.FragmentPreloadPayBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.stripe.android.model.parsers.PaymentMethodJsonParser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The preload tab against the backend stand-in: store 1001 has preload (maximum $100), store 1002
 * has not. Stripe's own answers (the customer's saved card) are handed in where Stripe's servers
 * would give them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PreloadTest {

    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<BottomNavigationActivity>
    private val shell get() = controller.get()

    /** A saved Visa card, as Stripe's card list or selection screen returns it. */
    private val card = PaymentMethodJsonParser().parse(JSONObject(
        """{"id":"pm_card_visa","object":"payment_method","type":"card","livemode":false,"card":{"brand":"visa","last4":"4242"}}"""))

    @Before
    fun setUp() {
        server = TestSupport.startBackend()
        TestSupport.signUpAndLogIn()
    }

    @After
    fun tearDown() {
        server.stop()
        DexterPay.customBaseURL = null
    }

    /** TestSupport.waitFor, with the clock moving so that layout passes (frames) run too. */
    private fun waitFor(condition: () -> Boolean) =
        TestSupport.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); condition() }

    private fun chooseStore(number: Int) {
        var stored = false
        ApiClient.getStore(number, live = true, onComplete = { it.storeData(); stored = true })
        waitFor { stored }
    }

    private fun openPreloadTab(): PreloadLocationsFragment {
        controller = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        shell.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_preload
        return shown()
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

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun dialog(): AlertDialog {
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private val AlertDialog.message get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        waitFor { !isShowing }
    }

    /** The card of store 1001 once it shows the balance. */
    private fun storeCard(balance: String): View {
        val list = shown<PreloadLocationsFragment>().list()
        waitFor { list.childCount == 1 && list.getChildAt(0).texts()[1] == balance }
        return list.getChildAt(0)
    }

    /** The add-funds sheet of the card: "Add funds once" / "Auto-reload" / "Cancel". */
    private fun openSheetButton(index: Int, balance: String = "$0.00") {
        storeCard(balance).findViewById<View>(R.id.rightButton).performClick()
        var sheet: View? = null
        waitFor { sheet = shown<PreloadLocationsFragment>().parentFragmentManager.findFragmentByTag("ButtonsBottomSheet")?.view; sheet != null }
        assertEquals(listOf("Add funds", "Add funds once", "Auto-reload", "Cancel"), sheet!!.texts())
        sheet!!.findViewById<View>(listOf(R.id.button1, R.id.button2)[index]).performClick()
    }

    private fun preload(amount: Int) {
        var done = false
        PreloadService.shared.finishPreloadPurchase("pm_card_visa", amount, 1001, { done = true }, { error("preload failed") })
        waitFor { done }
    }

    @Test
    fun locationsTellWhyNothingShowsThenOneCardPerStore() {
        val label = openPreloadTab().requireView().findViewById<TextView>(R.id.listLabel)
        assertEquals("Choose a location on the Home tab first.", label.text.toString())

        chooseStore(1002)
        controller.pause().resume()
        waitFor { label.text.toString() == "Preloaded funds are not available at this location." }

        chooseStore(1001)
        controller.pause().resume()
        val card = storeCard("$0.00")
        assertEquals(listOf("Main Street Laundry (#1001)", "$0.00", "Auto-reload: off", "See history", "Add funds"), card.texts())
        assertEquals("", label.text.toString())
    }

    @Test
    fun historyShowsTheBalanceAndOneRowPerEntry() {
        chooseStore(1001)
        preload(2000)
        openPreloadTab()
        storeCard("$20.00").findViewById<View>(R.id.leftButton).performClick()

        val list = shown<PreloadHistoryFragment>().list()
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Main Street Laundry (#1001)", "$20.00"), list.getChildAt(0).texts())
        val row = list.getChildAt(1).texts()
        assertEquals(listOf("Location #1001 (Preloaded)", "+$20.00"), row.drop(1))
    }

    /** The one-time screen with the saved card chosen and the amount at the given spinner index. */
    private fun payScreen(amountIndex: Int, balance: String = "$0.00"): FragmentPreloadPayBinding {
        openSheetButton(0, balance)
        val pay = shown<PreloadPayFragment>()
        val binding = FragmentPreloadPayBinding.bind(pay.requireView())
        // Nothing to add yet; the card is chosen once the payment session is set up.
        assertFalse(binding.cardTotalLayout.textButton.isEnabled)
        waitFor { runCatching { pay.paymentSession }.isSuccess }
        pay.selectedPaymentMethod = card
        binding.spinnerSelectAmount.select(amountIndex)
        waitFor { binding.cardTotalLayout.textButton.isEnabled }
        assertEquals("Visa 4242", binding.cardPaymentMethod.textSubtitle.text.toString())
        return binding
    }

    private fun Spinner.select(index: Int) {
        waitFor { adapter != null && adapter.count > index }
        setSelection(index)
    }

    @Test
    fun addFundsOnceConfirmsWithStripeAndTheBalanceGrows() {
        chooseStore(1001)
        openPreloadTab()
        val pay = payScreen(8)
        assertEquals("Add : $20.00", pay.cardTotalLayout.textSubtitle.text.toString())
        pay.cardTotalLayout.textButton.performClick()

        // start-preload-purchase answered with a SetupIntent secret, handed to Stripe; then
        // finish-preload-purchase.
        val success = dialog()
        assertEquals("Your payment went through.", success.message)
        success.press(DialogInterface.BUTTON_POSITIVE)
        storeCard("$20.00")
    }

    @Test
    fun addingOverTheStoreMaximumIsRefused() {
        chooseStore(1001)
        preload(2000)
        openPreloadTab()
        val pay = payScreen(24, "$20.00")
        assertEquals("Add : $100.00", pay.cardTotalLayout.textSubtitle.text.toString())
        pay.cardTotalLayout.textButton.performClick()

        val refusal = dialog()
        assertEquals("This amount would go over the maximum preload balance of this location.", refusal.message)
        refusal.press(DialogInterface.BUTTON_POSITIVE)
        shown<PreloadPayFragment>().onToolbarBackButtonTapped()
        storeCard("$20.00")
    }

    @Test
    fun autoReloadChecksTheValuesAndSaves() {
        chooseStore(1001)
        openPreloadTab()
        openSheetButton(1)
        val fragment = shown<AutoReloadFragment>()
        val screen = FragmentAutoReloadBinding.bind(fragment.requireView())
        // The stored setting has arrived once the payment-method line is filled.
        waitFor { screen.cardPaymentMethod.textSubtitle.text.isNotEmpty() }
        assertFalse(screen.cardReloadSwitch.cardSwitch.isChecked)
        assertEquals(View.GONE, screen.cardSelectAmount.cardView.visibility)
        fragment.onPaymentMethodChanged(card)

        screen.cardReloadSwitch.cardButton.performClick()
        assertTrue(screen.cardReloadSwitch.cardSwitch.isChecked)
        screen.dropdownAmount.select(6)     // $10.00
        screen.dropdownThreshold.select(4)  // $20.00
        waitFor { screen.cardThreshold.textSubtitle.text.toString() == "$20.00" }
        assertTrue(screen.cardFooter.textButton.isEnabled)
        screen.cardFooter.textButton.performClick()
        assertEquals("Choose an amount and a threshold. The amount must be at least the threshold.", dialog().message)
        dialog().press(DialogInterface.BUTTON_POSITIVE)

        // Leaving with unsaved edits asks first; "No" stays.
        fragment.onToolbarBackButtonTapped()
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        shown<AutoReloadFragment>()

        // $20 when the balance falls below $10: the balance ($0) is already below, so it asks.
        screen.dropdownAmount.select(8)
        screen.dropdownThreshold.select(2)
        waitFor { screen.cardSelectAmount.textSubtitle.text.toString() == "$20.00" && screen.cardThreshold.textSubtitle.text.toString() == "$10.00" }
        screen.cardFooter.textButton.performClick()
        val confirm = dialog()
        assertEquals("Your balance is already below the threshold, so funds will be added right away. Continue?", confirm.message)
        confirm.press(DialogInterface.BUTTON_POSITIVE)

        // Saved: the stand-in reloads at once, and the card shows auto-reload on.
        val card = storeCard("$20.00")
        assertEquals("Auto-reload: on", card.texts()[2])
    }
}
