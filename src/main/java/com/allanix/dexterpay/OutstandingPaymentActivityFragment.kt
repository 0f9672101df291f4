/*
 * Runs the one-time payment of an outstanding charge. onAttach reads the charge details from the
 * host activity's intent and builds the Stripe and Google Pay clients, then setUpCustomerSession,
 * loadPaymentInfo, isReadyToPay, setUpPaymentSession and checkIfWaiting run in turn through
 * asynchronous callbacks. updateCustomerSession then shows the chosen payment method, and
 * setListeners enables the buttons. Pay Now either opens Google Pay, whose result returns through
 * onActivityResult, or calls startPayment directly. startPayment confirms a SetupIntent, and
 * finishPayment settles the charge with the server. The paymentInProgress flag drives the progress
 * overlay, the touch lock and the 30 s timeout, and it also keeps onPause from finishing the
 * activity.
 */
package com.allanix.dexterpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.databinding.FragmentOutstandingPaymentBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.Customer
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the charge details, the Stripe and Google Pay clients, and the flags that keep the
 * asynchronous setup and payment callbacks in step. It relies on showAlertDialog, formatPrice,
 * formatAddress, getAlertArgsForDeclineCode and logOut, which it does not define.
 */
class OutstandingPaymentActivityFragment : BaseFragment() {
  /**
   * Assigned in onCreateView. The binding getter uses !!, so any callback that touches views
   * before then throws.
   */
  private var _binding: FragmentOutstandingPaymentBinding? = null
    /**
     * View binding for this fragment.
     */
    internal val binding get() = _binding!!
    /**
     * [PaymentsClient] instance used to interact with the Google Pay API.
     */
    private lateinit var paymentsClient: PaymentsClient
    /**
     * [Stripe] instance used for this fragment.
     */
    private lateinit var stripe: Stripe

    /**
     * True from the moment Pay Now launches Google Pay until the Google Pay result has been turned
     * into a charge or abandoned. While it is true, showActivityAlert locks touches but does not
     * present the overlay.
     */
    private var googlePayProcessInProgress = false
    /**
     * Every assignment calls showActivityAlert. Setting it true locks touches. Setting it false
     * dismisses the overlay, clears isPaymentReadyToCharge and cancels the pending
     * incomplete-payment timeout. onPause also reads it to avoid finishing the activity
     * mid-payment.
     */
    var paymentInProgress = false
        internal set(value)
        {
            field = value
            android.util.Log.d(TAG, "paymentInProgress set to $value")
            showActivityAlert(value)
        }
    /**
     * Set true just before a charge starts. setGooglePayProcessInProgress(false) copies it into
     * paymentInProgress, so after Google Pay the progress state survives only if a charge is about
     * to begin.
     */
    internal var isPaymentReadyToCharge = false
    /**
     * The current Stripe [Customer].
     */
    private lateinit var customer: Customer
    /**
     * The current [PaymentSession] instance.
     */
    private lateinit var paymentSession: PaymentSession
    /**
     * The [Customer]'s default PaymentMethod.
     */
    private var defaultPaymentMethod: PaymentMethod? = null
    /**
     * The id sent to the server by startPayment and finishPayment, both of which substitute an
     * empty string when it is null.
     */
    internal var selectedPaymentMethodId: String? = null
    /**
     * Becomes true once getPaymentMethods answers, whether it succeeds or fails.
     * updateCustomerSession does not touch the label until then.
     */
    internal var defaultPaymentMethodRetrieved: Boolean = false
        get() = field
    /**
     * Holds the last PaymentInfoItem passed to loadPaymentInfo.
     */
    private var paymentInfo: PaymentInfoItem? = null

    /**
     * Whether we are waiting for a payment selection from the user.
     */
    var waitingForSelection = false
        get() = field
    /**
     * Set by the Change Payment tap. checkIfWaiting consumes it to open the selection screen after
     * the payment info has reloaded.
     */
    private var waitingToPushPaymentOptions = false

    /**
     * Updated by onPaymentSessionDataChanged. It is read only on the waitingForSelection path of
     * updateCustomerSession.
     */
    lateinit var paymentSessionData: PaymentSessionData

