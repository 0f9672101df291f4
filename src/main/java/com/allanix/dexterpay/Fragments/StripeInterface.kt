/*
 * Base fragment that provides Stripe and Google Pay plumbing and locks the screen while a payment
 * runs. Setting paymentInProgress to true disables navigation and touch through the hosting
 * activity and shows a progress overlay, unless the Google Pay sheet is open. Setting it to false
 * clears the ready flag, hides the overlay, unlocks the UI and cancels any pending handler
 * callbacks. When googlePayProcessInProgress turns false, paymentInProgress is set from
 * isPaymentReadyToCharge. The clients are built in onAttach and must not be used before it;
 * paymentSession is never assigned here, so isPaymentInit guards every read of it.
 */
package com.allanix.dexterpay.Fragments

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.findNavController
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.extensions.localize
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

open class StripeInterface: BaseFragment() {

    internal lateinit var stripe: Stripe
    internal lateinit var paymentSession: PaymentSession
    internal lateinit var paymentsClient: PaymentsClient

    /**
     * Counts the load refreshes made by incompleteRunnable; startTimerForPaymentInProgress resets
     * it to zero.
     */
    private var progressCounter = 0

    /**
     * Only the paymentInProgress setter calls this, so the overlay, the lock and the timer follow
     * that flag.
     */
    private fun showActivityAlert(show: Boolean) {
        if (show) {
            userInteractionEnabled = false
            if (!googlePayProcessInProgress) {
                showProgressOverlay(true)
            }
        } else {
            // Clearing the flag here means a later googlePayProcessInProgress = false unlocks the
            // screen instead of turning progress back on.
            isPaymentReadyToCharge = false
            showProgressOverlay(false)
            userInteractionEnabled = true
            // A null token removes every pending callback, including incompleteRunnable, which
            // stops the incomplete-payment timer.
            alertHandler.removeCallbacksAndMessages(null)
        }
    }

    internal var paymentInProgress = false
        set(value) {
            field = value
            showActivityAlert(value)
        }

    internal var googlePayProcessInProgress = false
        set(value) {
            field = value
            // Example: the Google Pay sheet closes with isPaymentReadyToCharge true, so
            // paymentInProgress becomes true and the overlay now appears; with it false, the
            // screen unlocks.
            if (!value) paymentInProgress = isPaymentReadyToCharge
        }

    internal var userInteractionEnabled = true
        set(value) {
            field = value
            // If the host is not a BottomNavigationActivity, only the field changes.
            val activity = activity as? BottomNavigationActivity
            activity?.let {
                it.upEnabled = value
                it.backEnabled = value
                it.navigationItemsEnabled = value
                it.allowTouchEvents = value
            }
        }

    internal val alertHandler: Handler = Handler(Looper.getMainLooper())
    internal var isPaymentReadyToCharge = false

    // Refreshes the loads every 10 seconds, up to 5 times, before treating the payment as incomplete.
    private var incompleteRunnable = object : Runnable {
        override fun run() {
            // Runs happen about 10, 20, 30, 40 and 50 seconds after the timer starts, bringing the
            // counter from 1 to 5; at about 60 seconds the counter is 5 and the payment counts as
            // incomplete.
            if (progressCounter < 5) {
                progressCounter++
                ApiClient.getLoads()
                alertHandler.postDelayed(this, 10000)
            } else {
                showProgressOverlay(false)
                userInteractionEnabled = true
                isPaymentReadyToCharge = false
                goBackToMachineSelection()
                RxBus.publish(RxEvent.PaymentIncomplete())
            }
        }
    }

    internal fun startTimerForPaymentInProgress() { progressCounter = 0; alertHandler.postDelayed(incompleteRunnable, 10000) }
    val isPaymentInit: Boolean get() {
        return ::paymentSession.isInitialized
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // PaymentConfiguration needs the publishable key before any Stripe component reads it.
        PaymentConfiguration.init(context, DexterPay.publishableKey)
        // Google Pay runs against the production environment, not the test one.
        paymentsClient = Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )
        stripe = Stripe(context, DexterPay.publishableKey)
    }

    internal fun goBackToMachineSelection() {
        // Pops back to the machine chooser if the navigation graph resolves it, otherwise to the
        // loads screen; passing false keeps the target destination on the stack.
        if (findNavController()?.findDestination(R.id.chooseMachineFragment) != null) {
            findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
        } else {
            findNavController()?.popBackStack(R.id.loadsFragment,false)
        }
    }

    // PaymentSession keeps its config private, so it is read via reflection.
    internal fun getPaymentSessionConfig(): PaymentSessionConfig {
        val field = PaymentSession::class.java.getDeclaredField("config")
        field.isAccessible = true
        return field.get(paymentSession) as PaymentSessionConfig
    }

    /**
     * With a card, the result is the brand's display name with its first letter titlecased, the
     * last four digits, and a localized wallet suffix when the card came from Google Pay or Apple
     * Pay, e.g. "Visa 4242" plus the Google Pay suffix.
     */
    internal fun formatPaymentMethod(paymentMethod: PaymentMethod? = null): String {
        val walletMethodType = paymentMethod?.card?.wallet?.let { wallet ->
            when (wallet) {
                is com.stripe.android.model.wallets.Wallet.GooglePayWallet -> " ${"suffix_googlePay".localize()}"
                is com.stripe.android.model.wallets.Wallet.ApplePayWallet -> " ${"suffix_applePay".localize()}"
                else -> ""
            }
        } ?: ""
        paymentMethod?.card?.let { card ->
            return "${card.brand.displayName.replaceFirstChar { it.titlecase(Locale.getDefault()) }} ${card.last4}$walletMethodType"
        }
        // Without a card, isPaymentInit is checked first because reading an uninitialised lateinit
        // paymentSession would throw.
        val methodName = if (isPaymentInit && getPaymentSessionConfig().shouldShowGooglePay) {
            "${"ui_new".localize()} ${"suffix_googlePay".localize()}"
        } else {
            "none_paymentMethod".localize()
        }
        return methodName
    }

    /**
     * price is in minor units, so 1250 becomes totalPrice "12.5"; tokenization comes from Stripe's
     * GooglePayConfig, and a null chosenStoreCurrency throws at the !!.
     */
    internal fun createPaymentDataRequest(context: Context, price: Int): PaymentDataRequest {
        val cardPaymentMethod = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                    .put("allowedCardNetworks",
                        JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA")))
            .put("tokenizationSpecification",
                GooglePayConfig(context).tokenizationSpecification
            )
        // Builds a Google Pay API 2.0 request that allows only card payments on the four listed
        // networks, with a final total.
        val paymentDataRequestJson = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods",
                JSONArray().put(cardPaymentMethod))
            .put(
                "transactionInfo",
                JSONObject()
                    .put("totalPrice", (price / 100.0).toString())
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", SharedPrefs.chosenStoreCurrency!!.uppercase(Locale.ROOT))
            )
            .toString()
        return PaymentDataRequest.fromJson(paymentDataRequestJson)
    }

}
