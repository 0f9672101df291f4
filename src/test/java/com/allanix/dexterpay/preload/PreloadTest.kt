/*
 * Tests the preload tab end to end on a signed-in Robolectric activity: the store list and its
 * empty-state label, the history screen, one-time funding and the auto-reload setting. Each test
 * prepares the backend first (chosen store, preload balance, saved card, payment authorisation),
 * then calls openPreloadTab, which builds the activity that the shell getter and the other helpers
 * read. The helpers then work through the UI as a user would. storeCard waits for the single store
 * card to show an expected balance. openSheetButton opens the add-funds sheet from that card, and
 * payScreen and chooseSavedCard fill in the one-time screen.
 */
package com.allanix.dexterpay.preload

import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Fragments.PreloadPage.AutoReloadFragment
import com.allanix.dexterpay.Fragments.PreloadPage.PreloadHistoryFragment
import com.allanix.dexterpay.Fragments.PreloadPage.PreloadLocationsFragment
import com.allanix.dexterpay.Fragments.PreloadPayFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.chooseStore
import com.allanix.dexterpay.TestSupport.dialog
import com.allanix.dexterpay.TestSupport.message
import com.allanix.dexterpay.TestSupport.pickSavedCard
import com.allanix.dexterpay.TestSupport.preload
import com.allanix.dexterpay.TestSupport.saveCard
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.texts
import com.allanix.dexterpay.TestSupport.waitFor
import com.allanix.dexterpay.databinding.CardTitleBinding
import com.allanix.dexterpay.databinding.FragmentAutoReloadBinding
import com.allanix.dexterpay.databinding.FragmentPreloadPayBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The preload tab against the backend stand-in and its Stripe stand-in: store 1001 has preload
 * (maximum $100), store 1002 has not. The customer has a Visa card saved at Stripe.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PreloadTest {

    /**
     * Signed-in backend rule shared by every test; tests change its server state before opening
     * the tab so the screens load that state.
     */
    @get:Rule val backend = TestSupport.Backend(signedIn = true)
    /**
     * Set only by openPreloadTab, so shell and every helper that reads it must run after that
     * call.
     */
    private lateinit var controller: ActivityController<BottomNavigationActivity>
    private val shell get() = controller.get()

    /** The saved card, picked in Stripe's list that the screen's payment-method line opens. */
    private fun chooseSavedCard(line: CardTitleBinding) {
        line.cardButton.performClick()
        shell.pickSavedCard()
        // The subtitle changing to the saved card's brand and last four is the sign that Stripe's
        // pick has reached the screen.
        waitFor { line.textSubtitle.text.toString() == "Visa 4242" }
    }

    private fun openPreloadTab(): PreloadLocationsFragment {
        // setup() drives the activity through create, start and resume, so the bottom navigation
        // exists before a tab is selected.
        controller = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        shell.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_preload
        return shell.shown()
    }

    /**
     * Every list screen of this tab is looked up by the same id, R.id.recyclerView.
     */
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // Waiting for the dialog to close keeps a later dialog() call from finding this same
        // dialog again.
        waitFor { !isShowing }
    }

    /** The card of store 1001 once it shows the balance. */
    private fun storeCard(balance: String): View {
        val list = shell.shown<PreloadLocationsFragment>().list()
        // The balance is the second text of the card, as the full text list in the first test
        // shows, so this also waits for the balance to load.
        waitFor { list.childCount == 1 && list.getChildAt(0).texts()[1] == balance }
        return list.getChildAt(0)
    }

    /** The add-funds sheet of the card: "Add funds once" / "Auto-reload" / "Cancel". */
    private fun openSheetButton(index: Int, balance: String = "$0.00") {
        storeCard(balance).findViewById<View>(R.id.rightButton).performClick()
        var sheet: View? = null
        // The sheet is a fragment tagged "ButtonsBottomSheet" in the list fragment's parent
        // manager; its view is null until it has been created.
        waitFor { sheet = shell.shown<PreloadLocationsFragment>().parentFragmentManager.findFragmentByTag("ButtonsBottomSheet")?.view; sheet != null }
        // Index 0 of the texts is the sheet's title, so button1 is "Add funds once" and button2 is
        // "Auto-reload".
        assertEquals(listOf("Add funds", "Add funds once", "Auto-reload", "Cancel"), sheet!!.texts())
        // Only indices 0 and 1 are valid; any other index throws before a click.
        sheet!!.findViewById<View>(listOf(R.id.button1, R.id.button2)[index]).performClick()
    }

    @Test
    fun locationsTellWhyNothingShowsThenOneCardPerStore() {
        // Before any store is chosen the list is empty and the label explains why.
        val label = openPreloadTab().requireView().findViewById<TextView>(R.id.listLabel)
        assertEquals("Choose a location on the Home tab first.", label.text.toString())

        chooseStore(1002)
        // Pausing and resuming makes the tab pick up the store chosen since it opened, as the
        // label change below shows.
        controller.pause().resume()
        waitFor { label.text.toString() == "Preloaded funds are not available at this location." }

        chooseStore(1001)
        controller.pause().resume()
        val card = storeCard("$0.00")
        assertEquals(listOf("Main Street Laundry (#1001)", "$0.00", "Auto-reload: off", "See history", "Add funds"), card.texts())
        // With a card to show, the label is emptied rather than hidden.
        assertEquals("", label.text.toString())
    }

    @Test
    fun historyShowsTheBalanceAndOneRowPerEntry() {
        chooseStore(1001)
        // The server is given a preload of 2000 before the tab opens, which the card shows as
        // $20.00.
        backend.server.preload(2000)
        openPreloadTab()
        storeCard("$20.00").findViewById<View>(R.id.leftButton).performClick()

        val list = shell.shown<PreloadHistoryFragment>().list()
        // Two children: a header with the store and balance, and one row for the single preload.
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Main Street Laundry (#1001)", "$20.00"), list.getChildAt(0).texts())
        val row = list.getChildAt(1).texts()
        // The row's first text is not checked; the rest name the location and the signed amount.
        assertEquals(listOf("Location #1001 (Preloaded)", "+$20.00"), row.drop(1))
    }

    /** The one-time screen with the saved card chosen and the amount at the given spinner index. */
    private fun payScreen(amountIndex: Int, balance: String = "$0.00"): FragmentPreloadPayBinding {
        openSheetButton(0, balance)
        val pay = shell.shown<PreloadPayFragment>()
        val binding = FragmentPreloadPayBinding.bind(pay.requireView())
        // Nothing to add yet; the card is chosen once the payment session is set up.
        assertFalse(binding.cardTotalLayout.textButton.isEnabled)
        // Reading paymentSession fails until the fragment has created it, so runCatching polls for
        // it.
        waitFor { runCatching { pay.paymentSession }.isSuccess }
        chooseSavedCard(binding.cardPaymentMethod)
        binding.spinnerSelectAmount.select(amountIndex)
        // The total button turns on only once both a card and an amount are set.
        waitFor { binding.cardTotalLayout.textButton.isEnabled }
        return binding
    }

    private fun Spinner.select(index: Int) {
        // setSelection on an index the adapter does not have yet would not select it, so this
        // waits for enough items.
        waitFor { adapter != null && adapter.count > index }
        setSelection(index)
    }

    @Test
    fun addFundsOnceConfirmsWithStripeAndTheBalanceGrows() {
        chooseStore(1001)
        saveCard()
        backend.server.authorisePayments(true)
        openPreloadTab()
        // Spinner index 8 is the $20.00 amount, as the total line checks.
        val pay = payScreen(8)
        assertEquals("Add : $20.00", pay.cardTotalLayout.textSubtitle.text.toString())
        pay.cardTotalLayout.textButton.performClick()

        // start-preload-purchase answered with a SetupIntent secret, handed to Stripe; then
        // finish-preload-purchase.
        val success = dialog()
        assertEquals("Your payment went through.", success.message)
        success.press(DialogInterface.BUTTON_POSITIVE)
        // The card's balance rises from $0.00 to the $20.00 just paid.
        storeCard("$20.00")
    }

    @Test
    fun addingOverTheStoreMaximumIsRefused() {
        chooseStore(1001)
        // With $20.00 already held, adding $100.00 would make $120.00, over the store's $100
        // maximum.
        backend.server.preload(2000)
        saveCard()
        openPreloadTab()
        val pay = payScreen(24, "$20.00")
        assertEquals("Add : $100.00", pay.cardTotalLayout.textSubtitle.text.toString())
        pay.cardTotalLayout.textButton.performClick()

        val refusal = dialog()
        assertEquals("This amount would go over the maximum preload balance of this location.", refusal.message)
        refusal.press(DialogInterface.BUTTON_POSITIVE)
        // Leaving the pay screen after the refusal must go back to the list with the balance
        // unchanged.
        shell.shown<PreloadPayFragment>().onToolbarBackButtonTapped()
        storeCard("$20.00")
    }

    @Test
    fun autoReloadChecksTheValuesAndSaves() {
        chooseStore(1001)
        saveCard()
        backend.server.authorisePayments(true)
        openPreloadTab()
        openSheetButton(1)
        val fragment = shell.shown<AutoReloadFragment>()
        val screen = FragmentAutoReloadBinding.bind(fragment.requireView())
        // The stored setting has arrived once the payment-method line is filled.
        waitFor { screen.cardPaymentMethod.textSubtitle.text.isNotEmpty() }
        assertFalse(screen.cardReloadSwitch.cardSwitch.isChecked)
        assertEquals(View.GONE, screen.cardSelectAmount.cardView.visibility)
        chooseSavedCard(screen.cardPaymentMethod)

        // Turning auto-reload on by tapping the row also flips its switch.
        screen.cardReloadSwitch.cardButton.performClick()
        assertTrue(screen.cardReloadSwitch.cardSwitch.isChecked)
        screen.dropdownAmount.select(6)     // $10.00
        screen.dropdownThreshold.select(4)  // $20.00
        waitFor { screen.cardThreshold.textSubtitle.text.toString() == "$20.00" }
        // The save button is on even though the values break the rule; the check happens on tap.
        assertTrue(screen.cardFooter.textButton.isEnabled)
        screen.cardFooter.textButton.performClick()
        // $10.00 to add with a $20.00 threshold is refused, because the amount must be at least
        // the threshold.
        assertEquals("Choose an amount and a threshold. The amount must be at least the threshold.", dialog().message)
        dialog().press(DialogInterface.BUTTON_POSITIVE)

        // Leaving with unsaved edits asks first; "No" stays.
        fragment.onToolbarBackButtonTapped()
        dialog().press(DialogInterface.BUTTON_NEGATIVE)
        // The auto-reload screen is still the one shown after "No".
        shell.shown<AutoReloadFragment>()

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
