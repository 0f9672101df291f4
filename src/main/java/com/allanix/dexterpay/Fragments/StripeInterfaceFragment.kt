/*
 * Connects a fragment to Stripe's customer session, Stripe's payment method picker and Google Pay,
 * and leaves what happens at purchase time to subclasses. Setup runs as a chain of callbacks.
 * onAttach creates the clients. setUpCustomerSession starts the customer session and fetches
 * payment info, and assigning paymentInfo reloads the customer's cards. That leads to
 * isReadyToPay, which asks Google Pay for readiness and then calls setUpPaymentSession. When the
 * network is unreachable, steps retry every three seconds on the main-thread handler, and onDetach
 * cancels those retries. onActivityResult sends Google Pay results to payment method creation and
 * every other result to the payment session and the SetupIntent check.
 */
package com.allanix.dexterpay.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.Services.DexPaymentError
import com.allanix.dexterpay.Services.PaymentService
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.extensions.localize
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.Customer
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import java.lang.reflect.Field
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject

// Request code used for the Google Pay payment data flow.
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 123

/**
 * Subclasses override the open hooks to react to setup, to a change of payment method, and to
 * purchases.
 */
@Suppress("UNCHECKED_CAST")
open class StripeInterfaceFragment : BaseFragment(){

    /**
     * Built in onAttach for the production Google Pay environment, and used for both the readiness
     * check and the payment sheet.
     */
    private lateinit var paymentsClient : PaymentsClient
    /**
     * Built in onAttach with the publishable key, so it is unusable before the fragment is
     * attached.
     */
    lateinit var stripe: Stripe

    /**
     * Null until the first payment session data change, after which it is refreshed asynchronously
     * on every change.
     */
    var customer: Customer? = null

    /**
     * Assigned only by setUpPaymentSession; presentPaymentOptions and formatPaymentMethod check
     * isInitialized before using it.
     */
    lateinit var paymentSession: PaymentSession

    /**
     * Must run after the payment session exists, because the config getter reads paymentSession
     * directly; when deletion is disabled, the picker opens only after the user dismisses the
     * alert.
     */
    fun showPaymentOptions() {
        if (paymentSessionConfig.canDeletePaymentMethods)
            presentPaymentOptions()
        else
            showOkAlert(null, "alert_message_paymentMethodDeletionDisabled", {
                presentPaymentOptions()
            })
    }

    /**
     * Preselects the current method's id in Stripe's picker, and does nothing before the session
     * is built.
     */
    private fun presentPaymentOptions() {
        if (this::paymentSession.isInitialized)
            paymentSession.presentPaymentMethodSelection(selectedPaymentMethod?.id)
    }

    /**
     * Called after each session data change with the newly selected method, which may be null.
     */
    open fun onPaymentMethodChanged(paymentMethod: PaymentMethod?) {
        // hook for subclasses
    }
    open fun startPurchase(methodId: String) {
        // hook for subclasses
    }
    open fun finishPurchase(methodId: String) {
        // hook for subclasses
    }
    /**
     * Called at the end of setUpPaymentSession, after the backend default method has been
     * selected.
     */
    open fun onPaymentMethodSetup() {
        // hook for subclasses
    }

