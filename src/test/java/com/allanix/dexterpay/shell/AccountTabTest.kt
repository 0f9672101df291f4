/*
 * Tests the account tab of the signed-in shell: its header, the screens its buttons open,
 * settings, payment methods, notification history, contact details, password change and account
 * deletion. openAccount stores the shell and the tab's NavHostFragment. The view, click, type and
 * open helpers then act on whatever screen that host shows, and open waits until the screen has
 * changed. Payment buttons are used only after awaitPaymentInfo has seen the customer loaded and
 * no payment-info request running. Dialogs are answered with pressOk, which returns their message
 * so tests can assert on it.
 */
package com.allanix.dexterpay.shell

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.AccountFragment
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Fragments.AccountPage.SettingsFragment
import com.allanix.dexterpay.LoginActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.nextStarted
import com.allanix.dexterpay.TestSupport.texts
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.washPaidWith
import com.stripe.android.R as StripeR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.stripe.android.view.AddPaymentMethodActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PaymentMethodsActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTabTest {

    /**
     * Signed-in backend rule; tests change its server state before openAccount so the tab loads
     * it.
     */
    @get:Rule val backend = TestSupport.Backend(signedIn = true)
    private lateinit var shell: BottomNavigationActivity
    /**
     * The tab's navigation host; view, open and back all look through it at the current screen.
     */
    private lateinit var account: NavHostFragment

    private fun openAccount() {
        shell = backend.shell()
        account = shell.tab(R.id.navigation_account)
    }

    /**
     * Looks the id up in the screen shown now, so the same id gives a different view after
     * navigation.
     */
    private fun view(id: Int): View = account.screen().requireView().findViewById(id)

    /**
     * Throws ClassCastException if the id is not a Button.
     */
    private fun click(id: Int) = (view(id) as Button).performClick()

    private fun type(id: Int, text: String) = (view(id) as EditText).setText(text)

    /** Taps a button and returns the destination reached, once its screen shows. */
    private fun open(button: Int): Int? {
        val from = account.screen()
        click(button)
        // The view check matters because the new fragment can be current before its view is
        // created.
        TestSupport.waitFor { account.screen() != from && account.screen().view != null }
        return account.destination()
    }

    /**
     * Waits until Stripe has the customer and the payment info it leads to has come: the payment
     * buttons make that same request, which the app drops while one is running.
     */
    private fun awaitPaymentInfo() {
        // customer is a private field of AccountFragment, read by reflection to see when Stripe's
        // customer has loaded.
        val customer = AccountFragment::class.java.getDeclaredField("customer").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val running = ApiClient::class.java.getDeclaredField("runningCalls").apply { isAccessible = true }.get(null) as Set<String>
        // Payment buttons are used only when no "payment-method-info" call is running, because a
        // tap during one would be dropped.
        TestSupport.waitFor { customer.get(account.screen()) != null && running.none { "payment-method-info" in it } && view(R.id.button_paymentMethods).isEnabled }
    }

    private fun back() {
        // Pops the tab's own stack back to the account screen, then waits for that screen's view.
        account.navController.popBackStack()
        TestSupport.waitFor { account.screen() is AccountFragment && account.screen().view != null }
    }

    @Test
    fun accountShowsTheCustomerAndOpensItsScreens() {
        openAccount()
        assertEquals("Hi Pat", (view(R.id.textView_firstName) as TextView).text.toString())
        assertEquals("pat@example.com", (view(R.id.textView_email_value) as TextView).text.toString())

        for ((button, destination) in listOf(R.id.button_about to R.id.aboutFragment, R.id.button_help to R.id.helpFragment,
                R.id.button_transactionHistory to R.id.transactionsFragment)) {
            assertEquals(destination, open(button))
            back()
        }
        // The terms are read-only in the account tab: no accept bar.
        assertEquals(R.id.termsOfServiceActivityFragment, open(R.id.button_termsOfService))
        // The accept bar is hidden when the terms are opened from the account tab.
        assertEquals(View.GONE, view(R.id.linearLayout_bottom).visibility)
        back()

        // Settings hold the switches the messaging service reads.
        assertEquals(R.id.settingsFragment, open(R.id.button_settings))
        val settings = account.screen() as SettingsFragment
        // Clicking the bleach switch turns it off in SharedPrefs while the completed-load switch
        // keeps its true value.
        settings.findPreference<SwitchPreferenceCompat>("pref_notification_addBleach")!!.performClick()
        assertFalse(SharedPrefs.subscribeNotificationBleach)
        assertTrue(SharedPrefs.subscribeNotificationCompletedLoad)
    }

    @Test
    fun aCardAddedUnderPaymentMethodsIsListedThere() {
        openAccount()
        awaitPaymentInfo()
        click(R.id.button_paymentMethods)
        // Robolectric only records the started intent, so the test launches Stripe's
        // payment-methods screen from it itself.
        val methods = backend.start(PaymentMethodsActivity::class.java, shell.nextStarted())
        val list = methods.findViewById<RecyclerView>(StripeR.id.recycler)
        TestSupport.waitFor { list.texts().any { it.startsWith("Add new card") } }

        // Stripe's add-card screen: the number typed gives the card's brand and last four.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1 - (if (list.texts().any { it.contains("Google Pay") }) 1 else 0))!!.itemView.performClick()
        val adding = methods.nextStarted()
        val add = backend.start(AddPaymentMethodActivity::class.java, adding)
        add.findViewById<CardMultilineWidget>(StripeR.id.card_multiline_widget).run {
            setCardNumber("5555555555554444")
            setExpiryDate(12, 2034)
            setCvcCode("123")
        }
        // The postal code field may be missing from the layout, hence the safe call.
        add.findViewById<EditText>(StripeR.id.et_postal_code)?.setText("62701")
        shadowOf(add).clickMenuItem(StripeR.id.action_save)
        TestSupport.waitFor { add.isFinishing }
        // Robolectric does not return results by itself, so the add screen's result code and
        // intent are passed back to the list by hand.
        shadowOf(methods).receiveResult(adding, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        TestSupport.waitFor { list.texts().any { it.contains("4444") } }
        // The number typed gives a Mastercard ending in 4444; the texts are the assert's message
        // for when it fails.
        assertTrue(list.texts().toString(), list.texts().any { it.contains("Mastercard") })
    }

    @Test
    fun notificationHistoryListsTheCustomersNotifications() {
        // A wash paid with a Visa test card produces the two notifications listed below.
        backend.server.washPaidWith("pm_card_visa")
        openAccount()
        open(R.id.button_settings)
        val settings = account.screen()
        (settings as SettingsFragment).findPreference<Preference>("pref_notificationHistory")!!.performClick()
        TestSupport.waitFor { account.screen() != settings && account.screen().view != null }
        assertEquals(R.id.pushNotificationsFragment, account.destination())

        @Suppress("UNCHECKED_CAST")
        val rows = (account.screen().requireView() as RecyclerView).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        TestSupport.waitFor { rows.itemCount == 2 }
        // Newest first: the load is done, after the machine had waited for its start.
        val titles = (0..1).map { i ->
            val row = rows.createViewHolder(FrameLayout(shell), 0).also { rows.bindViewHolder(it, i) }.itemView
            row.findViewById<TextView>(R.id.textView_title).text.toString()
        }
        assertEquals(listOf(shell.getString(R.string.push_title_loadComplete), shell.getString(R.string.push_title_machineWaiting)), titles)
    }

    @Test
    fun contactInformationIsPrefilledAndUpdated() {
        openAccount()
        open(R.id.button_contactInformation)
        assertEquals("Pat", (view(R.id.editText_firstName) as EditText).text.toString())
        // The country spinner turns on once the country list has loaded; updating before then is
        // not tested.
        TestSupport.waitFor { (view(R.id.spinner_country) as Spinner).isEnabled }

        // A first name is required: nothing is sent without it.
        type(R.id.editText_firstName, " ")
        click(R.id.button_update)
        assertTrue(pressOk().contains(shell.getString(R.string.ui_firstName)))
        assertEquals("Pat", SharedPrefs.userFirstName)

        type(R.id.editText_firstName, "Patricia")
        type(R.id.editText_city, "Chicago")
        click(R.id.button_update)
        assertEquals(shell.getString(R.string.alert_message_successfulUpdateAccount), pressOk())
        assertEquals("Patricia", SharedPrefs.userFirstName)
        assertEquals("Chicago", SharedPrefs.userCity)
        // After a successful update the tab goes back to the account screen.
        TestSupport.waitFor { account.destination() == R.id.accountFragment }
    }

    @Test
    fun changePasswordChecksTheFieldsAndTheOldPassword() {
        openAccount()
        open(R.id.button_changePassword)

        type(R.id.editText_oldPassword, "Secret123")
        type(R.id.editText_newPassword, "Newpass123")
        type(R.id.editText_passwordAgain, "Newpass124")
        click(R.id.button_changePassword)
        // The new password and its repeat differ by one character, so the check fails before the
        // old password is sent.
        assertTrue(pressOk().contains(shell.getString(R.string.validation_error_mismatchingPasswords)))

        type(R.id.editText_oldPassword, "Wrong1234")
        type(R.id.editText_passwordAgain, "Newpass123")
        click(R.id.button_changePassword)
        // Fields that match but a wrong old password give the change-password error from the
        // server.
        assertEquals(shell.getString(R.string.alert_message_errorInChangePassword), pressOk())

        type(R.id.editText_oldPassword, "Secret123")
        click(R.id.button_changePassword)
        assertEquals(shell.getString(R.string.alert_message_successfulChangePassword), pressOk())
    }

    @Test
    fun deleteAccountIsGatedThenConfirmedWithThePassword() {
        // A purchase not yet captured keeps the account.
        backend.server.washPaidWith("pm_card_visa", minutes = 0)
        openAccount()
        awaitPaymentInfo()
        click(R.id.button_deleteAccount)
        assertEquals(shell.getString(R.string.account_delete_disabled), pressOk())
        assertEquals(R.id.accountFragment, account.destination())

        // After 120 minutes the purchase no longer blocks deletion, and the buttons lead through
        // both delete screens.
        backend.server.advanceMinutes(120)
        assertEquals(R.id.deleteAccountFragment, open(R.id.button_deleteAccount))
        assertEquals(R.id.confirmPasswordDeleteFragment, open(R.id.button_continueDelete))

        click(R.id.button_confirmPasswordDelete)
        // An empty password gives the missing-info alert.
        assertEquals(shell.getString(R.string.alert_message_missingInfo), pressOk())
        type(R.id.editText_confirmPassword, "Wrong1234")
        click(R.id.button_confirmPasswordDelete)
        // A password is first confirmed in a dialog, then checked; a wrong one gives the
        // incorrect-password alert.
        assertEquals(shell.getString(R.string.confirm), pressOk())
        assertEquals(shell.getString(R.string.password_incorrect), pressOk())

        type(R.id.editText_confirmPassword, "Secret123")
        click(R.id.button_confirmPasswordDelete)
        // The first dialog is the confirmation; the second reports the deletion.
        pressOk()
        assertEquals(shell.getString(R.string.account_delete_success), pressOk())
        // Deleting signs the customer out and starts the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component?.className)
        assertFalse(TestSupport.isLoggedIn())
    }
}
