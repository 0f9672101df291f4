/*
 * Robolectric tests that drive the app's bottom-navigation shell against a backend rule and check
 * where each way of choosing a store or machine leads. Each test signs a customer in, optionally
 * with a kept store, builds the shell, then works the views as a user would. It asserts the
 * fragment shown, the stored store number and the alert text that pressOk reads. After a machine
 * lookup, routing follows the machine's data: a washer at a drum-clean store goes to cycle
 * selection, a stacked dryer to the pocket choice, and a washer without drum clean to its
 * settings. Most lookups raise an alert that must be dismissed before the next screen is checked.
 * The Compose helpers walk the semantics tree of the available-machines screen to read and click
 * its texts.
 */
package com.allanix.dexterpay.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.allanix.dexterpay.ChooseLaundromatFragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Fragments.ChooseMachineFragment
import com.allanix.dexterpay.Fragments.Home.AvailableMachineFragment
import com.allanix.dexterpay.Fragments.Home.MachineSettingsFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleFragment
import com.allanix.dexterpay.Fragments.Home.SelectUpperLowerFragment
import com.allanix.dexterpay.Fragments.RewardPage.RewardsListFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.Services.StoreServices
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.preload
import com.allanix.dexterpay.TestSupport.awaitEvent
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Types a machine number and presses the button, as the user does. */
internal fun ChooseMachineFragment.choose(number: String) {
    // The number is set before the click so that the lookup the click starts sees this number and
    // not the field's earlier content.
    binding.editTextMachineNumber.setText(number)
    binding.buttonChooseMachine.performClick()
}

/** A signed-in customer; with a store number, that store is kept as the chosen one, as the app does. */
internal fun customer(email: String, store: Int? = null) {
    // The store is kept only after sign-in succeeds; with no store, the shell opens on the
    // laundromat screen instead of the machine screen, as the first test relies on.
    TestSupport.signUpAndLogIn(email)
    store?.let { TestSupport.chooseStore(it) }
}

/**
 * Expected texts are resolved from the app's own resources, so assertions follow whatever the
 * active qualifiers select.
 */
internal fun string(id: Int): String = DexterPay.context.getString(id)!!

