package com.allanix.dexterpay

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The application: holds the app-wide context, the backend and Stripe settings, and whether the
 * network and the backend can be reached.
 */
open class DexterPay : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * With useAWS the start screen routes at once to the shipped settings; otherwise it shows
         * them for editing first.
         */
        var useAWS = false

        /**
         * Set from the start screen; they replace the shipped base URL and publishable key.
         */
        var customBaseURL: String? = null
        var customPublishableKey: String? = null

        val baseURL: String
            get() = customBaseURL ?: context.getString(R.string.base_url)

        val publishableKey: String
            get() = customPublishableKey ?: context.getString(R.string.stripe_publishable_key)

        var reachability = true
        var reachabilityOfAPI = true
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        Fresco.initialize(this)

        val connectivity = getSystemService(ConnectivityManager::class.java)
        reachability = connectivity.activeNetwork != null
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val wasLost = !reachability
                reachability = true
                // Screens showing server data fetch it again once the network is back.
                if (wasLost) RxBus.publish(RxEvent.GetFreshData())
            }

            override fun onLost(network: Network) {
                reachability = false
            }
        })
        BaseAppCompatActivity.listenToAppEvents()
    }
}
