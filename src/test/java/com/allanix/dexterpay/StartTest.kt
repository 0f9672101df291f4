/*
 * Checks the Launch button of the start screen, which opens first: it prefills the base URL and
 * publishable key fields from DexterPay, writes the edited values back into DexterPay on Launch,
 * and then starts LoginActivity when no session is stored or BottomNavigationActivity when a
 * customer is signed in. The first test runs with no backend at all. The second starts one itself
 * and stops it in its finally block, because it does not use the TestSupport.Backend rule.
 */
package com.allanix.dexterpay

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchKeepsTheEditedSettingsAndOpensLoginWhenNobodyIsLoggedIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val baseUrl = activity.findViewById<EditText>(R.id.editTextBaseURL)
        val key = activity.findViewById<EditText>(R.id.editTextPublishableKey)
        // The fields open showing the app's current settings.
        assertEquals(DexterPay.baseURL, baseUrl.text.toString())
        assertEquals(DexterPay.publishableKey, key.text.toString())

        baseUrl.setText("http://127.0.0.1:9999")
        key.setText("pk_test_edited")
        activity.findViewById<Button>(R.id.buttonLaunch).performClick()

        // Launch copies the field contents into DexterPay before it picks the next screen.
        assertEquals("http://127.0.0.1:9999", DexterPay.baseURL)
        assertEquals("pk_test_edited", DexterPay.publishableKey)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun launchOpensTheMainShellForASignedInCustomer() {
        val server = TestSupport.startBackend()
        try {
            // This stores a token and accepts the terms, so Launch treats the customer as signed
            // in.
            TestSupport.signUpAndLogIn()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Launch stores whatever the field holds as the base URL (see the first test), so the
            // field gets this server's address to keep the app pointed at it.
            activity.findViewById<EditText>(R.id.editTextBaseURL).setText(server.baseUrl())
            activity.findViewById<Button>(R.id.buttonLaunch).performClick()
            assertEquals(BottomNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            server.stop()
        }
    }
}
