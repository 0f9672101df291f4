/*
 * Runs the account screen: it greets the stored user, shows their email, sends button taps to
 * other screens, and sets up Stripe customer and payment sessions. onAttach configures Stripe and
 * a production Google Pay client, then starts the customer session. Once a customer is retrieved,
 * payment-method info from ApiClient goes to loadPaymentInfo, which checks Google Pay readiness
 * and builds a PaymentSession. That session's config decides how the payment-methods button
 * behaves. Failed setup steps retry every 3000 ms through one main-looper handler, whose pending
 * posts onDetach clears.
 */
package com.allanix.dexterpay

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allanix.dexterpay.Fragments.PreloadPage.PaymentInfoItem
import com.allanix.dexterpay.databinding.FragmentAccountBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.PaymentSessionData
import com.stripe.android.core.StripeError
import com.stripe.android.model.Customer

import java.lang.reflect.Field

class AccountFragment: BaseFragment() {
    // MARK: - Properties
    private var _binding: FragmentAccountBinding? = null; private val binding get() = _binding!!
    private lateinit var paymentsClient: PaymentsClient
    private var customer: Customer? = null
    /**
     * Holds the last item passed to loadPaymentInfo.
     */
    private var paymentInfo: PaymentInfoItem? = null
    /**
     * One main-looper handler serves every retry, so retries run on the UI thread and onDetach can
     * cancel all of them with a single call.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Null until setUpPaymentSession runs; loadPaymentInfo replaces it when the server's delete
     * flag differs from the current session's config.
     */
    internal var paymentSession: PaymentSession? = null

    // MARK: - Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before setUpCustomerSession so the Stripe configuration is in place when the
        // customer session is initialised.
        PaymentConfiguration.init(context, DexterPay.publishableKey)
        setUpCustomerSession(context)

