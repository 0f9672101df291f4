/*
 * Shows a washer's optional wash add-ons as switches, keeps the machine's invoice in step with
 * them, and displays the resulting cycle time and total price before moving on to payment.
 * onCreate takes the machine from the navigation arguments. onCreateView then builds one of two
 * layouts, depending on whether the invoice carries a mid-cycle item list. onResume requests
 * machine state, attaches the switch listeners, pushes the switches' current states into the
 * invoice and subscribes to data messages. The data-message subscription and the vend callback
 * live from onResume to onPause. The machine-state-expired subscription lives from onCreateView to
 * onDestroyView.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.allanix.dexterpay.dataModel.MidCycleState
import com.allanix.dexterpay.dataModel.OptionAvailability
import com.allanix.dexterpay.dataModel.WashOptionType
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.dataModel.formatPrice
import com.allanix.dexterpay.databinding.FragmentCycleOptionsBinding
import io.reactivex.rxjava3.disposables.Disposable

class CycleOptionsFragment : BaseFragment() {

    private lateinit var binding: FragmentCycleOptionsBinding
    private lateinit var machine: Machine
    /**
     * Created on every onResume and disposed in onPause, so at most one is active while the
     * fragment is resumed.
     */
    private var getDataMessage: Disposable? = null
    /**
     * Created in onCreateView and disposed in onDestroyView, so it follows the view's lifetime
     * rather than the resume cycle.
     */
    private var getMachineStateExpiredResult: Disposable? = null
    private var storeCountry: String? = null
    private var storeCurrency: String? = null
    /**
     * A getter, not a stored field: each access reads machine.washerInvoice again. Every invoice
     * call below is null-safe, so with no invoice those steps do nothing.
     */
    private val washerInvoice: WasherInvoiceItem? get() = machine.washerInvoice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeCountry = SharedPrefs.chosenStoreCountry
        storeCurrency = SharedPrefs.chosenStoreCurrency
        val args = CycleOptionsFragmentArgs.fromBundle(requireArguments())
        // machine is lateinit and is read by onCreateView and everything after it, so it must be
        // assigned here first.
        machine = args.machine
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCycleOptionsBinding.inflate(inflater, container, false)
        setUpActionBar("${getString(R.string.string_washer)} #${machine.dexterPayId}", true)
        // Runs before the layout is chosen so the time and price labels are filled on first
        // display; onResume refreshes them again after the switches are synced.
        setupTimeAndPriceLabels()

        val midCycleItems = washerInvoice?.item?.midCycle?.midCycleItems
        // Any non-null list, even an empty one, selects the mid-cycle layout; an empty list then
        // shows only the no-adders text.
        if (midCycleItems == null) {
            setupPageLayout()
        } else {
            setupMidCycleLayout()
        }

        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe {
            // On success it pops back to chooseMachineFragment and keeps that destination on the
            // stack (inclusive = false).
            if (it.result.success) findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        machine.id?.let {
            // A machine with a null id skips the state request.
            ApiClient.getMachineStateInfo(it)
        }
        // setupMidCycleLayout's performClick and setupPageLayout's isChecked run from
        // onCreateView, before these listeners exist, so they change switches without touching the
        // invoice. The sync calls below and the explicit setSelectedOption in setupMidCycleLayout
        // cover that gap.
        setSwitchListeners()

        binding.also {
            it.buttonNext.setOnClickListener {
                SharedPrefs.allowPreloadRefresh = true
                // Passes the machine plus fixed zero and false arguments; allowPreloadRefresh is
                // set just before navigating.
                val action = CycleOptionsFragmentDirections.actionCycleOptionsFragmentToPayFragment(machine, 0, 0, false, false, false, false, false)
                findNavController()?.navigate(action)
            }
        }

        // Copies every switch's visible state into the invoice, so switches checked during layout
        // setup end up counted in the total.
        washerInvoice?.setSelectedOption(WashOptionType.PREWASH, binding.switchPreWash.isChecked)
        washerInvoice?.setSelectedOption(WashOptionType.EXTENDEDWASH, binding.switchExtendedWash.isChecked)
        washerInvoice?.setSelectedOption(WashOptionType.EXTRARINSE, binding.switchExtraRinse.isChecked)
        washerInvoice?.setSelectedOption(WashOptionType.EXTENDEDSPIN, binding.switchExtendedSpin.isChecked)
        washerInvoice?.setSelectedOption(WashOptionType.SUPERWASH, binding.switchSuperWash.isChecked)

        setupTimeAndPriceLabels()

        // Replaces any earlier callback on the shared instance; onPause clears it, and isResumed
        // guards the update.
        DataMessageFlow.shared.onVendChanged = {
            if (isResumed) setupTimeAndPriceLabels()
        }

        // The handler touches views, so it runs on the UI thread. It returns early unless the home
        // tab is selected in BottomNavigationActivity.
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe { dataMessage ->
            activity?.runOnUiThread {
                (activity as? BottomNavigationActivity)?.binding?.navigation?.let { navigation ->
                    val selectedItem = navigation.menu.findItem(navigation.selectedItemId)
                    if (selectedItem.itemId != R.id.navigation_home) return@runOnUiThread
                }

                // Ids are compared as strings; the invoice item id goes through toString, so a
                // null id becomes the text "null".
                if (dataMessage.data["type"] == "machineHoldExpired" && dataMessage.data["machine_dexter_id"] == washerInvoice?.item?.id.toString()) {
                    findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
                }

                if (dataMessage.data["type"] == "updateMachineStatus") {
                    if (dataMessage.data["machine_dexter_id"] == washerInvoice?.item?.id.toString()) {
                        // A missing current_vend becomes 0; the stored value is used by
                        // getPriceDisplay the next time the labels refresh.
                        machine.currentVend = (dataMessage.data["current_vend"] as String?)?.toInt() ?: 0
                    }
                }
            }
        }
    }

    /**
     * Any option type without a row of its own maps to null, and callers skip it through safe
     * calls.
     */
    private fun getFrameLayout(option: WashOptionType): FrameLayout? = when(option) {
        WashOptionType.PREWASH -> binding.frameLayoutPreWash
        WashOptionType.EXTENDEDWASH -> binding.frameLayoutExtendedWash
        WashOptionType.EXTRARINSE -> binding.frameLayoutExtraRinse
        WashOptionType.EXTENDEDSPIN -> binding.frameLayoutExtendedSpin
        WashOptionType.SUPERWASH -> binding.frameLayoutSuperWash
        else -> null
    }

    /**
     * Returns the row, the spacer and the "included" label for one option. SUPERWASH has no
     * spacer, so its middle value is null, as all three are for unlisted types.
     */
    private fun getLayout(option: WashOptionType): Triple<LinearLayout?, Space?, TextView?> {
        val linearLayout = when(option) {
            WashOptionType.PREWASH -> binding.linearLayoutPreWash
            WashOptionType.EXTENDEDWASH -> binding.linearLayoutExtendedWash
            WashOptionType.EXTRARINSE -> binding.linearLayoutExtraRinse
            WashOptionType.EXTENDEDSPIN -> binding.linearLayoutExtendedSpin
            WashOptionType.SUPERWASH -> binding.linearLayoutSuperWash
            else -> null
        }
        val space = when (option) {
            WashOptionType.PREWASH -> binding.preWashSpacing
            WashOptionType.EXTENDEDWASH -> binding.extendedWashSpacing
            WashOptionType.EXTRARINSE -> binding.extraRinseSpacing
            WashOptionType.EXTENDEDSPIN -> binding.extendedSpinSpacing
            else -> null
        }
        val textView = when (option) {
            WashOptionType.PREWASH -> binding.textViewPreWashIncluded
            WashOptionType.EXTENDEDWASH -> binding.textViewExtendedWashIncluded
            WashOptionType.EXTRARINSE -> binding.textViewExtraRinseIncluded
            WashOptionType.EXTENDEDSPIN -> binding.textViewExtendedSpinIncluded
            WashOptionType.SUPERWASH -> binding.textViewSuperwashIncluded
            else -> null
        }
        return Triple(linearLayout, space, textView)
    }

    private fun getSwitchWidget(option: WashOptionType): SwitchCompat? = when(option) {
        WashOptionType.PREWASH -> binding.switchPreWash
        WashOptionType.EXTENDEDWASH -> binding.switchExtendedWash
        WashOptionType.EXTRARINSE -> binding.switchExtraRinse
        WashOptionType.EXTENDEDSPIN -> binding.switchExtendedSpin
        WashOptionType.SUPERWASH -> binding.switchSuperWash
        else -> null
    }

    /**
     * Only rows of visible options are shown; rows of invisible options keep their current
     * visibility.
     */
    private fun setupPageLayout() {
        binding.noAddersTextView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        binding.linearLayoutBottom.visibility = View.VISIBLE

        // With no invoice or view model the method stops here, leaving the scroll area shown but
        // no option configured.
        val options = washerInvoice?.selectedViewModel?.allOptions ?: return
        options.forEach {
            val optionType = it.optionType
            val (layout, space, text) = getLayout(optionType)
            val switchButton = getSwitchWidget(optionType)
            if (it.isVisible) {
                layout?.visibility = View.VISIBLE
                space?.visibility = View.VISIBLE
                // An option included in the cycle gets a fixed label in place of a switch, so it
                // cannot be toggled.
                if (it.targetAvail == OptionAvailability.CYCLE) {
                    switchButton?.visibility = View.GONE
                    text?.visibility = View.VISIBLE
                } else {
                    // The switch caption is the option's formatted price adder, and its checked
                    // state starts from isApplying.
                    switchButton?.text = it.priceAdder.formatPrice(true, true)
                    switchButton?.isChecked = it.isApplying
                }
            }
        }
    }

    /**
     * Hides every row, spacer, label and switch for all option types, so the mid-cycle layout can
     * reveal only the listed items.
     */
    private fun hidePageLayout() {
        WashOptionType.values().forEach {
            val (layout, space, text) = getLayout(it)
            val switchButton = getSwitchWidget(it)
            layout?.visibility = View.GONE
            space?.visibility = View.GONE
            text?.visibility = View.GONE
            switchButton?.visibility = View.GONE
        }
    }

    private fun setupMidCycleLayout() {
        val options = washerInvoice?.item?.midCycle?.midCycleItems ?: return
        hidePageLayout()

        // true when no mid-cycle option is available; keeps Next disabled
        var corrupt = true
        // For example, states [not available, AVAILABLE] set corrupt to false, while a list with
        // no AVAILABLE item leaves it true.
        options.forEach { if (it.state == MidCycleState.AVAILABLE) corrupt = false }

        if (options.isEmpty()) {
            binding.noAddersTextView.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.linearLayoutBottom.visibility = View.GONE
        } else {
            binding.noAddersTextView.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            binding.linearLayoutBottom.visibility = View.VISIBLE

            options.forEach {
                val type = it.type
                val state = it.state

                val (linearLayout, space, view) = getLayout(type)
                val frameLayout = getFrameLayout(type)
                frameLayout?.layoutParams
                val switchWidget = getSwitchWidget(type)
                linearLayout?.visibility = View.VISIBLE
                space?.visibility = View.VISIBLE

                if (state == MidCycleState.AVAILABLE) {
                    switchWidget?.visibility = View.VISIBLE
                    view?.visibility = View.GONE

                    // AVAILABLE options are forced on: an unchecked switch is clicked once, and
                    // the invoice is then told directly because no listener is attached yet.
                    if (switchWidget?.isChecked == false) {
                        switchWidget.performClick()
                    }
                    washerInvoice?.setSelectedOption(type, true)
                    setupTimeAndPriceLabels()
                } else {
                    switchWidget?.visibility = View.GONE
                    view?.visibility = View.VISIBLE
                    // Unavailable items show their localized state text, centered, where the
                    // switch would be.
                    view?.text = state.localize()
                    view?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                }
            }
            // Overwrites the enabled state that setupTimeAndPriceLabels just set, using
            // availability alone; the zero-price check applies again at the next label refresh,
            // such as in onResume.
            binding.buttonNext.isEnabled = !corrupt
            // Applied options get their price adder as the switch caption, matching the caption
            // format used in setupPageLayout.
            washerInvoice?.selectedViewModel?.appliedOptions?.forEach { appliedOption ->
                getSwitchWidget(appliedOption.optionType)?.text = appliedOption.priceAdder.formatPrice(true, true)
            }
        }
    }

    private fun setupTimeAndPriceLabels() {
        // Next is disabled when the total is exactly 0, or when a non-empty mid-cycle list has no
        // AVAILABLE item; a null invoice compares unequal to 0 and leaves it enabled.
        val midCycleItems = washerInvoice?.item?.midCycle?.midCycleItems
        // Example: a total of 0 with no mid-cycle list disables Next; a total of 500 with items
        // that are all unavailable also disables it.
        binding.buttonNext.isEnabled = washerInvoice?.totalPrice != 0 &&
            (midCycleItems.isNullOrEmpty() || midCycleItems.any { it.state == MidCycleState.AVAILABLE })
        binding.textViewCombinedTime.text = washerInvoice?.timeDisplay

        // The displayed price depends on machine.currentVend, which data messages may update.
        binding.textViewTotalPrice.text = washerInvoice?.getPriceDisplay(machine.currentVend)
    }

    /**
     * Each listener reads the switch's own isChecked rather than the lambda argument; both carry
     * the same value. Setting them again on each resume replaces the previous listeners.
     */
    private fun setSwitchListeners() {
        binding.switchPreWash.setOnCheckedChangeListener { _, isChecked ->
            washerInvoice?.setSelectedOption(WashOptionType.PREWASH, binding.switchPreWash.isChecked)
            setupTimeAndPriceLabels()
        }

        binding.switchExtendedWash.setOnCheckedChangeListener { _, isChecked ->
            washerInvoice?.setSelectedOption(WashOptionType.EXTENDEDWASH, binding.switchExtendedWash.isChecked)
            setupTimeAndPriceLabels()
        }

        binding.switchExtraRinse.setOnCheckedChangeListener { _, isChecked ->
            washerInvoice?.setSelectedOption(WashOptionType.EXTRARINSE, binding.switchExtraRinse.isChecked)
            setupTimeAndPriceLabels()
        }

        binding.switchExtendedSpin.setOnCheckedChangeListener { _, isChecked ->
            washerInvoice?.setSelectedOption(WashOptionType.EXTENDEDSPIN, binding.switchExtendedSpin.isChecked)
            setupTimeAndPriceLabels()
        }

        binding.switchSuperWash.setOnCheckedChangeListener { _, isChecked ->
            washerInvoice?.setSelectedOption(WashOptionType.SUPERWASH, binding.switchSuperWash.isChecked)
            setupTimeAndPriceLabels()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops data messages while paused, so the next onResume can subscribe again without
        // doubling the handler.
        getDataMessage?.dispose()
        // Swaps in an empty callback so the shared DataMessageFlow no longer calls back into this
        // fragment.
        DataMessageFlow.shared.onVendChanged = {}
    }

    override fun onDestroyView() {
        // Disposed before super.onDestroyView so no pop-back navigation runs once the view is
        // gone.
        getMachineStateExpiredResult?.dispose()
        super.onDestroyView()
    }
}
