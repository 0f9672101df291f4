/*
 * Runs the screen for adding preloaded funds to a store's card: it embeds the store card, offers
 * an amount dropdown and a payment method card, and shows the current balance with the amount to
 * add. Choosing an amount or changing the payment method updates the shared preloadItem and calls
 * reloadUI, which refills every label and enables the add button. The add button either requests
 * Google Pay, opens payment method selection, or starts a purchase. A purchase asks PreloadService
 * to start, confirms a Stripe setup intent with the returned client secret, then finishes through
 * PreloadService and pops back on success.
 */
package com.allanix.dexterpay.Fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.allanix.dexterpay.R
import com.allanix.dexterpay.Services.PreloadService
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.databinding.FragmentPreloadPayBinding
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.listViews.customList.StoreItemParcel
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod

class PreloadPayFragment : StripeInterfaceFragment() {

    /**
     * Casts the base class's viewBinding, so it is only usable after onCreateView has assigned it.
     */
    private val binding: FragmentPreloadPayBinding
        get() = viewBinding as FragmentPreloadPayBinding
    /**
     * Reads the navigation arguments on every access; requireArguments throws if the fragment has
     * no arguments.
     */
    private val storeItemParcel : StoreItemParcel
        get(){
            return PreloadPayFragmentArgs.fromBundle(requireArguments()).storeItemParcel
        }

    /**
     * Holds the chosen add amount and the current balance, and is shared by the dropdown callback,
     * reloadUI and both purchase steps.
     */
    private val preloadItem = PreloadItem()


    //////////////////////////////////////////////////
    //////////////      Lifecycle     ////////////////
    //////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentPreloadPayBinding.inflate(inflater, container, false)
        setUpActionBar("_preloaded_funds", up = true)
        setupProgressOverlay("adding_preload_funds")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = FragmentCardStore(storeItemParcel)
        childFragmentManager.beginTransaction()
            .replace(binding.storeCardContainer.id, fragment)
            .commit()


        //Set labels
        binding.cardPaymentMethod.textTitle.text = "_preload_method".localize()
        binding.cardPaymentMethod.cardButton.setOnClickListener {
            showPaymentOptions()
        }
        binding.cardSelectAmount.textTitle.text = "_sel_preload_amount".localize()
        binding.cardSelectAmount.cardButton.setOnClickListener {
            binding.spinnerSelectAmount.performClick()
        }

        // The offered increments depend on the store's currency and country codes.
        val items = PreloadItem.preloadIncrements(storeItemParcel.currencyCode ,storeItemParcel.countryCode)
        binding.spinnerSelectAmount.makeAmountDropdown(items){
            preloadItem.addAmount = it
            reloadUI()
        }

        val textRaw = "_note".localize(subknv1 = true)+": "+"_preload_note".localize()
        val textView = TextView(context).apply {
            // The Html.fromHtml overload that takes flags needs API 24, so older devices use the
            // one-argument form.
            text = if ( Build.VERSION.SDK_INT>=24){
                Html.fromHtml(textRaw, Html.FROM_HTML_MODE_LEGACY)
            }else{
                @Suppress("DEPRECATION")
                Html.fromHtml(textRaw)
            }
            textSize = 15f
            setPadding(16, 30, 16, 16)
        }
        binding.cardStackView.addView(textView)

        binding.cardTotalLayout.textButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2B9720"))
        binding.cardTotalLayout.textButton.text = "_add_funds".localize(transition = "_now", separator = " ")
        binding.cardTotalLayout.textButton.setOnClickListener {
            // Picks the action by matching the subtitle text that formatPaymentMethod produced:
            // "new" plus the Google Pay suffix means a Google Pay request, the "none" text or no
            // selected method opens selection, and otherwise the purchase starts behind the
            // progress overlay.
            if ( binding.cardPaymentMethod.textSubtitle.text.contains(getString(R.string.ui_new)) && binding.cardPaymentMethod.textSubtitle.text.contains(getString(R.string.suffix_googlePay))){
                createPaymentDataRequest(preloadItem.addAmount.amount)
            }else if (binding.cardPaymentMethod.textSubtitle.text.contains("ui_none".localize())) {
                paymentSession.presentPaymentMethodSelection(selectedPaymentMethod?.id)
            }else if (selectedPaymentMethod != null){
                showProgressOverlay(true)
                startPurchase(selectedPaymentMethod?.id ?: "")
            }else{
                paymentSession.presentPaymentMethodSelection(selectedPaymentMethod?.id)
            }
        }

        // The first fill runs before the customer session exists, so paymentInfo may still be null
        // and the balance shows zero.
        reloadUI()

        // toInt throws NumberFormatException on a non-numeric store number, unlike the toIntOrNull
        // used in finishPurchase.
        setUpCustomerSession(storeItemParcel.storeNumber.toInt(), useGooglePay = true)


    }




    //////////////////////////////////////////////////
    /////////////       Utility Methods     //////////////////
    //////////////////////////////////////////////////

    override fun onPaymentMethodChanged(paymentMethodItem: PaymentMethod?) {
        super.onPaymentMethodChanged(paymentMethodItem)
        reloadUI()
    }
    override fun onPaymentMethodSetup() {
        super.onPaymentMethodSetup()
        reloadUI()
    }
    private fun reloadUI(){
        // Recalculate total
        preloadItem.setBalance(paymentInfo?.getPreloadAmount() ?: MoneyItem.zero(storeItemParcel.currencyCode, storeItemParcel.countryCode))

        binding.cardTotalLayout.textTitle.text = preloadItem.balanceDislay
        binding.cardTotalLayout.textSubtitle.text = preloadItem.addAmountDisplay
        // The button stays disabled until an amount above zero is chosen, for example 0 before any
        // dropdown choice.
        binding.cardTotalLayout.textButton.isEnabled = preloadItem.addAmount.amount > 0
        binding.cardSelectAmount.textSubtitle.text = preloadItem.addAmount.display_selectedValue()
        binding.cardPaymentMethod.textSubtitle.text = formatPaymentMethod(selectedPaymentMethod)
    }


/// Purchase Methods



    override fun startPurchase( methodId:String) {
        PreloadService.shared.startPreloadPurchase(
            methodId,
            preloadItem.addAmount.amount,
            {
                val secret = it.clientSecret
                val confirmSetupIntentParams =
                    ConfirmSetupIntentParams.create(methodId, secret)
                stripe.confirmSetupIntent(this, confirmSetupIntentParams)

                // Runs in the same success callback, straight after the setup intent confirmation
                // is issued.
                finishPurchase(methodId)
            },
            {
                showPurchaseError()
            }
        )
    }
    override fun finishPurchase(methodId: String) {
        // A store number that does not parse as an integer is passed as null.
        PreloadService.shared.finishPreloadPurchase(methodId, preloadItem.addAmount.amount, storeItemParcel.storeNumber.toIntOrNull() ,
            {
                showProgressOverlay(false)
                // The back stack is popped only after the success message reports completion
                // through its callback.
                showPaymentSuccessful{
                    findNavController()?.popBackStack()
                }
            },
            {error ->
                showPurchaseError(error)
            }
        )


    }



}
