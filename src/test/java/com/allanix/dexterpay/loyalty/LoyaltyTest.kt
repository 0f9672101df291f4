/*
 * Robolectric UI tests of the loyalty tab, signed in at store 1001. Each test opens
 * BottomNavigationActivity, clicks hub buttons, list rows or cards, and asserts which fragment is
 * shown and what text its views hold. List contents load after the screen opens, so every list
 * read goes through textsWhen, which holds the assertions back until the expected rows are there.
 * Reward tests call earnPreloadRewards before rewardsList opens the screen, so the backend holds
 * the $2 match and $1 bonus when the list loads.
 */
package com.allanix.dexterpay.loyalty

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Fragments.PromotionPage.PromotionDetailFragment
import com.allanix.dexterpay.Fragments.PromotionPage.PromotionsFragment
import com.allanix.dexterpay.Fragments.RewardPage.LoyaltyFragment
import com.allanix.dexterpay.Fragments.RewardPage.RewardHistoryFragment
import com.allanix.dexterpay.Fragments.RewardPage.RewardLocationFragment
import com.allanix.dexterpay.Fragments.RewardPage.RewardsListFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.openShell
import com.allanix.dexterpay.TestSupport.preload
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.texts
import com.allanix.dexterpay.TestSupport.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The list's texts, once they meet the condition. */
internal fun RecyclerView.textsWhen(condition: (List<String>) -> Boolean): List<String> {
    // Blocks until the rows' texts meet the condition, then reads them again so the caller gets
    // the list as it stands after the wait.
    waitFor { condition(texts()) }
    return texts()
}

