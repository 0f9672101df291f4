/*
 * Drives the login screen against a fresh backend from the Backend rule, with nobody signed in at
 * first. Each test first creates its account, either fully through TestSupport.signUpAndLogIn or
 * partly through signUpUser. It then opens LoginActivity with backend.start, so the rule closes
 * the screen afterwards, and fills in the two fields. After clicking buttons, it checks the alert
 * shown (expectDialog), the next intent the screen started (nextStarted) and the session stored in
 * secure preferences (isLoggedIn).
 */
package com.allanix.dexterpay.auth

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Fragments.AccountPage.HelpActivity
import com.allanix.dexterpay.Fragments.AccountPage.TermsOfServiceActivity
import com.allanix.dexterpay.LoginActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.expectDialog
import com.allanix.dexterpay.TestSupport.nextStarted
import com.allanix.dexterpay.SignupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Defaults mean no customer is signed in and no store is chosen. The rule's after() closes the
     * screens started through it, stops the server and clears customBaseURL.
     */
    @get:Rule val backend = TestSupport.Backend()

    /**
     * With the defaults the fields end up empty, which is what the missing-fields test relies on.
     */
    private fun loginScreen(email: String = "", password: String = ""): LoginActivity =
        backend.start(LoginActivity::class.java).apply {
            findViewById<EditText>(R.id.editText_email).setText(email)
            findViewById<EditText>(R.id.editText_password).setText(password)
        }

    private fun LoginActivity.click(id: Int) = findViewById<Button>(id).performClick()

    @Test
    fun logInStoresTheSessionAndOpensTheMainShell() {
        // This creates the account with first name "Pat" and accepts the terms. A later login
        // therefore goes straight to the shell, and the profile assertion below expects "Pat".
        TestSupport.signUpAndLogIn("ann@example.com", "Passw0rd")
        // Start signed out, as after a fresh install.
        PreferenceManager.getDefaultSharedPreferences(DexterPay.context).edit().clear().commit()
        // This is the same preferences file that isLoggedIn reads, so clearing it drops the token
        // that signUpAndLogIn stored.
        DexterPay.context.getSharedPreferences("dexterPaySecurePreferences", 0).edit().clear().commit()
        // The messaging token is set again after the clears, as startBackend set one before them.
        SharedPrefs.firebaseToken = "fcm-test-token"

        val login = loginScreen("ann@example.com", "Passw0rd")
        login.click(R.id.button_logIn)

        val intent = login.nextStarted()
        assertEquals(BottomNavigationActivity::class.java.name, intent.component?.className)
        // Masking compares only these two bits, so other flags on the intent do not matter.
        // Clearing the task means Back cannot return to the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(TestSupport.isLoggedIn())
        assertEquals("ann@example.com", SharedPrefs.userEmail)
        assertEquals("Pat", SharedPrefs.userFirstName)
    }

    @Test
    fun unconfirmedEmailSwitchesToResendActivationThenTermsOpen() {
        // activate = false leaves the account unconfirmed, so the first login is refused.
        signUpUser("bob@example.com", activate = false)
        val login = loginScreen("bob@example.com", "Passw0rd")

        login.click(R.id.button_logIn)
        // Besides the alert, an unconfirmed login relabels the forgot-password button to resend
        // the instructions.
        expectDialog(login.getString(R.string.alert_message_emailNotConfirmed))
        val forgot = login.findViewById<Button>(R.id.button_forgotPassword)
        assertEquals(login.getString(R.string.logIn_button_resendInstructions), forgot.text)

        // The relabeled button now sends a resend-activation request, and per signUpUser the
        // backend confirms the account on that request.
        forgot.performClick()
        expectDialog(login.getString(R.string.alert_message_successfulResendActivation))

        // Now confirmed, but the terms are not accepted yet.
        login.click(R.id.button_logIn)
        // The account is confirmed but the terms are not accepted yet, so login opens the terms
        // screen instead of the shell.
        assertEquals(TermsOfServiceActivity::class.java.name, login.nextStarted().component?.className)
    }

    @Test
    fun missingFieldsAndAWrongPasswordShowTheirErrors() {
        // The account is activated by default, so the wrong password below is the only reason the
        // login fails.
        signUpUser("cy@example.com")
        val login = loginScreen()

        login.click(R.id.button_logIn)
        expectDialog(login.getString(R.string.alert_message_missingInfo))

        login.findViewById<EditText>(R.id.editText_email).setText("cy@example.com")
        login.findViewById<EditText>(R.id.editText_password).setText("Wrong0ne")
        login.click(R.id.button_logIn)
        // The button keeps its forgot-password label here, unlike in the unconfirmed case.
        expectDialog(login.getString(R.string.alert_message_errorInLogIn))
        assertFalse(TestSupport.isLoggedIn())
        assertEquals(login.getString(R.string.logIn_button_forgotPassword),
            login.findViewById<Button>(R.id.button_forgotPassword).text)
    }

    @Test
    fun forgotPasswordSendsAResetAndTheOtherButtonsOpenTheirScreens() {
        signUpUser("dee@example.com")
        // "secret" is never used to log in. It only shows that the password field's contents are
        // carried into the sign-up intent.
        val login = loginScreen("dee@example.com", "secret")

        login.click(R.id.button_forgotPassword)
        // A reset for a known email succeeds. The unknown address below gets the error alert
        // instead.
        expectDialog(login.getString(R.string.alert_message_successfulSendPasswordReset))

        login.findViewById<EditText>(R.id.editText_email).setText("nobody@example.com")
        login.click(R.id.button_forgotPassword)
        expectDialog(login.getString(R.string.alert_message_errorInSendPasswordReset))

        login.click(R.id.button_createAccount)
        // Create account hands over whatever the fields hold at that moment as the "email" and
        // "password" extras.
        val signup = login.nextStarted()
        assertEquals(SignupActivity::class.java.name, signup.component?.className)
        assertEquals("nobody@example.com", signup.getStringExtra("email"))
        assertEquals("secret", signup.getStringExtra("password"))

        // nextStarted takes started intents one at a time, so each check reads the intent from the
        // click just before it.
        login.click(R.id.button_help)
        assertEquals(HelpActivity::class.java.name, login.nextStarted().component?.className)
    }
}
