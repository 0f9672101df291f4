package com.allanix.dexterpay.loads

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Load
import com.allanix.dexterpay.LoadDetailFragment
import com.allanix.dexterpay.LoadsFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.awaitEvent
import com.allanix.dexterpay.TestSupport.dialog
import com.allanix.dexterpay.TestSupport.message
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.shown
import com.allanix.dexterpay.TestSupport.text
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The loads tab: the list of active loads (job 13) and a paid load's detail with its countdown
 * and cancel (job 14), on the bottom-navigation shell against the backend stand-in. The load is
 * a cycle on dryer #11 of store 1001 (a 1.5 dryer: 2 min until it starts, 30 min run).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class LoadsTest {

    @get:Rule val backend = TestSupport.Backend(signedIn = true, store = 1001)

    /**
     * Pays for a high-heat cycle on dryer #11 as the pay screen does (Stripe's stand-in authorising
     * the card), and returns the listed load.
     */
    private fun buyDryerLoad(): Load {
        backend.server.authorisePayments(true)
        val started = awaitEvent(RxEvent.StartPurchaseResult::class.java) {
            ApiClient.startPurchase(1001, 11, 111, 175, "pm_card_visa", "high", "Dryer", null, null, null, null, null, null, null,
                null, null, null, null, {}, {})
        }.result
        TestSupport.confirmAtStripe((started.data as Map<*, *>)["clientSecret"] as String, "pm_card_visa")
        ApiClient.finishPurchase(1001, 11, 111, 175, "pm_card_visa", "high", "Dryer", null, null, null, null, null, null, null,
            null, null, null, null, onError = { fail("finish-purchase: $it") })
        var load: Load? = null
        val loads = RxBus.listen(RxEvent.GetLoadsResult::class.java).subscribe { load = (it.result.data as? List<*>)?.firstOrNull() as? Load }
        TestSupport.waitFor { if (load == null) ApiClient.getLoads(); load != null }
        loads.dispose()
        return load!!
    }

    private fun BottomNavigationActivity.openLoadsTab() {
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_loads
    }

    private fun BottomNavigationActivity.destination(): Int? =
        (supportFragmentManager.findFragmentById(R.id.frameLayout_container) as NavHostFragment).navController.currentDestination?.id

    private fun LoadsFragment.firstRow(): View {
        val list = requireView().findViewById<RecyclerView>(R.id.list_loads)
        TestSupport.waitFor { list.childCount > 0 }
        return list.getChildAt(0)
    }

    /** The push the backend sends when loads change, as the messaging service hands it on. */
    private fun pushUpdateLoads() = RxBus.publish(RxEvent.DataMessage(mapOf("update_loads" to "true")))

    @Test
    fun listShowsAPaidLoadThenItsRunAndEditCycleOpensTheDryerSettings() {
        buyDryerLoad()
        val activity = backend.shell()
        activity.openLoadsTab()
        val loads = activity.shown<LoadsFragment>()
        var row = loads.firstRow()
        assertEquals("Dryer #11", row.text(R.id.textView_machine))
        assertEquals("Start the machine", row.text(R.id.textView_status))
        assertEquals("Waiting", row.text(R.id.textView_timeLeft))
        assertFalse(row.findViewById<Button>(R.id.button_editCycle).isShown)

        // A push that is not about loads, in plain text, changes nothing.
        RxBus.publish(RxEvent.DataMessage(mapOf("push" to "Happy hour at Main Street Laundry")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Waiting", loads.firstRow().text(R.id.textView_timeLeft))

        // The customer pressed start; the backend's push makes the list reload.
        backend.server.advanceMinutes(3)
        pushUpdateLoads()
        TestSupport.waitFor { loads.firstRow().text(R.id.textView_status) == "Drying" }
        row = loads.firstRow()
        assertTrue(row.text(R.id.textView_timeLeft), row.text(R.id.textView_timeLeft).matches(Regex("(29|30) min left")))

        row.findViewById<Button>(R.id.button_editCycle).performClick()
        TestSupport.waitFor { activity.destination() == R.id.machineSettingsFragment }
    }

    @Test
    fun editCycleWithoutAChosenStoreShowsTheMachineError() {
        buyDryerLoad()
        backend.server.advanceMinutes(3)
        val activity = backend.shell()
        activity.openLoadsTab()
        val loads = activity.shown<LoadsFragment>()
        TestSupport.waitFor { loads.firstRow().findViewById<Button>(R.id.button_editCycle).isShown }
        // A store number that is not a number is sent as store 0, which has no machines.
        SharedPrefs.chosenStoreNumber = ""
        loads.firstRow().findViewById<Button>(R.id.button_editCycle).performClick()
        assertEquals(DexterPay.context.getString(R.string.alert_message_errorInGetMachine), dialog().message)
        assertEquals(R.id.loadsFragment, activity.destination())
    }

    @Test
    fun swipeDeletesACompleteLoadButNotOneWaitingToStart() {
        buyDryerLoad()
        val activity = backend.shell()
        activity.openLoadsTab()
        val loads = activity.shown<LoadsFragment>()
        val list = loads.requireView().findViewById<RecyclerView>(R.id.list_loads)
        loads.firstRow()
        assertEquals(0, loads.simpleItemTouchCallback.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)!!))

        backend.server.advanceMinutes(40)
        pushUpdateLoads()
        TestSupport.waitFor { loads.firstRow().text(R.id.textView_status) == "Cycle complete" }
        val done = list.findViewHolderForAdapterPosition(0)!!
        assertEquals(ItemTouchHelper.LEFT, loads.simpleItemTouchCallback.getSwipeDirs(list, done))
        loads.simpleItemTouchCallback.onSwiped(done, ItemTouchHelper.LEFT)
        assertEquals(0, list.adapter!!.itemCount)

        // The backend took it off the list: a reload keeps the list empty.
        var reloaded = false
        val result = RxBus.listen(RxEvent.GetLoadsResult::class.java).subscribe { reloaded = (it.result.data as? List<*>)?.isEmpty() == true }
        TestSupport.waitFor { if (!reloaded) pushUpdateLoads(); reloaded }
        result.dispose()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun paymentCompleteOpensTheCountdownAndCancelRefundsTheLoad() {
        val load = buyDryerLoad()
        val activity = backend.shell()
        // What the pay screen publishes once the machine has taken the payment.
        RxBus.publish(RxEvent.PaymentComplete(load.dexterPayId!!, load.machineType!!, "", load.chargeAmount!!, load.chargeDateTime!!,
            load.machineStateId!!, false, false, true))
        val detail = activity.shown<LoadDetailFragment>()
        val view = detail.requireView()
        assertEquals("Dryer #11", view.text(R.id.textView_title))
        assertTrue(view.findViewById<SimpleDraweeView>(R.id.imageView).hasController())
        assertFalse(view.findViewById<View>(R.id.textView_washer).isShown)
        TestSupport.waitFor { view.text(R.id.textView_countdown).matches(Regex("1[0-4]:[0-5]\\d")) }

        var cancelled = false
        val cancel = RxBus.listen(RxEvent.CancelVendResult::class.java).subscribe { cancelled = it.result.success }
        view.findViewById<Button>(R.id.button_cancel).performClick()
        pressOk()
        TestSupport.waitFor { cancelled }
        cancel.dispose()
        // The cancellation poll asks for the loads 10 s later; the load is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("The load was cancelled.", pressOk())
        TestSupport.waitFor { activity.destination() == R.id.loadsFragment }
    }

    @Test
    fun aWaitingLoadOpensFromTheListAndAFailedCancelShowsTheError() {
        buyDryerLoad()
        val activity = backend.shell()
        activity.openLoadsTab()
        activity.shown<LoadsFragment>().firstRow().performClick()
        val view = activity.shown<LoadDetailFragment>().requireView()

        // Without a network the cancel isn't offered: the app's network alert shows instead.
        DexterPay.reachability = false
        view.findViewById<Button>(R.id.button_cancel).performClick()
        val offline = dialog()
        assertEquals(DexterPay.context.getString(R.string.alert_message_networkNotReachable), offline.message)
        offline.dismiss()

        // With the backend out of reach the cancel request fails.
        DexterPay.reachability = true
        DexterPay.customBaseURL = "http://127.0.0.1:1"
        view.findViewById<Button>(R.id.button_cancel).performClick()
        pressOk()
        TestSupport.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.message == "The load could not be cancelled." }
        assertEquals(R.id.loadDetailFragment, activity.destination())
    }
}
