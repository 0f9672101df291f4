package com.allanix.dexterpay.auth

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * Screens started by a test; closing them ends their event subscriptions, which would otherwise
 * outlive the test (RxBus is shared by all tests).
 */
internal class Screens {
    private val started = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().also { started += it }.get()

    fun closeAll() = started.forEach { it.pause().stop().destroy() }
}

/** Runs the action and waits for the first event of the type that follows it. */
internal fun <T : Any> awaitEvent(type: Class<T>, action: () -> Unit): T {
    val event = AtomicReference<T>()
    val subscription = RxBus.listen(type).subscribe { event.compareAndSet(null, it) }
    try {
        action()
        waitFor { event.get() != null }
    } finally {
        subscription.dispose()
    }
    return event.get()
}

/** The message of the dialog shown last, or null while none is showing. */
internal fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
    ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Waits until the dialog showing has the message. */
internal fun expectDialog(message: String) {
    runCatching { waitFor { dialogMessage() == message } }
    assertEquals(message, dialogMessage())
}

/**
 * Signs a user up through ApiClient; with activate the account is confirmed (the stand-in confirms
 * on resend-activation), with logIn the app logs in (the terms stay unaccepted).
 */
internal fun signUpUser(email: String, password: String = "Passw0rd", activate: Boolean = true, logIn: Boolean = false) {
    check(awaitEvent(RxEvent.SignUpResult::class.java) { ApiClient.signUp(email, password, "Ann") }.result.success)
    if (activate) awaitEvent(RxEvent.ResendActivationResult::class.java) { ApiClient.resendActivation(email) }
    if (logIn) awaitEvent(RxEvent.TosNotAccepted::class.java) { ApiClient.logIn(email, password) }
}
