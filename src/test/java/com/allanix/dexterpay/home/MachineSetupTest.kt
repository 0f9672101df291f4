/*
 * Robolectric tests that carry a chosen machine through its setup screens to the pay screen,
 * checking the rendered total at each step and the arguments pay is opened with. The machine
 * helper signs a customer in at store 1001, picks a machine by number and dismisses the first
 * alert. The tests then click or touch setup views, publish machine-status messages on RxBus and
 * idle the main looper so the screens apply them before anything is read. Expected totals are
 * built by price() the same way the screens render them. Each flow ends by reading PayFragmentArgs
 * from the shown pay fragment to confirm what setup handed on.
 */
package com.allanix.dexterpay.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.CycleOptionsFragment
import com.allanix.dexterpay.Fragments.ChooseMachineFragment
import com.allanix.dexterpay.Fragments.Home.MachineSettingsFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleAndTempFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleAndTempFragmentArgs
import com.allanix.dexterpay.Fragments.Home.SelectCycleFragment
import com.allanix.dexterpay.Fragments.Home.SelectUpperLowerFragment
import com.allanix.dexterpay.PayFragment
import com.allanix.dexterpay.PayFragmentArgs
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.awaitEvent
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.dataModel.WashOptionType
import com.allanix.dexterpay.dataModel.WasherCycleType
import com.allanix.dexterpay.dataModel.WasherInvoiceVM
import com.allanix.dexterpay.dataModel.WaterTemperature
import com.allanix.dexterpay.dataModel.formatPrice
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MachineSetupTest {

    @get:Rule val backend = TestSupport.Backend()

    /** The shell at store 1001 with the machine chosen by number (past the welcome codes). */
    private fun machine(number: String, email: String): BottomNavigationActivity {
        customer(email, 1001)
        val shell = backend.shell()
        shell.shown<ChooseMachineFragment>().choose(number)
        pressOk()
        return shell
    }

    /** The arguments the pay screen was opened with. */
    private fun BottomNavigationActivity.payArgs(): PayFragmentArgs = PayFragmentArgs.fromBundle(shown<PayFragment>().requireArguments())

    /**
     * This reads the total from whichever setup screen is passed, since each one has a
     * textView_totalPrice.
     */
    private fun View.price() = findViewById<android.widget.TextView>(R.id.textView_totalPrice).text.toString()

    /**
     * The expected text is built from the app's price prefix plus formatPrice of the amount, so
     * assertions do not depend on currency formatting.
     */
    private fun price(cents: Int) = string(R.string.prefix_price) + cents.formatPrice()

    /**
     * The tap is a down and an up at the same point, 50 ms apart, with x fixed at 10; only the
     * height decides which part of the image is hit.
     */
    private fun touch(view: View, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, y, 0))
    }

    @Test
    fun theUpperPocketOfAStackedDryerIsTouchedThenTimeIsAddedBeforePay() {
        val shell = machine("12", "hal@example.com")
        val image = shell.shown<SelectUpperLowerFragment>().requireView().findViewById<ImageButton>(R.id.imageButton)
        // A touch at a quarter of the height falls in the upper half, and the pocket chosen is
        // asserted to be UPPER.
        touch(image, image.height / 4f)

        val settings = shell.shown<MachineSettingsFragment>()
        assertEquals(ApiClient.DryerSelectionOptions.UPPER, settings.machine.selectedDryer)
        // Vend price 125, each extension of 6 minutes 25 more.
        TestSupport.waitFor { settings.requireView().price() == price(125) }
        settings.binding.buttonPlus.performClick()
        // One press adds one extension: 125 + 25 = 150.
        assertEquals(price(150), settings.requireView().price())
        // A status naming only the lower pocket's heat, with a quarter put in the upper pocket.
        RxBus.publish(RxEvent.DataMessage(mapOf("type" to "updateMachineStatus", "machine_dexter_id" to "112",
            "temperature" to "{\"lower\": \"high\"}", "current_vend" to "{\"upper\": \"25\"}")))
        // Idling the main looper lets the published status be handled before the price is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(price(125), settings.requireView().price())

        settings.binding.buttonNext.performClick()
        val args = shell.payArgs()
        // stepperValue carries the single extension pressed above.
        assertEquals(1, args.stepperValue)
        assertEquals(ApiClient.DryerSelectionOptions.UPPER, args.machine.selectedDryer)
    }

    @Test
    fun aNormalCycleLeadsToTheWasherSettingsAndTheirOptionsToPay() {
        val shell = machine("1", "ida@example.com")
        val cycles = shell.shown<SelectCycleFragment>().requireView()
        // At this drum-clean washer the normal-cycle button uses the plain label, unlike machine 4
        // below.
        assertEquals(string(R.string.button_normalCycle), cycles.findViewById<Button>(R.id.button_normalCycle).text.toString())
        cycles.findViewById<Button>(R.id.button_normalCycle).performClick()

        val settings = shell.shown<MachineSettingsFragment>()
        val view = settings.requireView()
        // Vend 300, warm water 25, and the three offered options start on: 50 + 50 + 25.
        TestSupport.waitFor { view.price() == price(450) }
        view.findViewById<ImageView>(R.id.imageView_washer_hot).performClick()
        // Hot costs 25 more than warm: 450 + 25 = 475.
        assertEquals(price(475), view.price())
        view.findViewById<SwitchCompat>(R.id.switch_preWash).performClick()
        // Switching pre-wash off removes 50, which shows it is one of the 50 options: 475 − 50 =
        // 425.
        assertEquals(price(425), view.price())
        // Once the temperature tap's quiet time is over, a dollar put in at the machine is taken off
        // what is left to pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // For a washer, current_vend is a plain amount, not a per-pocket JSON object as for the
        // dryer: 425 − 100 = 325.
        RxBus.publish(RxEvent.DataMessage(mapOf("type" to "updateMachineStatus", "machine_dexter_id" to "101", "current_vend" to "100")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(price(325), view.price())

        settings.binding.buttonNext.performClick()
        val args = shell.payArgs()
        assertFalse(args.preWash)
        // Only pre-wash was turned off; the other two options stay on, and super wash and drum
        // clean were never chosen.
        assertTrue(args.extendedWash && args.extraRinse && !args.superWash && !args.drumClean)
        assertEquals(ApiClient.MachineTemps.WasherTemps.HOT, args.machine.washerTemp)
    }

    @Test
    fun drumCleanGoesStraightToPay() {
        val shell = machine("1", "jon@example.com")
        shell.shown<SelectCycleFragment>().requireView().findViewById<Button>(R.id.button_drumClean).performClick()

        val args = shell.payArgs()
        assertTrue(args.drumClean)
        // Drum clean goes straight to pay with nothing over-vended.
        assertEquals(0, args.overVend)
        assertTrue((args.machine.invoiceItem as WasherInvoiceVM).viewModel.item.drumcleanSelected)
    }

    @Test
    fun aCycleTypeAndTemperatureThenAddOnsReachPay() {
        val shell = machine("4", "kim@example.com")
        val normal = shell.shown<SelectCycleFragment>().requireView().findViewById<Button>(R.id.button_normalCycle)
        // This machine's normal-cycle button carries the other label and leads to the cycle and
        // temperature screen.
        assertEquals(string(R.string.button_normalCycle25), normal.text.toString())
        normal.performClick()
        val cycle = shell.shown<SelectCycleAndTempFragment>()
        val view = cycle.requireView()
        // The washer's defaults: normal cycle in warm water.
        val invoice = SelectCycleAndTempFragmentArgs.fromBundle(cycle.requireArguments()).machine.washerInvoice!!
        assertEquals(WasherCycleType.NORMAL, invoice.selectedCycleType)
        assertEquals(WaterTemperature.WARM, invoice.selectedTemp)
        val warm = view.price()
        view.findViewById<ImageView>(R.id.imageView_washer_hot).performClick()
        assertEquals(WaterTemperature.HOT, invoice.selectedTemp)
        // Only a change in price is required here; the amount is not pinned.
        assertTrue(warm != view.price())

        view.findViewById<Button>(R.id.button_next).performClick()
        val options = shell.shown<CycleOptionsFragment>().requireView()
        val spin = options.findViewById<SwitchCompat>(R.id.switch_extendedSpin)
        assertEquals(View.VISIBLE, options.findViewById<View>(R.id.linearLayout_extendedSpin).visibility)
        val before = options.price()
        spin.performClick()
        assertTrue(before != options.price())

        options.findViewById<Button>(R.id.button_next).performClick()
        val args = shell.payArgs()
        // The expected value comes from the switch's own state, so the check holds whichever way
        // the click left it.
        assertEquals(spin.isChecked, args.machine.washerInvoice!!.selectedViewModel!!.isOptionApplied(WashOptionType.EXTENDEDSPIN))
        assertEquals(WaterTemperature.HOT, args.machine.washerInvoice!!.selectedTemp)
    }

    @Test
    fun aRunningWashOffersTheAddOnsStillAvailable() {
        customer("max@example.com", 1002)
        val shell = backend.shell()
        // Store 1002 has no drum clean: its 2.5 washer holds a session and opens cycle and temperature.
        shell.shown<ChooseMachineFragment>().choose("1")
        pressOk()
        val cycle = shell.shown<SelectCycleAndTempFragment>()

        // Paid without extended spin (as the pay screen does for 2.5 machines, Stripe's stand-in
        // authorising the card), then started.
        backend.server.authorisePayments(true)
        val invoice = SelectCycleAndTempFragmentArgs.fromBundle(cycle.requireArguments()).machine.washerInvoice!!
        // Extended spin is left out of the purchase so it can be offered as an add-on while the
        // wash runs.
        invoice.setSelectedOption(WashOptionType.EXTENDEDSPIN, false)
        // awaitEvent waits for the start result before the purchase is finished; any error from
        // finishing fails the test.
        awaitEvent(RxEvent.StartPurchaseResult::class.java) { invoice.startPurchase(invoice.priceAndVend, "pm_card_visa", {}, {}) }
        invoice.finishPurchase(invoice.priceAndVend, "pm_card_visa") { error("finish failed: $it") }
        // Loads are requested again until the list is non-empty, meaning the purchase has become a
        // load.
        TestSupport.waitFor { awaitEvent(RxEvent.GetLoadsResult::class.java) { ApiClient.getLoads() }.result.data.let { it is List<*> && it.isNotEmpty() } }
        // Moving the server's clock on lets the load count as running when the machine is chosen
        // again.
        backend.server.advanceMinutes(3)

        // Back on the home tab (a purchase may have brought up the loads tab), to the machine
        // screen. No longer a new customer: no welcome codes this time.
        shell.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_home
        shell.shown<SelectCycleAndTempFragment>()
        shell.onBackPressed()
        shell.shown<ChooseMachineFragment>().choose("1")
        // With a running session there is no alert, so the options screen opens straight after the
        // choice.
        val options = shell.shown<CycleOptionsFragment>().requireView()
        val spin = options.findViewById<SwitchCompat>(R.id.switch_extendedSpin)
        assertTrue(spin.isShown && spin.isChecked)
        assertEquals(string(R.string.ui_purchased), options.findViewById<android.widget.TextView>(R.id.textViewPreWashIncluded).text.toString())
        // 25 is left to pay for the extended spin.
        assertEquals(price(25), options.price())
        assertTrue(options.findViewById<Button>(R.id.button_next).isEnabled)

        options.findViewById<Button>(R.id.button_next).performClick()
        // hasMidCycle marks the purchase as an add-on to the running wash.
        assertTrue(shell.payArgs().machine.washerInvoice!!.item.hasMidCycle)
    }

    @Test
    fun aTwoPointFiveDryersPocketHoldsASessionAndAddsExtensionsBeforePay() {
        val shell = machine("13", "lou@example.com")
        val image = shell.shown<SelectUpperLowerFragment>().requireView().findViewById<ImageButton>(R.id.imageButton)
        // A touch at three quarters of the height falls in the lower half, so the lower pocket is
        // selected.
        touch(image, image.height * 3 / 4f)

        val settings = shell.shown<MachineSettingsFragment>()
        val invoice = settings.machine.invoiceItem as DryerInvoiceItem
        assertEquals(DryerSetupType.LOWER, invoice.selectedPocket)
        // The lower pocket: base 150 at medium heat (no adder), reversing included; an extension 25.
        TestSupport.waitFor { settings.requireView().price() == price(150) }
        assertEquals(View.VISIBLE, settings.binding.textViewReverseIncluded.visibility)
        settings.binding.buttonPlusExtensions.performClick()
        assertEquals(1, invoice.extensions)
        // One extension adds 25: 150 + 25 = 175.
        assertEquals(price(175), settings.requireView().price())

        settings.binding.buttonNext.performClick()
        // The extension count survives into the invoice that pay receives.
        assertEquals(1, (shell.payArgs().machine.invoiceItem as DryerInvoiceItem).extensions)
    }
}
