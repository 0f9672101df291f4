/*
 * A settings screen for one laundry machine: the user picks a temperature, wash options or extra
 * dryer time, and sees the resulting price and cycle time before moving on to payment. Machines
 * whose machineControlClass is "2.5" take one path. That path is driven by a DryerInvoiceItem,
 * which computes its own time and price. Every other machine takes a second path, which prices
 * from the Machine's pricing fields, uses a plus/minus stepper for extra time, and sends
 * temperature changes to the server with putMachine. onCreateView has to run first, because it
 * loads `machine` from the navigation arguments and everything else reads that field. onResume
 * opens the RxBus subscriptions, the navigation listener and the handler polling, and onPause
 * tears them all down again.
 */
package com.allanix.dexterpay.Fragments.Home

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.navigation.NavController
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.Services.MachineService
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.formatTimeFromSeconds
import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.allanix.dexterpay.dataModel.DryAvailability
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerInvoiceVM
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.dataModel.DryerTemperature
import com.allanix.dexterpay.dataModel.OptionAvailability
import com.allanix.dexterpay.dataModel.WashOptionType
import com.allanix.dexterpay.dataModel.WasherInvoiceVM
import com.allanix.dexterpay.dataModel.formatPrice
import com.allanix.dexterpay.databinding.FragmentMachineSettingsBinding
import com.wajahatkarim3.easyvalidation.core.view_ktx.contains
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The fragment keeps one mutable `machine`. Server results and push data messages replace it or
 * write into it, and every UI refresh reads from it. Temperature taps on non-2.5 machines are
 * debounced through `handler` and three boolean flags.
 */
class MachineSettingsFragment() : BaseFragment() {
    companion object {
        private const val TAG = "MachineSettingsFragment"
    }

    /**
     * This subscription and getMachineResult are created in onResume and disposed in onPause, so
     * both exist only while the fragment is resumed.
     */
    private var getDataMessage: Disposable? = null
    private var getMachineResult: Disposable? = null
    /**
     * Created in onCreateView, so it is disposed in onDestroyView rather than in onPause.
     */
    private var getMachineStateExpiredResult: Disposable? = null

    /**
     * Set to true by checkDryerMidCycle when the server reports a dryer cycle already in progress.
     * updateDryerTimesAndPriceAgain reads it to change the time label and the Next button.
     */
    private var hasMidCycle = false

    /**
     * Assigned from the navigation arguments in onCreateView. The GetMachineResult handler in
     * onResume replaces it with a fresh server copy.
     */
    lateinit var machine: Machine

    /**
     * While true, GetMachineResult events and updateMachineStatus data messages are dropped, so a
     * server echo of the old temperature cannot undo a tap the user just made. It lasts 6 seconds
     * after the most recent tap.
     */
    private var ignoreTemperatureDataMessages = false
    /**
     * While true, a temperature tap updates the UI only and skips putMachine. It lasts 3 seconds
     * after the most recent tap.
     */
    private var ignoreTemperatureTaps = false
    /**
     * Records that a tap arrived inside an ignore window. temperatureTapsRunnable then sends the
     * final selection once, when the window closes.
     */
    private var temperatureTappedWhileIgnored = false

    /**
     * Runs on the main looper, so the runnables share the flags and the binding with the click
     * listeners on a single thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted 6 seconds after the last temperature tap. It ends the data-message ignore window,
     * then schedules a verification getMachine 6 seconds later, which keeps repeating through
     * getMachineRunnable.
     */
    private val dataMessageRunnable = Runnable {
        logger.printLog("ignoreTemperatureDataMessages = false")
        ignoreTemperatureDataMessages = false
        handler.postDelayed(getMachineRunnable, 6000)
    }

    /**
     * Polls the server for this machine every 12 seconds. It stops only when
     * handler.removeCallbacksAndMessages runs, in onPause or on the next temperature tap.
     */
    private val getMachineRunnable: Runnable = object : Runnable {
        override fun run() {
            logger.printLog("getMachine to verify temperature called")
            // No request is made when the chosen store number is missing or not an integer, or
            // when dexterPayId is null.
            SharedPrefs.chosenStoreNumber?.toIntOrNull()?.let { storeId ->
                machine.dexterPayId?.let { machineId ->
                    MachineService.shared.getMachine(storeId, machineId, null)
                }
            }

            // Reschedules itself even when no request was made, so polling continues until the
            // handler is cleared.
            handler.postDelayed(this, 12000)
        }
    }

    /**
     * Posted 3 seconds after the last temperature tap. Trace: a tap at t=0 sends putMachine at
     * once. A second tap at t=1 is swallowed and sets temperatureTappedWhileIgnored. At t=4 this
     * runnable sends the temperature that is selected at that moment.
     */
    private val temperatureTapsRunnable = Runnable {
        logger.printLog("ignoreTemperatureTaps = false")

        logger.printLog("temperatureTappedWhileIgnored = false")
        if (temperatureTappedWhileIgnored) {
            logger.printLog("putMachine to set temperature called")
            // The value sent is whatever is selected when the runnable fires, not the value at the
            // time of the swallowed tap.
            when (machine.machineType) {
                ApiClient.MachineTypes.WASHER -> {
                    machine.id?.let {
                        ApiClient.putMachine(
                            it,
                            machine.washerTemp.raw!!
                        )
                    }
                }
                // For dryers, the selected dryer's raw value is sent as well, so the server knows
                // which pocket to set.
                ApiClient.MachineTypes.DRYER -> {
                    machine.id?.let {
                        ApiClient.putMachine(
                            it,
                            thisDryerTemp.raw,
                            machine.selectedDryer.raw
                        )
                    }
                }
                else -> {}
            }
        }
        // Clearing both flags means the next tap calls putMachine directly again.
        ignoreTemperatureTaps = false
        temperatureTappedWhileIgnored = false
    }