    /**
     * Created in onCreateView, and only when the fragment has an activity.
     */
    private lateinit var progressOverlay: ProgressOverlay

    /**
     * The charge details below are copied from intent extras in onAttach, falling back to "" or 0
     * when an extra is absent.
     */
    var chargeDateTime = ""
    /**
     * The amount in minor units. createPaymentDataRequest divides it by 100, and setListeners
     * enables Pay Now only when it is above 0.
     */
    var price = 0
    var transactionOutstandingId = ""
    var storeId = ""
    var storeCountry = ""
    var storeCurrency = ""

    /**
     * Schedules the 3000 ms customer-session retries. onDetach removes anything still pending.
     */
    private val sessionHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the 30000 ms incompleteRunnable posted by finishPayment. showActivityAlert(false)
     * removes it.
     */
    private val alertHandler = Handler(Looper.getMainLooper())

    /**
     * Each assignment forwards the value to the host's allowTouchEvents. If the host is not an
     * OutstandingPaymentActivity, only the log line runs.
     */
    private var userInteractionEnabled: Boolean = true
        set(value)
        {
            field = value
            android.util.Log.d(TAG, "userInteractionEnabled set to $value")
            val activity = activity as? OutstandingPaymentActivity
            activity?.allowTouchEvents = value
        }

    /**
     * Only called from the paymentInProgress setter, so it mirrors that flag into the overlay and
     * the touch lock.
     */
    private fun showActivityAlert(show: Boolean)
    {
        android.util.Log.d(TAG, "showActivityAlert: show = " + show)
        if (show)
        {
            userInteractionEnabled = false
            if (!googlePayProcessInProgress) {
                progressOverlay.present()
            }
        } else {
            // Clearing the flag here means a later setGooglePayProcessInProgress(false) cannot
            // turn the progress state back on.
            isPaymentReadyToCharge = false
            progressOverlay.dismiss()
            userInteractionEnabled = true
            // Dropping the incomplete-payment timeout here keeps a payment that already ended from
            // raising a late alert.
            alertHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The Google Pay flag is cleared before paymentInProgress is assigned, so an assignment of
     * true can now present the overlay. After an attached wallet card, isPaymentReadyToCharge is
     * true, so the overlay appears and the charge proceeds. After a cancel it is false, so
     * everything is dismissed.
     */
    internal fun setGooglePayProcessInProgress(value: Boolean)
    {
        googlePayProcessInProgress = value
        if (!value) {
            paymentInProgress = isPaymentReadyToCharge
        }
    }

    /**
     * PaymentConfiguration is initialised before any Stripe object is used. The customer-session
     * chain starts here, before any view exists, and Google Pay runs against the production
     * environment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        chargeDateTime = activity?.intent?.getStringExtra("chargeDateTime") ?: ""
        price = activity?.intent?.getIntExtra("price", 0) ?: 0
        transactionOutstandingId = activity?.intent?.getStringExtra("transactionOutstandingId") ?: ""
        storeId = activity?.intent?.getStringExtra("storeId") ?: ""
        storeCountry = activity?.intent?.getStringExtra("storeCountry") ?: ""
        storeCurrency = activity?.intent?.getStringExtra("storeCurrency") ?: ""
        PaymentConfiguration.init(context, DexterPay.publishableKey)
        setUpCustomerSession(context)
        paymentsClient = Wallet.getPaymentsClient(
            context, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )
        stripe = Stripe(context, DexterPay.publishableKey)
    }

    /**
     * The overlay is attached to this fragment's root view and shows the in-progress string.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOutstandingPaymentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        activity?.let {
            progressOverlay = ProgressOverlay(it, root, getString(R.string.ui_paymentInProgress))
        }
        return root
    }

    /**
     * The entry point for the [PaymentSession] setup process.
     *
     * @param context an instance of the [Context] used during the setup process
     */
    private fun setUpCustomerSession(context: Context) {
        if (ApiClient.isNetworkReachable(true)) {
            CustomerSession.initCustomerSession(
                context,
                ApiClient.sharedClient
            )
            CustomerSession.getInstance()
                .retrieveCurrentCustomer(object : CustomerSession.CustomerRetrievalListener {
                    override fun onCustomerRetrieved(customer: Customer) {
                        this@OutstandingPaymentActivityFragment.customer = customer
                        ApiClient.getPaymentMethodInfo(onComplete = { paymentInfo ->
                            loadPaymentInfo(paymentInfo)
                        })
                    }

                    override fun onError(
                        httpCode: Int,
                        errorMessage: String,
                        stripeError: StripeError?
                    ) {
                        sessionHandler.postDelayed({
                            android.util.Log.d(
                                TAG, "CustomerSession could not be set up."
                            )
                            android.util.Log.d(TAG, errorMessage)
                            setUpCustomerSession(context)
                        }, 3000)
                    }
                })
        } else {
            sessionHandler.postDelayed({
                android.util.Log.d(
                    TAG, "CustomerSession could not be set up (reachability)."
                )
                setUpCustomerSession(context)
            }, 3000)
        }
    }


    /**
     * Finds the customer's default card among their saved cards. It then either builds a
     * PaymentSession (through isReadyToPay) or reuses the existing one, and both paths end in
     * checkIfWaiting.
     */
    internal fun loadPaymentInfo(paymentInfoItem: PaymentInfoItem)
    {
        paymentInfo = paymentInfoItem
        val canDeletePaymentMethods: Boolean = paymentInfoItem.canDeletePaymentMethods ?: false
        CustomerSession.getInstance().getPaymentMethods(
            PaymentMethod.Type.Card,
            object : CustomerSession.PaymentMethodsRetrievalListener
            {
                override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>)
                {
                    defaultPaymentMethod = paymentMethods.find { it.id == paymentInfoItem.defaultPaymentMethodId }
                    defaultPaymentMethodRetrieved = true
                    // The session is rebuilt when none exists yet or when the deletion permission
                    // has changed. For example, a session built with false while the server now
                    // sends true is recreated. Otherwise the existing one is reused.
                    if (!(::paymentSession.isInitialized && paymentSessionConfig.canDeletePaymentMethods == canDeletePaymentMethods))
                    {
                        isReadyToPay(canDeletePaymentMethods)
                    }
                    else
                    {
                        this@OutstandingPaymentActivityFragment.checkIfWaiting()
                    }
                }

                // Even on failure the flag is set, so the label can still fall back to the Google
                // Pay "new" text or the "none" text. defaultPaymentMethod keeps its previous
                // value.
                override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?)
                {
                    defaultPaymentMethodRetrieved = true
                    isReadyToPay(canDeletePaymentMethods)
                }
            }
        )
    }