        val paymentOptions: Wallet.WalletOptions = Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        paymentsClient =  Wallet.getPaymentsClient(context, paymentOptions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        setUpActionBar(getString(R.string.title_account), false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a stored first name the template_hi string is formatted with it; without one the
        // plain ui_hi greeting is shown.
        binding.textViewFirstName.text = if (SharedPrefs.userFirstName != null) { (String.format(getString(R.string.template_hi), SharedPrefs.userFirstName ?: "")) ?: getString(R.string.ui_hi) } else { getString(R.string.ui_hi) }
        binding.textViewEmailValue.text = SharedPrefs.userEmail
        // Stays disabled until a payment session exists; onResume and loadPaymentInfo enable it.
        binding.buttonPaymentMethods.isEnabled = false
        binding.textViewVersion.text = "DexterPay v8.0.0(127)"

        binding.buttonLogOut.setOnClickListener {
            logOut()
        }

        // Handle clicks to account actions
        binding.buttonDeleteAccount.setOnClickListener {
            // Payment info is fetched again on every tap. Navigation is blocked only when
            // canDeletePaymentMethods is exactly false, so a null flag still leads to the delete
            // screen. A failed fetch shows the same alert as a refusal.
            ApiClient.getPaymentMethodInfo(
                onComplete = { paymentMethod ->
                    if (paymentMethod.canDeletePaymentMethods == false) {
                        showAccountDeleteError()
                    } else {
                        // Navigation is skipped whenever findNavController() returns null, here
                        // and in every handler below.
                        findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToDeleteAccountFragment()) }
                    }
                },
                onError = {
                    showAccountDeleteError()
                })

        }
        binding.buttonPaymentMethods.setOnClickListener {
            // loadPaymentInfo may start a rebuild of the session, but that rebuild waits for the
            // Google Pay check. The flag tested next is therefore the one from the session as it
            // stands at the moment of the tap.
            ApiClient.getPaymentMethodInfo(
                onComplete = { paymentMethod ->
                    loadPaymentInfo(paymentMethod)

                    if (paymentSessionConfig.canDeletePaymentMethods) {
                        // When deletion is allowed, Stripe's selection opens directly; otherwise a
                        // warning is shown first and the selection opens from its positive button.
                        presentPaymentMethod(paymentMethod)
                    } else {
                        showAlertDialog {
                            setMessage(getString(R.string.alert_message_paymentMethodDeletionDisabled))
                            positiveButton {
                                presentPaymentMethod(paymentMethod)
                            }
                        }
                    }
                })
        }
        binding.buttonContactInformation.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToContactInformation()) }
        }
        binding.buttonChangePassword.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToChangePasswordFragment()) }
        }
        binding.buttonTransactionHistory.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToTransactionsFragment()) }
        }
        // Handle clicks to device settings actions
        binding.buttonSettings.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToSettingsFragment()) }
        }
        // Handle clicks to links actions
        binding.buttonHelp.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToHelpFragment()) }
        }
        binding.buttonTermsOfService.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToTermsOfServiceActivityFragment()) }
        }
        binding.buttonAbout.setOnClickListener {
            findNavController()?.let { findNavController -> findNavController.navigate(AccountFragmentDirections.actionAccountFragmentToAboutFragment()) }
        }
    }

    override fun onResume() {
        super.onResume()
        // getInstance fails until initCustomerSession has run; any exception is treated as no
        // session, so nothing happens here until setUpCustomerSession succeeds.
        val customerSession: CustomerSession? = try { CustomerSession.getInstance() } catch (exception: Exception) { null }
        if (customerSession != null) {
            // An existing session only needs the button re-enabled after onPause disabled it;
            // without one, payment info is fetched so a session can be built.
            if (paymentSession != null) {
                binding.buttonPaymentMethods.isEnabled = true
            } else {
                ApiClient.getPaymentMethodInfo(
                    onComplete = { paymentMethod ->
                        loadPaymentInfo(paymentMethod)
                    })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the button off while paused; onResume turns it back on once a session exists.
        binding.buttonPaymentMethods.isEnabled = false
    }

    override fun onDetach() {
        super.onDetach()
        // Removes every pending retry from both setup methods, so no retry chain continues after
        // detachment.
        handler.removeCallbacksAndMessages(null)
    }

    // MARK: - Payment information
    private fun setUpCustomerSession(context: Context) {
        // When the network is unreachable, nothing is initialised and the whole setup is retried
        // after 3000 ms.
        if (ApiClient.isNetworkReachable(justCheck = false)) {
            CustomerSession.initCustomerSession(context, ApiClient.sharedClient)
            CustomerSession.getInstance().retrieveCurrentCustomer(object: CustomerSession.CustomerRetrievalListener {
                override fun onCustomerRetrieved(customer: Customer) {
                    // The retrieved customer is stored, then payment info is fetched so
                    // loadPaymentInfo can build the payment session.
                    this@AccountFragment.customer = customer

                    ApiClient.getPaymentMethodInfo(
                        onComplete = { paymentMethod -> loadPaymentInfo(paymentMethod) })
                }

                override fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?) {
                    // Retries every 3000 ms until a customer is retrieved. The pending retries are
                    // dropped in onDetach, and no retry is posted once the fragment is detached.
                    if (this@AccountFragment.context == null) return
                    handler.postDelayed({
                        logger.printLog("CustomerSession could not be set up.")
                        logger.printLog(errorMessage)
                        // Here, context is setUpCustomerSession's parameter, the context captured
                        // in onAttach, because the parameter shadows the fragment's own context
                        // property.
                        setUpCustomerSession(context)
                    }, 3000)
                }
            })
        } else {
            handler.postDelayed({
                logger.printLog("CustomerSession could not be set up (reachability).")
                setUpCustomerSession(context)
            }, 3000)
        }
    }

    private fun setUpPaymentSession(shouldShowGooglePay: Boolean, canDeletePaymentMethods: Boolean) {
        if (ApiClient.isNetworkReachable(justCheck = false)) {
            // Shipping steps are turned off. Google Pay is offered only when the readiness check
            // succeeded, and the delete flag comes from the server's payment info.
            var config: PaymentSessionConfig = PaymentSessionConfig.Builder().setShippingInfoRequired(false).setShippingMethodsRequired(false).setShouldShowGooglePay(shouldShowGooglePay).setCanDeletePaymentMethods(canDeletePaymentMethods).build()

            // Binds the session to this fragment and replaces any earlier session.
            paymentSession = PaymentSession(this, config)
            // All listener callbacks are empty; the session is only used to open payment-method
            // selection.
            paymentSession!!.init(object: PaymentSession.PaymentSessionListener {
                override fun onCommunicatingStateChanged(isCommunicating: Boolean) {}

                override fun onError(errorCode: Int, errorMessage: String) {}

                override fun onPaymentSessionDataChanged(data: PaymentSessionData) {}
            })
            if (paymentSession != null) {
                binding.buttonPaymentMethods.isEnabled = true
            } else {
                handler.postDelayed({
                    logger.printLog("PaymentSession could not be set up (init failed).")
                    setUpPaymentSession(shouldShowGooglePay, canDeletePaymentMethods)
                }, 3000)
            }
        } else {
            // Same 3000 ms retry while unreachable, carrying the same two flags into the next
            // attempt.
            handler.postDelayed({
                logger.printLog("PaymentSession could not be set up (reachability).")
                setUpPaymentSession(shouldShowGooglePay, canDeletePaymentMethods)
            }, 3000)
        }
    }

    internal fun loadPaymentInfo(paymentMethod: PaymentInfoItem) {
        paymentInfo = paymentMethod
        // A missing flag counts as false.
        val canDeletePaymentMethods: Boolean = paymentMethod.canDeletePaymentMethods ?: false

        // The existing session is reused only when its config matches the server flag. Example: a
        // session built with true, then a server answer of false, leads to a rebuild with false.
        // Because of the short-circuit, paymentSessionConfig is read only when a session exists.
        if (paymentSession != null && paymentSessionConfig.canDeletePaymentMethods == canDeletePaymentMethods) {
            binding.buttonPaymentMethods.isEnabled = true
        } else {
            // The Google Pay readiness request limits card auth methods and card networks to the
            // listed values.
            val request: IsReadyToPayRequest = IsReadyToPayRequest.fromJson("""{
                                            "allowedAuthMethods": ["PAN_ONLY", "CRYPTOGRAM_3DS"],
                                            "allowedCardNetworks": ["AMEX", "DISCOVER", "MASTERCARD", "VISA"]
                                            }""".trimMargin())
            // The readiness check runs asynchronously. A successful task offers Google Pay; an
            // ApiException instead builds the session with Google Pay hidden.
            paymentsClient.isReadyToPay(request).addOnCompleteListener { task ->
                try {
                    setUpPaymentSession(task.isSuccessful, canDeletePaymentMethods)
                }
                catch (exception: ApiException) {
                    setUpPaymentSession(false, canDeletePaymentMethods)
                }
            }
        }
    }

    // MARK: - UI
    private fun showAccountDeleteError() {
        showAlertDialog {
            // A single-button alert whose button only dismisses it.
            setMessage(getString(R.string.account_delete_disabled))
            positiveButton { }
        }

    }

    private fun presentPaymentMethod(paymentMethod: PaymentInfoItem) {
        // Opens Stripe's selection with the server's default payment method preselected; it does
        // nothing when no session exists.
        paymentSession?.let { session -> session.presentPaymentMethodSelection(paymentMethod.defaultPaymentMethodId) }
    }

    // MARK: - Utility
    // Reads the private config of the current PaymentSession via reflection
    internal val paymentSessionConfig: PaymentSessionConfig get() {
        // Reflection reads PaymentSession's private field named config, so this getter depends on
        // that field name in the Stripe class. The !! requires a session to exist, otherwise it
        // throws.
        val paymentSessionConfigField: Field = PaymentSession::class.java.getDeclaredField("config")
        paymentSessionConfigField.setAccessible(true)
        return paymentSessionConfigField.get(paymentSession!!) as PaymentSessionConfig
    }
}
