/*
 * Holds one push notification as parsed by Moshi and passed between Android components as a
 * Parcelable, and turns its JSON payload into display text. Each formatted property builds a new
 * Formatted, which parses messageData, takes its title and body, and for the five known message
 * types replaces them with localized strings filled from payload fields through
 * BaseFragment.formatMachine. The creation timestamp is shortened by dateOrTime to a time or a
 * date. writeToParcel and CREATOR read and write the same six strings and must keep the same
 * order.
 */
package com.allanix.dexterpay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class PushNotification(
    @Json(name = "notification_message_id") val notificationMessageId: String?,
    @Json(name = "message_type") val messageType: String?,
    @Json(name = "message_subtype") val messageSubtype: String?,
    @Json(name = "message_data") val messageData: String?,
    @Json(name = "created_datetime") val createdDateTime: String?,
    @Json(name = "read_datetime") val readDateTime: String?,
) : Parcelable {
    /**
     * Every read builds a new Formatted, so reading all three properties parses the JSON and loads
     * string resources three times.
     */
    val formattedTitle: String
        get() = Formatted(messageType, messageData, createdDateTime).title

    val formattedBody: String
        get() = Formatted(messageType, messageData, createdDateTime).body

    val formattedDateTime: String
        get() = Formatted(messageType, messageData, createdDateTime).dateTime

    companion object {
        // Shows the time for today's timestamps and the date for older ones
        fun dateOrTime(raw: String?): String {
            // The trailing Z pattern accepts a numeric offset such as +0000, so input must carry
            // one after the seconds.
            val dbDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            val dateCompareFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            val dateOutputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val timeOutputFormat = SimpleDateFormat("h:mm a", Locale.US)
            // Drops any fraction of a second and turns a space separator into T, so a value shaped
            // like yyyy-MM-dd HH:mm:ss.123456+0000 becomes yyyy-MM-ddTHH:mm:ss+0000; null, blank
            // or unparseable input makes the function return an empty string.
            val dateTime = raw?.replace("\\.\\d+".toRegex(), "")?.replace(" ", "T")?.takeIf { it.isNotBlank() }?.let {
                try {
                    dbDateTimeFormat.parse(it)
                } catch (e: Exception) {
                    null
                }
            } ?: return ""

            // The day comparison uses the device's default time zone; a match gives text like 2:05
            // PM, anything else gives yyyy-MM-dd.
            return if (dateCompareFormat.format(Date()) == dateCompareFormat.format(dateTime)) timeOutputFormat.format(dateTime) else dateOutputFormat.format(dateTime)
        }

        /**
         * Computes title, body and dateTime once, in the constructor; the fields stay public vars
         * that callers can overwrite.
         */
        class Formatted(messageType: String?, messageData: String?, createdDateTime: String?) {
            var title = ""
            var body = ""
            var dateTime = ""

            /**
             * Null or malformed messageData falls back to an empty object, so every optString
             * below yields an empty string rather than throwing.
             */
            private val messageDataObject = try {
                JSONObject(messageData)
            } catch (e: Exception) {
                JSONObject()
            }

            init {
                // The payload's own title and body stay in place for a null messageType or any
                // type not matched below.
                title = messageDataObject.optString("title")
                body = messageDataObject.optString("body")
                dateTime = dateOrTime(createdDateTime)
                // Both an empty value and the literal "None" become null before being handed to
                // formatMachine.
                val upperOrLower: String? = messageDataObject.optString("upper_or_lower").ifEmpty { null }?.let { if (it == "None") null else it }
                messageType?.let {
                    // Matching is exact and case-sensitive.
                    when (messageType) {
                        "addBleach" -> {
                            title = DexterPay.context.getString(R.string.push_title_addBleach)
                            body = String.format(DexterPay.context.getString(R.string.push_body_addBleach), messageDataObject.optString("dexter_pay_id", String()))
                        }
                        "loadComplete" -> {
                            title = DexterPay.context.getString(R.string.push_title_loadComplete)
                            body = String.format(DexterPay.context.getString(R.string.push_body_loadComplete), BaseFragment.formatMachine(messageDataObject.optString("dexter_pay_id"), messageDataObject.optString("machine_type"), upperOrLower))
                        }
                        "machineWaiting" -> {
                            title = DexterPay.context.getString(R.string.push_title_machineWaiting)
                            // This body format takes two arguments: the machine label, then
                            // minutes_left passed as a string, which is empty when the key is
                            // missing.
                            body = String.format(DexterPay.context.getString(R.string.push_body_machineWaiting), BaseFragment.formatMachine(messageDataObject.optString("dexter_pay_id"), messageDataObject.optString("machine_type"), upperOrLower), messageDataObject.optString("minutes_left"))
                        }
                        "canceledLoad" -> {
                            title = DexterPay.context.getString(R.string.push_title_canceledLoad)
                            body = String.format(DexterPay.context.getString(R.string.push_body_canceledLoad), BaseFragment.formatMachine(messageDataObject.optString("dexter_pay_id"), messageDataObject.optString("machine_type"), upperOrLower))
                        }
                        "machineError" -> {
                            title = DexterPay.context.getString(R.string.push_title_machineError)
                            body = String.format(DexterPay.context.getString(R.string.push_body_machineError), BaseFragment.formatMachine(messageDataObject.optString("dexter_pay_id"), messageDataObject.optString("machine_type"), upperOrLower))
                        }
                    }
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = object : Parcelable.Creator<PushNotification> {
            // Fields are read back in the same order writeToParcel writes them; any change to one
            // must be mirrored in the other.
            override fun createFromParcel(parcel: Parcel) = PushNotification(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PushNotification?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notificationMessageId)
        parcel.writeString(messageType)
        parcel.writeString(messageSubtype)
        parcel.writeString(messageData)
        parcel.writeString(createdDateTime)
        parcel.writeString(readDateTime)
    }
}