/**
 * RecyclerView only lays out rows that fit on screen, so the tall height lets index-based reads
 * such as getChildAt(3) and size checks of ten or more texts see every card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class LoyaltyTest {

    /**
     * Store 1001 is the store the expected texts, preload rewards and promotion codes below belong
     * to.
     */
    @get:Rule val backend = TestSupport.Backend(signedIn = true, email = "lee@example.com", store = 1001)

    private fun BottomNavigationActivity.openLoyaltyTab(): LoyaltyFragment {
        // The hub is reached through the navigation_promotions item, and shown() must then find a
        // LoyaltyFragment.
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_promotions
        return shown()
    }

    @Test
    fun loyaltyHubOpensPromotionsAndRewards() {
        val shell = openShell()
        shell.openLoyaltyTab().requireView().findViewById<Button>(R.id.button_promotions).performClick()
        shell.shown<PromotionsFragment>()

        // Back from the promotions screen must land on the hub again before its rewards button can
        // be clicked.
        shell.onBackPressed()
        shell.shown<LoyaltyFragment>().requireView().findViewById<Button>(R.id.button_rewards).performClick()
        shell.shown<RewardsListFragment>()
    }

    @Test
    fun goToRewardsOpensTheRewardsListOnce() {
        val shell = openShell()
        // With true, the next check expects the rewards list to open on top of the hub.
        shell.moveToLoyalty(true)
        shell.shown<RewardsListFragment>()

        // Back from the rewards list stays on the hub.
        shell.onBackPressed()
        shell.shown<LoyaltyFragment>()
        // A second of main-looper time passes, and the hub must still be shown, so nothing still
        // queued opens the rewards list a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shell.shown<LoyaltyFragment>()
    }

    /** Preloads $20 at store 1001, which earns both preload rewards there ($2 + $1). */
    private fun earnPreloadRewards() = backend.server.preload(2000)

    /**
     * Waits for the store 1001 header row before returning, so callers can read rows by index
     * without racing the load.
     */
    private fun rewardsList(): Pair<BottomNavigationActivity, RecyclerView> {
        val shell = openShell()
        shell.moveToLoyalty(true)
        val list = shell.shown<RewardsListFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.textsWhen { it.any { text -> text.startsWith("Location #1001") } }
        return shell to list
    }

    @Test
    fun rewardsListShowsEachStoreAndExpands() {
        earnPreloadRewards()
        val (_, list) = rewardsList()

        val collapsed = list.texts()
        // $3.00 is the sum of the two preload rewards, $2 + $1. Index 4 is not checked.
        assertEquals("Location #1001 | $3.00", collapsed[0])
        assertEquals("Main Street Laundry", collapsed[1])
        assertTrue(collapsed[2], collapsed[2].startsWith("Cash back - "))
        assertTrue(collapsed[3], collapsed[3].startsWith("Earn 5% cash back on every purchase through "))
        assertEquals("See more", collapsed[5])

        // Expanding adds the per-reward rows; the wait ends once the button reads "See less".
        list.findViewById<Button>(R.id.button_see_more).performClick()
        val expanded = list.textsWhen { "See less" in it }
        assertTrue(expanded.any { it.startsWith("Preload match - $2.00") })
        assertTrue(expanded.any { it.startsWith("First preload bonus - $1.00") })
        assertTrue(expanded.any { it.startsWith("Preload $20.00 more to earn $2.00") })

        list.findViewById<Button>(R.id.button_see_more).performClick()
        // Collapsing is confirmed by "See more" coming back and the preload match row
        // disappearing.
        list.textsWhen { "See more" in it && it.none { text -> text.startsWith("Preload match") } }
    }

    @Test
    fun storeHeaderOpensRewardHistory() {
        earnPreloadRewards()
        val (shell, list) = rewardsList()

        // Child 0 is the store header; clicking it opens that store's history.
        list.getChildAt(0).performClick()
        val history = shell.shown<RewardHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Eight texts are the title and total plus two rows of three (date, amount, description).
        // The dates at index 2 and 5 are not compared.
        val rows = history.textsWhen { it.size >= 8 }
        assertEquals("Main Street Laundry (#1001) reward history", rows[0])
        assertEquals("$3.00", rows[1])
        // Each row: date, amount, description; newest first: the one-time bonus ($1) came after
        // the match ($2).
        assertEquals(listOf("+$1.00", "Location #1001 (Credit earned)", "+$2.00", "Location #1001 (Credits earned)"),
            listOf(rows[3], rows[4], rows[6], rows[7]))
    }

    @Test
    fun rewardCardOpensTheProgramStores() {
        // No preload here, so child 1 is the program's cash back card right under the store
        // header.
        val (shell, list) = rewardsList()

        list.getChildAt(1).performClick()
        val screen = shell.shown<RewardLocationFragment>().requireView()
        // The reward name fills in after the screen opens, so the check waits for it to be
        // non-empty.
        waitFor { screen.findViewById<TextView>(R.id.rewardName).text.isNotEmpty() }
        assertEquals("Cash back", screen.findViewById<TextView>(R.id.rewardName).text.toString())
        // Each store row gives four texts, so two stores need at least 8, and their names sit at
        // index 0 and 4.
        val stores = screen.findViewById<RecyclerView>(R.id.list).textsWhen { it.size >= 8 }
        assertEquals(listOf("Main Street Laundry", "Lakeside Wash & Dry"), listOf(stores[0], stores[4]))
    }

    @Test
    fun promotionsListTheStoreAndOpenDetails() {
        val shell = openShell()
        shell.openLoyaltyTab().requireView().findViewById<Button>(R.id.button_promotions).performClick()
        val screen = shell.shown<PromotionsFragment>().requireView()
        assertEquals("Location #1001", screen.findViewById<TextView>(R.id.textView_title_store).text.toString())
        assertEquals("Main Street Laundry", screen.findViewById<TextView>(R.id.textView_location).text.toString())
        assertEquals("+12175550101", screen.findViewById<Button>(R.id.button_phone).text.toString())

        // The ended promotion is left out; the rest are sorted by name.
        val list = screen.findViewById<RecyclerView>(R.id.list_promotions)
        // Each promotion card gives three texts with its code second, so i % 3 == 1 picks indexes
        // 1, 4, 7, 10 and 13.
        val codes = list.textsWhen { it.size >= 10 }.filterIndexed { i, _ -> i % 3 == 1 }
        assertEquals(listOf("FREEDRY", "RINSE", "HOTUP", "SAVE10", "WELCOME1"), codes)

        // The fourth card is SAVE10, the fourth code in the sorted list above.
        list.getChildAt(3).findViewById<Button>(R.id.button_details).performClick()
        val detail = shell.shown<PromotionDetailFragment>().requireView()
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        assertEquals("Ten percent off", text(R.id.textView_name))
        assertEquals("SAVE10", text(R.id.textView_codeValue))
        assertEquals("5 (1/per day)", text(R.id.textView_uses))
        assertEquals("5 (1 left today)", text(R.id.textView_numRemaining))
        assertEquals("All washers and dryers", text(R.id.textView_models))
        assertEquals("Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, and Saturday", text(R.id.textView_days))
        assertEquals("2035-12-31", text(R.id.textView_expires))
        assertEquals("10% off", text(R.id.textView_detailsLabel))

        // A promotion without an end date opens too, with no expiry shown.
        shell.onBackPressed()
        val again = shell.shown<PromotionsFragment>().requireView().findViewById<RecyclerView>(R.id.list_promotions)
        // RINSE's card is found by its text rather than by position.
        again.textsWhen { "RINSE" in it }
        (0 until again.childCount).map { again.getChildAt(it) }.first { "RINSE" in it.texts() }
            .findViewById<Button>(R.id.button_details).performClick()
        // With no end date, the expiry view is hidden entirely rather than left empty.
        assertEquals(View.GONE, shell.shown<PromotionDetailFragment>().requireView().findViewById<TextView>(R.id.textView_expires).visibility)

        // Store 1002's free wash tells the temperatures and options it covers.
        TestSupport.chooseStore(1002)
        shell.onBackPressed()
        shell.onBackPressed()
        shell.shown<LoyaltyFragment>().requireView().findViewById<Button>(R.id.button_promotions).performClick()
        val freeWash = shell.shown<PromotionsFragment>().requireView().findViewById<RecyclerView>(R.id.list_promotions)
        freeWash.textsWhen { "FREEWASH" in it }
        (0 until freeWash.childCount).map { freeWash.getChildAt(it) }.first { "FREEWASH" in it.texts() }
            .findViewById<Button>(R.id.button_details).performClick()
        val washDetail = shell.shown<PromotionDetailFragment>().requireView()
        assertEquals("Free wash at Hot, Warm, and Cold", washDetail.findViewById<TextView>(R.id.textView_detailsLabel).text.toString())
        assertEquals("Includes prewash and extended wash", washDetail.findViewById<TextView>(R.id.textView_detailsLabel2).text.toString())
    }
}
