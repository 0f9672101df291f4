/*
 * Runs checkout for one washer or dryer. It shows the store, machine, time and price, lets the
 * user choose a card, Google Pay or preloaded funds, and then starts and finishes the purchase.
 * Machine, stepper value and over-vend come from navigation arguments. onResume sets up the Stripe
 * customer session, which loads payment info and builds a PaymentSession; setListeners then
 * subscribes to RxBus events. Pay Now leads to processPayment(START), a StartPurchaseResult event,
 * a Stripe confirmation, onActivityResult, processPayment(FINISH), and finally a vend message.
 * State shared along the way includes paymentInProgress, selectedPaymentMethod and
 * RewardService.shared totals, and onPause tears the subscriptions down.
 */
package com.allanix.dexterpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allanix.dexterpay.Fragments.PreloadPage.BottomSheetButtonsFragment
import com.allanix.dexterpay.Fragments.PreloadPage.ButtonItem
import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.Fragments.StripeInterface
import com.allanix.dexterpay.Services.PaymentType
import com.allanix.dexterpay.Services.RewardService
import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerInvoiceVM
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.databinding.FragmentPayBinding
import com.allanix.dexterpay.extensions.localize
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.stripe.android.ApiResultCallback
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentIntentResult
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.SetupIntentResult
import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.Customer
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent

import io.reactivex.rxjava3.disposables.Disposable

import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject


/**
 * The stripe, paymentsClient, paymentSession, paymentInProgress, googlePayProcessInProgress and
 * isPaymentInit members used throughout are not declared in this class body and are inherited or
 * otherwise in scope.
 */
class PayFragment : StripeInterface() {
    private var customer : Customer? = null
    /**
     * Card whose id matches paymentInfo.defaultPaymentMethodId, found in loadPaymentInfo; stays
     * null when no retrieved card matches, and is used as the fallback in updateCustomerSession
     * when nothing is selected.
     */
    private var defaultPaymentMethod : PaymentMethod? = null
    /**
     * The setter reprices with justPrice so the payment-method subtitle and totals refresh without
     * changing whether Pay Now is enabled; the id of this method is sent to every purchase call,
     * or an empty string when null.
     */
    var selectedPaymentMethod : PaymentMethod? = null
        set(value){
            field = value
            updatePriceAndButton(justPrice = true)
        }
    /**
     * Read only in updateCustomerSession while waitingForSelection is true; if it has not been
     * assigned by then, the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var paymentSessionData : PaymentSessionData
    /**
     * Casts the inherited viewBinding set in onCreateView, so it is usable only while the view
     * exists.
     */
    private val binding get() = viewBinding as FragmentPayBinding
    /**
     * Read from arguments in onCreateView and then mutated in place: temperatures, current vend
     * values and the dryer selection all live on this object.
     */
    lateinit var machine : Machine
    /**
     * Dryer stepper value; updateDryerTimesAndPriceAgain rewrites it, and it feeds the client-side
     * price and the dryerSteps sent to the server.
     */
    private var step = 0
    /**
     * Extra amount paid beyond the base vend; the client-side branch of the price getter
     * overwrites it on every read, and processPayment divides it by the extend-dry price to get
     * whole extensions.
     */
    private var overVend = 0

    /**
     * Main-looper handler that holds the delayed customer-session retries, so they can all be
     * cancelled in onDetach.
     */
    private val sessionHandler = Handler(Looper.getMainLooper())

    /**
     * Each Disposable below is released in onPause; most are created inside setListeners and the
     * machine-state one in onResume, so they are rebuilt on every resume.
     */
    private var getDataMessage: Disposable? = null
    private var tosNotAccepted: Disposable? = null
    private var poorStanding: Disposable? = null
    private var paymentsDisabled: Disposable? = null
    private var startPurchaseResult: Disposable? = null
    private var getStoreRewards: Disposable? = null
    private var getLoadsResult: Disposable? = null
    private var getStoreFeesResult: Disposable? = null
    private var getMachineStateExpiredResult: Disposable? = null

    /**
     * Set once the first successful vend is handled so that a vendResult message and a
     * GetLoadsResult event, or repeated messages, cannot process the same vend twice; nothing in
     * this class sets it back to false.
     */
    private var vended = false
    /**
     * State ids seen in machineStarted messages; a later successful vendResult with one of these
     * ids is reported as started.
     */
    private val machineStateIds: MutableSet<String> = mutableSetOf()

    /**
     * Latest info from loadPaymentInfo; while null, Pay Now skips the fees/preload confirmation
     * and pricing uses a zero preload amount.
     */
    private var paymentInfo : PaymentInfoItem? = null

    /**
     * START calls the start-purchase API, FINISH and FREE call the finish APIs after starting the
     * payment-in-progress timer; FREE uses the calls that send no amount or payment method.
     */
    enum class PaymentMode{START, FINISH, FREE}

    /**
     * Set when the Stripe method-selection screen is opened from continuePurchase;
     * updateCustomerSession then adopts the session's chosen method and clears it.
     */
    var waitingForSelection = false