/**
 * The fixed tall screen gives every test the same layout size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ChooseMachineTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own backend and shell.
     */
    @get:Rule val backend = TestSupport.Backend()

    @Test
    fun choosingALaundromatKeepsItAndOpensTheMachineScreen() {
        customer("ann@example.com")
        val shell = backend.shell()
        val root = shell.shown<ChooseLaundromatFragment>().requireView()

        // A store that takes no payments is refused and not kept.
        root.findViewById<EditText>(R.id.editText_storeNumber).setText("2001")
        root.findViewById<Button>(R.id.button_lookUp).performClick()
        // pressOk presses the alert's OK and returns its message, so the refusal is checked by its
        // exact text.
        assertEquals(string(R.string.alert_message_errorInGetStore), pressOk())
        // An empty stored number shows that the refused store was not kept.
        assertEquals("", SharedPrefs.chosenStoreNumber)

        root.findViewById<EditText>(R.id.editText_storeNumber).setText("1001")
        root.findViewById<Button>(R.id.button_lookUp).performClick()
        // A store that takes payments moves the shell to the machine screen, which is filled from
        // the store's details.
        val machine = shell.shown<ChooseMachineFragment>()
        assertEquals("1001", SharedPrefs.chosenStoreNumber)
        assertEquals("Main Street Laundry", machine.binding.textViewLocation.text.toString())
        assertTrue(machine.binding.textViewAddress.text.contains("100 Main St"))
    }

    @Test
    fun aTypedNumberIsLookedUpAndRoutedByMachineTypeAndState() {
        customer("bob@example.com", 1001)
        val shell = backend.shell()
        // This is a var because the machine screen is fetched again after navigating back.
        var screen = shell.shown<ChooseMachineFragment>()

        // An unknown number: the lookup fails, the customer is told, and the screen stays as it is.
        assertFalse(awaitEvent(RxEvent.GetMachineResult::class.java) { screen.choose("77") }.result.success)
        assertEquals(string(R.string.alert_message_errorInGetMachine), pressOk())
        // The identity check proves that no navigation happened: it is the same fragment instance,
        // not a new machine screen.
        assertTrue(shell.shown<ChooseMachineFragment>() === screen)

        // A washer at a store offering drum clean, with new firmware: normal cycle or drum clean.
        screen.choose("1")
        // Every successful lookup raises an alert first; it is dismissed unread so the routed
        // screen can be checked.
        pressOk()
        shell.shown<SelectCycleFragment>()
        // Going back returns to the machine screen, whose current instance is fetched again below.
        shell.onBackPressed()

        // A stacked dryer with both pockets free: the pocket is chosen next.
        screen = shell.shown()
        screen.choose("12")
        pressOk()
        shell.shown<SelectUpperLowerFragment>()
    }

    @Test
    fun aNewCustomerIsOfferedTheWelcomeCodesBeforeTheMachineOpens() {
        customer("cid@example.com", 1001)
        val shell = backend.shell()
        shell.shown<ChooseMachineFragment>().choose("2")

        // The message is captured on dismissal; getLatestDialog still returns that dialog
        // afterwards, so its title can be read next.
        val message = pressOk()
        assertEquals(string(R.string.alert_title_welcome), (ShadowDialog.getLatestDialog() as AlertDialog)
            .findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The full message is passed as the failure text, so a mismatch shows what the offer
        // actually said.
        assertTrue(message, message.startsWith(string(R.string.alert_message_newCustomerPromo)) && message.contains("WELCOME1"))
        // A washer without drum clean goes straight to its settings.
        shell.shown<MachineSettingsFragment>()
    }

    @Test
    fun theStoreCardCallsTheStoreShowsItsFeesAndChangesStore() {
        customer("dee@example.com", 1001)
        // In Robolectric the package manager resolves nothing by default, so an activity is
        // registered for ACTION_DIAL to give the phone button's intent a target.
        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } }
        shadowOf(DexterPay.context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL), dialer)
        val shell = backend.shell()
        val screen = shell.shown<ChooseMachineFragment>()
        // The title is the location prefix joined directly to the kept store number.
        assertEquals(string(R.string.prefix_location_number) + "1001", screen.binding.textViewTitleStore.text.toString())

        assertTrue(screen.binding.buttonPhone.isEnabled)
        screen.binding.buttonPhone.performClick()
        // nextStartedActivity pops the intent the shell started, so no dialer actually runs.
        val dial = shadowOf(shell).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+12175550101", dial.dataString)

        screen.binding.buttonShowFees.performClick()
        // Only a non-blank fee message is required here; its wording is not pinned.
        assertTrue(pressOk().isNotBlank())

        screen.binding.buttonChangeStore.performClick()
        shell.shown<ChooseLaundromatFragment>()
    }

    @Test
    fun theRewardsCardShowsTheCreditAndOpensTheRewards() {
        customer("eve@example.com", 1001)
        backend.server.preload(2000)

        val shell = backend.shell()
        val screen = shell.shown<ChooseMachineFragment>()
        // The rewards card fills in asynchronously, so the test polls until it is visible and
        // shows the credit.
        TestSupport.waitFor { screen.binding.cardViewRewards.visibility == View.VISIBLE && screen.binding.textViewRewardCredit.text.toString() == "$3.00" }
        screen.binding.cardViewRewards.performClick()
        shell.shown<RewardsListFragment>()
    }

    @Test
    fun aScannedCodeChoosesTheStoreAndRoutesTheMachine() {
        customer("fay@example.com")
        val shell = backend.shell()
        val laundromat = shell.shown<ChooseLaundromatFragment>()

        // A code without machine, sticker and location names no store.
        StoreServices.shared.processBarCode(StoreServices.shared, laundromat, "https://example.com/pay")
        assertEquals(string(R.string.alert_message_errorInGetStore), pressOk())

        // What the scanner hands on: "v=machine sticker location".
        StoreServices.shared.processBarCode(StoreServices.shared, laundromat, "https://example.com/pay?v=101 1 1001")
        shell.shown<ChooseMachineFragment>()
        assertEquals("1001", SharedPrefs.chosenStoreNumber)
        pressOk()
        shell.shown<SelectCycleFragment>()

        // Scanned on the machine screen, the machine is routed in place.
        shell.onBackPressed()
        // The extra s parameter comes first and is joined by a comma; v is still read as machine
        // 112, sticker 12 and store 1001, which routes to the stacked dryer's pocket choice.
        StoreServices.shared.processBarCode(StoreServices.shared, shell.shown<ChooseMachineFragment>(), "https://example.com/pay?s=x,v=112 12 1001")
        pressOk()
        shell.shown<SelectUpperLowerFragment>()
    }

    /** Every node of the Compose screen, outermost first. */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        // This is a pre-order walk, so a parent always precedes its descendants in the list.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The view's first child is the Compose root; the unmerged tree keeps each child's text on
        // its own node instead of folding it into clickable parents.
        return all((getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node's words are its text entries followed by its content descriptions; a node with
     * neither gives an empty list.
     */
    private fun SemanticsNode.words(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun ComposeView.texts() = nodes().flatMap { it.words() }

    /** Clicks the clickable node that holds the text. */
    private fun ComposeView.click(text: String) {
        fun holds(node: SemanticsNode): Boolean = text in node.words() || node.children.any { holds(it) }
        // Because the walk is pre-order, the last clickable node that holds the text is the
        // innermost one; for example, a clickable button inside a clickable row is chosen over the
        // row.
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun availableMachinesListWashersAndDryersByModelExpandAndRefresh() {
        customer("gil@example.com", 1001)
        val shell = backend.shell()
        shell.shown<ChooseMachineFragment>().binding.buttonAvailableMachines.performClick()
        // The available-machines fragment's root view is the ComposeView itself.
        val list = shell.shown<AvailableMachineFragment>().requireView() as ComposeView

        // Store 1001: five washers (one out of service) and four dryers.
        TestSupport.waitFor { list.childCount > 0 && "Washer (4 of 5)" in list.texts() }
        val texts = list.texts()
        assertTrue(texts.toString(), "Dryer (4 of 4)" in texts && "Front load 20 lb" in texts && "(2 Available)" in texts)
        // Models start folded, so no single washer is listed until its model is clicked.
        assertFalse("Washer #1" in texts)

        list.click("Front load 20 lb")
        TestSupport.waitFor { "Washer #1" in list.texts() && "Washer #2" in list.texts() }

        // Refresh loads the lists again and folds the models up.
        list.click("Refresh")
        // A fresh load with models folded again removes the listed washers while the totals
        // return.
        TestSupport.waitFor { "Washer #1" !in list.texts() && "Washer (4 of 5)" in list.texts() }
    }
}
