package com.allanix.dexterpay.shell

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import backendstub.BackendServer
import com.allanix.dexterpay.AppFirebaseMessagingService
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.TestSupport
import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    @get:Rule val backend = TestSupport.Backend()
    /**
     * The service is lazy, so it is created on first use inside a test body, after the rules have
     * run. JUnit makes a new instance for each test, so no service is shared between tests.
     */
    private val service by lazy { Robolectric.setupService(AppFirebaseMessagingService::class.java) }
    /**
     * This is a getter, so each read lists the notifications posted up to that moment rather than
     * a snapshot taken earlier.
     */
    private val notifications get() =
        shadowOf(DexterPay.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * message_data is serialised twice: once into its own string, then inside the push string.
     * With dexter_pay_id 3 and machine_type washer, a loadComplete push is expected to read
     * "Washer #3 has finished."
     */
    private fun push(type: String) = RemoteMessage(bundleOf("type" to "push", "push" to JSONObject()
        .put("notification_message_id", "n1").put("message_type", type)
        .put("message_data", JSONObject().put("dexter_pay_id", "3").put("machine_type", "washer").toString())
        .put("created_datetime", "2030-01-01 10:00:00+0000").toString()))

    @Test
    fun dataMessagesReachTheBusAndTheVendFlow() {
        var heard: Map<String, String>? = null
        // The assertions made right after dispose expect the bus to deliver within
        // onMessageReceived. The lambda keeps the last data map heard.
        val subscription = RxBus.listen(RxEvent.DataMessage::class.java).subscribe { heard = it.data }
        // The test expects current_vend to arrive on the bus as the string 250, in vendItemFlow as
        // the number 250, and to post no notification.
        service.onMessageReceived(RemoteMessage(bundleOf("type" to "vendResult", "machine_dexter_id" to "7", "current_vend" to "250")))
        subscription.dispose()

        assertEquals("250", heard?.get("current_vend"))
        assertEquals(250, DataMessageFlow.shared.vendItemFlow.value.currentVend)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun pushMessagesPostANotificationUnlessSwitchedOff() {
        service.onMessageReceived(push("loadComplete"))
        // single() fails if no notification, or more than one, was posted.
        val posted = notifications.single().extras
        assertEquals(DexterPay.context.getString(R.string.push_title_loadComplete), posted.getString(Notification.EXTRA_TITLE))
        assertEquals("Washer #3 has finished.", posted.getString(Notification.EXTRA_TEXT))

        // The settings switch for completed loads is off: that push shows nothing; others still do.
        SharedPrefs.subscribeNotificationCompletedLoad = false
        service.onMessageReceived(push("loadComplete"))
        // The count stays at 1 because the second loadComplete added nothing.
        assertEquals(1, notifications.size)
        // Each notification is numbered by the clock's milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // machineError is not under the completed-load switch, so it posts. The 1 ms step gives it
        // a different id from the first notification, so the count reaches 2 instead of the first
        // being replaced.
        service.onMessageReceived(push("machineError"))
        assertEquals(2, notifications.size)
    }

    @Test
    fun newTokenIsKeptAndSentForTheCustomer() {
        // Firebase starts, as on a phone through its provider, from the settings shipped with the app.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // FirebaseApp.getInstance throws IllegalStateException when no default app exists, so
        // these checks fail unless the provider started Firebase.
        assertEquals("dexterpay-local", FirebaseApp.getInstance().options.projectId)
        assertEquals(DexterPay.context.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)
        TestSupport.signUpAndLogIn()

        service.onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", SharedPrefs.firebaseToken)
        // SharedPrefs holds the token at once, but the backend copy arrives later, so it is
        // polled.
        TestSupport.waitFor { backend.server.fcmTokenOf("pat@example.com") == "fcm-token-2" }
    }

    /** The messaging token the stand-in holds for a customer (it offers no endpoint to read it). */
    private fun BackendServer.fcmTokenOf(email: String): String? {
        // The fields are read by reflection: BackendServer.state, then State.users (keyed by the
        // trimmed, lower-cased email), then User.fcm. The result is null when the email has no
        // account. A renamed field makes getDeclaredField throw NoSuchFieldException.
        val state = javaClass.getDeclaredField("state").apply { isAccessible = true }.get(this)
        val users = state.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(state) as Map<*, *>
        val user = users[email] ?: return null
        return user.javaClass.getDeclaredField("fcm").apply { isAccessible = true }.get(user) as String?
    }
}