    /**
     * Routes reads and writes to one of three temperature fields by selectedDryer, so an upper and
     * a lower dryer keep separate settings and NEITHER uses the single-dryer field.
     */
    private var thisDryerTemp : ApiClient.MachineTemps.DryerTemps
    get() {
        return when (machine.selectedDryer) {
            ApiClient.DryerSelectionOptions.UPPER -> machine.upperDryerTemp
            ApiClient.DryerSelectionOptions.LOWER -> machine.lowerDryerTemp
            ApiClient.DryerSelectionOptions.NEITHER -> machine.dryerTemp
        }
    }
    set(value){
        when (machine.selectedDryer) {
            ApiClient.DryerSelectionOptions.UPPER -> machine.upperDryerTemp = value
            ApiClient.DryerSelectionOptions.LOWER -> machine.lowerDryerTemp = value
            ApiClient.DryerSelectionOptions.NEITHER -> machine.dryerTemp = value
        }
    }
    /**
     * Same routing as thisDryerTemp, for the vend count; the client-side price calculation and
     * status messages read and write it through here.
     */
    private var thisCurrentVend : Int
        get() {
            return when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> machine.upperCurrentVend
                ApiClient.DryerSelectionOptions.LOWER -> machine.lowerCurrentVend
                ApiClient.DryerSelectionOptions.NEITHER -> machine.currentVend
            }
        }
        set(value) {
            when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> machine.upperCurrentVend = value
                ApiClient.DryerSelectionOptions.LOWER -> machine.lowerCurrentVend = value
                ApiClient.DryerSelectionOptions.NEITHER -> machine.currentVend = value
            }
        }

    /**
     * Only inflates and stores the binding, sets the title and progress overlay, and reads the
     * three arguments; all screen content is filled in onViewCreated.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPayBinding.inflate(inflater, container, false)
        viewBinding = binding
        setUpActionBar("title_PayNow", true)
        setupProgressOverlay("ui_paymentInProgress")

        machine = PayFragmentArgs.fromBundle(requireArguments()).machine
        step = PayFragmentArgs.fromBundle(requireArguments()).stepperValue
        overVend = PayFragmentArgs.fromBundle(requireArguments()).overVend

        return binding.root
    }

    /**
     * The Google Pay request code is handled here directly; any other code is offered to the
     * PaymentSession and to both Stripe result handlers, and each of those Stripe handlers acts
     * only on its own request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                // Non-null only when the OK branch reached doAsync; a cancel, an error, a missing
                // intent or a null PaymentData all leave it null so the Google Pay flag is cleared
                // below.
                val future = when(resultCode) {
                    Activity.RESULT_OK -> data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { paymentData ->
                            val paymentMethodCreateParams = PaymentMethodCreateParams
                                    .createFromGooglePay(JSONObject(paymentData.toJson()))

                            // createPaymentMethodSynchronous blocks on a network call, so it runs
                            // on a background thread, and UI work after it is posted back with
                            // runOnUiThread.
                            doAsync {

                                // Create payment method
                                val paymentMethodId = stripe.createPaymentMethodSynchronous(paymentMethodCreateParams).id

                                // Attaching adds the new method to the customer. On success it
                                // becomes the selected method and is charged through START.
                                if (paymentMethodId != null) {
                                    CustomerSession.getInstance().attachPaymentMethod(paymentMethodId, PaymentMethodRetrievalCallback(this@PayFragment))
                                } else {
                                    logger.printLog("PaymentMethod could not be created or the id was null.")
                                    // Back on the main thread, which owns the overlay and dialogs.
                                    activity?.runOnUiThread {
                                        googlePayProcessInProgress = false
                                        showGenericPurchaseError()
                                    }
                                }
                            }
                        }
                    }
                    // Log the status for debugging
                    // Generally there is no need to show an error to
                    // the user as the Google Payment API will do that
                    AutoResolveHelper.RESULT_ERROR -> {
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        logger.printLog("Google Pay error, status: " + status?.toString())
                        null
                    }
                    else -> {
                        // this happens on cancel
                        null
                    }

                }

                // Clears the Google Pay flag on every path that did not reach the asynchronous
                // payment-method creation; the successful path leaves the flag for later handlers.
                if (future == null) {
                    googlePayProcessInProgress = false
                }
            }
            else -> {

                // If the payment was interrupted by 3D Secure, let a PaymentSession, SetupIntent, or PaymentIntent handle the response
                data?.let{
                    // Passes results from screens the PaymentSession opened, such as method
                    // selection; with null data the session is not told anything.
                    paymentSession.handlePaymentData(requestCode, resultCode, it)
                }

                // Handle the result of stripe.confirmSetupIntent
                stripe.onSetupResult(requestCode, data, object: ApiResultCallback<SetupIntentResult> {
                    // Setup intents count as done only at Succeeded, which moves on to FINISH;
                    // otherwise the setup error's decline code is preferred over its generic code,
                    // and with neither the generic error is shown.
                    override fun onSuccess(result: SetupIntentResult) {
                        val setupIntent = result.intent
                        if (setupIntent.status == StripeIntent.Status.Succeeded) {

                            processPayment(PaymentMode.FINISH)

                        } else {

                            // Example: declineCode "insufficient_funds" with code "card_declined"
                            // passes "insufficient_funds"; declineCode null with code
                            // "card_declined" passes "card_declined".
                            var declineCode : String? = null
                            if (setupIntent.lastSetupError?.declineCode != null) {
                                declineCode = setupIntent.lastSetupError?.declineCode
                            }
                            else if (setupIntent.lastSetupError?.code != null) {
                                declineCode = setupIntent.lastSetupError?.code
                            }

                            handleDeclineCode(declineCode)
                        }
                    }

                    override fun onError(e: Exception) {

                        var declineCode : String? = null
                        // A non-Stripe exception makes ex null, so no code is found and
                        // handleDeclineCode shows the generic error.
                        val ex = e as? StripeException
                        if (ex?.stripeError?.declineCode != null) {
                            declineCode = ex.stripeError?.declineCode
                        }
                        else if (ex?.stripeError?.code != null) {
                            declineCode = ex.stripeError?.code
                        }

                        handleDeclineCode(declineCode)
                    }
                })

                // Handle the result of stripe.confirmPayment
                stripe.onPaymentResult(requestCode, data, object: ApiResultCallback<PaymentIntentResult> {
                    // For payment intents only RequiresCapture leads to FINISH; any other status,
                    // even one with no error attached, goes to handleDeclineCode, which shows the
                    // generic error when the code is null.
                    override fun onSuccess(result: PaymentIntentResult) {
                        val paymentIntent = result.intent

                        if (paymentIntent.status == StripeIntent.Status.RequiresCapture) {

                            processPayment(PaymentMode.FINISH)

                        } else {

                            var declineCode : String? = null
                            if (paymentIntent.lastPaymentError?.declineCode != null) {
                                declineCode = paymentIntent.lastPaymentError?.declineCode
                            }
                            else if (paymentIntent.lastPaymentError?.code != null) {
                                declineCode = paymentIntent.lastPaymentError?.code
                            }
                            handleDeclineCode(declineCode)
                        }
                    }

                    override fun onError(e: Exception) {

                        var declineCode : String? = null
                        val ex = e as? StripeException
                        if (ex?.stripeError?.declineCode != null) {
                            declineCode = ex.stripeError?.declineCode
                        }
                        else if (ex?.stripeError?.code != null) {
                            declineCode = ex.stripeError?.code
                        }
                        handleDeclineCode(declineCode)
                    }
                })

            }

        }
    }

    /**
     * Clears paymentInProgress first so the lockout ends before any dialog appears; a null code
     * shows the generic error, a listed card-block code reports the customer and shows the blocked
     * error, and any other code is mapped to a message and a pop flag.
     */
    private fun handleDeclineCode(declineCode : String?) {

        paymentInProgress = false

        declineCode?.let { code ->

            if (listOf("fraudulent", "merchant_blacklist", "pickup_card", "restricted_card", "lost_card", "stolen_card").contains(code)) {

                // The triggering code is passed to ApiClient.blockCustomer before the
                // blocked-purchase dialog is shown.
                ApiClient.blockCustomer(code)

                showBlockedPurchaseError()

            } else {

                val (declineCodeMessage, pop)  = getAlertArgsForDeclineCode(code)
                showCardErrorPurchaseError(declineCodeMessage, pop)
            }

        } ?: run {

            showGenericPurchaseError()
        }
    }

    /**
     * Dismissing runs a full updatePriceAndButton, so the enabled state of Pay Now is recomputed
     * as well as the totals.
     */
    private fun showBlockedPurchaseError() {

        showAlertDialog{
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(R.string.alert_message_errorInPaymentPlus))
            positiveButton(handleClick = {
                updatePriceAndButton()
            })
        }
    }


    /**
     * Shown when start or finish reports notEnoughCreditsAvailable; dismissal is handled by
     * CashbackErrorDismissListener.
     */
    private fun handleCashbackError() {

        // Cashback Errors
        showAlertDialog{
            setTitle(getString(R.string.rewards_payment_error))
            setMessage(getString(R.string.rewards_credits_not_available))
            positiveButton(handleClick = CashbackErrorDismissListener(this@PayFragment))
        }
    }


    /**
     * With pop true, dismissing the dialog also leaves this screen through the activity's back
     * handling; with false it just closes.
     */
    private fun showCardErrorPurchaseError(message: String, pop: Boolean = false) {

        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(message)
            positiveButton(handleClick = {
                if (pop) {
                    activity?.onBackPressed()
                }
            })
        }
    }

    /**
     * Like the blocked error, dismissal does a full price and button refresh so the user can try
     * again.
     */
    fun showGenericPurchaseError() {

        showAlertDialog{
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(R.string.alert_message_errorInPayment))
            positiveButton(handleClick = {
                updatePriceAndButton()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The payment card and Pay Now start disabled; setListeners enables the card once payment
        // setup is done, and a non-justPrice updatePriceAndButton enables Pay Now.
        binding.cardPaymentMethod.root.isEnabled = false

        binding.buttonPayNow.isEnabled = false

        binding.cardPromo.cardView.isEnabled = true

        // Store details come from SharedPrefs as saved when the store was chosen.
        val storeName = SharedPrefs.chosenStoreName
        val storeAddress = SharedPrefs.chosenStoreAddress
        val storeNumber = SharedPrefs.chosenStoreNumber
        binding.textViewLocation.text = "${getString(R.string.prefix_location_number)}$storeNumber"

        // Puts a newline only when both name and address are non-empty: name "A" and address "B"
        // give "A\nB", a null name with "B" gives "B", and "A" with a null address gives "A".
        binding.textViewAddress.text = "${storeName?:""}${if (storeName.isNullOrEmpty()) "" else if (storeAddress.isNullOrEmpty()) "" else "\n"}${storeAddress?:""}"

        val storePhone = SharedPrefs.chosenStorePhone
        if (storePhone.isNullOrEmpty()) {
            binding.buttonPhone.visibility = View.GONE
        } else {

            binding.buttonPhone.text = storePhone

            // The button is enabled only if some activity can handle ACTION_DIAL; the tel: number
            // is set on the intent at click time.
            val phoneIntent = Intent(Intent.ACTION_DIAL)

            context?.let {
                binding.buttonPhone.isEnabled = phoneIntent.resolveActivity(it.packageManager) != null
            }

            binding.buttonPhone.setOnClickListener {
                phoneIntent.data = Uri.parse("tel:$storePhone")
                startActivity(phoneIntent)
            }

            binding.buttonPhone.visibility = View.VISIBLE
        }

        // When machineControlClass equals "1.5" the title uses the dryer selection; otherwise it
        // uses the selected cycle type of a dryer invoice item, which is null for washers.
        val machineNumberAndType = if (machine.machineControlClass == "1.5") { BaseFragment.formatMachine(machine.dexterPayId, machine.machineType, machine.selectedDryer) } else { formatMachine2_5(machine.dexterPayId, machine.machineType, (machine.invoiceItem as? DryerInvoiceItem)?.selectedCycle?.type) }

        binding.textViewHeadingMachineNumberAndType.text = machineNumberAndType

        // Replaces UNSET temperatures with defaults before the first price is computed, since the
        // client-side price reads thisDryerTemp.
        updateTemperature()

        // The drum-clean flag shows the drum-clean rows and hides the promo card;
        // updatePriceAndButton later reads this visibility to decide how to enable Pay Now.
        val specialtyCycle = PayFragmentArgs.fromBundle(requireArguments()).drumClean
        binding.linearLayoutDrumClean.visibility = if (specialtyCycle) View.VISIBLE else View.GONE
        binding.textViewSpecialtyCycle.visibility = if (specialtyCycle) View.VISIBLE else View.GONE
        binding.cardPromo.cardView.visibility = if (specialtyCycle) View.GONE else View.VISIBLE

        // First pass only fills in prices; Pay Now stays disabled until payment setup completes.
        updatePriceAndButton(justPrice = true)

        when (machine.machineType) {
            ApiClient.MachineTypes.WASHER -> {

                updateWasherTime()
            }
            ApiClient.MachineTypes.DRYER -> {

                // The dryer path also recomputes step from overVend and then reprices, since the
                // stepper value may change.
                updateDryerTimesAndPriceAgain(justPrice = true)

            }
        }

        // refresh the available credit
        RewardService.shared.fetchCredit {
            updatePriceAndButton(justPrice = true)
        }

        binding.cardPaymentMethod.textTitle.text = "ui_paymentMethod".localize()
        binding.cardPaymentMethod.actionButton.text = "manage".localize()
        binding.cardPaymentMethod.actionButton.visibility = View.VISIBLE

        // Offers exactly two choices, the current card text and preloaded funds with the available
        // balance; each action switches the payment type.
        binding.cardPaymentMethod.cardButton.setOnClickListener {

            BottomSheetButtonsFragment.showSheet(this.parentFragmentManager, "payment_type".localize(), listOf(
                    ButtonItem(formatPaymentMethod(selectedPaymentMethod), action = SetCardPaymentTypeAction(this)),
                    ButtonItem("_preloaded_funds".localize() + " - " + RewardService.shared.availablePreload.displayAvailable(), action = SetPreloadPaymentTypeAction(this))
            ))

        }

        binding.cardPaymentMethod.actionButton.setOnClickListener {

            // With preload in use, this opens the preload screen. Otherwise payment info is
            // fetched as a tap and the Stripe selection UI opens after it loads, first telling
            // the user when deleting payment methods is disabled.
            if (RewardService.shared.shouldUsePreload) {

                (activity as? BottomNavigationActivity)?.moveToPreload()
            } else {
                ApiClient.getPaymentMethodInfo(tap = true, onComplete = PaymentInfoItemClickHandler(this))
            }
        }

        binding.cardPaymentMethod.textSubtitle.setPadding(20,5,20,5)
        binding.cardPaymentMethod.textSubtitle.setBackgroundResource(R.drawable.rounded_button_border)

        // Does nothing when the network is unreachable; otherwise, with an auth display and a
        // valid final balance, it asks for confirmation (preload top-up or store fees) before
        // purchasing, and otherwise purchases directly.
        binding.buttonPayNow.setOnClickListener {

            if (ApiClient.isNetworkReachable()) {

                // A null paymentInfo makes hasAuthDisplay compare as false, so the purchase
                // continues without a confirmation step.
                if (paymentInfo?.hasAuthDisplay == true && RewardService.shared.finalBalance.validate()) {

                    if (RewardService.shared.paymentType == PaymentType.PRELOAD && !RewardService.shared.discountedBalance.isZero) {

                        // preload top up
                        showAlertDialog(PreloadBalanceDialog(this))

                    } else {

                        // The !! on the store number throws if no store has been chosen or the
                        // value is absent. The store's fees are shown for confirmation first.
                        ApiClient.getFees((SharedPrefs.chosenStoreNumber)!!.toInt(), StoreFeeHandler(this))

                    }

                } else {

                    continuePurchase(this)
                }
            }
        }
    }

    /**
     * Checks, in order: a zero final balance starts a free purchase; new Google Pay opens the
     * Google Pay sheet; preload with a remaining balance opens the top-up dialog; otherwise a
     * selected card starts START, and with no method the Stripe selection screen opens.
     */
    internal fun continuePurchase(fragment : PayFragment) {
        with(fragment) {

            val paymentMethodText = binding.cardPaymentMethod.textSubtitle.text

            if (RewardService.shared.finalBalance.isZero) {

                paymentInProgress = true
                // A missing or non-numeric store number is sent as 0; errors from the free start
                // go through the same handler as a paid start.
                ApiClient.startFreePurchase(SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0, ContinuePurchaseFreeHandler(fragment)) { error ->
                    handleStartPurchaseError(error)
                }

                return
            }

            // Google Pay is detected from the subtitle text, which must contain both the "new"
            // label and the Google Pay suffix produced when formatting the selected method.
            if (paymentMethodText.contains(getString(R.string.ui_new)) && paymentMethodText.contains(getString(R.string.suffix_googlePay))) {

                activity?.let {
                    googlePayProcessInProgress = true
                    paymentInProgress = true
                    // Only the promo is taken off the amount asked of Google Pay: a price of 350
                    // with a 50 promo requests 300, and credits and preload are not subtracted
                    // here.
                    val priceCents = price.amount - RewardService.shared.appliedPromo.amount
                    val request = createPaymentDataRequest(it, priceCents)
                    // The result of the Google Pay sheet comes back through onActivityResult under
                    // LOAD_PAYMENT_DATA_REQUEST_CODE.
                    AutoResolveHelper.resolveTask(
                            paymentsClient.loadPaymentData(request),
                            it, LOAD_PAYMENT_DATA_REQUEST_CODE
                    )
                }

            } else if (RewardService.shared.paymentType == PaymentType.PRELOAD && !RewardService.shared.discountedBalance.isZero) {

                // preload top up
                showAlertDialog(PreloadBalanceDialog(this))

            } else {

                // With no method chosen the selection screen opens with the current id, and
                // waitingForSelection lets updateCustomerSession adopt the pick afterwards.
                if (paymentMethodText == getString(R.string.none_paymentMethod)) {

                    waitingForSelection = true
                    paymentSession.presentPaymentMethodSelection(selectedPaymentMethod?.id)

                } else if (selectedPaymentMethod != null) {

                    // The lockout is set before START and is cleared by the start-error handler,
                    // the decline and purchase error handlers, or a successful vend.
                    paymentInProgress = true
                    this.processPayment(PayFragment.PaymentMode.START)

                } else {

                    waitingForSelection = true
                    paymentSession.presentPaymentMethodSelection(selectedPaymentMethod?.id)
                }
            }
        }
    }


    /**
     * Retries every 3000 ms while the network is unreachable or customer retrieval fails, with no
     * retry limit; pending retries are removed in onDetach. On success it loads payment info,
     * which leads to the PaymentSession setup.
     */
    private fun setUpCustomerSession(){
        if (ApiClient.isNetworkReachable(true)) {

            // ApiClient.sharedClient is passed as the ephemeral key provider the Stripe customer
            // session uses to authenticate.
            CustomerSession.initCustomerSession(requireContext(), ApiClient.sharedClient)

            CustomerSession.getInstance().retrieveCurrentCustomer(object: CustomerSession.CustomerRetrievalListener {
                override fun onCustomerRetrieved(customer: Customer) {

                    this@PayFragment.customer = customer
                    // Payment info is requested only after the customer is retrieved, since
                    // loadPaymentInfo reads payment methods from this same CustomerSession.
                    ApiClient.getPaymentMethodInfo(onComplete = { info -> loadPaymentInfo(info) })
                }

                override fun onError(
                        errorCode: Int,
                        errorMessage: String,
                        stripeError: StripeError?
                ) {
                    sessionHandler.postDelayed({
                        logger.printLog("CustomerSession could not be set up.")
                        logger.printLog(errorMessage)
                        setUpCustomerSession()
                    }, 3000)
                }
            })

        } else {

            sessionHandler.postDelayed({
                logger.printLog("CustomerSession could not be set up (reachability).")
                setUpCustomerSession()
            }, 3000)
        }
    }

    override fun onResume() {
        super.onResume()

        setUpCustomerSession()

        // Made here because onPause disposes it.
        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe {
                if (it.result.success) {
                    goBackToMachineSelection()
                }
            }

        machine.id?.let {
            ApiClient.getMachineStateInfo(it)
        }

        // CustomerSession.getInstance throws before the session is initialised, so the catch turns
        // that into null and setListeners runs only when a session already exists, such as on
        // returning to this screen; otherwise updateCustomerSession triggers it later.
        try{
            CustomerSession.getInstance()
        }catch (e: Exception){
            null
        }?.let{
            setListeners()
        }

        // onPause swaps this callback for a no-op; the isResumed check keeps a late vend change
        // from redrawing a paused screen.
        DataMessageFlow.shared.onVendChanged = {
            if (isResumed) {
                updatePriceAndButton(justPrice = true)
            }
        }

        // Shows the store's fees through FeeInfoHandler; the store number is parsed with !!
        // exactly as in the Pay Now path.
        binding.buttonShowFees.setOnClickListener {
            ApiClient.getFees((SharedPrefs.chosenStoreNumber)!!.toInt(), FeeInfoHandler(this))
        }

        binding.buttonDetails.setOnClickListener {
            showAlert("purchase_details".localize(), machine.invoiceItem?.invoiceDetails)
        }

    }

    /**
     * Credit is refreshed because a failed start can leave the available credit stale;
     * notEnoughCreditsAvailable gets the cashback dialog and every other error the generic one.
     */
    private fun handleStartPurchaseError(error : String) {

        RewardService.shared.fetchCredit()
        paymentInProgress = false

        if (error == "notEnoughCreditsAvailable") {
            handleCashbackError()
        } else {
            showGenericPurchaseError()
        }
    }

    /**
     * Sends an empty payment method id when none is selected, as in free or preload purchases.
     */
    fun processPayment(mode : PaymentMode){

        val paymentMethod = selectedPaymentMethod?.id ?: ""

        when {
            // 2.5 controllers hand the whole purchase to the machine's invoice item; other
            // controllers build the request from machine fields and the navigation arguments.
            machine.machineClass.is25Controller() -> {

                when (mode) {
                    PaymentMode.START -> {

                        // Only errors are handled here; a started purchase continues through the
                        // StartPurchaseResult event subscribed in setListeners.
                        machine.invoiceItem?.startPurchase(price.amount, paymentMethod, PaymentItemIgnoreHandler) { error ->

                            handleStartPurchaseError(error)

                        }
                    }
                    PaymentMode.FINISH -> {

                        startTimerForPaymentInProgress()

                        machine.invoiceItem?.finishPurchase(price.amount, paymentMethod) { errorCode ->
                            handlePurchaseError(errorCode)
                        }
                    }
                    PaymentMode.FREE -> {

                        startTimerForPaymentInProgress()

                        machine.invoiceItem?.finishFreePurchase { errorCode ->
                            handlePurchaseError(errorCode)
                        }
                    }
                }
            }
            else -> {


                var extension : Int
                var extendDryVendPrice : Int
                var finalTime : Int

                // Extensions are whole multiples of the extend-dry price: price 25, overVend 60
                // and step 4 give extension 2 by integer division, finalTime 6 and cycleTime 150;
                // a zero price gives no extension instead of dividing by zero.
                if (machine.machineType == ApiClient.MachineTypes.DRYER) {

                    extendDryVendPrice = machine.pricingExtendDryVendPrice ?: 0
                    extension = if (extendDryVendPrice > 0) overVend / extendDryVendPrice else 0
                    finalTime = extension + step
                } else {
                    extendDryVendPrice = 0
                    extension = 0
                    finalTime = 0
                }

                val storeNumber = SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0
                val machineDexterId = machine.dexterPayId ?: 0
                val machineId = machine.id ?: 0
                // Washers send their own temperature and dryers the one for the selected dryer; a
                // null raw value becomes an empty string.
                val temp = when (machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> machine.washerTemp.raw
                    ApiClient.MachineTypes.DRYER -> thisDryerTemp.raw
                } ?: ""

                val type = machine.machineType.raw ?: ""
                val dSelect = machine.selectedDryer.raw

                // Wash options are read from the arguments for washers only; dryers send null for
                // each of them.
                val preWash = when (machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).preWash
                    ApiClient.MachineTypes.DRYER -> null
                }
                val extendedWash = when(machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).extendedWash
                    ApiClient.MachineTypes.DRYER -> null
                }
                val extraRinse = when(machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).extraRinse
                    ApiClient.MachineTypes.DRYER -> null
                }
                val extendedSpin = when(machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).extendedSpin
                    ApiClient.MachineTypes.DRYER -> null
                }
                val superWash = when(machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).superWash
                    ApiClient.MachineTypes.DRYER -> null
                }
                // Only dryers send a cycle time and step count, both taken from the extension
                // arithmetic above.
                val cycleTime = when (machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> null
                    ApiClient.MachineTypes.DRYER -> extendDryVendPrice * finalTime
                }
                val dryerSteps = when (machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> null
                    ApiClient.MachineTypes.DRYER -> finalTime
                }
                val drumClean = when(machine.machineType) {
                    ApiClient.MachineTypes.WASHER -> PayFragmentArgs.fromBundle(requireArguments()).drumClean
                    ApiClient.MachineTypes.DRYER -> null
                }


                when (mode){
                    PaymentMode.START -> {

                        // START and FINISH send the same machine fields and the current price;
                        // FREE drops the amount and payment method.
                        ApiClient.startPurchase(storeNumber, machineDexterId, machineId, price.amount, paymentMethod, temp, type, dSelect, null, preWash, extendedWash, extraRinse, extendedSpin, superWash, null, cycleTime, dryerSteps, drumClean, PaymentItemSkipHandler){ error ->

                            handleStartPurchaseError(error)

                        }
                    }
                    PaymentMode.FINISH -> {

                        startTimerForPaymentInProgress()

                        ApiClient.finishPurchase(storeNumber, machineDexterId, machineId, price.amount, paymentMethod, temp, type, dSelect, null, preWash, extendedWash, extraRinse, extendedSpin, superWash, null, cycleTime, dryerSteps, drumClean){ errorCode ->
                            handlePurchaseError(errorCode)
                        }
                    }
                    PaymentMode.FREE -> {

                        startTimerForPaymentInProgress()

                        ApiClient.finishFreePurchase(storeNumber, machineDexterId, machineId, temp, type, dSelect, null, preWash, extendedWash, extraRinse, extendedSpin, superWash, null, cycleTime, dryerSteps, drumClean){ errorCode ->
                            handlePurchaseError(errorCode)
                        }
                    }
                }

            }
        }
    }




    /**
     * Skips work while a payment is underway, and checks again when the customer arrives because a
     * payment may have started during the request.
     */
    fun updateCustomerSession() {
        if (paymentInProgress) return

        CustomerSession.getInstance().retrieveCurrentCustomer(object : CustomerSession.CustomerRetrievalListener {

            override fun onCustomerRetrieved(customer: Customer) {
                this@PayFragment.customer = customer

                if (paymentInProgress) return

                // Use the method picked in the payment session, otherwise fall back to the default one
                if (waitingForSelection) {

                    waitingForSelection = false
                    selectedPaymentMethod = paymentSessionData.paymentMethod

                } else if (selectedPaymentMethod?.id == null) {

                    selectedPaymentMethod = defaultPaymentMethod
                }

                // Finishes screen setup once payment initialisation is complete, if the payment
                // card is still disabled from onViewCreated or onPause.
                if (isPaymentInit && !binding.cardPaymentMethod.root.isEnabled) {
                    setListeners()
                }
            }

            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                logger.printLog("CustomerSession could not be updated.")
                logger.printLog(errorMessage)
            }
        })
    }

    /**
     * Stores the info and fetches the customer's cards; before payment initialisation it goes on
     * to Google Pay readiness and the PaymentSession, afterwards it only runs onComplete.
     */
    fun loadPaymentInfo(paymentInfo: PaymentInfoItem, onComplete: (() -> Unit)?=null) {

        this.paymentInfo = paymentInfo

        // A missing flag is treated as false, so deleting methods in the Stripe UI stays off.
        val canDeletePaymentMethods = paymentInfo.canDeletePaymentMethods ?: false

        CustomerSession.getInstance().getPaymentMethods(PaymentMethod.Type.Card, object: CustomerSession.PaymentMethodsRetrievalListener {

            override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>) {

                // Null when the default id is absent or matches no retrieved card.
                defaultPaymentMethod = paymentMethods.firstOrNull{ it.id == paymentInfo.defaultPaymentMethodId }

                if (!isPaymentInit) {

                    loadPaymentInfoIsReadyToPay(this@PayFragment, canDeletePaymentMethods)

                } else {

                    onComplete?.invoke()

                }
            }

            override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                // A failure to fetch cards still builds the PaymentSession, but onComplete is not
                // called on this path.
                loadPaymentInfoIsReadyToPay(this@PayFragment, canDeletePaymentMethods)
            }
        })
    }


    companion object {

        /**
         * Ties the Google Pay request in continuePurchase to the matching branch of
         * onActivityResult.
         */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 123
    }

    /**
     * Returns early without an activity. Whatever the readiness outcome, a new PaymentSession is
     * built and initialised; the outcome only decides whether Google Pay is offered there.
     */
    private fun loadPaymentInfoIsReadyToPay(fragment : PayFragment, canDeletePaymentMethods : Boolean) {

        with(fragment) {

            (activity)?: return

            // Readiness is asked for PAN_ONLY and CRYPTOGRAM_3DS cards on the AMEX, DISCOVER,
            // MASTERCARD and VISA networks.
            val request = IsReadyToPayRequest.fromJson(
                    JSONObject()
                            .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                            .put("allowedCardNetworks", JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA"))
                            .toString()
            )

            paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
                // Initialize a PaymentSession instance for use later.
                paymentSession = PaymentSession(
                        this@with,
                        PaymentSessionConfig.Builder()
                                .setShippingInfoRequired(false)
                                .setShippingMethodsRequired(false)
                                .setShouldShowGooglePay(task.isSuccessful)
                                .setCanDeletePaymentMethods(canDeletePaymentMethods)
                                .setShouldPrefetchCustomer(false)
                                .build()
                )

                // Session changes reload the customer, which also applies any pending selection;
                // session errors clear the lockout and show the payment error.
                paymentSession.init(PayFragmentPaymentSessionListener(this@with))
            }
        }
    }

    /**
     * Everything, subscriptions included, sits inside the guard; enabling the payment card marks
     * setup as done, so calls within one resume subscribe once, and onPause disables the card so
     * the next resume subscribes again.
     */
    private fun setListeners() {

        if (isPaymentInit && !binding.cardPaymentMethod.root.isEnabled) {

            binding.cardPaymentMethod.root.isEnabled = true

            binding.cardPromo.cardButton.setOnClickListener {
                /*
                Turn Of PreloadRefresh when on PayFragment
                 */
                SharedPrefs.allowPreloadRefresh = false
                // Passes the machine and the current promo name and id to the promotion screen.
                findNavController()?.navigate(PayFragmentDirections.actionPayFragmentToApplyPromotionFragment(machine, RewardService.shared.selectedPromoName, RewardService.shared.selectedPromoId))
            }

            binding.cardReward.cardButton.setOnClickListener {

                // While credit is already in use the card ignores taps; the delete button is the
                // way to remove it.
                if (RewardService.shared.isUsingCredit) return@setOnClickListener

                val creditItem = RewardService.shared.creditItem

                showAlertDialog(RewardCreditDialog(creditItem, this, this))
            }

            binding.cardReward.deleteButton.setOnClickListener {

                // Turning credit off and repricing moves the amount back into the balance due.
                RewardService.shared.shouldUseCredit = false

                updatePriceAndButton(justPrice = true)
            }


        // A full update here is what first enables Pay Now once setup is done.
        updatePriceAndButton()

        // Acts only while the home tab is selected and only for events raised during a payment; it
        // then ends the lockout, leaves for machine selection and re-publishes a new
        // TosNotAccepted built with default arguments.
        tosNotAccepted = RxBus.listen(RxEvent.TosNotAccepted::class.java).subscribe {
            activity?.runOnUiThread {

                // only react while the home tab is selected
                (activity as? BottomNavigationActivity)?.let {
                    // When the activity, its binding or navigation is missing, the check yields
                    // false and the event is still handled.
                    if (it.binding?.navigation?.let {
                                it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_home
                            } == true) {
                        return@runOnUiThread
                    }
                }

                if (!it.duringPayment) return@runOnUiThread
                paymentInProgress = false
                goBackToMachineSelection()
                RxBus.publish(RxEvent.TosNotAccepted())
            }
        }

        // Same tab and during-payment gating as TosNotAccepted; it re-publishes the standing
        // details it received and also publishes Unit on the bus.
        poorStanding = RxBus.listen(RxEvent.PoorStanding::class.java).subscribe {
            activity?.runOnUiThread {

                (activity as? BottomNavigationActivity)?.let {
                    if (it.binding?.navigation?.let {
                                it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_home
                            } == true) {
                        return@runOnUiThread
                    }
                }

                if (!it.duringPayment) return@runOnUiThread
                paymentInProgress = false
                goBackToMachineSelection()
                RxBus.publish(RxEvent.PoorStanding(it.chargeDateTime, it.transactionId, it.amount, it.storeId, it.storeCountry, it.storeCurrency))
                RxBus.publish(Unit)
            }
        }

        // Unlike the two events above there is no during-payment check, so on the home tab the
        // lockout is cleared and the disabled-payments dialog shown whenever the event arrives.
        paymentsDisabled = RxBus.listen(RxEvent.PaymentsDisabled::class.java).subscribe {
            activity?.runOnUiThread {

                (activity as? BottomNavigationActivity)?.let {
                    if (it.binding?.navigation?.let {
                                it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_home
                            } == true) {
                        return@runOnUiThread
                    }
                }

                paymentInProgress = false

                showAlertDialog(PaymentsDisabledDialog(this))
            }
        }

        // A successful start with data either shows the minimum-fee notice or confirms with
        // Stripe; success without data goes straight to FINISH.
        startPurchaseResult = RxBus.listen(RxEvent.StartPurchaseResult::class.java).subscribe {
            activity?.runOnUiThread {

                if (it.result.success) {

                    it.result.data?.let { dataAny ->

                        (dataAny as Map<*, *>).let { data ->

                            // The server may leave show_min_fee_message out, which means no notice.
                            val showMinFee = data["showMinFeeMessage"] == true

                            // Only a Boolean true shows the notice; an absent or non-Boolean value
                            // counts as false.
                            if (showMinFee) {

                                showAlertDialog(MinFeeDialog(this, data))

                            } else {

                                // The presence of a payment intent id selects a payment-intent
                                // confirmation; otherwise the same two fields confirm a setup
                                // intent.
                                if (data["paymentIntentId"] != null) {
                                    // PAYMENT INTENT
                                    val id = data["paymentMethodId"] as String
                                    val secret = data["clientSecret"] as String

                                    val params = ConfirmPaymentIntentParams.createWithPaymentMethodId(id, secret)

                                    confirmPayment(params)

                                } else {

                                    // SETUP INTENT
                                    val id = data["paymentMethodId"] as String
                                    val secret = data["clientSecret"] as String

                                    val params = ConfirmSetupIntentParams.create(id, secret)

                                    confirmSetupIntent(params)

                                }
                            }
                        }

                    } ?: run {

                        processPayment(PaymentMode.FINISH)
                    }
                } else {
                    // The purchase could not be started: clear the lockout and say so.
                    handleStartPurchaseError(it.result.error as? String ?: "")
                }

                return@runOnUiThread
            }
        }

        // Takes the first load for this machine that is waiting or started but not complete, and
        // handles it as a successful vend; the vended flag stops a second handling.
        getLoadsResult = RxBus.listen(RxEvent.GetLoadsResult::class.java).subscribe {
            (it.result.data as? MutableList<*>)?.filterIsInstance<Load>()
                    ?.firstOrNull { it.dexterPayId == machine.dexterPayId.toString() && ((it.currentCycle == "waiting") || (it.started == true && it.complete != true)) }
                    ?.let { load ->
                        processSuccessfulVend(
                                load.chargeAmount ?: 0,
                                load.chargeDateTime ?: "",
                                load.machineStateId ?: "",
                                load.started ?: false
                        )
                    }
        }

        // machineStarted only records the state id; a vendResult for this machine ends handling of
        // that message, and the hold-expired and status updates are applied only when no payment
        // is in progress.
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe {
            activity?.runOnUiThread {
                when {
                    it.data["type"] == "machineStarted" -> {
                        it.data["machine_state_id"]?.let { id -> machineStateIds.add(id as String) }
                    }
                    it.data["type"] == "vendResult" -> {
                        // Vend results are matched on machine.id, while the loads result above
                        // matches on dexterPayId.
                        if (it.data["dexter_id"] == machine.id.toString()) {
                            if (it.data["vend_status"] == "successful") {
                                val chargeAmount = (it.data["payment_amount"] as? String)?.toIntOrNull() ?: 0
                                val chargeDateTime = it.data["charge_time"] as? String ?: ""
                                val machineStateId = it.data["machine_state_id"] as? String ?: ""
                                // Example: a machineStarted carrying state id S followed by a
                                // successful vendResult with S reports started as true; without
                                // the earlier message it is false.
                                processSuccessfulVend(chargeAmount, chargeDateTime, machineStateId, machineStateIds.contains(it.data["machine_state_id"]))
                            } else {
                                paymentInProgress = false
                                // Any vend status other than successful ends the lockout and shows
                                // the payment error dialog with an empty message argument.
                                showAlertDialog(PaymentErrorDialog(this, ""))

                            }
                            return@runOnUiThread
                        }
                    }

                }
                if (!paymentInProgress) {
                    // Matches either the machine id or the invoice item's machine dexterId, so
                    // either id can end the hold.
                    if (it.data["type"] == "machineHoldExpired") {
                        if (it.data["machine_dexter_id"] == machine.id.toString() || it.data["machine_dexter_id"] == machine.invoiceItem?.machineItem?.dexterId.toString()) {
                            goBackToMachineSelection()
                        }
                    }
                    if (it.data["type"] == "updateMachineStatus"){
                        // A status update is applied only when the message id equals both the
                        // machine id and the invoice item's machine dexterId.
                        if ( it.data["machine_dexter_id"] == machine.id.toString()&& it.data["machine_dexter_id"] == machine.invoiceItem?.machineItem?.dexterId.toString()) {

                            when(machine.machineType) {
                                ApiClient.MachineTypes.WASHER -> {

                                    // The temperature is lowercased and matched against each raw
                                    // value; anything else becomes UNSET, which treatWasher turns
                                    // into a default.
                                    it.data["temperature"]?.let{ temp ->

                                        when(temp.lowercase()) {
                                            ApiClient.MachineTemps.WasherTemps.HOT.raw -> {
                                                treatWasher(ApiClient.MachineTemps.WasherTemps.HOT)
                                            }
                                            ApiClient.MachineTemps.WasherTemps.WARM.raw -> {
                                                treatWasher(ApiClient.MachineTemps.WasherTemps.WARM)
                                            }
                                            ApiClient.MachineTemps.WasherTemps.COLD.raw -> {
                                                treatWasher(ApiClient.MachineTemps.WasherTemps.COLD)
                                            }
                                            else -> {
                                                treatWasher(ApiClient.MachineTemps.WasherTemps.UNSET)
                                            }
                                        }
                                    }

                                    // An absent vend value resets the current vend to 0 before the
                                    // price and time are redrawn.
                                    thisCurrentVend = (it.data["current_vend"] as? String)?.toInt() ?: 0
                                    updatePriceAndButton()
                                    updateWasherTime()
                                }
                                ApiClient.MachineTypes.DRYER -> {
                                    // The lazy value is computed at its first read on the next
                                    // statement; an absent temperature leaves it null and the
                                    // dryer temperature unchanged.
                                    val dryerTemp: ApiClient.MachineTemps.DryerTemps? by lazy {
                                        it.data["temperature"]?.let { temp ->
                                            when (temp.lowercase()) {
                                                ApiClient.MachineTemps.DryerTemps.LOW.raw -> ApiClient.MachineTemps.DryerTemps.LOW
                                                ApiClient.MachineTemps.DryerTemps.HIGH.raw -> ApiClient.MachineTemps.DryerTemps.HIGH
                                                ApiClient.MachineTemps.DryerTemps.MEDIUM.raw -> ApiClient.MachineTemps.DryerTemps.MEDIUM
                                                else -> ApiClient.MachineTemps.DryerTemps.UNSET
                                            }
                                        }
                                    }

                                    dryerTemp?.let { temp -> treatDryer(temp) }

                                    // An absent or non-numeric vend value gives null, so the
                                    // current vend is kept rather than reset.
                                    val currentVend: Int? by lazy {
                                        (it.data["current_vend"] as? String)?.toIntOrNull()
                                    }

                                    currentVend?.let { vend -> thisCurrentVend = vend }

                                    updatePriceAndButton()
                                    updateDryerTimesAndPriceAgain()
                                }
                            }

                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Starts Stripe's payment confirmation from this fragment; the outcome arrives in
     * onActivityResult through stripe.onPaymentResult.
     */
    fun confirmPayment(confirmParams : ConfirmPaymentIntentParams) {
        stripe.confirmPayment(this, confirmParams)
    }

    /**
     * Starts Stripe's setup confirmation; the outcome arrives in onActivityResult through
     * stripe.onSetupResult.
     */
    fun confirmSetupIntent(confirmParams : ConfirmSetupIntentParams) {
        stripe.confirmSetupIntent(this, confirmParams)
    }

    private fun handlePurchaseError(errorCode: String) {

        // Both free the machine and go back to machine selection.
        fun showDrumCleanWithVendPurchaseError() {
            showAlertDialog(DrumCleanWithVendErrorDialog(this))
        }

        fun showDrumCleanNotEnabledPurchaseError() {
            showAlertDialog(DrumCleanNotEnabledErrorDialog(this))
        }

        // Every purchase error ends the lockout before choosing a dialog.
        paymentInProgress = false

        // Card errors carry the decline code after a 10-character prefix:
        // "cardError+insufficient_funds" becomes "insufficient_funds" for the message lookup.
        if (errorCode.startsWith("cardError+")) {

            val (declineCodeMessage, pop) = getAlertArgsForDeclineCode(errorCode.drop(10))
            showCardErrorPurchaseError(declineCodeMessage, pop)

        } else {

            // Known codes get specific dialogs and any other code the generic purchase error.
            when (errorCode) {

                "notEnoughCreditsAvailable" -> {

                    handleCashbackError()
                }
                "drumCleanWithVend" -> {
                    showDrumCleanWithVendPurchaseError()
                }
                "blocked" -> {
                    showBlockedPurchaseError()
                }
                "drumCleanNotEnabled" -> {
                    showDrumCleanNotEnabledPurchaseError()
                }
                else -> {

                    showGenericPurchaseError()
                }
            }
        }

    }


    override fun onPause() {
        super.onPause()

        // Removes the vend callback and all bus subscriptions, so no event updates the screen
        // while it is paused.
        DataMessageFlow.shared.onVendChanged = {}
        getDataMessage?.dispose()
        tosNotAccepted?.dispose()
        poorStanding?.dispose()
        paymentsDisabled?.dispose()
        startPurchaseResult?.dispose()
        getStoreRewards?.dispose()
        getLoadsResult?.dispose()
        getStoreFeesResult?.dispose()
        getMachineStateExpiredResult?.dispose()

        binding.buttonPayNow.isEnabled = false

        // Disabling the payment card lets setListeners run its setup again on the next resume.
        binding.cardPaymentMethod.root.isEnabled = false

        binding.cardPromo.cardView.isEnabled = true
    }

    override fun onDetach() {
        super.onDetach()
        // Passing null removes every pending customer-session retry.
        sessionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs once per fragment through the vended flag; it ends the lockout and clears
     * RewardService, then either leaves with a PaymentComplete event or stays for mid-cycle
     * options or dryer extensions.
     */
    private fun processSuccessfulVend(chargeAmount: Int, chargeDateTime: String, machineStateId: String, started: Boolean) {

        if (!vended) {

            vended = true

            paymentInProgress = false

            RewardService.shared.clear()

            var navigate = true

            // Staying on this screen is chosen by any of: washer mid-cycle items, a dryer cycle
            // with mid-cycle, or dryer extensions.
            if (machine.machineType == ApiClient.MachineTypes.WASHER && (machine.invoiceItem as? WasherInvoiceItem)?.item?.midCycle?.midCycleItems != null) {
                navigate = false
            }

            if (machine.machineType == ApiClient.MachineTypes.DRYER && ((machine.invoiceItem as? DryerInvoiceItem)?.selectedCycle?.hasMidCycle) == true) {
                navigate = false
            }

            if (machine.machineType == ApiClient.MachineTypes.DRYER && machine.dryerExtensions != null) {
                navigate = false
            }

            if (navigate) {

                goBackToMachineSelection()

                // The third field is the dryer selection when machineControlClass equals "1.5" and
                // otherwise the lowercased cycle type; the last flag is true for controllers that
                // are not 2.5.
                RxBus.publish(
                        RxEvent.PaymentComplete(
                                machine.dexterPayId?.toString() ?: "",
                                machine.machineType.raw ?: "",
                                if (machine.machineControlClass == "1.5") { machine.selectedDryer.ui } else { (machine.invoiceItem as? DryerInvoiceItem)?.selectedCycle?.type?.raw?.lowercase() ?: "" },
                                chargeAmount,
                                chargeDateTime,
                                machineStateId,
                                started,
                                false,
                                !machine.machineClass.is25Controller()
                        )
                )

                return
            }

            // mid-cycle options or dryer extensions follow, so stay on this screen
            showAlertDialog {

                setTitle("_payment_successful".localize())

                // Only a stacked dryer with extensions shows the press-start message; every other
                // case gets the standard success text.
                if (machine.stackedDryer == true) {
                    if (machine.dryerExtensions != null) {
                        setMessage(R.string.ui_pressStartOnMachine)
                    } else {
                        setMessage("_payment_success_msg".localize())
                    }
                } else {
                    setMessage("_payment_success_msg".localize())
                }

                // The vend details are handed to SuccessfulVendHandler, which runs when the dialog
                // is dismissed.
                positiveButton(handleClick = SuccessfulVendHandler(this@PayFragment, chargeAmount, chargeDateTime, machineStateId, started))
            }
        }
    }

    /**
     * RewardService must get the current price before any of its totals are read; justPrice
     * redraws the numbers but leaves the enabled state of Pay Now alone.
     */
    @SuppressLint("SetTextI18n")
    fun updatePriceAndButton(justPrice: Boolean = false) {

        // && binds tighter than ||, so the border shows for a valid final balance, or for preload
        // with a non-zero applied amount.
        binding.cardPaymentMethod.textSubtitle.setBackgroundResource(if (RewardService.shared.finalBalance.validate() || RewardService.shared.paymentType == PaymentType.PRELOAD && !RewardService.shared.appliedPreload.isZero) R.drawable.rounded_button_border else 0)

        activity ?: return

        // Reading price may also recompute overVend on the client-side path; a missing paymentInfo
        // passes a zero preload amount.
        RewardService.shared.loadPrice(price, machine.calculatePromoDiscount(price.amount, this@PayFragment), paymentInfo?.getPreloadAmount() ?: MoneyItem(0))

        binding.textViewDiscountValue.text = "-" + RewardService.shared.appliedPromo.display()

        binding.textViewPromoCode.text = "ui_itemPromotion".localize() + " (" + RewardService.shared.selectedPromoName + ")"
        binding.linearLayoutPromoCode.visibility = if (RewardService.shared.shouldUsePromo) View.VISIBLE else View.GONE
        binding.cardPromo.textTitle.text = "ui_applyPromotion".localize()
        binding.cardPromo.textSubtitle.text = (if (RewardService.shared.shouldUsePromo) "ui_applied" else "ui_none").localize()
        binding.cardPromo.checkmark.visibility = if (RewardService.shared.shouldUsePromo) View.VISIBLE else View.GONE

        binding.totalBalanceValue.text = RewardService.shared.finalBalance.display()

        binding.textViewTotalPrice.text = getString(R.string.prefix_price) + RewardService.shared.finalBalance.display()

        if (!justPrice) {
            // For drum clean Pay Now is enabled regardless of price, and a price of zero or less
            // hides the payment-method card.
            if (binding.linearLayoutDrumClean.visibility == View.VISIBLE){
                binding.buttonPayNow.isEnabled = true
                if (price.amount <= 0) binding.cardPaymentMethod.root.visibility = View.GONE
            } else {
                binding.buttonPayNow.isEnabled = price.validate()
            }
        }

        binding.subTotalLayout.visibility = if (RewardService.shared.isUsingDiscount) View.VISIBLE else View.GONE
        binding.subTotalValue.text = price.display()

        binding.appliedRewardCreditLayout.visibility = if (RewardService.shared.appliedRewardCredit.validate()) View.VISIBLE else View.GONE
        binding.appliedRewardCreditTitle.text = RewardService.shared.creditItem.rewardCreditStr
        binding.appliedRewardCreditValue.text = "-" + RewardService.shared.appliedRewardCredit.display()

        binding.appliedStoreCreditLayout.visibility = if (RewardService.shared.appliedStoreCredit.validate()) View.VISIBLE else View.GONE
        binding.appliedStoreCreditTitle.text = RewardService.shared.creditItem.storeCreditStr
        binding.appliedStoreCreditValue.text = "-" + RewardService.shared.appliedStoreCredit.display()

        binding.appliedPreloadFundsLayout.visibility = if (RewardService.shared.shouldUsePreload && !RewardService.shared.appliedPreload.isZero) View.VISIBLE else View.GONE
        binding.appliedPreloadFundsTitle.text = RewardService.shared.displayPreloadCredit
        binding.appliedPreloadFundsValue.text = "-" + RewardService.shared.appliedPreload.display()

        binding.cardReward.cardView.visibility = if (RewardService.shared.creditItem.hasCredit) View.VISIBLE else View.GONE
        binding.cardReward.cardButton.isEnabled = RewardService.shared.creditItem.hasCredit && !RewardService.shared.appliedRewardCredit.validate()

        binding.cardReward.textTitle.text = "Use".localize() + " " + RewardService.shared.creditItem.payNowCardTitle

        binding.cardReward.textSubtitle.text = RewardService.shared.displayCredit

        binding.cardReward.deleteButton.visibility = if (RewardService.shared.isUsingCredit) View.VISIBLE else View.GONE
        binding.cardReward.checkmark.visibility = if (RewardService.shared.isUsingCredit) View.VISIBLE else View.GONE

        // A zero discounted balance shows the none label; otherwise it shows preload with its
        // available amount or the formatted card, followed by a down-arrow character.
        binding.cardPaymentMethod.textSubtitle.text = if (RewardService.shared.discountedBalance.isZero) {
            "none_paymentMethod".localize()
        } else {
            "${if (RewardService.shared.shouldUsePreload) "preload".localize() + " - " + RewardService.shared.availablePreload.displayAvailable() else formatPaymentMethod(selectedPaymentMethod)} \u25BC"
        }

        // With nothing left to pay, the payment-type sheet cannot be opened.
        binding.cardPaymentMethod.cardButton.isClickable = !RewardService.shared.discountedBalance.isZero
    }


    /**
     * Invoice items supply the server-calculated price; otherwise each read runs the client-side
     * calculation from the arguments, vend and temperature, and overwrites overVend as a side
     * effect.
     */
    private val price: MoneyItem
        get() {

            // if this is a washer or dryer invoice item, then return that calculated price from the API
            (machine.invoiceItem as? WasherInvoiceItem)?.let {

                return MoneyItem(it.priceAndVend)
            }

            (machine.invoiceItem as? DryerInvoiceItem)?.let {

                return MoneyItem(it.priceAndVend)
            }

            // if we didn't return above, calculate it using old client-side method
            val (calculatedPrice, calculatedOverVend) = calculatePriceAndOverVend(machine, thisCurrentVend, PayFragmentArgs.fromBundle(requireArguments()).superWash, PayFragmentArgs.fromBundle(requireArguments()).preWash, PayFragmentArgs.fromBundle(requireArguments()).extendedWash, PayFragmentArgs.fromBundle(requireArguments()).extraRinse, PayFragmentArgs.fromBundle(requireArguments()).extendedSpin, thisDryerTemp.translate(), step.toDouble(), drumClean = PayFragmentArgs.fromBundle(requireArguments()).drumClean)

            overVend = calculatedOverVend

            return MoneyItem(calculatedPrice)
        }

    /**
     * Drum clean uses a fixed 3; otherwise phases are summed, with missing ones counting 0.
     * Example: wash 8+2, rinse 4+2, final rinse 4+3 gives 23, and extra rinse 4+2 makes 29. A
     * washer invoice item's text replaces the result.
     */
    private fun updateWasherTime(){

        var time = 0

        if (PayFragmentArgs.fromBundle(requireArguments()).drumClean) {
            time = 3
        } else {

            // SUPER WASH & PRE-SOAK
            val superWashOrPreSoak = PayFragmentArgs.fromBundle(requireArguments()).superWash || PayFragmentArgs.fromBundle(requireArguments()).preWash
            if (superWashOrPreSoak) time += ((machine.preWashBath ?: 0) + (machine.preWashSpin ?: 0))

            // WASH BATH and WASH SPIN
            time += (machine.washBath ?: 0) + (machine.washSpin ?: 0)

            // EXTENDED WASH OR SUPER WASH
            if (PayFragmentArgs.fromBundle(requireArguments()).superWash || PayFragmentArgs.fromBundle(requireArguments()).extendedWash) {
                 time += machine.extendWashBath ?: 0
            }

            // RINSE BATH and RINSE SPIN
            time += (machine.rinseBath ?: 0) + (machine.rinseSpin ?: 0)

            // FINAL RINSE
            time += (machine.finalRinseBath ?: 0) + (machine.finalRinseSpin ?: 0)

            // EXTRA RINSE OR SUPER WASH
            if (PayFragmentArgs.fromBundle(requireArguments()).superWash || PayFragmentArgs.fromBundle(requireArguments()).extraRinse) time += (machine.extraRinseBath ?: 0) + (machine.extraRinseSpin ?: 0)
        }

        binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(time, machine)


        (machine.invoiceItem as? WasherInvoiceItem)?.let {

            binding.textViewCombinedTime.text = it.timeDisplay

        }
    }

    private fun updateDryerTimesAndPriceAgain(justPrice: Boolean = false){

        // step takes the recomputed stepper value, so later prices and purchase requests use it.
        val (_, finalTime, newStep) = calculateDryerTimesAndStepperValues(machine, overVend, step.toDouble())

        step = newStep.toInt()

        machine.dryerExtensions?.let {

            // With extensions, total time is cycle time plus added time plus extensions times
            // extension length: 30 + 10 + 2×5 = 50, which gets the max label when maxDryTime is
            // 50.
            val totalTime = machine.cycleTime!! + finalTime + it * machine.extendDryTime!!

            if (totalTime == machine.maxDryTime) {

                (machine.invoiceItem as? DryerInvoiceVM)?.setIsMaxTime(true)

                // added time, at the maximum
                binding.textViewCombinedTime.text = getString(R.string.ui_timeadded) + ": " + formatTime(finalTime, machine) + " " + getString(R.string.max)

            } else {

                // added time
                binding.textViewCombinedTime.text = getString(R.string.ui_timeadded) + ": " + formatTime(finalTime, machine) + " "
            }

        } ?: run {

            // Without extensions only the computed time is compared with the maximum dry time.
            if (machine.maxDryTime == finalTime) {

                (machine.invoiceItem as? DryerInvoiceVM)?.setIsMaxTime(true)

                // time, at the maximum
                binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(finalTime, machine) + " " + getString(R.string.max)

            } else {

                // time
                binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(finalTime, machine)
            }

        }

        // Repricing happens after step is updated, because the client-side price reads step.
        updatePriceAndButton(justPrice)

        (machine.invoiceItem as? DryerInvoiceItem)?.let {

            // A dryer invoice item's own time text replaces whatever was set above.
            binding.textViewCombinedTime.text = it.timeDisplay

        }
    }

    /**
     * Normalises the temperature for the machine's type, so later pricing and requests never see
     * UNSET.
     */
    private fun updateTemperature(){
        when (machine.machineType) {
            ApiClient.MachineTypes.WASHER -> treatWasher(machine.washerTemp)
            ApiClient.MachineTypes.DRYER -> treatDryer(thisDryerTemp)
        }
    }

    /**
     * UNSET falls back to the machine's washer default, and to WARM when that default is also
     * UNSET.
     */
    private fun treatWasher(temp: ApiClient.MachineTemps.WasherTemps) {

        machine.washerTemp = temp

        if (machine.washerTemp == ApiClient.MachineTemps.WasherTemps.UNSET) {
            machine.washerTemp = if (machine.washerDefaultTemp == ApiClient.MachineTemps.WasherTemps.UNSET) ApiClient.MachineTemps.WasherTemps.WARM else machine.washerDefaultTemp
        }
    }

    /**
     * Writes through thisDryerTemp so only the selected dryer changes; UNSET falls back to the
     * dryer default, or MEDIUM when that is also UNSET.
     */
    private fun treatDryer(temp: ApiClient.MachineTemps.DryerTemps) {

        thisDryerTemp = temp

        if (thisDryerTemp == ApiClient.MachineTemps.DryerTemps.UNSET) {
            thisDryerTemp = if (machine.dryerDefaultTemp == ApiClient.MachineTemps.DryerTemps.UNSET) ApiClient.MachineTemps.DryerTemps.MEDIUM else machine.dryerDefaultTemp
        }
    }
}
