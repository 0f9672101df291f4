/*
 * Keeps the user's profile, push token, notification choices, chosen store details and entered
 * promotion in the app's default shared preferences, with one key per value. Each getter reads the
 * preferences afresh, and each setter writes a single key through the edit extension, which
 * changes the in-memory values at once and saves to disk in the background. No values are cached
 * here, so a write through one property is seen by the next read anywhere in the app. Defaults
 * differ by property: some read back null, some an empty string and some a fixed value.
 */
package com.allanix.dexterpay

import android.preference.PreferenceManager
import androidx.core.content.edit

/**
 * A single app-wide instance, so callers use its properties directly without creating it.
 */
object SharedPrefs
{
    // user data
    private const val USER_COUNTRY_KEY = "country"
    private const val USER_FIRST_NAME = "firstName"
    private const val USER_LAST_NAME = "lastName"
    private const val USER_ADDRESS = "address"
    private const val USER_CITY = "city"
    private const val USER_STATE = "state"
    private const val USER_ZIP = "zip"
    private const val USER_CELL = "cell"
    private const val USER_PROMOS = "receivePromotions"
    private const val USER_EMAIL = "email"

    // firebase push token
    private const val FIREBASE_TOKEN = "firebaseToken"

    // preferences
    private const val NOTIFICATION_COMPLETED = "pref_notification_completedLoad"
    private const val NOTIFICATION_BLEACH = "pref_notification_addBleach"
    private const val NOTIFICATION_ERROR = "pref_notification_error"
    private const val USE_GOOGLE_PAY = "useGooglePay"

    // The application's default preferences, looked up on each use (the same object for the life
    // of the app), so DexterPay.context must already be usable by then.
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(DexterPay.context)

    // chosen store
    private const val CHOSEN_STORE_ID = "chosenStoreId"
    private const val CHOSEN_STORE_NUMBER = "chosenStoreNumber"
    private const val CHOSEN_STORE_NAME = "chosenStoreName"
    private const val CHOSEN_STORE_ADDRESS = "chosenStoreAddress"
    private const val CHOSEN_STORE_PHONE = "chosenStorePhone"
    private const val CHOSEN_STORE_COUNTRY = "chosenStoreCountry"
    private const val CHOSEN_STORE_CURRENCY = "chosenStoreCurrency"
    // Saved values sit under this exact key text, so changing the text would leave earlier values
    // unread.
    private const val CHOSEN_STORE_CONVENIENCE_FEE_AMOUNT= "chosenStoreConvenienceFreeAmount"
    private const val CHOSEN_STORE_AUTH_AMOUNT= "chosenStoreAuthAmount"
    private const val CHOSEN_STORE_REAUTH_AMOUNT= "chosenStoreReauthAmount"
    private const val CHOSEN_STORE_AUTH_EACH_PURCHASE= "chosenStoreAuthEachPurchase"
    private const val CHOSEN_MACHINE_REQUEST_FOCUS = "chosenMachineRequestFocus"

    // entered promotion
    private const val ENTERED_PROMO_TYPE = "enteredPromoType"
    private const val ENTERED_PROMO_TEMP = "enteredPromoTemp"
    private const val ENTERED_PROMO_ID = "enteredPromotionId"
    private const val ENTERED_PROMO = "enteredPromotion"
    private const val ENTERED_PROMO_AMOUNT = "enteredPromoAmount"
    private const val ENTERED_PROMO_CYCLE_OPTIONS = "enteredPromoCycleOptions"

    // refresh preloads
    private const val ALLOW_PRELOAD_REFRESH = "allowPreloadRefresh"