    /**
     * Refreshes the customer and, when allowed, the payment-method label and the button state.
     */
    private fun updateCustomerSession() {
        CustomerSession.getInstance()
            .retrieveCurrentCustomer(object : CustomerSession.CustomerRetrievalListener {
                override fun onCustomerRetrieved(customer: Customer) {
                    this@OutstandingPaymentActivityFragment.customer = customer
                    // Leaves the label alone while a charge runs or before the default card is
                    // known, so a refresh cannot swap the method that is being paid with.
                    if (defaultPaymentMethodRetrieved && !paymentInProgress) {
                        // Right after the selection screen, the session's chosen method is used
                        // and the flag is consumed. Otherwise the server's default card is used.
                        val selectedPaymentMethod = if (waitingForSelection)
                        {
                            waitingForSelection = false
                            paymentSessionData.paymentMethod
                        }
                        else
                        {
                            defaultPaymentMethod
                        }
                        selectedPaymentMethodId = selectedPaymentMethod?.id
                        binding.textViewPaymentMethodValue.text = formatPaymentMethod(selectedPaymentMethod)
                        // Enables the buttons only when a session exists and they are still
                        // disabled, which is true at first load and after onPause.
                        if (::paymentSession.isInitialized && !binding.buttonChangePayment.isEnabled) {
                            setListeners()
                        }
                    }
                }

                override fun onError(
                    httpCode: Int,
                    errorMessage: String,
                    stripeError: StripeError?
                ) {
                    android.util.Log.d(
                        TAG, "CustomerSession could not be updated."
                    )
                    android.util.Log.d(TAG, errorMessage)
                }
            })
    }


