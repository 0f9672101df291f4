/*
 * Covers the terms screen and the help screen. The terms screen is opened for a logged-in user who
 * has not yet accepted the terms, and it loads its page from the backend's base URL. Accepting
 * opens the main shell and is recorded by the server. Logging out returns to login and drops the
 * stored token. The help screen lists 18 questions, each with an answer that a click on the
 * question shows and hides.
 */
package com.allanix.dexterpay.auth

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Fragments.AccountPage.HelpActivity
import com.allanix.dexterpay.Fragments.AccountPage.HelpQuestionRecyclerViewAdapter
import com.allanix.dexterpay.Fragments.AccountPage.TermsOfServiceActivity
import com.allanix.dexterpay.LoginActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.TestSupport.awaitEvent
import com.allanix.dexterpay.TestSupport.nextStarted
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsAndHelpTest {

    @get:Rule val backend = TestSupport.Backend()

    /**
     * logIn = true stores a session while leaving the terms unaccepted, which is the state in
     * which the app shows this screen.
     */
    private fun termsScreen(): TermsOfServiceActivity {
        signUpUser("gus@example.com", logIn = true)
        val terms = backend.start(TermsOfServiceActivity::class.java)
        // Robolectric's WebView shadow records the last URL loaded, here the base URL followed by
        // "/customer/terms-of-service".
        assertEquals("${backend.server.baseUrl()}/customer/terms-of-service",
            shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The bar holding Accept and Log out must be visible for the clicks below to mean
        // anything.
        assertEquals(View.VISIBLE, terms.findViewById<View>(R.id.linearLayout_bottom).visibility)
        return terms
    }

    @Test
    fun termsLoadFromTheBaseUrlAndAcceptOpensTheMainShell() {
        val terms = termsScreen()
        terms.findViewById<Button>(R.id.button_accept).performClick()

        assertEquals(BottomNavigationActivity::class.java.name, terms.nextStarted().component?.className)
        // The server now has the terms accepted: logging in again succeeds at once.
        assertTrue(awaitEvent(RxEvent.LogInResult::class.java) { ApiClient.logIn("gus@example.com", "Passw0rd") }.result.success)
    }

    @Test
    fun logOutFromTheTermsReturnsToLogin() {
        val terms = termsScreen()
        terms.findViewById<Button>(R.id.button_logOut).performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(terms).nextStartedActivity.component?.className)
        // Log out finishes the terms screen and removes the token from secure preferences.
        assertTrue(terms.isFinishing)
        assertFalse(TestSupport.isLoggedIn())
    }

    @Test
    fun helpListsQuestionsThatExpandToTheirAnswers() {
        val help = backend.start(HelpActivity::class.java)
        val adapter = help.findViewById<RecyclerView>(R.id.help_recycler).adapter as HelpQuestionRecyclerViewAdapter
        // The adapter holds a fixed count of 18 entries.
        assertEquals(18, adapter.itemCount)

        // Every position is bound by hand to a throwaway parent, so all 18 items get checked, not
        // only those a laid-out list would show.
        val parent = FrameLayout(help)
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            // A key that names no string would show as the key itself.
            assertFalse(holder.question.text.contains("_"))
            // Answers must also be non-blank.
            assertFalse(holder.answer.text.isBlank() || holder.answer.text.contains("_"))
            assertEquals(View.GONE, holder.answer.visibility)
            // A click on the question toggles its answer between GONE and VISIBLE, so two clicks
            // bring the answer back to hidden.
            holder.question.performClick()
            assertEquals(View.VISIBLE, holder.answer.visibility)
            holder.question.performClick()
            assertEquals(View.GONE, holder.answer.visibility)
        }
    }
}
