package com.allanix.dexterpay

import android.content.pm.Signature
import android.provider.Settings
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs the app with this application (its name is DexterPay's with "Test" before it):
 * the host's part of a phone, an installed, signed app on a device with an id, which the app's
 * secure storage and request headers rely on, and Stripe's servers, which the StripeRelay stands for.
 */
class TestDexterPay : DexterPay() {
    override fun onCreate() {
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("3082019a30820103a003020102"))
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        StripeRelay.install()
        super.onCreate()
    }
}