    /**
     * Each assignment reloads the customer's card methods. On success the list is stored, and the
     * session is rebuilt if none exists yet or if the deletion flag differs from the current
     * config; for example, a config built with false followed by info carrying true triggers a
     * rebuild. On error the session is always rebuilt. A null value counts as false.
     */
    var paymentInfo: PaymentInfoItem? = null
        private set(value) {
            field = value
            CustomerSession.getInstance().getPaymentMethods(
                PaymentMethod.Type.Card,
                object : CustomerSession.PaymentMethodsRetrievalListener {
                    override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>) {
                        arrPaymentMethods = paymentMethods
                        val canDeletePaymentMethods = value?.canDeletePaymentMethods ?: false
                        // The isInitialized test must come first, because the short circuit keeps
                        // the reflective config getter from touching an unassigned lateinit
                        // property.
                        if (!this@StripeInterfaceFragment::paymentSession.isInitialized || paymentSessionConfig.canDeletePaymentMethods != canDeletePaymentMethods)
                            isReadyToPay()
                    }

                    override fun onError(
                        errorCode: Int,
                        errorMessage: String,
                        stripeError: StripeError?
                    ) {
                        isReadyToPay()
                    }
                }
            )
        }

    /**
     * Holds the result of the last successful card retrieval and stays empty until then;
     * setUpPaymentSession searches it for the default method.
     */
    var arrPaymentMethods: List<PaymentMethod> = listOf()
        private set
    /**
     * Set to the backend default at setup and overwritten by every session data change.
     */
    var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Runs the delayed setup retries on the main thread, and onDetach removes them all.
     */
    private val sessionHandler = Handler(Looper.getMainLooper())
    /**
     * Combined with the Google Pay readiness result in setUpPaymentSession; both must be true for
     * Google Pay to be shown.
     */
    private var shouldUseGooglePay = true

    /**
     * Entry point of the setup chain. When the network is reachable, it starts the shared
     * CustomerSession with ApiClient's client as ephemeral key provider and assigns the fetched
     * info to paymentInfo, which sets off the rest. Otherwise it calls itself again every 3000 ms
     * until the network is reachable or the fragment detaches.
     */
    fun setUpCustomerSession(storeNumber: Int, useGooglePay: Boolean) {
        shouldUseGooglePay = useGooglePay
        if (ApiClient.isNetworkReachable(true)) {
            CustomerSession.initCustomerSession(requireContext(),
                ApiClient.sharedClient as EphemeralKeyProvider
            )
            // Get payment method information from the backend.
            PaymentService.shared.getPaymentMethodInfo(storeNumber, { paymentInfo = it })
        }
        else {
            sessionHandler.postDelayed({
                logger.printLog("CustomerSession could not be set up (reachability).")
                setUpCustomerSession(storeNumber, useGooglePay)
            }, 3000L)
        }
    }

    /**
     * Uses the same auth methods and card networks as createPaymentDataRequest, and builds the
     * payment session however the check ends, passing whether the task succeeded.
     */
    private fun isReadyToPay() {
        val allowedAuthMethods =
            JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS")
        val allowedCardNetworks =
            JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("MASTERCARD")
                .put("VISA")

        val request =
            IsReadyToPayRequest.fromJson(
                JSONObject()
                    .put("allowedAuthMethods", allowedAuthMethods)
                    .put("allowedCardNetworks", allowedCardNetworks)
                    .toString()
            )

        paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
            setUpPaymentSession(task.isSuccessful)
        }
    }

    /**
     * PaymentConfiguration is set up before the Stripe objects that rely on the same publishable
     * key are created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        PaymentConfiguration.init(context, DexterPay.publishableKey)
        paymentsClient =
            Wallet.getPaymentsClient(
                context,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(
                        WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build())

        stripe = Stripe(context, DexterPay.publishableKey)
    }

    /**
     * Without this, pending retries would keep calling setup methods after the fragment has left
     * its activity.
     */
    override fun onDetach() {
        super.onDetach()

        // Clear the handler when navigating away.
        sessionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reads the session's private field named config through reflection. This throws if
     * paymentSession has not been assigned or if the field is absent.
     */
    private val paymentSessionConfig : PaymentSessionConfig
        get() {
            val configField: Field =
                PaymentSession::class.java.getDeclaredField("config")
            configField.isAccessible = true
            return configField.get(paymentSession) as PaymentSessionConfig
        }

    /**
     * Returns early with no activity, and retries every 3000 ms while the network is unreachable.
     * Shipping is off, prefetch is off, and deletion follows paymentInfo, defaulting to false.
     * Google Pay is shown only when both flags hold; for example, ready true but
     * shouldUseGooglePay false hides it.
     */
    private fun setUpPaymentSession(isReadyToPay: Boolean) {
        if (activity == null) return

        if (ApiClient.isNetworkReachable(true)) {

            val canDeletePaymentMethods: Boolean = paymentInfo?.canDeletePaymentMethods ?: false
            val paymentSessionConfig =
                PaymentSessionConfig.Builder()
                    .setShippingInfoRequired(false)
                    .setShippingMethodsRequired(false)
                    .setShouldShowGooglePay(isReadyToPay && shouldUseGooglePay)
                    .setCanDeletePaymentMethods(canDeletePaymentMethods)
                    .setShouldPrefetchCustomer(false)
                .build()

            // Replaces any earlier session, so a rebuild starts from a fresh config and a fresh
            // listener.
            paymentSession = PaymentSession(this, paymentSessionConfig)
            paymentSession.init(
                object : PaymentSession.PaymentSessionListener {
                    // The customer is fetched asynchronously, so it may arrive after
                    // onPaymentMethodChanged has already run.
                    override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                        CustomerSession.getInstance().retrieveCurrentCustomer(object : CustomerSession.CustomerRetrievalListener {
                            override fun onCustomerRetrieved(customer: Customer) {
                                this@StripeInterfaceFragment.customer = customer
                            }

                            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                                logger.printLog("CustomerSession could not be updated.")
                                logger.printLog(errorMessage)
                            }
                        })

                        selectedPaymentMethod = data.paymentMethod

                        onPaymentMethodChanged(selectedPaymentMethod)
                    }

                    override fun onCommunicatingStateChanged(isCommunicating: Boolean) {
                    }

                    // Appends the library's message on a new line only when it is not blank.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        showProgressOverlay(false)
                        val message = if (errorMessage.isNullOrBlank()) "" else "\n$errorMessage"
                        showError("alert_message_errorInOneTimePayment".localize() + message)
                    }
                }
            )

            if (this::paymentSession.isInitialized){
                // Picks the first retrieved method whose id equals the backend default id, or null
                // when none matches.
                selectedPaymentMethod = arrPaymentMethods.firstOrNull {
                    it.id == paymentInfo?.defaultPaymentMethodId
                }
                onPaymentMethodSetup()
            }
            else sessionHandler.postDelayed({
                logger.printLog("PaymentSession could not be set up (init failed).")
                setUpPaymentSession(isReadyToPay)
            }, 3000L)
        }
        else sessionHandler.postDelayed({
            logger.printLog("PaymentSession could not be set up (reachability).")
            setUpPaymentSession(isReadyToPay)
        }, 3000L)
    }

    /**
     * Google Pay results arrive under request code 123; every other code is treated as a Stripe
     * payment session or SetupIntent result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // The Google Pay JSON becomes Stripe create params, and the blocking create
                    // call runs off the main thread inside doAsync.
                    val paymentData = data?.let { it1 -> PaymentData.getFromIntent(it1) }
                    paymentData?.let { paymentData1 ->
                        val paymentDataJ = JSONObject(paymentData1.toJson())
                        val paymentMethodCreateParams =
                            PaymentMethodCreateParams.createFromGooglePay(paymentDataJ)
                        doAsync {
                            val stripePaymentMethod = stripe.createPaymentMethodSynchronous(paymentMethodCreateParams)
                            val newPMId = stripePaymentMethod?.id
                            if (newPMId != null) {
                                val currentCustomerSession = CustomerSession.getInstance()
                                // Attaches the new method to the current customer. A success needs
                                // no action here, and a failure is logged and reported as a
                                // purchase error.
                                currentCustomerSession.attachPaymentMethod(newPMId, object :
                                    CustomerSession.PaymentMethodRetrievalListener {

                                        override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod) {

                                        }

                                        override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                                            logger.printLog("PaymentMethod could not be retrieved.")
                                            logger.printLog(errorMessage)
                                            showPurchaseError()
                                        }
                                    })
                            }
                            else {
                                // Reached when creation returned null or a method without an id.
                                logger.printLog("PaymentMethod could not be created or the id was null.")
                                // Back on the main thread, which owns the dialogs.
                                activity?.runOnUiThread { showPurchaseError() }
                            }
                        }

                    }
                }
                Activity.RESULT_CANCELED -> {
                    // The user cancelled the payment attempt
                }

                // A Google Pay failure is only logged, and the user sees no alert.
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    logger.printLog("Google Pay error, status: ${status?.toString()}")
                }
            }

            else ->{
                // Forwarded to the payment session only when an intent is present, and always
                // passed on to the SetupIntent result handler.
                data?.let { paymentSession.handlePaymentData(requestCode, resultCode, it) }

                val stripeInterface = this
                // retrieve SetupIntent
                stripe.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
                    override fun onError(e: Exception) {
                        // Prefers the decline code over the general error code; an exception that
                        // is not a StripeException yields null, which leads to the generic
                        // purchase error.
                        val stripeError = (e as? StripeException)?.stripeError
                        stripeInterface.handleError(stripeError?.declineCode ?: stripeError?.code)
                    }

                    override fun onSuccess(result: SetupIntentResult) {
                        val status = result.intent.status

                        // Any status other than Succeeded is reported through the last setup
                        // error, with the same decline-code-first order.
                        if (status != StripeIntent.Status.Succeeded) {
                            val lastSetupError = result.intent.lastSetupError
                            stripeInterface.handleError(lastSetupError?.declineCode ?: lastSetupError?.code)
                        }
                    }
                })


            }
        }
    }

    /**
     * Hides the progress overlay first. Codes in the critical list block the customer through
     * ApiClient and show their own message; for example, "stolen_card" calls
     * blockCustomer("stolen_card"). Other codes show the first element returned by
     * getAlertArgsForDeclineCode, and a null code falls back to the generic purchase error.
     */
    private fun handleError(errorCode: String?) {
        showProgressOverlay(false)
        if (errorCode != null) {
            val criticalErrorCodes = listOf(
                "fraudulent",
                "merchant_blacklist",
                "pickup_card",
                "restricted_card",
                "lost_card",
                "stolen_card",
            )
            if (criticalErrorCodes.contains(errorCode)) {
                ApiClient.blockCustomer(errorCode)
                showError("alert_message_errorInPaymentPlus")
            }
            else showError(getAlertArgsForDeclineCode(errorCode).first)
        }
        else showPurchaseError()
    }

    /**
     * Uses the error's key when one is given, otherwise the default key, and hides the overlay
     * once the alert is dismissed.
     */
    fun showPurchaseError(err: DexPaymentError? = null){
        showError(err?.errorKey ?: "alert_message_errorInPayment"){
            showProgressOverlay(false)
        }
    }

    fun showPaymentSuccessful(onOk: (() -> Unit) = {}){
        val title = "_payment_successful"
        val message = "_payment_success_msg"
        showOkAlert(title, message, onOk)
    }

    /**
     * A card such as brand "visa" with last4 "4242" from a Google Pay wallet gives "Visa 4242"
     * followed by a newline and the localized Google Pay suffix. Without a card, the result is the
     * new plus Google Pay label when the built session shows Google Pay, and the none label
     * otherwise.
     */
    fun formatPaymentMethod(paymentMethod: PaymentMethod? = null): String {

        var suffix = ""
        paymentMethod?.card?.wallet?.let { wallet ->
            suffix = when (wallet) {
                is com.stripe.android.model.wallets.Wallet.GooglePayWallet -> "\n${"suffix_googlePay".localize()}"
                is com.stripe.android.model.wallets.Wallet.ApplePayWallet -> "\n${"suffix_applePay".localize()}"
                else -> ""
            }
        }

        return paymentMethod?.card?.let {
            val brand = it.brand.displayName.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString()  }
            "$brand ${it.last4}${suffix}"
        }
            ?: if (this::paymentSession.isInitialized && paymentSessionConfig.shouldShowGooglePay) "${"ui_new".localize()}\n${"suffix_googlePay".localize()}" else "ui_none".localize()
    }

    /**
     * The amount is in minor units, so 1250 becomes totalPrice "12.5". The !! throws when no store
     * currency has been chosen. The method returns silently without an activity, and the sheet's
     * result comes back to onActivityResult under request code 123.
     */
    fun createPaymentDataRequest(amount: Int) {
        val activity = activity ?: return
        val cardPaymentMethod =
            JSONObject()
                .put("type", "CARD")
                .put(
                    "parameters",
                    JSONObject()
                        .put(
                            "allowedAuthMethods",
                            JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")
                        )
                        .put(
                            "allowedCardNetworks",
                            JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA")
                        )
                )
                .put("tokenizationSpecification",
                    GooglePayConfig(
                        activity
                    ).tokenizationSpecification
                )

        val paymentDataRequestJson =
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                .put(
                    "transactionInfo",
                    JSONObject()
                        .put("totalPrice", (amount/100.0).toString())
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", SharedPrefs.chosenStoreCurrency!!.uppercase(Locale.ROOT))
                )

        val req: PaymentDataRequest = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(req),
            activity,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

}
