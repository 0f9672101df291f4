/*
 * Robolectric tests of ApplyPromotionFragment for washer 1 at store 1001, signed in. setUp fetches
 * the washer. openApplyPromotion then navigates the shell's NavHostFragment straight to the
 * promotion screen, using the arguments the pay screen's action would pass. Tests pick or type
 * codes and press apply, then check the alert text, the saved SharedPrefs values and
 * RewardService.shared. tearDown clears that shared singleton, so one test's selection does not
 * carry into the next.
 */
package com.allanix.dexterpay.loyalty

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.ApplyPromotionFragment
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.PayFragment
import com.allanix.dexterpay.PayFragmentArgs
import com.allanix.dexterpay.PayFragmentDirections
import com.allanix.dexterpay.R
import com.allanix.dexterpay.Services.MachineService
import com.allanix.dexterpay.Services.RewardService
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.dialog
import com.allanix.dexterpay.TestSupport.message
import com.allanix.dexterpay.TestSupport.openShell
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.waitFor
import com.allanix.dexterpay.dataModel.MoneyItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The promo code screen of checkout, opened from the pay screen's action with its arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PromoCodeTest {

    /**
     * Store 1001 owns the promotions these tests expect.
     */
    @get:Rule val backend = TestSupport.Backend(signedIn = true, email = "kim@example.com", store = 1001)
    /**
     * Set in setUp before each test, because the screen's arguments need the fetched Machine.
     */
    private lateinit var washer: Machine

    @Before
    fun setUp() {
        var machine: Machine? = null
        // The machine arrives through a callback, so setUp waits until it is set. After the wait
        // the !! below holds.
        MachineService.shared.getMachine(1001, 1, null, onComplete = { machine = it })
        waitFor { machine != null }
        washer = machine!!
    }

    @After
    fun tearDown() {
        // RewardService.shared outlives each test, so its promotion and price state is reset here.
        RewardService.shared.clear()
    }

    private fun openApplyPromotion(entered: String = "", enteredId: String = ""): ApplyPromotionFragment {
        val shell = openShell()
        // The shell's frameLayout_container holds the NavHostFragment that owns the checkout
        // graph.
        val home = shell.supportFragmentManager.findFragmentById(R.id.frameLayout_container) as NavHostFragment
        // Navigating by destination id with the action's argument bundle skips the pay screen.
        // Empty entered and enteredId mean no promotion is entered yet.
        home.navController.navigate(R.id.applyPromotionFragment,
            PayFragmentDirections.actionPayFragmentToApplyPromotionFragment(washer, entered, enteredId).arguments)
        return shell.shown()
    }

    /**
     * For a String argument this extension is chosen over Kotlin's scope function apply.
     * PayFragment().apply { } below still uses the standard one.
     */
    private fun ApplyPromotionFragment.apply(code: String) {
        requireView().findViewById<EditText>(R.id.editText_addPromotionCode).setText(code)
        requireView().findViewById<Button>(R.id.button_applyPromotion).performClick()
    }

    /** The message of the alert that shows, after which the alert is closed. */
    private fun alert(): String = dialog().run { message!!.also { dismiss() } }

    @Test
    fun validCodeIsSavedAndDiscountsTheTotal() {
        val screen = openApplyPromotion()
        // This washer's valid promotions, by name; the dryer-only one is left out.
        val list = screen.requireView().findViewById<RecyclerView>(R.id.list_promotions)
        // Twelve texts are four cards of three, with the code second in each.
        val codes = list.textsWhen { it.size >= 12 }.filterIndexed { i, _ -> i % 3 == 1 }
        assertEquals(listOf("RINSE", "HOTUP", "SAVE10", "WELCOME1"), codes)

        // A card fills the field; the apply button checks the code.
        list.getChildAt(2).performClick()
        assertEquals("SAVE10", screen.requireView().findViewById<EditText>(R.id.editText_addPromotionCode).text.toString())
        screen.requireView().findViewById<Button>(R.id.button_applyPromotion).performClick()
        // A valid code closes the screen, so the wait ends once the fragment is no longer added.
        waitFor { !screen.isAdded }
        assertEquals("SAVE10", SharedPrefs.enteredPromo)
        assertEquals("Percent", SharedPrefs.enteredPromoType)
        assertEquals("502", RewardService.shared.selectedPromoId)

        // The pay screen prices a $3.00 wash as updatePriceAndButton does.
        val pay = PayFragment().apply {
            // A bare PayFragment with its arguments is enough to pass to calculatePromoDiscount.
            arguments = PayFragmentArgs.Builder(washer, 0, 0, false, false, false, false, false).build().toBundle()
        }
        RewardService.shared.loadPrice(MoneyItem(300), washer.calculatePromoDiscount(300, pay), MoneyItem(0))
        // SAVE10 is 10% off, so 300 gives 30 off and a final balance of 300 - 30 = 270.
        assertEquals(30, RewardService.shared.appliedPromo.amount)
        assertEquals(270, RewardService.shared.finalBalance.amount)
    }

    @Test
    fun rejectedCodesShowTheirAlert() {
        val screen = openApplyPromotion()

        // Each code trips a different check in turn: blank, unknown, dryer-only on a washer, and
        // not active now.
        screen.apply("  ")
        assertEquals("This promotion code is not valid.", alert())
        screen.apply("nope")
        assertEquals("No promotion matches this code.", alert())
        screen.apply("FREEDRY")
        assertEquals("This promotion does not apply to this machine.", alert())
        screen.apply("SPRING20")
        assertEquals("This promotion is not active now.", alert())
        // None of the rejected codes is saved.
        assertNull(SharedPrefs.enteredPromo)
    }

    @Test
    fun enteredCodeCanBeRemoved() {
        // The saved promotion and the screen's arguments agree, so the screen opens with the
        // entered-promotion card and a locked field.
        SharedPrefs.enteredPromo = "SAVE10"
        SharedPrefs.enteredPromoId = "502"
        SharedPrefs.enteredPromoType = "Percent"
        val screen = openApplyPromotion("SAVE10", "502")
        val view = screen.requireView()
        assertTrue(view.findViewById<android.view.View>(R.id.cardView_enteredPromotions).isShown)
        assertFalse(view.findViewById<EditText>(R.id.editText_addPromotionCode).isEnabled)

        // Delete hides the card, unlocks the field, and clears both SharedPrefs and
        // RewardService's selection.
        view.findViewById<ImageButton>(R.id.button_delete).performClick()
        assertFalse(view.findViewById<android.view.View>(R.id.cardView_enteredPromotions).isShown)
        assertTrue(view.findViewById<EditText>(R.id.editText_addPromotionCode).isEnabled)
        assertNull(SharedPrefs.enteredPromo)
        assertFalse(RewardService.shared.shouldUsePromo)
        assertEquals("", RewardService.shared.selectedPromoId)
    }
}
