/*
 * Drives the sign-up screen against a fresh backend. signupScreenInUS waits for the country list,
 * which loads asynchronously (three entries, United States at position 1), picks that country and
 * then waits for its region list (six entries). The tests cover three things: cell formatting as
 * typed, a complete form kept by the server (read back through SharedPrefs after confirming and
 * logging in) and the alerts for broken field rules and for an email already taken.
 */
package com.allanix.dexterpay.auth

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.awaitEvent
import com.allanix.dexterpay.TestSupport.dialogMessage
import com.allanix.dexterpay.TestSupport.expectDialog
import com.allanix.dexterpay.TestSupport.pressOk
import com.allanix.dexterpay.TestSupport.waitFor
import com.allanix.dexterpay.SignupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignupActivityTest {

    @get:Rule val backend = TestSupport.Backend()

    /** The sign-up screen once the countries have loaded and the United States (US) is chosen. */
    private fun signupScreenInUS(): SignupActivity {
        val signup = backend.start(SignupActivity::class.java)
        val country = signup.findViewById<Spinner>(R.id.spinner_country)
        // waitFor runs the main looper until the countries answer has arrived and filled the
        // adapter.
        waitFor { country.adapter.count == 3 }
        assertEquals("United States", country.adapter.getItem(1))
        // Choosing a country makes the screen load that country's regions, which is why the next
        // step waits a second time.
        country.setSelection(1)
        waitFor { signup.findViewById<Spinner>(R.id.spinner_region).adapter.count == 6 }
        return signup
    }

    /**
     * setText runs the field's text watchers, which is how the cell gets reformatted below.
     */
    private fun SignupActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun countriesAndRegionsLoadAndTheCellIsFormattedForTheCountry() {
        val signup = signupScreenInUS()
        val region = signup.findViewById<Spinner>(R.id.spinner_region)
        assertTrue(region.isEnabled)
        assertEquals("California", region.adapter.getItem(1))

        signup.type(R.id.editText_cell, "2025550123")
        // "2025550123" becomes "(202) 555-0123": the area code goes in parentheses, and the rest
        // is split 3-4 by a hyphen.
        assertEquals("(202) 555-0123", signup.findViewById<EditText>(R.id.editText_cell).text.toString())
    }

    @Test
    fun signUpSendsTheFormUnderTheDeclaredNames() {
        val signup = signupScreenInUS()
        signup.type(R.id.editText_email, "eve@example.com")
        signup.type(R.id.editText_password, "Passw0rd")
        signup.type(R.id.editText_passwordAgain, "Passw0rd")
        signup.type(R.id.editText_firstName, "Eve")
        signup.type(R.id.editText_lastName, "Stone")
        signup.type(R.id.editText_address, "1 Main St")
        signup.type(R.id.editText_city, "Fresno")
        signup.type(R.id.editText_zip, "93650")
        signup.type(R.id.editText_cell, "2025550123")
        // Position 1 is California (see the first test), and it is kept as the code "CA".
        signup.findViewById<Spinner>(R.id.spinner_region).setSelection(1)
        // A checked box is what later reads back as userReceivesPromos = true.
        signup.findViewById<CheckBox>(R.id.checkBox).isChecked = true

        signup.findViewById<android.widget.Button>(R.id.button_createAccount).performClick()
        expectDialog(signup.getString(R.string.alert_message_successfulSignUp))
        // Pressing OK on the success alert closes the sign-up screen.
        pressOk()
        waitFor { signup.isFinishing }

        // The profile the server kept comes back on log in.
        awaitEvent(RxEvent.ResendActivationResult::class.java) { ApiClient.resendActivation("eve@example.com") }
        awaitEvent(RxEvent.TosNotAccepted::class.java) { ApiClient.logIn("eve@example.com", "Passw0rd") }
        assertEquals("Stone", SharedPrefs.userLastName)
        assertEquals("1 Main St", SharedPrefs.userAddress)
        assertEquals("CA", SharedPrefs.userState)
        assertEquals("US", SharedPrefs.userCountry)
        assertEquals("93650", SharedPrefs.userZip)
        // The cell is kept in the formatted form the field showed, not as the digits typed.
        assertEquals("(202) 555-0123", SharedPrefs.userCell)
        assertTrue(SharedPrefs.userReceivesPromos)
    }

    @Test
    fun fieldRulesAndADuplicateEmailGetTheirAlerts() {
        // An existing, still unconfirmed account with this email sets up the duplicate case later
        // in the test.
        signUpUser("fay@example.com", activate = false)
        val signup = signupScreenInUS()
        signup.type(R.id.editText_email, "fay@example.com")
        // "password1" breaks the password rule and "123" breaks the cell rule, while the email is
        // well formed, so the alert should list just those two problems.
        signup.type(R.id.editText_password, "password1")
        signup.type(R.id.editText_passwordAgain, "password1")
        signup.type(R.id.editText_firstName, "Fay")
        signup.type(R.id.editText_cell, "123")

        signup.findViewById<android.widget.Button>(R.id.button_createAccount).performClick()
        waitFor { dialogMessage() != null }
        // The alert joins a heading with one line per broken rule, so the test checks parts of it
        // rather than the whole text.
        val rules = dialogMessage()!!
        assertTrue(rules.startsWith(signup.getString(R.string.alert_message_cannotCreateAccount)))
        assertTrue(rules.contains(signup.getString(R.string.validation_error_passwordRule)))
        assertTrue(rules.contains(signup.getString(R.string.validation_error_cell)))
        assertFalse(rules.contains(signup.getString(R.string.validation_error_email)))

        signup.type(R.id.editText_password, "Passw0rd")
        signup.type(R.id.editText_passwordAgain, "Passw0rd")
        // With the password fixed and the cell emptied, the next alert is the duplicate-email one,
        // so the form now passes the local rules and the server rejects the email.
        signup.type(R.id.editText_cell, "")
        signup.findViewById<android.widget.Button>(R.id.button_createAccount).performClick()
        expectDialog(signup.getString(R.string.alert_message_duplicateEmail))
        // A failed sign-up leaves the screen open with the typed data.
        assertFalse(signup.isFinishing)
    }
}