    // Reads US when nothing is stored, and assigning null removes the key, so the next read
    // returns US again.
    var userCountry
        get() = prefs.getString(USER_COUNTRY_KEY, "US")
        set(value)
        {
            // The block fills a new editor, and the change is applied when the block returns.
            prefs.edit {
                putString(USER_COUNTRY_KEY, value)
            }
        }
    // Null until first written, and the other name, address and cell fields below follow the same
    // pattern.
    var userFirstName
        get() = prefs.getString(USER_FIRST_NAME, null)
        set(value)
        {
            prefs.edit {
                putString(USER_FIRST_NAME, value)
            }
        }
    var userLastName
        get() = prefs.getString(USER_LAST_NAME, null)
        set(value)
        {
            prefs.edit {
                putString(USER_LAST_NAME, value)
            }
        }
    var userAddress
        get() = prefs.getString(USER_ADDRESS, null)
        set(value)
        {
            prefs.edit {
                putString(USER_ADDRESS, value)
            }
        }
    var userCity
        get() = prefs.getString(USER_CITY, null)
        set(value)
        {
            prefs.edit {
                putString(USER_CITY, value)
            }
        }
    var userState
        get() = prefs.getString(USER_STATE, null)
        set(value)
        {
            prefs.edit {
                putString(USER_STATE, value)
            }
        }
    var userZip
        get() = prefs.getString(USER_ZIP, null)
        set(value)
        {
            prefs.edit {
                putString(USER_ZIP, value)
            }
        }
    var userCell
        get() = prefs.getString(USER_CELL, null)
        set(value)
        {
            prefs.edit {
                putString(USER_CELL, value)
            }
        }
    // Off until the user opts in.
    var userReceivesPromos
        get() = prefs.getBoolean(USER_PROMOS, false)
        set(value)
        {
            prefs.edit {
                putBoolean(USER_PROMOS, value)
            }
        }
    // Unlike the other user fields, its default is the empty string rather than null.
    var userEmail
        get() = prefs.getString(USER_EMAIL, "")
        set(value)
        {
            prefs.edit {
                putString(USER_EMAIL, value)
            }
        }

    // Null until a token has been saved.
    var firebaseToken
        get() = prefs.getString(FIREBASE_TOKEN, null)
        set(value)
        {
            prefs.edit {
                putString(FIREBASE_TOKEN, value)
            }
        }

    // Notification subscriptions default to true, so each one stays on until it is turned off.
    var subscribeNotificationBleach
        get() = prefs.getBoolean(NOTIFICATION_BLEACH, true)
        set(value)
        {
            prefs.edit {
                putBoolean(NOTIFICATION_BLEACH, value)
            }
        }

    var subscribeNotificationCompletedLoad
        get() = prefs.getBoolean(NOTIFICATION_COMPLETED, true)
        set(value)
        {
            prefs.edit {
                putBoolean(NOTIFICATION_COMPLETED, value)
            }
        }

    var subscribeNotificationError
        get() = prefs.getBoolean(NOTIFICATION_ERROR, true)
        set(value)
        {
            prefs.edit {
                putBoolean(NOTIFICATION_ERROR, value)
            }
        }

    // Store id, number, name, address and phone default to the empty string, while country and
    // currency below default to null, so callers must handle both.
    var chosenStoreId
        get() = prefs.getString(CHOSEN_STORE_ID, "")
        set(value)
        {
            prefs.edit {
                putString(CHOSEN_STORE_ID, value)
            }
        }

    var chosenStoreNumber

        get() = prefs.getString(CHOSEN_STORE_NUMBER, "")
        set(value)
        {
            prefs.edit {
                putString(CHOSEN_STORE_NUMBER, value)
            }
        }

    var chosenStoreName
        get() = prefs.getString(CHOSEN_STORE_NAME, "")
        set(storeName)
    {
        prefs.edit {
            putString(CHOSEN_STORE_NAME, storeName)
        }
    }

    var chosenStoreAddress
        get() = prefs.getString(CHOSEN_STORE_ADDRESS, "")
        set(storeAddress)
    {
        prefs.edit {
            putString(CHOSEN_STORE_ADDRESS, storeAddress)
        }
    }

    var chosenStorePhone
        get() = prefs.getString(CHOSEN_STORE_PHONE, "")
        set(storePhone)
    {
        prefs.edit {
            putString(CHOSEN_STORE_PHONE, storePhone)
        }
    }

    var chosenStoreCountry
        get() = prefs.getString(CHOSEN_STORE_COUNTRY, null)
        set(value)
        {
            prefs.edit {
                putString(CHOSEN_STORE_COUNTRY, value)
            }
        }
    // Null until set, like the country above.
    var chosenStoreCurrency
        get() = prefs.getString(CHOSEN_STORE_CURRENCY, null)
        set(currency)
    {
        prefs.edit{
            putString(CHOSEN_STORE_CURRENCY, currency)
        }
    }