    /**
     * Registered only for 2.5 machines. Leaving for the pocket or machine chooser re-requests the
     * session with delete, and only the move back to chooseMachineFragment also frees the
     * machine.
     */
    private val onDestinationChanged = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.displayName.contains("/selectUpperLowerFragment") || destination.displayName.contains("/chooseMachineFragment")) {
            // Acts only when the invoice is a DryerInvoiceItem with a selected cycle. The session
            // is keyed by the lowercased raw cycle type.
            dryerInvoice25?.let {
                it.selectedCycle?.let { selectedCycle ->
                    MachineService.shared.requestSession(
                        machineId = it.item.machineItem.machineUUID,
                        upperOrLower = selectedCycle.type.raw.lowercase(),
                        delete = true
                    )
                    // Going back to the pocket chooser keeps the machine reserved. Only the
                    // machine chooser triggers freeMachine, with the invoice item's id.
                    if (destination.displayName.contains("/chooseMachineFragment")) {
                        ApiClient.freeMachine(it.item.id)
                    }
                }
            }
        }
    }

    /**
     * Each of these three getters is null unless invoiceItem has that exact type. A non-null
     * dryerInvoice25 is what selects the 2.5 layout in onViewCreated.
     */
    private val washerInvoice: WasherInvoiceVM?
        get() {
            return machine.invoiceItem as? WasherInvoiceVM
        }

    private val dryerInvoice: DryerInvoiceVM?
        get() {
            return machine.invoiceItem as? DryerInvoiceVM
        }

    private val dryerInvoice25: DryerInvoiceItem?
        get() {
            return machine.invoiceItem as? DryerInvoiceItem
        }

    /**
     * Reads and writes whichever of the three machine temperature fields matches selectedDryer:
     * UPPER, LOWER, or NEITHER for a single dryer. translate() converts between
     * ApiClient.MachineTemps.DryerTemps on the machine and the DryerTemperature used by the UI.
     */
    private var thisDryerTemp: DryerTemperature
        get() {
            return when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> machine.upperDryerTemp.translate()
                ApiClient.DryerSelectionOptions.LOWER -> machine.lowerDryerTemp.translate()
                ApiClient.DryerSelectionOptions.NEITHER -> machine.dryerTemp.translate()
            }
        }
        set(value) {
            when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> {
                    machine.upperDryerTemp = value.translate()
                }
                ApiClient.DryerSelectionOptions.LOWER -> {
                    machine.lowerDryerTemp = value.translate()
                }
                ApiClient.DryerSelectionOptions.NEITHER -> {
                    machine.dryerTemp = value.translate()
                }
            }
        }

    /**
     * Same routing as thisDryerTemp, but for the vend amount, picking upperCurrentVend,
     * lowerCurrentVend or currentVend by selectedDryer.
     */
    private var thisCurrentVend: Int
        get() {
            return when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> machine.upperCurrentVend
                ApiClient.DryerSelectionOptions.LOWER -> machine.lowerCurrentVend
                ApiClient.DryerSelectionOptions.NEITHER -> machine.currentVend
            }
        }
        set(value) {
            when (machine.selectedDryer) {
                ApiClient.DryerSelectionOptions.UPPER -> {
                    machine.upperCurrentVend = value
                }
                ApiClient.DryerSelectionOptions.LOWER -> {
                    machine.lowerCurrentVend = value
                }
                ApiClient.DryerSelectionOptions.NEITHER -> {
                    machine.currentVend = value
                }
            }
        }

    /**
     * Opens or restarts both ignore windows. A tap counts as swallowed only when the data-message
     * window, the longer of the two, is still open from an earlier tap.
     */
    private fun ignoreTemperatureTapsAndDataMessages() {
        logger.printLog("ignoreTemperatureTaps = true")
        logger.printLog("ignoreTemperatureDataMessages = true")
        // This is checked before the flags are set, so the first tap of a burst never counts
        // itself as swallowed.
        if (ignoreTemperatureDataMessages) {
            logger.printLog("temperatureTappedWhileIgnored = true")
            temperatureTappedWhileIgnored = true
        }
        ignoreTemperatureTaps = true
        ignoreTemperatureDataMessages = true
        // Cancels every pending runnable, including the 12-second poll. Each tap restarts the
        // 3-second and 6-second timers, and dataMessageRunnable starts polling again afterwards.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(temperatureTapsRunnable, 3000)
        handler.postDelayed(dataMessageRunnable, 6000)
    }

    /**
     * Releases the session with delete before navigating back. Back navigation waits for the
     * request and happens on both success and error. Null ids are sent as empty strings.
     */
    override fun onToolbarBackButtonTapped() {
        (activity as? BottomNavigationActivity)?.checkToFreeMachine()
        MachineService.shared.requestSession(
            machineId = machine.machineId ?: "",
            upperOrLower = machine.selectedDryer.raw ?: "",
            delete = true,
            false,
            onComplete = { super.onToolbarBackButtonTapped() },
            onError = { super.onToolbarBackButtonTapped() }
        )
    }

    /**
     * Undoes everything onResume sets up: timers, the destination listener, both subscriptions and
     * the vend callback. The no-op onVendChanged stops DataMessageFlow from calling into a paused
     * screen.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        findNavController()?.removeOnDestinationChangedListener(onDestinationChanged)
        getDataMessage?.dispose()
        getMachineResult?.dispose()
        DataMessageFlow.shared.onVendChanged = {}
    }

    /**
     * The MachineStateExpired subscription is made in onCreateView, so it lives as long as the
     * view does, not only while resumed.
     */
    override fun onDestroyView() {
        getMachineStateExpiredResult?.dispose()
        super.onDestroyView()
    }

    internal val binding: FragmentMachineSettingsBinding
        get() = viewBinding as FragmentMachineSettingsBinding

    /**
     * Loads `machine` from the arguments, chooses the title and per-class setup, subscribes to
     * MachineStateExpired and announces the current machine on RxBus.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMachineSettingsBinding.inflate(inflater, container, false)
        viewBinding = binding
        machine = MachineSettingsFragmentArgs.fromBundle(requireArguments()).machine
        // Class "1.5" titles from dexterPayId, type and selected dryer, and also starts an
        // immediate server refresh. Every other class takes the 2.5 title path.
        val title: String = if (machine.machineControlClass == "1.5") {
            val machineTitle = formatMachine(
                machine.dexterPayId,
                machine.machineType,
                machine.selectedDryer
            )
            SharedPrefs.chosenStoreNumber?.toIntOrNull()?.let { storeId ->
                machine.dexterPayId?.let { machineId ->
                    MachineService.shared.getMachine(storeId, machineId, null)
                }
            }
            machineTitle
        } else {
            // This price is shown before onViewCreated runs, using the vend amount for the
            // selected dryer.
            binding.textViewTotalPrice.text = dryerInvoice25?.getPriceDisplay(thisCurrentVend)
            formatMachine2_5(
                machine.dexterPayId,
                machine.machineType,
                dryerInvoice25?.selectedCycle?.type
            )
        }

        // When a successful expiry is reported, the fragment pops back to the machine chooser and
        // keeps that destination on the stack, because inclusive is false.
        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe {
            if (it.result.success) {
                findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
            }
        }

        // A 2.5 dryer with no temperature yet takes the selected cycle's default temperature, if
        // the cycle has one.
        if (machine.machineControlClass == "2.5") {
            if (thisDryerTemp.translate() == ApiClient.MachineTemps.DryerTemps.UNSET) {
                dryerInvoice25?.selectedCycle?.defaultTemperature?.let { temp -> thisDryerTemp = temp }
            }
        }

        setUpActionBar(title, true)

        // When the invoice's single pocket is valid, SINGLE is selected and the invoice item's id
        // is published. Otherwise the machine id is published, or 0 when it is null.
        if (machine.invoiceItem is DryerInvoiceItem && (machine.invoiceItem as DryerInvoiceItem).item.single?.isValid == true) {
            (machine.invoiceItem as DryerInvoiceItem).selectedPocket = DryerSetupType.SINGLE
            RxBus.publish(RxEvent.CurrentMachine((machine.invoiceItem as DryerInvoiceItem).item.id))
        } else {
            RxBus.publish(RxEvent.CurrentMachine(machine.id ?: 0))
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Places the arrow drawable after the Next button's text.
        binding.buttonNext.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(resources, R.drawable.ic_next_arrow, null), null)

        // Every card starts hidden, and each branch below reveals only what applies to it.
        binding.cardView25Options.visibility = View.GONE
        binding.cardViewDry.visibility = View.GONE
        binding.cardViewTime.visibility = View.GONE
        binding.cardViewTimeSeconds.visibility = View.GONE
        binding.cardViewWater.visibility = View.GONE
        binding.cardViewOptions.visibility = View.GONE

        // The 2.5 path: temperature, extension time and the optional reversing switch are all
        // driven by the DryerInvoiceItem.
        dryerInvoice25?.let {
            selectDryer(it.selectedTemp)

            binding.cardViewTimeSeconds.visibility = View.VISIBLE
            binding.textViewNoMoreExtensions.visibility = if (it.isMaxExtension) View.VISIBLE else View.GONE
            // This local shadows the hasMidCycle field and reflects only the selected cycle. A
            // cycle already in progress hides the time and temperature cards.
            val hasMidCycle = it.selectedCycle?.hasMidCycle == true
            binding.linearLayoutTimeSeconds.visibility = if (hasMidCycle) View.GONE else View.VISIBLE
            binding.cardViewDry.visibility = if (hasMidCycle) View.GONE else View.VISIBLE

            // Options are offered only for a cycle that is not in progress.
            if (it.hasOptions && !hasMidCycle) {
                binding.cardView25Options.visibility = View.VISIBLE
                // The first visible option is treated as the reversing option. Its price becomes
                // the switch label, and its isApplying value becomes the switch's initial state.
                val reversible = it.selectedCycle?.visibleOptions?.first()
                binding.switchReversible.text = reversible?.let { item -> item.price.formatPrice(true, true) }
                binding.switchReversible.isChecked = reversible?.isApplying == true
                // An availability of CYCLE means reversing is already part of the cycle, so the
                // switch is replaced by an "included" label.
                val noReverseNeeded = reversible?.avaiability == OptionAvailability.CYCLE
                binding.switchReversible.visibility = if (noReverseNeeded) View.GONE else View.VISIBLE
                binding.textViewReverseIncluded.visibility = if (noReverseNeeded) View.VISIBLE else View.GONE
            }
        } ?: run {
            when (machine.machineType) {
                ApiClient.MachineTypes.WASHER -> {
                    binding.cardViewWater.visibility = View.VISIBLE

                    // On a super-wash machine, one switch replaces the three separate option rows.
                    // It is shown when any of the three bath times is non-zero.
                    if (machine.superWash == true) {
                        binding.linearLayoutPreWash.visibility = View.GONE
                        binding.linearLayoutExtendedWash.visibility = View.GONE
                        binding.linearLayoutExtraRinse.visibility = View.GONE

                        binding.linearLayoutSuperWash.visibility =
                            if ((machine.preWashBath ?: 0) != 0 || (machine.extendWashBath ?: 0) != 0 || (machine.extraRinseBath ?: 0) != 0) View.VISIBLE else View.GONE
                    } else {
                        // Without super wash, each option row appears only when its own bath time
                        // is non-zero. For example, a preWashBath of 0 hides the pre-wash row.
                        binding.linearLayoutSuperWash.visibility = View.GONE

                        binding.linearLayoutPreWash.visibility =
                            if ((machine.preWashBath ?: 0) != 0) View.VISIBLE else View.GONE
                        binding.linearLayoutExtendedWash.visibility =
                            if ((machine.extendWashBath ?: 0) != 0) View.VISIBLE else View.GONE
                        binding.linearLayoutExtraRinse.visibility =
                            if ((machine.extraRinseBath ?: 0) != 0) View.VISIBLE else View.GONE
                    }

                    // The options card is hidden when no option row is visible.
                    if (binding.linearLayoutSuperWash.visibility == View.GONE
                        && binding.linearLayoutPreWash.visibility == View.GONE
                        && binding.linearLayoutExtendedWash.visibility == View.GONE
                        && binding.linearLayoutExtraRinse.visibility == View.GONE
                    ) {
                        binding.cardViewOptions.visibility = View.GONE
                    } else {
                        binding.cardViewOptions.visibility = View.VISIBLE
                        binding.switchSuperWash.text = machine.pricingSuperWashPrice?.formatPrice(true, true)
                        binding.switchPreWash.text = machine.pricingPreWashCycleAdder?.formatPrice(true, true)
                        binding.switchExtendedWash.text = machine.pricingExtendWashCycleAdder?.formatPrice(true, true)
                        binding.switchExtraRinse.text = machine.pricingExtraRinseAdder?.formatPrice(true, true)
                    }

                    binding.cardViewOptions.viewTreeObserver.addOnGlobalLayoutListener(
                        MachineSettingsFragmentOnViewCreatedAfterMeasured(
                            binding.cardViewOptions,
                            this
                        )
                    )

                    // Every visible option starts switched on. The switches are set here, before
                    // onResume attaches their listeners, so these initial values do not call
                    // updatePrice.
                    binding.switchSuperWash.isChecked = binding.linearLayoutSuperWash.visibility == View.VISIBLE
                    binding.switchPreWash.isChecked = binding.linearLayoutPreWash.visibility == View.VISIBLE
                    binding.switchExtendedWash.isChecked = binding.linearLayoutExtendedWash.visibility == View.VISIBLE
                    binding.switchExtraRinse.isChecked = binding.linearLayoutExtraRinse.visibility == View.VISIBLE

                    // A null or zero price disables a switch without changing its checked state.
                    // For example, with preWashBath 5 and a pre-wash price of 0, the row shows as
                    // checked but cannot be toggled.
                    binding.switchSuperWash.isEnabled = (machine.pricingSuperWashPrice ?: 0) != 0
                    binding.switchPreWash.isEnabled = (machine.pricingPreWashCycleAdder ?: 0) != 0
                    binding.switchExtendedWash.isEnabled = (machine.pricingExtendWashCycleAdder ?: 0) != 0
                    binding.switchExtraRinse.isEnabled = (machine.pricingExtraRinseAdder ?: 0) != 0

                    updateTemperature()
                    updatePrice()
                }
                ApiClient.MachineTypes.DRYER -> {
                    binding.cardViewDry.visibility = View.VISIBLE
                    binding.cardViewTime.visibility = View.VISIBLE

                    // This has to run before the check below, because it sets hasMidCycle and
                    // dryerExtensions.
                    checkDryerMidCycle()
                    if (hasMidCycle || dryerInvoice25?.selectedCycle?.hasMidCycle == true) {
                        binding.cardViewDry.visibility = View.GONE
                        binding.linearLayoutTime.visibility = View.GONE

                        // A cycle in progress hides the temperature and initial time. Example:
                        // cycleTime 30 + extendDryTime 10 × 3 extensions = 60, which is at least
                        // maxDryTime 60, so Next is disabled. A null cycleTime counts as 0, and a
                        // null maxDryTime counts as 99.
                        if ((machine.cycleTime?.plus(machine.extendDryTime!! * machine.dryerExtensions!!) ?: 0) >= (machine.maxDryTime ?: 99)) {
                            binding.textViewMaxTimeReached.visibility = View.VISIBLE
                            binding.buttonNext.isEnabled = false
                        }
                    }

                    // When the vend price is null or 0, the free-vend time is shown instead of the
                    // paid cycle time.
                    binding.textViewInitialTime.text =
                        formatTime(if ((machine.pricingVendPrice ?: 0) == 0) machine.freeVendTime else machine.cycleTime)

                    // Free vends get no stepper. The minus button copies the plus button's
                    // visibility.
                    binding.buttonPlus.visibility = if ((machine.pricingVendPrice ?: 0) != 0) View.VISIBLE else View.GONE
                    binding.buttonMinus.visibility = binding.buttonPlus.visibility

                    // The number of extensions that still fit. Example: (60 − 30) / 10 = 3 in
                    // integer division, minus 1 extension already used, gives 2.0. The next update
                    // replaces this value with the result of calculateDryerTimesAndStepperValues.
                    if ((machine.extendDryTime ?: 0) > 0) {
                        stepperMaximum = (((machine.maxDryTime ?: 99) - (machine.cycleTime ?: 0)) / machine.extendDryTime!!).toDouble() - (machine.dryerExtensions ?: 0)
                    }

                    updateTemperature()
                    updateDryerTimesAndPriceAgain()
                }
                else -> {}
            }
        }


    }

    /**
     * Reads dryerMidCycle as a map. It sets dryerExtensions and hasMidCycle for the selected
     * pocket, or for a single dryer from the top-level key. Nothing happens when the value is null
     * or not a Map, and hasMidCycle is never set back to false here.
     */
    private fun checkDryerMidCycle() {
        machine.dryerMidCycle?.let {
            if (it is Map<*, *>) {
                val upper = it["upper"]
                val lower = it["lower"]

                // Example: {"upper":{"extend_dry_cycles":2.0}} with UPPER selected sets
                // dryerExtensions to 2. A missing count inside an existing entry gives 0.
                if (machine.selectedDryer == ApiClient.DryerSelectionOptions.UPPER
                    && upper != null
                ) {
                    machine.dryerExtensions = ((upper as Map<String, Any>)["extend_dry_cycles"] as Double?)?.toInt() ?: 0
                    hasMidCycle = true
                } else if (machine.selectedDryer == ApiClient.DryerSelectionOptions.LOWER
                    && lower != null
                ) {
                    machine.dryerExtensions = ((lower as Map<String, Any>)["extend_dry_cycles"] as Double?)?.toInt() ?: 0
                    hasMidCycle = true
                } else {
                    // With only an "upper" entry and LOWER selected, the flow reaches this point
                    // and dryerExtensions ends up null.
                    if (machine.selectedDryer == ApiClient.DryerSelectionOptions.NEITHER
                        && machine.machineType == ApiClient.MachineTypes.DRYER
                    ) {
                        (it["extend_dry_cycles"] as Double?)?.let { dryerExtensions ->
                            machine.dryerExtensions = dryerExtensions.toInt()
                            hasMidCycle = true
                            // The early return skips the reset below, keeping the count that was
                            // just read.
                            return
                        }
                    }
                    machine.dryerExtensions = null
                }
            }
        }
    }

    /**
     * Set by updatePrice from calculatePriceAndOverVend and passed on to payment by Next.
     */
    private var overVend = 0
    /**
     * The number of extra extensions the user added with plus and minus. It is kept as a Double
     * and truncated to Int wherever it is compared or sent.
     */
    private var stepperValue = 0.0
    /**
     * The largest stepperValue the plus button allows, refreshed on every dryer update.
     */
    private var stepperMaximum = 0.0

    /**
     * Recomputes the total price from the switch states, the vend amount, the dryer temperature
     * and the stepper, and stores the over-vend. For washers, it also copies the option selections
     * into the invoice and sums the cycle time.
     */
    private fun updatePrice() {
        val (totalPrice, overVend) = calculatePriceAndOverVend(
            machine = machine,
            thisCurrentVend = thisCurrentVend,
            superWash = binding.switchSuperWash.isChecked,
            preWash = binding.switchPreWash.isChecked,
            extendedWash = binding.switchExtendedWash.isChecked,
            extraRinse = binding.switchExtraRinse.isChecked,
            extendedSpin = false,
            thisDryerTemp = thisDryerTemp,
            stepperValue = stepperValue
        )

        // The next updateDryerTimesAndPriceAgain call reads this value, so dryer times always lag
        // one price calculation behind.
        this.overVend = overVend
        binding.textViewTotalPrice.text = getString(R.string.prefix_price) + totalPrice.formatPrice()

        if (machine.machineType == ApiClient.MachineTypes.WASHER) {
            washerInvoice?.setSelectedOption(WashOptionType.PREWASH, binding.switchPreWash.isChecked)
            washerInvoice?.setSelectedOption(WashOptionType.EXTENDEDWASH, binding.switchExtendedWash.isChecked)
            washerInvoice?.setSelectedOption(WashOptionType.EXTRARINSE, binding.switchExtraRinse.isChecked)
            washerInvoice?.setSelectedOption(WashOptionType.SUPERWASH, binding.switchSuperWash.isChecked)

            // Example: pre-wash on with 3+2, wash 10+3, rinse 5+2 and final rinse 5+2 gives 5 + 13
            // + 14 = 32 minutes. Super wash turns on every optional segment. A null segment counts
            // as 0.
            var combinedTime = when {
                binding.switchSuperWash.isChecked || binding.switchPreWash.isChecked -> {
                    (machine.preWashBath ?: 0) + (machine.preWashSpin ?: 0)
                }
                else -> {
                    0
                }
            }
            combinedTime += (machine.washBath ?: 0) + (machine.washSpin ?: 0)
            if (binding.switchSuperWash.isChecked || binding.switchExtendedWash.isChecked) {
                combinedTime += machine.extendWashBath ?: 0
            }
            combinedTime += (machine.rinseBath ?: 0) + (machine.rinseSpin ?: 0) + (machine.finalRinseBath ?: 0) + (machine.finalRinseSpin ?: 0)
            if (binding.switchSuperWash.isChecked || binding.switchExtraRinse.isChecked) {
                combinedTime += (machine.extraRinseBath ?: 0) + (machine.extraRinseSpin ?: 0)
            }

            binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(combinedTime)
        }
    }

    private fun updateDryerTimesAndPriceAgain() {
        // Asks the shared calculator for the added time, the total time, a corrected stepper value
        // and a new maximum, based on the current overVend and stepper value.
        val (addedTime, combinedTime, stepper, maximum) = calculateDryerTimesAndStepperValues(machine, overVend, stepperValue)

        stepperMaximum = maximum
        stepperValue = stepper
        // Called without an argument, it only refreshes the plus and minus buttons. The
        // no-argument call avoids recursing back into this method.
        adjustStepper()

        // "N/A" appears when the stepper is hidden, which is the free-vend case. Negative added
        // time is shown as 0.
        binding.textViewAddedTime.text = if (binding.buttonPlus.visibility == View.GONE) "N/A" else formatTime(addedTime.coerceAtLeast(0), true)

        // For a cycle in progress, the label shows time added rather than total time. Example:
        // cycleTime 30 + combined 10 + 2 extensions × 10 = 60 equals maxDryTime 60, so "max" is
        // appended and plus is disabled.
        if (hasMidCycle && machine.dryerExtensions != null) {
            if (machine.cycleTime!! + combinedTime + (machine.dryerExtensions!! * machine.extendDryTime!!) == machine.maxDryTime) {
                binding.textViewCombinedTime.text = getString(R.string.ui_timeadded) + ": " + formatTime(combinedTime.coerceAtLeast(0)) + " " + getString(R.string.max)
                binding.buttonPlus.isEnabled = false
            } else {
                binding.textViewCombinedTime.text = getString(R.string.ui_timeadded) + ": " + formatTime(combinedTime) + " "
            }
        } else if (combinedTime == machine.maxDryTime) {
            // With a null maxDryTime this comparison is never true.
            binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(combinedTime) + " " + getString(R.string.max)
            binding.buttonPlus.isEnabled = false
        } else {
            binding.textViewCombinedTime.text = getString(R.string.prefix_time) + formatTime(combinedTime)
        }

        // A cycle in progress cannot continue to payment until some time has been added.
        binding.buttonNext.isEnabled = !(hasMidCycle && addedTime <= 0)

        with(binding.linearLayoutStepper) {
            viewTreeObserver.addOnGlobalLayoutListener(
                MachineSettingsFragmentUpdateDryerAfterMeasured(
                    this,
                    this@MachineSettingsFragment
                )
            )
        }

        // This runs after the times are computed, so the price reflects the stepper value that was
        // just corrected.
        updatePrice()
        // Only writes when the invoice is a DryerInvoiceVM.
        dryerInvoice?.totalTime = combinedTime
    }

    /**
     * Takes minutes. formatTime2_5 takes seconds. Both delegate to package-level helpers that also
     * receive the machine.
     */
    private fun formatTime(minutes: Int?, adder: Boolean = false) = com.allanix.dexterpay.formatTime(minutes, adder, machine)

    private fun formatTime2_5(seconds: Int?) = formatTimeFromSeconds(seconds, machine)

    /**
     * Requests state info, then subscribes to server and push updates. Class "2.5" wires its
     * invoice-driven controls and returns early. Other classes start polling and wire the
     * putMachine temperature taps, the option switches and the stepper.
     */
    override fun onResume() {
        super.onResume()

        machine.id?.let { ApiClient.getMachineStateInfo(it) }

        // Refreshes the screen from a server copy of the machine, except during the ignore window
        // that follows a temperature tap.
        getMachineResult = RxBus.listen(RxEvent.GetMachineResult::class.java)
            .subscribe {
                if (ignoreTemperatureDataMessages) return@subscribe

                val machineFromAPI = it.result.data as? Machine

                if (it.result.success && machineFromAPI != null) {
                    // The server copy has no local pocket choice, so selectedDryer is carried over
                    // before the old object is replaced.
                    machineFromAPI.selectedDryer = machine.selectedDryer
                    machine = machineFromAPI
                    // loadInvoice runs on the new object before the invoice getters and the
                    // refresh methods below read invoiceItem.
                    machine.loadInvoice()
                    checkDryerMidCycle()
                    updateTemperature()

                    when (machineFromAPI.machineType) {
                        ApiClient.MachineTypes.WASHER -> updatePrice()
                        ApiClient.MachineTypes.DRYER -> updateDryerTimesAndPriceAgain()
                        else -> {}
                    }
                }
            }
        // Push messages are handled on the UI thread and only while the home tab is the selected
        // bottom-navigation item.
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java)
            .subscribe { dataMessage ->
                this@MachineSettingsFragment.activity?.runOnUiThread {
                    if ((activity as? BottomNavigationActivity)?.binding?.navigation?.let {
                            it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_home
                        } == true
                    ) return@runOnUiThread // home tab is not selected

                    // A hold-expired message for this machine sends the user back to the machine
                    // chooser.
                    if (dataMessage.data["type"] == "machineHoldExpired"
                        && (dataMessage.data["machine_dexter_id"] == SelectUpperLowerFragmentArgs.fromBundle(requireArguments()).machine.id.toString() || dataMessage.data["machine_dexter_id"] == this@MachineSettingsFragment.machine.id.toString())
                    ) {
                        findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
                    }

                    // A status update is applied only when machine_dexter_id matches both
                    // machine.id and the invoice's dexterId, and no ignore window is open.
                    if (dataMessage.data["type"] == "updateMachineStatus"
                        && dataMessage.data["machine_dexter_id"] == this@MachineSettingsFragment.machine.id.toString()
                        && dataMessage.data["machine_dexter_id"] == this@MachineSettingsFragment.machine.invoiceItem?.machineItem?.dexterId.toString()
                        && !ignoreTemperatureDataMessages
                    ) {
                        when (this@MachineSettingsFragment.machine.machineType) {
                            // The temperature string is lowercased and matched against the raw
                            // washer values. Anything else becomes UNSET, and selectWasher turns
                            // that into the default or WARM.
                            ApiClient.MachineTypes.WASHER -> {
                                (dataMessage.data["temperature"] as String?)?.lowercase()?.let { temperature ->
                                    val newTemp: ApiClient.MachineTemps.WasherTemps = when (temperature) {
                                        ApiClient.MachineTemps.WasherTemps.HOT.raw -> ApiClient.MachineTemps.WasherTemps.HOT
                                        ApiClient.MachineTemps.WasherTemps.WARM.raw -> ApiClient.MachineTemps.WasherTemps.WARM
                                        ApiClient.MachineTemps.WasherTemps.COLD.raw -> ApiClient.MachineTemps.WasherTemps.COLD
                                        else -> ApiClient.MachineTemps.WasherTemps.UNSET
                                    }
                                    selectWasher(newTemp)
                                }
                                // A missing current_vend counts as 0.
                                thisCurrentVend = (dataMessage.data["current_vend"] as String?)?.toInt() ?: 0
                                updatePrice()
                            }
                            ApiClient.MachineTypes.DRYER -> {
                                DryerTempLookup(dataMessage, this@MachineSettingsFragment)()?.let {
                                    selectDryer(it.translate())
                                }

                                if (this@MachineSettingsFragment.machine.machineControlClass == "2.5") {
                                    // A current_vend that is not a plain integer string throws
                                    // NumberFormatException. For 2.5 machines that case falls back
                                    // to CurrentVendLookupA.
                                    try {
                                        thisCurrentVend = (dataMessage.data["current_vend"] as String?)?.toInt() ?: 0
                                    }
                                    catch (exception: NumberFormatException) {
                                        CurrentVendLookupA(
                                            dataMessage,
                                            this@MachineSettingsFragment
                                        )()?.let { thisCurrentVend = it }
                                    }
                                } else {
                                    // Classes other than 2.5 always take the vend amount from
                                    // CurrentVendLookupB.
                                    CurrentVendLookupB(
                                        dataMessage,
                                        this@MachineSettingsFragment
                                    )()?.let { thisCurrentVend = it }
                                }

                                // One refresh after both the temperature and the vend change.
                                updateDryerTimesAndPriceAgain()
                            }
                            else -> {}
                        }
                    }
                }
            }

        // The 2.5 setup. The destination listener added here is removed in onPause.
        if (machine.machineControlClass == "2.5") {
            findNavController()?.addOnDestinationChangedListener(onDestinationChanged)
            // A cycle in progress starts at 0. Otherwise the base cycle time in seconds is shown.
            binding.textViewInitialTimeMinSec.text = formatTime2_5(if (dryerInvoice25?.selectedCycle?.hasMidCycle == true) 0 else dryerInvoice25?.selectedCycle?.baseCycleTime)

            with(binding.linearLayoutStepper) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    MachineSettingsFragmentOnResumeAfterMeasured(
                        this,
                        this@MachineSettingsFragment
                    )
                )
            }

            // Bolds only the formatted extension time, which starts one character after the
            // prefix. Example: a 10-character prefix and "5:00" give a span from 11 to 15.
            binding.textViewTimeExtension.text = SpannableString("${getString(R.string.add_extension_prefix)} ${formatTimeFromSeconds(dryerInvoice25?.selectedCycle?.extendTime, machine)}${getString(R.string.add_extension_sufix)}").apply {
                setSpan(StyleSpan(Typeface.BOLD), getString(R.string.add_extension_prefix).length + 1, getString(R.string.add_extension_prefix).length + 1 + formatTimeFromSeconds(dryerInvoice25?.selectedCycle?.extendTime, machine).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val reversing = dryerInvoice25?.selectedCycle?.reversing ?: DryAvailability.UNKNOWN

            // DataMessageFlow can fire at any time, so the refresh is skipped unless the fragment
            // is resumed.
            DataMessageFlow.shared.onVendChanged = {
                if (isResumed) updateAddedTimeCombinedTimeAndTotalPrice()
            }
            updateAddedTimeCombinedTimeAndTotalPrice()

            // The invoice owns the extension count. Each tap changes it, then recomputes the time,
            // price and button states.
            binding.buttonPlusExtensions.setOnClickListener {
                dryerInvoice25?.increaseTimeAdder()
                updateAddedTimeCombinedTimeAndTotalPrice()
            }

            binding.buttonMinusExtensions.setOnClickListener {
                dryerInvoice25?.decreaseTimeAdder()
                updateAddedTimeCombinedTimeAndTotalPrice()
            }

            // On 2.5 machines, temperature taps update the invoice and display only. No putMachine
            // is sent.
            binding.imageViewDryerHigh.setOnClickListener {
                selectDryer(DryerTemperature.HIGH)
                updateAddedTimeCombinedTimeAndTotalPrice()
            }

            binding.imageViewDryerMedium.setOnClickListener {
                selectDryer(DryerTemperature.MEDIUM)
                updateAddedTimeCombinedTimeAndTotalPrice()
            }

            binding.imageViewDryerLow.setOnClickListener {
                selectDryer(DryerTemperature.LOW)
                updateAddedTimeCombinedTimeAndTotalPrice()
            }

            // The selections travel inside the machine's invoice, so the stepper and option
            // arguments are zero or false.
            binding.buttonNext.setOnClickListener {
                SharedPrefs.allowPreloadRefresh = true
                findNavController()?.navigate(MachineSettingsFragmentDirections.actionMachineSettingsFragmentToPayFragment(machine, 0, 0, false, false, false, false, false))
            }

            binding.switchReversible.setOnCheckedChangeListener { _, _ ->
                updateAddedTimeCombinedTimeAndTotalPrice()
            }
            // The return keeps the listeners below from overwriting the 2.5 handlers.
            return
        }

        // One refresh now. After that, polling starts 12 seconds later.
        when (machine.machineType) {
            ApiClient.MachineTypes.WASHER -> updatePrice()
            ApiClient.MachineTypes.DRYER -> updateDryerTimesAndPriceAgain()
            else -> {}
        }
        handler.postDelayed(getMachineRunnable, 12000)

        // The first tap in a window sends putMachine immediately, and later taps are coalesced by
        // temperatureTapsRunnable. The UI always updates right away.
        binding.imageViewWasherHot.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.WasherTemps.HOT.raw!!) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectWasher(ApiClient.MachineTemps.WasherTemps.HOT)
        }
        binding.imageViewWasherWarm.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.WasherTemps.WARM.raw!!) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectWasher(ApiClient.MachineTemps.WasherTemps.WARM)
        }
        binding.imageViewWasherCold.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.WasherTemps.COLD.raw!!) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectWasher(ApiClient.MachineTemps.WasherTemps.COLD)
        }

        // Dryer taps also recompute times and price, because temperature can affect the dryer
        // price.
        binding.imageViewDryerHigh.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.DryerTemps.HIGH.raw!!, machine.selectedDryer.raw) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectDryer(DryerTemperature.HIGH)
            updateDryerTimesAndPriceAgain()
        }
        binding.imageViewDryerMedium.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.DryerTemps.MEDIUM.raw!!, machine.selectedDryer.raw) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectDryer(DryerTemperature.MEDIUM)
            updateDryerTimesAndPriceAgain()
        }
        binding.imageViewDryerLow.setOnClickListener {
            if (!ignoreTemperatureTaps) {
                logger.printLog("putMachine to set temperature called")
                machine.id?.let { machineId -> ApiClient.putMachine(machineId, ApiClient.MachineTemps.DryerTemps.LOW.raw!!, machine.selectedDryer.raw) }
            }
            ignoreTemperatureTapsAndDataMessages()
            selectDryer(DryerTemperature.LOW)
            updateDryerTimesAndPriceAgain()
        }

        // The listeners are attached after onViewCreated set the initial checked states, so only
        // user changes reprice.
        binding.switchSuperWash.setOnCheckedChangeListener { _, _ -> updatePrice() }
        binding.switchPreWash.setOnCheckedChangeListener { _, _ -> updatePrice() }
        binding.switchExtendedWash.setOnCheckedChangeListener { _, _ -> updatePrice() }
        binding.switchExtraRinse.setOnCheckedChangeListener { _, _ -> updatePrice() }

        binding.buttonPlus.setOnClickListener { adjustStepper(PlusMinus.PLUS) }
        binding.buttonMinus.setOnClickListener { adjustStepper(PlusMinus.MINUS) }

        // Passes the last computed overVend, the stepper truncated to Int and the four option
        // switches to payment.
        binding.buttonNext.setOnClickListener {
            SharedPrefs.allowPreloadRefresh = true
            findNavController()?.navigate(MachineSettingsFragmentDirections.actionMachineSettingsFragmentToPayFragment(
                machine,
                overVend,
                stepperValue.toInt(),
                binding.switchSuperWash.isChecked,
                binding.switchPreWash.isChecked,
                binding.switchExtendedWash.isChecked,
                binding.switchExtraRinse.isChecked, 
                false))
        }
    }

    private enum class PlusMinus {
        PLUS, MINUS
    }

    /**
     * Moves the stepper by one on a tap, refreshes button enablement, and recomputes only when a
     * button was tapped. The value is bounded only by the enablement rules, not clamped here.
     */
    private fun adjustStepper(plusMinus: PlusMinus? = null) {
        when (plusMinus) {
            PlusMinus.PLUS -> stepperValue++
            PlusMinus.MINUS -> stepperValue--
            else -> {}
        }
        // Example: with stepperMaximum 2.0 and a value of 1, minus is enabled and 1+1 = 2 is not
        // above 2, so plus stays enabled. At a value of 2, plus disables.
        binding.buttonMinus.isEnabled = stepperValue.toInt() > 0
        binding.buttonPlus.isEnabled = (stepperValue.toInt() + 1).let { newVal ->
            !(newVal > stepperMaximum.toInt())
        }
        if (plusMinus != null) {
            updateDryerTimesAndPriceAgain()
        }
    }

    /**
     * Redraws the temperature controls from the machine's current values for the matching type.
     */
    private fun updateTemperature() {
        when (machine.machineType) {
            ApiClient.MachineTypes.WASHER -> {
                selectWasher(machine.washerTemp)
            }
            ApiClient.MachineTypes.DRYER -> {
                selectDryer(thisDryerTemp)
            }
            else -> {}
        }
    }

    /**
     * Stores the washer temperature, highlights the matching icon and label, syncs the invoice and
     * reprices.
     */
    private fun selectWasher(temp: ApiClient.MachineTemps.WasherTemps) {
        machine.washerTemp = temp
        binding.imageViewWasherHot.setImageResource(if (temp == ApiClient.MachineTemps.WasherTemps.HOT) R.drawable.ic_washer_hot_on else R.drawable.ic_washer_hot_off)
        binding.imageViewWasherWarm.setImageResource(if (temp == ApiClient.MachineTemps.WasherTemps.WARM) R.drawable.ic_washer_warm_on else R.drawable.ic_washer_warm_off)
        binding.imageViewWasherCold.setImageResource(if (temp == ApiClient.MachineTemps.WasherTemps.COLD) R.drawable.ic_washer_cold_on else R.drawable.ic_washer_cold_off)
        TextViewCompat.setTextAppearance(binding.textViewWasherHot, if (temp == ApiClient.MachineTemps.WasherTemps.HOT) R.style.Label else R.style.UnselectedLabel)
        TextViewCompat.setTextAppearance(binding.textViewWasherWarm, if (temp == ApiClient.MachineTemps.WasherTemps.WARM) R.style.Label else R.style.UnselectedLabel)
        TextViewCompat.setTextAppearance(binding.textViewWasherCold, if (temp == ApiClient.MachineTemps.WasherTemps.COLD) R.style.Label else R.style.UnselectedLabel)

        // UNSET recurses once, with the machine default or WARM when the default is also UNSET.
        // That inner call is never UNSET, so updatePrice runs twice on this path.
        if (temp == ApiClient.MachineTemps.WasherTemps.UNSET) {
            selectWasher(if (machine.washerDefaultTemp == ApiClient.MachineTemps.WasherTemps.UNSET) ApiClient.MachineTemps.WasherTemps.WARM else machine.washerDefaultTemp)
        } else {
            washerInvoice?.selectedTemp = temp.translate()
        }

        updatePrice()
    }

    /**
     * Stores the dryer temperature for the selected pocket, redraws the three icons and labels,
     * and writes the value to whichever invoice type is present. It does not reprice, so each
     * caller refreshes times or price afterwards.
     */
    private fun selectDryer(temp: DryerTemperature) {
        // UNKNOWN resolves to the machine default, or to MEDIUM when the default is UNSET.
        thisDryerTemp = when (temp) {
            DryerTemperature.UNKNOWN -> {
                if (machine.dryerDefaultTemp == ApiClient.MachineTemps.DryerTemps.UNSET) {
                    DryerTemperature.MEDIUM
                } else {
                    machine.dryerDefaultTemp.translate()
                }
            }
            else -> temp
        }.also { toSet ->
            binding.imageViewDryerHigh.setImageResource(toSet.getImageResource(DryerTemperature.HIGH))
            binding.imageViewDryerMedium.setImageResource(toSet.getImageResource(DryerTemperature.MEDIUM))
            binding.imageViewDryerLow.setImageResource(toSet.getImageResource(DryerTemperature.LOW))
            TextViewCompat.setTextAppearance(binding.textViewDryerHigh, toSet.getLabelStyle(DryerTemperature.HIGH))
            TextViewCompat.setTextAppearance(binding.textViewDryerMedium, toSet.getLabelStyle(DryerTemperature.MEDIUM))
            TextViewCompat.setTextAppearance(binding.textViewDryerLow, toSet.getLabelStyle(DryerTemperature.LOW))

            dryerInvoice?.selectedTemp = toSet
            dryerInvoice25?.selectedTemp = toSet
        }
    }

    /**
     * Refreshes the 2.5 display from the invoice after applying the reversing switch.
     */
    private fun updateAddedTimeCombinedTimeAndTotalPrice() {
        dryerInvoice25?.let {
            if (it.hasOptions) {
                // Reversing applies only when the switch is on and the cycle's hasMidCycle is
                // false.
                it.selectedCycle?.visibleOptions?.first()?.let { reversing ->
                    reversing.isApplying = binding.switchReversible.isChecked && it.selectedCycle?.hasMidCycle == false
                }
            }
            // Must run before the reads below, which display the invoice's recomputed extensions,
            // time and price.
            it.updateTimeAndPrice()
            binding.textViewAddedExtensions.text = it.extensions.toString()
            binding.textViewCombinedTime.text = it.timeDisplay
            binding.textViewTotalPrice.text = it.getPriceDisplay(null)

            binding.buttonPlusExtensions.isEnabled = !it.isMaxExtension
            binding.buttonMinusExtensions.isEnabled = it.extensions > 0

            // A cycle in progress needs a positive total before Next is enabled. Without a
            // selected cycle, Next keeps its previous state.
            it.selectedCycle?.let { cycle ->
                binding.buttonNext.isEnabled = (!cycle.hasMidCycle || it.totalCycleTime > 0)
            }
        }
    }
}