    /**
     * When a Change Payment tap is pending, it opens the selection screen. Otherwise it just
     * refreshes the label.
     */
    private fun checkIfWaiting()
    {
        if (waitingToPushPaymentOptions)
        {
            // When deletion is disallowed, the user first sees an explanatory alert, and the
            // selection screen opens only after OK.
            if (::paymentSession.isInitialized && paymentSessionConfig.canDeletePaymentMethods)
            {
                checkIfWaitingPresent()
            }
            else
            {
                showAlertDialog {
                    setMessage(getString(R.string.alert_message_paymentMethodDeletionDisabled))
                    positiveButton {
                        checkIfWaitingPresent()
                    }
                }
            }
        }
        else
        {
            updateCustomerSession()
        }
    }

    /**
     * Setting waitingForSelection makes the next onPaymentSessionDataChanged refresh the label. It
     * also stops onPause from finishing the activity while the selection screen covers it. The
     * default card is preselected.
     */
    private fun checkIfWaitingPresent()
    {
        waitingToPushPaymentOptions = false
        waitingForSelection = true
        if (::paymentSession.isInitialized)
        {
            paymentSession.presentPaymentMethodSelection(defaultPaymentMethod?.id)
        }
    }

    /**
     * Builds a PaymentSession with no shipping steps and no customer prefetch, because the
     * customer is already retrieved through CustomerSession. The Google Pay option and the
     * deletion permission are chosen by the caller.
     */
    private fun setUpPaymentSession(
        shouldShowGooglePay: Boolean,
        canDeletePaymentMethods: Boolean
    ) {
        if (activity != null) {
            paymentSession = PaymentSession(
                this,
                PaymentSessionConfig.Builder()
                    .setShippingInfoRequired(false)
                    .setShippingMethodsRequired(false)
                    .setShouldShowGooglePay(shouldShowGooglePay)
                    .setCanDeletePaymentMethods(canDeletePaymentMethods)
                    .setShouldPrefetchCustomer(false)
                    .build()
            )
            paymentSession.init(object : PaymentSession.PaymentSessionListener
            {
                override fun onCommunicatingStateChanged(isCommunicating: Boolean) {}

                // Every change is stored, but the label is refreshed only when the user has just
                // been choosing a method.
                override fun onPaymentSessionDataChanged(data: PaymentSessionData) {
                    paymentSessionData = data
                    if (waitingForSelection) {
                        updateCustomerSession()
                    }
                }

                // Ends any progress state and shows the one-time-payment error, with the session
                // message appended on a new line when it is not blank.
                override fun onError(code: Int, message: String)
                {
                    val suffix = if (message.isNotBlank())
                    {
                        "\n$message"
                    }
                    else
                    {
                        ""
                    }
                    paymentInProgress = false
                    showAlertDialog {
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.alert_message_errorInOneTimePayment) + suffix)
                        positiveButton {  }
                    }
                }
            })
            // Continues the setup chain, either opening the pending selection screen or refreshing
            // the label.
            if (::paymentSession.isInitialized) {
                checkIfWaiting()
            } else {
                print("IM HERE")
            }
        }
    }

    /**
     * Asks Google Pay about the same auth methods and card networks that createPaymentDataRequest
     * offers. shouldShowGooglePay follows task.isSuccessful, not the task's Boolean result, and
     * setup continues on either outcome.
     */
    private fun isReadyToPay(canDeletePaymentMethods: Boolean)
    {
        val isReadyToPayJson = (JSONObject()
            .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
            .put(
                "allowedCardNetworks",
                JSONArray()
                    .put("AMEX")
                    .put("DISCOVER")
                    .put("MASTERCARD")
                    .put("VISA")
            )).toString()
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson)
        paymentsClient.isReadyToPay(request)
            .addOnCompleteListener { task ->
                try {
                    setUpPaymentSession(task.isSuccessful, canDeletePaymentMethods)
                } catch (e: ApiException)
                {
                    setUpPaymentSession(false, canDeletePaymentMethods)
                }
            }
    }
    /**
     * Format a [PaymentMethod] object for display.
     *
     * @param paymentMethod the [PaymentMethod] to format
     * @return a [String] representation of the payment method
     */
    internal fun formatPaymentMethod(paymentMethod: PaymentMethod?): String
    {
        var walletType = ""
        when (paymentMethod?.card?.wallet)
        {
            is com.stripe.android.model.wallets.Wallet.ApplePayWallet -> walletType = "\n" + getString(R.string.suffix_applePay)
            is com.stripe.android.model.wallets.Wallet.GooglePayWallet -> walletType = "\n" + getString(R.string.suffix_googlePay)
            else -> {}
        }
        return paymentMethod?.card?.let { card ->
            card.brand.displayName
                .replaceFirstChar {
                    if (it.isLowerCase()) {
                        it.titlecase(Locale.getDefault())
                    } else {
                        it.toString()
                    }
                }
                .plus(" ")
                .plus(card.last4)
                .plus(walletType)
        } ?: if (::paymentSession.isInitialized && paymentSessionConfig.shouldShowGooglePay)
        {
            getString(R.string.ui_new)
                .plus("\n")
                .plus(getString(R.string.suffix_googlePay))
        }
        else
        {
            getString(R.string.ui_none)
        }
    }


    /**
     * Google Pay results are recognised by LOAD_PAYMENT_DATA_REQUEST_CODE. Every other result goes
     * to the PaymentSession and to Stripe's SetupIntent handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE)
        {
            // The value is non-null only when RESULT_OK carries parsable PaymentData, in which
            // case doAsync has started the background work. Every other case yields null.
            val paymentMethodTask = when (resultCode)
            {
                Activity.RESULT_OK ->
                {
                    data?.let { intent ->
                        val googlePayResult = PaymentData.getFromIntent(intent)
                        googlePayResult?.let {
                            // Google Pay's JSON result is turned into Stripe PaymentMethod
                            // creation params.
                            JSONObject(it.toJson())
                                .let { result ->  PaymentMethodCreateParams.createFromGooglePay(result) }
                                .let { params ->
                                    doAsync {
                                        // attachPaymentMethod returns Unit, so the fallback below
                                        // runs only when Stripe fails to create the PaymentMethod
                                        // or its id is null; it runs on the main thread, as it
                                        // touches the overlay and shows a dialog.
                                        (try { stripe.createPaymentMethodSynchronous(params) } catch (e: StripeException) { null })?.id?.let {
                                            // The new PaymentMethod is attached to the customer
                                            // before it is charged.
                                            CustomerSession.getInstance().attachPaymentMethod(
                                                it,
                                                object : CustomerSession.PaymentMethodRetrievalListener
                                                {
                                                    override fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod)
                                                    {
                                                        // The ready flag is set before the Google Pay flag
                                                        // is cleared, so paymentInProgress stays true and
                                                        // the overlay shows during the charge.
                                                        isPaymentReadyToCharge = true
                                                        setGooglePayProcessInProgress(false)
                                                        selectedPaymentMethodId = paymentMethod.id
                                                        binding.textViewPaymentMethodValue.text = formatPaymentMethod(paymentMethod)
                                                        startPayment()
                                                    }

                                                    override fun onError(
                                                        errorCode: Int,
                                                        errorMessage: String,
                                                        stripeError: StripeError?
                                                    )
                                                    {
                                                        android.util.Log.d(
                                                            TAG, "PaymentMethod could not be retrieved."
                                                        )
                                                        android.util.Log.d(TAG, errorMessage)
                                                        // isPaymentReadyToCharge is still false here, so
                                                        // clearing the Google Pay flag also ends
                                                        // paymentInProgress before the error shows.
                                                        setGooglePayProcessInProgress(false)
                                                        showGenericPurchaseError()
                                                    }
                                                }
                                            )
                                        }?: activity?.runOnUiThread {
                                            android.util.Log.d(TAG, "PaymentMethod could not be created or the id was null.")
                                            setGooglePayProcessInProgress(false)
                                            showGenericPurchaseError()
                                        }
                                    }
                                }
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // The user cancelled the payment attempt
                    null
                }
                // Logs the status that AutoResolveHelper extracts from the result intent.
                AutoResolveHelper.RESULT_ERROR -> {
                    android.util.Log.d(TAG, "Google Pay error, status: ${AutoResolveHelper.getStatusFromIntent(data)}")
                    null
                }
                else -> null
            }
            // Nothing was started in the background, so the Google Pay process ends here
            if (paymentMethodTask == null)
            {
                // Because isPaymentReadyToCharge is false on these paths, this clears
                // paymentInProgress, the overlay and the touch lock.
                setGooglePayProcessInProgress(false)
            }
        }
        else
        {
            // Selection-screen results reach PaymentSession, which calls
            // onPaymentSessionDataChanged. The same result is also offered to Stripe's SetupIntent
            // handler.
            data?.let {
                paymentSession.handlePaymentData(requestCode, resultCode, it)
            }
            stripe.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
                override fun onSuccess(result: SetupIntentResult)
                {
                    val intent = result.intent
                    val status = intent.status
                    // On success paymentInProgress stays true, so the overlay remains while
                    // finishPayment reports to the server.
                    if (status == StripeIntent.Status.Succeeded) {
                        finishPayment()
                    } else {
                        paymentInProgress = false
                        // The decline code is preferred, with the error code as fallback. For
                        // example, a declineCode of "stolen_card" takes the blocked path, and no
                        // code at all gives the generic error.
                        intent.lastSetupError?.let { if (it.declineCode != null) it.declineCode else it.code }?.let { handleDeclineCode(it) } ?:
                        run {
                            showGenericPurchaseError()
                        }
                    }
                }

                override fun onError(e: Exception) {
                    paymentInProgress = false
                    (e as? StripeException)?.stripeError?.let { if (it.declineCode != null) it.declineCode else it.code }?.let { handleDeclineCode(it) } ?:
                    run {
                        showGenericPurchaseError()
                    }
                }
            })
        }
    }

    /**
     * The six listed codes report the customer through ApiClient.blockCustomer and show the
     * blocked message. Any other code, such as "insufficient_funds", shows the first element
     * returned by getAlertArgsForDeclineCode.
     */
    private fun handleDeclineCode(declineCode: String) {
        if (listOf(
                "fraudulent", "merchant_blacklist", "pickup_card", "restricted_card", "lost_card", "stolen_card"
            ).contains(declineCode)) {
            ApiClient.blockCustomer(declineCode)
            showBlockedPurchaseError()
        } else {
            showCardErrorPurchaseError(getAlertArgsForDeclineCode(declineCode).first)
        }
    }

    /**
     * An alert with the error title and the generic one-time-payment message, and an OK button
     * that does nothing.
     */
    internal fun showGenericPurchaseError()
    {
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(R.string.alert_message_errorInOneTimePayment))
            positiveButton {  }
        }
    }

    /**
     * An alert with the error title and a caller-supplied card error message.
     */
    private fun showCardErrorPurchaseError(message: String) {
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(message)
            positiveButton {  }
        }
    }

    /**
     * The alert shown after a blocking decline code or a "blocked" server answer.
     */
    private fun showBlockedPurchaseError() {
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(R.string.alert_message_errorInOneTimePaymentPlus))
            positiveButton {  }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons stay disabled until setListeners runs, once the payment setup chain has a
        // PaymentSession.
        binding.buttonChangePayment.isEnabled = false
        binding.buttonPayNow.isEnabled = false
        binding.textViewLocation.text = getString(R.string.prefix_location_number) + storeId
        // Everything from the first "T" on is cut off, then the rest is parsed and re-formatted as
        // yyyy-MM-dd. An empty or malformed chargeDateTime makes parse throw.
        binding.textViewDate.text = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(
                SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .parse(chargeDateTime.replace(Regex("T.*"), ""))!!
            )
        binding.textViewTotalValue.text = formatPrice(price, storeCountry, storeCurrency)
        binding.buttonChangePayment.setOnClickListener {
            // With this flag set and a reload using tap = true, the loadPaymentInfo chain ends by
            // opening the selection screen in checkIfWaiting.
            waitingToPushPaymentOptions = true
            ApiClient.getPaymentMethodInfo(tap = true, onComplete = { paymentInfo ->
                loadPaymentInfo(paymentInfo)
            })
        }
        binding.buttonPayNow.setOnClickListener {
            // Does nothing while offline. The tap can be repeated once connectivity returns.
            if (!ApiClient.isNetworkReachable()) {
                return@setOnClickListener
            }
            // The label shows both the "new" text and the Google Pay suffix only when
            // formatPaymentMethod had no card and the session offers Google Pay.
            if (binding.textViewPaymentMethodValue.text.contains(
                    getString(
                        R.string.ui_new
                    )
                ) && binding.textViewPaymentMethodValue.text.contains(
                    getString(
                        R.string.suffix_googlePay
                    )
                )
            ) {
                activity?.let {
                    // The Google Pay flag is set first, so paymentInProgress locks touches without
                    // presenting the overlay over the Google Pay sheet. The result arrives in
                    // onActivityResult.
                    setGooglePayProcessInProgress(true)
                    paymentInProgress = true
                    val loadPaymentDataTask: Task<PaymentData> =
                        paymentsClient.loadPaymentData(createPaymentDataRequest(it))

                    // Show Google Pay as payment option.
                    AutoResolveHelper.resolveTask(
                        loadPaymentDataTask, it, LOAD_PAYMENT_DATA_REQUEST_CODE
                    )
                }
            } else {
                // A label of "none" means there is nothing to charge, so the selection screen
                // opens instead.
                if (binding.textViewPaymentMethodValue.text == getString(
                        R.string.ui_none
                    )
                ) {
                    waitingForSelection = true
                    paymentSession.presentPaymentMethodSelection(selectedPaymentMethodId)
                } else {
                    // With an id, the charge starts at once. Without one, the immediately invoked
                    // lambda opens the selection screen.
                    selectedPaymentMethodId?.let {
                        isPaymentReadyToCharge = true
                        paymentInProgress = true
                        startPayment()
                    } ?: {
                        waitingForSelection = true
                        paymentSession.presentPaymentMethodSelection(selectedPaymentMethodId)
                    }()
                }
            }
        }
    }

    /**
     * Method that creates the JSON object that corresponds to the [PaymentDataRequest]
     * object.
     *
     * @param context the current `Context` for this request
     * @return a `PaymentDataRequest` object with payment and transaction info
     */
    private fun createPaymentDataRequest(context: Context): PaymentDataRequest {
        val tokenizationSpecification: JSONObject =
            GooglePayConfig(context).tokenizationSpecification
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put(
            "parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put(
                    "allowedCardNetworks",
                    JSONArray()
                        .put("AMEX")
                        .put("DISCOVER")
                        .put("MASTERCARD")
                        .put("VISA")
                )
        )
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)
        return PaymentDataRequest.fromJson(
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                .put(
                    "transactionInfo", JSONObject()
                        .put("totalPrice", (price / 100.0).toString())
                        .put("totalPriceStatus", "FINAL")
                        .put(
                            "currencyCode", storeCurrency.uppercase(
                                Locale.ROOT
                            )
                        )
                )
                .toString()
        )
    }

    /**
     * The store lookup runs only when storeId parses as an Int. The newline between name and
     * address is added only when both are non-empty.
     */
    override fun onResume() {
        super.onResume()
        storeId.toIntOrNull()?.let { storeId ->
            ApiClient.getStore(storeId, true, onComplete = { store ->
                binding.textViewAddress.text = buildString {
                    append(store.name)
                    append(
                        if (!store.name.isNullOrEmpty() && formatAddress(store).isNotEmpty()) {
                            "\n"
                        } else {
                            ""
                        }
                    )
                    append(formatAddress(store))
                }
                binding.buttonPhone.visibility = if (store.phone == null || store.phone?.length == 0) {
                    View.GONE
                } else {
                    binding.buttonPhone.text = store.phone
                    val intent = Intent(Intent.ACTION_DIAL)
                    context?.let {
                        binding.buttonPhone.isEnabled = (intent.resolveActivity(it.packageManager) != null)
                    }
                    binding.buttonPhone.setOnClickListener {
                        intent.data = Uri.parse("tel:" + store.phone)
                        startActivity(intent)
                    }
                    View.VISIBLE
                }
            })
        }
        binding.buttonLogOut.setOnClickListener {
            logOut()
        }
        // CustomerSession.getInstance throws when no session has been initialised yet. That case
        // is mapped to null, so the buttons are re-enabled only once the session and the
        // PaymentSession both exist.
        try {
            CustomerSession.getInstance()
        } catch (e: Exception) {
            null
        }?.let {
            if (::paymentSession.isInitialized && !binding.buttonChangePayment.isEnabled) {
                setListeners()
            }
        }
    }

    /**
     * Start a purchase by charging the currently-selected [PaymentMethod].
     */
    internal fun startPayment()
    {
        val paymentMethodId = selectedPaymentMethodId ?: ""
        ApiClient.startOutstandingPurchase(
            price,
            paymentMethodId,
            { clientSecret ->
                clientSecret?.let { theClientSecret ->
                    stripe.confirmSetupIntent(
                        this,
                        ConfirmSetupIntentParams.create(paymentMethodId, theClientSecret)
                    )
                } ?: {
                    finishPayment()
                }()
            },
            {
                // A failed start ends the progress state before the generic error shows.
                paymentInProgress = false
                showGenericPurchaseError()
            }
        )
    }

    /**
     * Posts a 30000 ms timeout first. The server answer sets paymentInProgress to false, which
     * removes the timeout if it arrives in time.
     */
    private fun finishPayment()
    {
        alertHandler.postDelayed(incompleteRunnable, 30000)
        ApiClient.finishOutstandingPurchase(transactionOutstandingId, selectedPaymentMethodId ?: "", price) { success, failure, errCode ->
            paymentInProgress = false
            if (success)
            {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_success))
                    setMessage(getString(R.string.alert_message_successfulOneTimePayment))
                    positiveButton { activity?.finish() }
                }
            }
            else if (failure)
            {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_errorInOneTimePayment))
                    positiveButton { activity?.finish() }
                }
            }
            else if (errCode.startsWith("cardError+"))
            {
                // drop(10) strips the ten-character "cardError+" prefix. For example,
                // "cardError+expired_card" looks up "expired_card".
                showCardErrorPurchaseError(getAlertArgsForDeclineCode(errCode.drop(10)).first)
            }
            else if (errCode == "blocked")
            {
                showBlockedPurchaseError()
            }
            else
            {
                showGenericPurchaseError()
            }
        }
    }

    /**
     * Reads PaymentSession's private "config" field by reflection on every access. Callers check
     * that paymentSession is initialised first.
     */
    private val paymentSessionConfig: PaymentSessionConfig
        get() = PaymentSession::class.java.getDeclaredField("config").let {
            it.setAccessible(true)
            it[paymentSession] as PaymentSessionConfig
        }

    /**
     * Pay Now stays disabled for a zero or negative price.
     */
    internal fun setListeners() {
        binding.buttonChangePayment.isEnabled = true
        binding.buttonPayNow.isEnabled = price > 0
    }

    /**
     * Disables both buttons and finishes the activity unless the selection screen or a payment,
     * including the Google Pay sheet, is what paused the fragment.
     */
    override fun onPause() {
        super.onPause()
        android.util.Log.d(
            TAG, "onPause"
        )
        binding.buttonPayNow.isEnabled = false
        binding.buttonChangePayment.isEnabled = false
        if (!waitingForSelection && !paymentInProgress)
        {
            activity?.finish()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pending session retries are dropped so they stop after detach.
        sessionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs when the server has not answered finishPayment within 30 s. It restores interaction and
     * offers an alert that finishes the activity. The trailing Unit gives the lambda a Unit result
     * for use as a Runnable.
     */
    private val incompleteRunnable = {
        progressOverlay.dismiss()
        userInteractionEnabled = true
        isPaymentReadyToCharge = false
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(R.string.alert_message_incompleteOneTimePayment))
            positiveButton { activity?.finish() }
        }
        Unit
    }

    companion object
    {
        const val TAG = "OutstandingPaymentActivityFragment"

        // Marks the Google Pay request so its result can be told apart in onActivityResult.
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 123
    }
}
