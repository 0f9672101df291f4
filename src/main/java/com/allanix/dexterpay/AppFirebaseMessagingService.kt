/*
 * Handles Firebase Cloud Messaging: it stores the registration token, sends it to the server once
 * the network is reachable, and turns incoming data messages into local notifications. Tokens from
 * onNewToken or the public updateFirebaseToken() go into the private updateFirebaseToken(token).
 * That method saves the token to SharedPrefs and starts a one-second polling timer that calls
 * ApiClient.updateFcmTokens once. The timer starts only when a stored dexterpay_token, a first
 * name and an email all exist. If no token is cached, getMissingFirebaseToken asks Firebase and
 * sends the result down the same path.
 */
package com.allanix.dexterpay

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat

import at.favre.lib.armadillo.Armadillo

import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate

import org.json.JSONObject

class AppFirebaseMessagingService : FirebaseMessagingService() {

	companion object {
		private const val TAG = "AppFirebaseMessagingService"
		/**
		 * Builds the Armadillo encrypted preferences on every call, with encryption tied to the
		 * device fingerprint, to read the stored server token.
		 */
		private fun updateFirebaseToken(token: String) {
			val securePrefs = Armadillo.create(DexterPay.context, "dexterPaySecurePreferences")
				.enableKitKatSupport(true).encryptionFingerprint(DexterPay.context).build()
			
			SharedPrefs.firebaseToken = token
			Log.d(TAG, "Updated/Saved FCM token: $token")
			
			val dexterPayToken = securePrefs.getString("dexterpay_token", null as String?)
			// If the server token, first name or email is missing, the token is only saved locally
			// and never sent.
			if (dexterPayToken != null && SharedPrefs.userFirstName != null && SharedPrefs.userEmail != null) {
				// Retry every second until the network is reachable, then send the token once
				val timer = Timer("timer", false)
				// With delay 0 and period 1000 ms, the first check runs at once; the non-daemon
				// timer thread keeps polling until the network is reachable.
				timer.scheduleAtFixedRate(0, 1000) {
					if (ApiClient.isNetworkReachable(true)) {
						// The task and the timer are both cancelled before sending, so the upload
						// happens once and the timer thread ends.
						this.cancel()
						timer.cancel()
						ApiClient.updateFcmTokens(token)
					}
				}
			}
		}
		
		fun getMissingFirebaseToken(callback: (String?) -> Unit) {
			// The callback runs later, when the task completes. It gets the token or null on
			// failure or a null result, and a found token also goes through the save-and-send
			// path.
			FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
				RxBus.publish(RxEvent.DoLogToServer("MissingFCMToken", if (task.isSuccessful) task.result else task.exception))
				if (!task.isSuccessful) {
					Log.d(TAG, "Error fetching FCM token from Firebase: " + task.exception)
					callback(null)
					return@addOnCompleteListener
				}
				
				val token = task.result
				if (token != null) {
					this.updateFirebaseToken(token)
					Log.d(TAG, "FCM token from Firebase: $token")
					callback(token)
				} else {
					Log.d(TAG, "No FCM token from Firebase")
					callback(null)
				}
			}
		}
		
		fun getFirebaseToken(): String? {
			val token = SharedPrefs.firebaseToken
			// Every read is reported to the server, even when the token is null.
			RxBus.publish(RxEvent.DoLogToServer("FCMToken", token))
			return token
		}
		
		fun updateFirebaseToken() {
			val token: String? = this.getFirebaseToken()
			if (token != null) {
				this.updateFirebaseToken(token)
			} else {
				// The result is ignored here because the fetch already saves and sends any token
				// it finds.
				this.getMissingFirebaseToken { _: String? -> }
			}
		}
	}
	
	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.from)
		Log.d(TAG, "Message data payload: " + remoteMessage.data)
		
		RxBus.publish(RxEvent.DataMessage(remoteMessage.data))
		RxBus.publish(RxEvent.DoLogToServer("dataMessage", remoteMessage.data))
		// Every data message reaches RxBus and DataMessageFlow before any type check or
		// subscription filtering.
		DataMessageFlow.shared.onDataChanged(remoteMessage.data)
		
		// Only type "push" with a parsable JSON "push" field makes a notification; malformed JSON
		// leaves dataPush null and is silently skipped.
		if (remoteMessage.data["type"] == "push") {
			val remoteMessagePush: String? = remoteMessage.data["push"]
			var dataPush: JSONObject? = null
			if (remoteMessagePush != null) {
				try {
					dataPush = JSONObject(remoteMessagePush)
				} catch (_: Exception) {
				}
			}
			
			if (dataPush != null) {
				// The three subscription flags each mute one message type; other message types are
				// not filtered.
				if (!SharedPrefs.subscribeNotificationBleach && dataPush.optString("message_type") == "addBleach") {
					return
				}
				if (!SharedPrefs.subscribeNotificationCompletedLoad && dataPush.optString("message_type") == "loadComplete") {
					return
				}
				if (!SharedPrefs.subscribeNotificationError && dataPush.optString("message_type") == "machineError") {
					return
				}
				
				val notification: PushNotification = PushNotification(
					notificationMessageId = dataPush.optString("notification_message_id"),
					messageType = dataPush.optString("message_type"),
					messageSubtype = dataPush.optString("message_subtype"),
					messageData = dataPush.optString("message_data"),
					createdDateTime = dataPush.optString("created_datetime"),
					readDateTime = dataPush.optString("read_datetime")
				)
				
				val context: Context = this
				
				val notificationIntent = Intent(context, MainActivity::class.java)
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				// Tapping opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP; the intent carries no
				// push data.
				val intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
				
				val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "Default")
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(notification.formattedTitle)
					.setContentText(notification.formattedBody)
					.setStyle(NotificationCompat.BigTextStyle().bigText(notification.formattedBody))
					.setAutoCancel(true)
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setContentIntent(intent)
				
				
				val manager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
				// Channels exist only from API 26; re-creating an existing channel id is allowed,
				// so this runs for each message.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					val name: CharSequence = "Default"
					val importance: Int = NotificationManager.IMPORTANCE_HIGH
					val channel: NotificationChannel = NotificationChannel("Default", name, importance)
					manager.createNotificationChannel(channel)
				}
				
				// Uptime in ms truncated to Int gives a fresh id, so new notifications don't
				// replace earlier ones; e.g. 5,000,000,000 becomes 705,032,704.
				val identifier: Int = SystemClock.uptimeMillis().toInt()
				manager.notify(identifier, builder.build())
			}
		}

		// Check if message contains a notification payload.
		val notification = remoteMessage.notification
		// Notification payloads are only logged here.
		if (notification != null) {
			Log.d(TAG, "Message Notification Body: " + notification.body)
		}
	}

	/**
	 * Called when FCM issues a new registration token; the token is saved and sent to the server.
	 */
	override fun onNewToken(token: String) {
		Log.d(TAG, "Refreshed FCM token: $token")
		Companion.updateFirebaseToken(token)
	}
}
