package com.allanix.dexterpay.shell

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import backendstub.BackendServer
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.TestSupport
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main shell as the app opens it after login. */
internal fun openShell(): BottomNavigationActivity =
    Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()

/** Selects a bottom-menu item, as a tap does, and returns the tab host that shows. */
internal fun BottomNavigationActivity.tab(itemId: Int): NavHostFragment {
    binding.navigation.selectedItemId = itemId
    return shownTab()
}

/** The one tab host attached to the container. */
internal fun BottomNavigationActivity.shownTab(): NavHostFragment {
    TestSupport.waitFor { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().size == 1 }
    return supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
}

internal fun NavHostFragment.destination(): Int? = navController.currentDestination?.id

/** The fragment a tab host shows now. */
internal fun NavHostFragment.screen() = childFragmentManager.primaryNavigationFragment!!

/** The message of the alert showing now (waits for one), after which its OK is pressed. */
internal fun alertMessage(): String {
    TestSupport.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return message
}

/** Any https request (Stripe's, Google's) fails on this machine instead of leaving it. */
internal fun keepHttpsLocal() {
    System.setProperty("https.proxyHost", "127.0.0.1")
    System.setProperty("https.proxyPort", "9")
}

/**
 * Buys a warm wash on machine 1 of store 1001 with the card, through the app's own API interface,
 * and lets the load run to its end: a card containing "chargeCustomerFail" then leaves the
 * purchase unpaid (an outstanding balance). Stripe's confirmation in between is not the
 * stand-in's. With 0 minutes the purchase stays open (not yet captured).
 */
internal fun BackendServer.washPaidWith(card: String, minutes: Int = 120) {
    val api = ApiClient.apiInterface
    val start = api.startPurchase(1001, 1, 101, 300, card, "warm", "Washer", null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null).execute().body()!!
    check(api.finishPurchase(1001, 1, 101, 300, card, "warm", "Washer", start.transactionId, start.paymentIntentId, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, "").execute().isSuccessful)
    advanceMinutes(minutes)
}