    // Stored as text and null until set; the setter takes a non-null String, so it cannot clear
    // the key.
    fun getChosenStoreConvenienceFeeAmount() = prefs.getString(CHOSEN_STORE_CONVENIENCE_FEE_AMOUNT, null)
    fun setChosenStoreConvenienceFeeAmount(convenienceFreeAmount:String)
    {
        prefs.edit{
            putString(CHOSEN_STORE_CONVENIENCE_FEE_AMOUNT, convenienceFreeAmount)
        }
    }
   // Null until the setter below has stored a value.
   fun getChosenStoreAuthAmount() = prefs.getString(CHOSEN_STORE_AUTH_AMOUNT, null)

   fun setChosenStoreAuthAmount(authAmount:String)
   {
       prefs.edit{
           putString(CHOSEN_STORE_AUTH_AMOUNT, authAmount)
       }
   }

    // Null until set, and kept under its own key apart from the first auth amount.
    fun getChosenStoreReauthAmount() = prefs.getString(CHOSEN_STORE_REAUTH_AMOUNT, null)

    fun setChosenStoreReauthAmount(authAmount:String)
    {
        prefs.edit{
            putString(CHOSEN_STORE_REAUTH_AMOUNT, authAmount)
        }
    }
    // Kept as a String, not a Boolean, and null until set.
    fun getChosenStoreAuthEachPurchase() = prefs.getString(CHOSEN_STORE_AUTH_EACH_PURCHASE, null)

    fun setChosenStoreAuthEachPurchase(authEachOrNot:String)
    {
        prefs.edit{
            putString(CHOSEN_STORE_AUTH_EACH_PURCHASE, authEachOrNot)
        }
    }
    // False until written.
    var chosenMachineRequestFocus
    get() = prefs.getBoolean(CHOSEN_MACHINE_REQUEST_FOCUS, false)
    set(value)
    {
        prefs.edit {
            putBoolean(CHOSEN_MACHINE_REQUEST_FOCUS, value)
        }
    }
    // Off until it is enabled.
    var useGooglePay
        get() = prefs.getBoolean(USE_GOOGLE_PAY, false)
        set(value)
        {
            prefs.edit {
                putBoolean(USE_GOOGLE_PAY, value)
            }
        }

    // Promotion fields are null until set, and assigning null removes the key.
    var enteredPromoType
        get() = prefs.getString(ENTERED_PROMO_TYPE, null)
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO_TYPE, value)
            }
        }
    // Saved as text and parsed on read: 30 is stored as "30" and read back as 30, null removes the
    // key, and stored text that is not a whole number makes the getter throw
    // NumberFormatException.
    var enteredPromoTemp: Int?
        get() = prefs.getString(ENTERED_PROMO_TEMP, null)?.toInt()
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO_TEMP, value?.toString())
            }
        }

    var enteredPromoId
        get() = prefs.getString(ENTERED_PROMO_ID, null)
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO_ID, value)
            }
        }
    var enteredPromo
        get() = prefs.getString(ENTERED_PROMO, null)
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO, value)
            }
        }
    var enteredPromoCycleOptions
        get() = prefs.getString(ENTERED_PROMO_CYCLE_OPTIONS, null)
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO_CYCLE_OPTIONS, value)
            }
        }
    // Uses the same text round trip as enteredPromoTemp, including the exception for stored text
    // that is not a number.
    var enteredPromoAmount: Int?
        get() = prefs.getString(ENTERED_PROMO_AMOUNT, null)?.toInt()
        set(value) {
            prefs.edit{
                putString(ENTERED_PROMO_AMOUNT, value?.toString())
            }
        }

    // False until the key has been written.
    var allowPreloadRefresh
        get() = prefs.getBoolean(ALLOW_PRELOAD_REFRESH, false)
        set(value) = prefs.edit {
            // The setter is expression-bodied but writes its key the same way as the block setters
            // above.
            putBoolean(ALLOW_PRELOAD_REFRESH, value)
        }
}
