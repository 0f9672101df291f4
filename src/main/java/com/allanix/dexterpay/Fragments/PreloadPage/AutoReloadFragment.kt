/*
 * Edits the auto-reload settings for one store's preload balance, with every control writing into
 * a single AutoReloadItem and setting its hasChanged flag. The screen starts with an empty
 * placeholder item, and onPaymentMethodSetup later swaps in the item from paymentInfo and resets
 * hasChanged. reloadUI redraws all cards from that item after each edit, and it keeps the save
 * button disabled until something has changed and a payment method is selected. Saving validates
 * the item, may ask for confirmation, then calls PreloadService and pops back both on success and
 * after an error.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.Fragments.FragmentCardStore
import com.allanix.dexterpay.Fragments.PreloadItem
import com.allanix.dexterpay.Fragments.StripeInterfaceFragment
import com.allanix.dexterpay.Services.PreloadService
import com.allanix.dexterpay.dataModel.JSONItem
import com.allanix.dexterpay.databinding.FragmentAutoReloadBinding
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.extensions.titlecaseFirstChar
import com.allanix.dexterpay.listViews.customList.StoreItemParcel
import com.stripe.android.model.PaymentMethod

class AutoReloadFragment: StripeInterfaceFragment() {

    private val binding: FragmentAutoReloadBinding
        get() {
            return viewBinding as FragmentAutoReloadBinding
        }

    /**
     * Leaving asks for confirmation only when an edit is pending; otherwise it goes back at once.
     */
    override fun onToolbarBackButtonTapped() {
        if (autoReloadItem.hasChanged) {
            showUnsavedChangeAlert({ super.onToolbarBackButtonTapped() })
        } else {
            super.onToolbarBackButtonTapped()
        }
    }

    private val storeItemParcel: StoreItemParcel
        get() {
            return AutoReloadFragmentArgs.fromBundle(requireArguments()).storeItemParcel
    }

    /**
     * Set in onViewCreated and read only to log the elapsed milliseconds in reloadUI.
     */
    var time: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentAutoReloadBinding.inflate(inflater, container, false)
        setUpActionBar("_manage_auto_reload", true)
        setupProgressOverlay("adding_preload_funds")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        time = System.currentTimeMillis()

        childFragmentManager.beginTransaction().replace(binding.storeCardContainer.id,
            FragmentCardStore(storeItemParcel))
            .commit()

        binding.cardPaymentMethod.textTitle.text = "ui_paymentMethod".localize()
        binding.cardPaymentMethod.cardButton.setOnClickListener {
            showPaymentOptions()
        }

        binding.cardReloadSwitch.textTitle.text = "_auto_reload".localize()
        binding.cardReloadSwitch.cardSwitch.visibility = View.VISIBLE
        binding.cardReloadSwitch.cardButton.setOnClickListener {
            // Flipping enabled also makes reloadUI hide or show the amount, threshold and
            // payment-method cards.
            autoReloadItem.enabled = !autoReloadItem.enabled
            autoReloadItem.hasChanged = true
            reloadUI()
        }

        binding.cardSelectAmount.textTitle.text = "_card_loadAmount".localize()
        binding.cardSelectAmount.cardButton.setOnClickListener {
            binding.dropdownAmount.performClick()
        }

        // The dropdown choices depend on the store's currency and country, and the amounts picked
        // are stored as they come from the dropdown.
        val amountValues = PreloadItem.preloadIncrements(storeItemParcel.currencyCode, storeItemParcel.countryCode)
        binding.dropdownAmount.makeAmountDropdown(amountValues) {
            autoReloadItem.amount = it
            autoReloadItem.hasChanged = true
            reloadUI()
        }

        binding.cardThreshold.textTitle.text = "_card_threshold".localize()
        binding.cardThreshold.cardButton.setOnClickListener {
            binding.dropdownThreshold.performClick()
        }

        val thresholdValues = PreloadItem.thresholdIncrements(storeItemParcel.currencyCode, storeItemParcel.countryCode)
        binding.dropdownThreshold.makeAmountDropdown(thresholdValues) {
            autoReloadItem.threshold = it
            autoReloadItem.hasChanged = true
            reloadUI()
        }

        binding.cardFooter.textTitle.text = ""
        binding.cardFooter.textSubtitle.text = ""
        binding.cardFooter.textButton.text = "_save_change".localize()
        binding.cardFooter.textButton.setOnClickListener {

            // getErrorString returns null whenever the item is disabled, so a disabled item always
            // skips this check.
            val errorString = autoReloadItem.getErrorString()
            if (errorString != null) {
                showError(errorString)
                return@setOnClickListener
            }

            // If auto-reload is on and the balance is already below the threshold (for example a
            // balance of 5 against a threshold of 10), the user must confirm before saving.
            // Cancelling does nothing and leaves the edits in place.
            if (autoReloadItem.enabled &&
                autoReloadItem.preloadBalance < autoReloadItem.threshold) {
                showOkAlert("",
                    "autoReload_trigger"
                ,{
                    showProgressOverlay(true)
                    handleSave()
                }, {})
            } else {
                showProgressOverlay(true)
                handleSave()
            }
        }
        // This starts disabled, and the reloadUI call below sets the real state.
        binding.cardFooter.textButton.isEnabled = false

        reloadUI()

        // The store number is parsed with toInt, which throws on non-numeric text.
        setUpCustomerSession(storeItemParcel.storeNumber.toInt(), false)
    }

    private fun handleSave() {
        // The button needs a selected method, so the empty-id fallback is reached only if the
        // selection is cleared after the button was enabled.
        PreloadService.shared.saveAutoReload(autoReloadItem,
            selectedPaymentMethod?.id ?: "", {
                showProgressOverlay(false)
                findNavController()?.popBackStack()
            },
            { error ->
                showProgressOverlay(false)
                // This picks a separate message when the error reports that saving the setting
                // failed. Either way, dismissing the error pops the screen too.
                val errorCode = if (error?.preloadFailedToSaveSetting == true) {
                    "err_autoReload_disable"
                } else {
                    "err_autoReload"
                }
                showError(errorCode) {
                    findNavController()?.popBackStack()
                }
            })
    }

    /**
     * This placeholder has empty JSON and no store, so its money values carry no currency until
     * onPaymentMethodSetup replaces it.
     */
    private var autoReloadItem = AutoReloadItem(json = JSONItem(null), storeItem = null)
    override fun onPaymentMethodChanged(paymentMethod: PaymentMethod?) {
        super.onPaymentMethodChanged(paymentMethod)
        // A null method keeps the previous selection, but the change is still counted as an edit.
        if (paymentMethod != null) {
            this.selectedPaymentMethod = paymentMethod
        }
        binding.cardPaymentMethod.textSubtitle.text = formatPaymentMethod(this.selectedPaymentMethod)
        autoReloadItem.hasChanged = true
        reloadUI()
    }

    override fun onPaymentMethodSetup() {
        super.onPaymentMethodSetup()
        // If paymentInfo has no item, the placeholder stays. If no saved method matches the stored
        // id, selectedPaymentMethod becomes null and save stays disabled.
        paymentInfo?.autoReloadItem?.let {
            autoReloadItem = it
            // get payment method item if we have an auto reload item id
            selectedPaymentMethod = this.arrPaymentMethods.firstOrNull { paymentMethod ->
                paymentMethod.id == autoReloadItem.paymentMethodId
            }
        }
        binding.cardPaymentMethod.textSubtitle.text = formatPaymentMethod(this.selectedPaymentMethod)
        // Loaded data must not count as an unsaved edit, because that would enable save and
        // trigger the back-button alert.
        autoReloadItem.hasChanged = false
        reloadUI()
    }

    private fun reloadUI() {
        logger.printLog("RELOAD Time: ${System.currentTimeMillis() - time}")

        binding.cardSelectAmount.textSubtitle.text = autoReloadItem.amount.display_selectedValue()
        binding.cardThreshold.textSubtitle.text = autoReloadItem.threshold.display_selectedValue()

        // reflect the enabled state on the switch and hide the cards when disabled
        binding.cardReloadSwitch.cardSwitch.isChecked = autoReloadItem.enabled
        binding.cardReloadSwitch.textSubtitle.text = if (autoReloadItem.enabled) {
            ""
        } else {
            "_disabled".localize().titlecaseFirstChar()
        }
        val visibility = if (autoReloadItem.enabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.cardSelectAmount.cardView.visibility = visibility
        binding.cardThreshold.cardView.visibility = visibility
        binding.cardPaymentMethod.cardView.visibility = visibility

        // Save needs both a pending edit and a payment method. Validation is left to the click
        // handler.
        binding.cardFooter.textButton.isEnabled = autoReloadItem.hasChanged &&
                this.selectedPaymentMethod != null
    }
}
