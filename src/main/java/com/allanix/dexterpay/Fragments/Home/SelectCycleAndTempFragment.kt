/*
 * Shows the cycle-type and water-temperature choices for a washer passed in the navigation
 * arguments, stores the user's picks in the machine's washer invoice, and moves on to cycle
 * options or payment. cycleTypeSetup counts the available cycle types and ORs their CycleTypeFlag
 * bits into a mask. The count decides which button group is visible (pair, row of three, or
 * two-by-two grid), and the mask decides which type sits in each slot. The *SetValue methods
 * redraw the previously selected type as inactive, draw the new one as active, write it to
 * selectedCycleType and the invoice, then refresh the time and price labels; selectWasherTemp does
 * the same for the temperature buttons. Click listeners, the vend callback and the data-message
 * subscription are set in onResume and cleared in onPause, while the machine-expired subscription
 * lasts from onCreateView to onDestroyView.
 */
package com.allanix.dexterpay.Fragments.Home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.DataMessageFlow
import com.allanix.dexterpay.dataModel.WasherCycleType
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.dataModel.WaterTemperature
import com.allanix.dexterpay.databinding.FragmentSelectCycleAndTempBinding
import io.reactivex.rxjava3.disposables.Disposable

class SelectCycleAndTempFragment : BaseFragment() {
    /**
     * Subscription to RxBus data messages. It is created in each onResume and disposed in onPause,
     * so messages are handled only while this screen is resumed.
     */
    private var getDataMessage: Disposable? = null
    /**
     * Subscription to MachineStateExpired events. It is created in onCreateView and disposed in
     * onDestroyView, so it covers the whole life of the view, not just the resumed state.
     */
    private var getMachineStateExpiredResult: Disposable? = null

    /**
     * Runs the base back handling, then calls checkToFreeMachine on the host activity when that
     * activity is a BottomNavigationActivity; with any other host the safe cast yields null and
     * nothing more happens.
     */
    override fun onToolbarBackButtonTapped() {
        super.onToolbarBackButtonTapped()
        (activity as? BottomNavigationActivity)?.checkToFreeMachine()
    }

    /**
     * Each flag is a single bit, so ORing any set of them gives a distinct mask. cycleTypeSetup
     * builds that mask, and EnabledCyclesLayout names the combinations.
     */
    enum class CycleTypeFlag(val type: Int) {
        DELICATE(0x00000001),
        LIGHT(0x00000002),
        NORMAL(0x00000004),
        HEAVY(0x00000008)
    }

    /**
     * These values are compared with the number of available cycle types, not with a mask. 1 hides
     * every cycle group, 2 shows the pair, 3 the row of three and 4 the two-by-two grid. A count
     * of 0 matches none of them.
     */
    enum class CycleTypeLayout(val value: Int) {
        NO_CYCLE_TYPES_SHOWN(0x00000001),
        TWO_BY_ONE(0x00000002),
        THREE_BY_ONE(0x00000003),
        TWO_BY_TWO(0x00000004)
    }

    /**
     * There is one entry per combination of two or three types, 6 pairs and 4 triples, each the OR
     * of its flags: HEAVY_DELICATE is 8 or 1 = 9, and NORMAL_LIGHT_DELICATE is 4 or 2 or 1 = 7.
     * The type named first is the heavier one and is drawn in the first slot. No entry exists for
     * all four types because the two-by-two grid has a fixed view per type and never looks at the
     * mask.
     */
    enum class EnabledCyclesLayout(val value: Int) {
        LIGHT_DELICATE(CycleTypeFlag.LIGHT.type or CycleTypeFlag.DELICATE.type),
        NORMAL_DELICATE(CycleTypeFlag.NORMAL.type or CycleTypeFlag.DELICATE.type),
        NORMAL_LIGHT(CycleTypeFlag.NORMAL.type or CycleTypeFlag.LIGHT.type),
        NORMAL_LIGHT_DELICATE(CycleTypeFlag.NORMAL.type or CycleTypeFlag.LIGHT.type or CycleTypeFlag.DELICATE.type),
        HEAVY_DELICATE(CycleTypeFlag.HEAVY.type or CycleTypeFlag.DELICATE.type),
        HEAVY_LIGHT(CycleTypeFlag.HEAVY.type or CycleTypeFlag.LIGHT.type),
        HEAVY_LIGHT_DELICATE(CycleTypeFlag.HEAVY.type or CycleTypeFlag.LIGHT.type or CycleTypeFlag.DELICATE.type),
        HEAVY_NORMAL(CycleTypeFlag.HEAVY.type or CycleTypeFlag.NORMAL.type),
        HEAVY_NORMAL_DELICATE(CycleTypeFlag.HEAVY.type or CycleTypeFlag.NORMAL.type or CycleTypeFlag.DELICATE.type),
        HEAVY_NORMAL_LIGHT(CycleTypeFlag.HEAVY.type or CycleTypeFlag.NORMAL.type or CycleTypeFlag.LIGHT.type)
    }

    /**
     * Taken from the navigation arguments in onCreate; every read of the invoice goes through it.
     */
    private lateinit var machine: Machine
    /**
     * Mirror of the invoice's selected cycle type. The *SetValue methods read it to find which
     * button to redraw as inactive before switching, so it may be updated only after that redraw.
     */
    private lateinit var selectedCycleType: WasherCycleType
    /**
     * Mirror of the invoice's selected temperature, seeded from the shared washer's default and
     * drawn onto the buttons in onViewCreated.
     */
    private lateinit var selectedTemperature: WaterTemperature
    private var storeCountry: String? = null
    private var storeCurrency: String? = null

    /**
     * Takes the machine from the navigation arguments and seeds both selections from the shared
     * washer's defaults. The defaults are only stored here; the buttons are drawn from them in
     * onViewCreated, once the binding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeCountry = SharedPrefs.chosenStoreCountry
        storeCurrency = SharedPrefs.chosenStoreCurrency
        // requireArguments throws if the fragment was created without arguments.
        machine = SelectCycleAndTempFragmentArgs.fromBundle(requireArguments()).machine
        selectedCycleType = getWasherInvoice().item.sharedWasher.defaultCycleType
        selectedTemperature = getWasherInvoice().item.sharedWasher.defaultTemperature


    }

    /**
     * The non-null assertion makes a washerInvoice on the passed machine a precondition of this
     * screen; without one this throws a NullPointerException, and because onCreate calls it, the
     * failure shows up at creation.
     */
    private fun getWasherInvoice(): WasherInvoiceItem {
        return machine.washerInvoice!!
    }

    /**
     * Casts the base class's viewBinding, which onCreateView assigns, so it must not be read
     * before onCreateView runs.
     */
    private val binding get() = viewBinding as FragmentSelectCycleAndTempBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentSelectCycleAndTempBinding.inflate(inflater, container, false)
        setUpActionBar("title_selectCycle", true)
        // Announces on the bus which machine is being configured, identified by the invoice item's
        // id.
        RxBus.publish(RxEvent.CurrentMachine(getWasherInvoice().item.id))
        // On a successful MachineStateExpired result, returns to chooseMachineFragment and keeps
        // that destination on the stack, since inclusive is false.
        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe {
            if (it.result.success) {
                findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count and mask are computed once here and shared by the three steps below.
        // setupLayout must run first because it shows the right group and draws every slot as
        // inactive with an unselected label; setCycleTypeValue then activates the default type on
        // top of that.
        val cycleTypeSetup = cycleTypeSetup()
        val numberOfCycleTypes = cycleTypeSetup.first
        val enabledCycleTypes = cycleTypeSetup.second

        setupLayout(numberOfCycleTypes, enabledCycleTypes)

        // Draws the default temperature and writes it to the invoice, which also fills the time
        // and price labels for the first time.
        selectWasherTemp(selectedTemperature)

        setCycleTypeValue(numberOfCycleTypes, enabledCycleTypes)
    }

    /**
     * Both labels are read back from the invoice, so they reflect the selectedTemp and
     * selectedCycleType written just before. The price also takes the machine's currentVend, which
     * updateMachineStatus messages change.
     */
    private fun setupTimeAndPriceLabels() {
        binding.textViewCombinedTime.text = getWasherInvoice().timeDisplay
        binding.textViewTotalPrice.text = getWasherInvoice().getPriceDisplay(machine.currentVend)
    }

    override fun onResume() {
        super.onResume()
        // Requests the machine's state only when it has an id; a machine with a null id skips the
        // request.
        machine.id?.let { ApiClient.getMachineStateInfo(it) }

        // Listeners are set again on every resume. setOnClickListener replaces the earlier
        // listener, so they do not pile up.
        setupTemperatureButtonsListeners()
        setupCycleTypeButtonsListeners()
        setupNextButtonListener()

        // Refreshes the labels when the vend changes, but only while the fragment is resumed;
        // onPause replaces this with an empty callback.
        DataMessageFlow.shared.onVendChanged = {
            if (isResumed) {
                setupTimeAndPriceLabels()
            }
        }

        // The handler's work is posted to the UI thread because it touches views and navigation.
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe { message ->
            activity?.runOnUiThread {
                // Ignore messages while a tab other than home is selected
                val currentWashingActivity = activity as? BottomNavigationActivity
                val navigation = currentWashingActivity?.binding?.navigation
                // Handling stops unless the selected bottom-navigation item is the home tab. When
                // the host is not a BottomNavigationActivity or has no navigation view, the
                // message is still handled.
                if (navigation != null && navigation.menu.findItem(navigation.selectedItemId).itemId != R.id.navigation_home) {
                    return@runOnUiThread
                }

                // The message's machine id is compared as a string with the invoice item's id, so
                // messages for other machines are ignored. A hold expiry for this machine returns
                // to chooseMachineFragment.
                if (message.data["type"] == "machineHoldExpired" && message.data["machine_dexter_id"] == getWasherInvoice().item.id.toString()) {
                    findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
                }
                else if (message.data["type"] == "updateMachineStatus" && message.data["machine_dexter_id"] == getWasherInvoice().item.id.toString()) {
                    // A missing current_vend gives 0, and text that is not an integer makes toInt
                    // throw. The new value is used by the next price refresh.
                    machine.currentVend = (message.data["current_vend"] as String?)?.toInt() ?: 0
                }
            }
        }
    }

    override fun onPause() {
        super.onPause();
        // Stops data-message handling while not resumed; the next onResume subscribes again.
        getDataMessage?.dispose()
        // The vend callback is set again in onResume.
        DataMessageFlow.shared.onVendChanged = {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed together with the view, matching its creation in onCreateView.
        getMachineStateExpiredResult?.dispose()
    }

    private fun setupNextButtonListener() {
        binding.buttonNext.setOnClickListener {
            // Goes straight to payment when the selected view model has no options at all or none
            // visible, passing 0, 0 and false flags to PayFragment. If the invoice or
            // selectedViewModel is null, both checks are false and the options screen opens
            // instead.
            if (machine.washerInvoice?.selectedViewModel?.allOptions?.isEmpty() == true || machine.washerInvoice?.selectedViewModel?.visibleOptions?.isEmpty() == true) {
                // Set only on the path to payment; the path to the options screen leaves it
                // unchanged.
                SharedPrefs.allowPreloadRefresh = true
                findNavController()?.navigate(
                    SelectCycleAndTempFragmentDirections.actionSelectCycleAndTempFragmentToPayFragment(
                        machine, 0, 0, false, false, false, false, false
                    )
                )
            } else {
                findNavController()?.navigate(
                    SelectCycleAndTempFragmentDirections.actionSelectCycleAndTempFragmentToCycleOptionsFragment(
                        machine
                    )
                )
            }
        }
    }

    /**
     * Each temperature button redraws all three buttons and stores the choice.
     */
    private fun setupTemperatureButtonsListeners() {
        binding.imageViewWasherHot.setOnClickListener { selectWasherTemp(WaterTemperature.HOT) }
        binding.imageViewWasherWarm.setOnClickListener { selectWasherTemp(WaterTemperature.WARM) }
        binding.imageViewWasherCold.setOnClickListener { selectWasherTemp(WaterTemperature.COLD) }
    }

    private fun setupCycleTypeButtonsListeners() {
        // Recomputes the count and mask from the invoice, then wires only the group that
        // setupLayout made visible. A count of 0 or 1 wires nothing, since no cycle group is
        // shown.
        val result = cycleTypeSetup()
        val cycleTypeLayout = result.first
        val enabledCycleTypes = result.second

        if (cycleTypeLayout == CycleTypeLayout.TWO_BY_ONE.value) {
            setupCycleTypeButtonsListenersTwoByOne(enabledCycleTypes)
        } else if (cycleTypeLayout == CycleTypeLayout.THREE_BY_ONE.value) {
            setupCycleTypeButtonsListenersThreeByOne(enabledCycleTypes)
        } else if (cycleTypeLayout == CycleTypeLayout.TWO_BY_TWO.value) {
            setupCycleTypeButtonsListenersTwoByTwo()
        }
    }

    /**
     * Slot 1 always gets the heavier type of the pair and slot 2 the lighter, matching
     * twoCycleTypesLayoutSetup. For mask 9 (HEAVY_DELICATE), slot 1 selects HEAVY and slot 2
     * DELICATE. The mask is passed on so twoCycleTypesSetValue can find each type's slot; a mask
     * matching no pair leaves both buttons without listeners.
     */
    private fun setupCycleTypeButtonsListenersTwoByOne(enabledCycleType: Int) {
        if (enabledCycleType == EnabledCyclesLayout.LIGHT_DELICATE.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.NORMAL_DELICATE.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_DELICATE.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL.value) {
            binding.pairImage1.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.pairImage2.setOnClickListener {
                twoCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
        }
    }

    /**
     * Slots are filled heaviest first, as in threeCycleTypesLayoutSetup. For mask 13
     * (HEAVY_NORMAL_DELICATE), the three buttons select HEAVY, NORMAL and DELICATE.
     */
    private fun setupCycleTypeButtonsListenersThreeByOne(enabledCycleType: Int) {
        if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT_DELICATE.value) {
            binding.three1Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
            binding.three2Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
            binding.three3Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT_DELICATE.value) {
            binding.three1Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.three2Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
            binding.three3Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_DELICATE.value) {
            binding.three1Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.three2Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
            binding.three3Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.DELICATE, enabledCycleType)
            }
        } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_LIGHT.value) {
            binding.three1Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.HEAVY, enabledCycleType)
            }
            binding.three2Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.NORMAL, enabledCycleType)
            }
            binding.three3Image.setOnClickListener {
                threeCycleTypesSetValue(WasherCycleType.LIGHT, enabledCycleType)
            }
        }
    }

    /**
     * The grid has one fixed view per type, so no mask is needed.
     */
    private fun setupCycleTypeButtonsListenersTwoByTwo() {
        binding.imageViewWashDelicate.setOnClickListener {
            fourCycleTypesSetValue(WasherCycleType.DELICATE)
        }
        binding.imageViewWashLight.setOnClickListener {
            fourCycleTypesSetValue(WasherCycleType.LIGHT)
        }
        binding.imageViewWashNormal.setOnClickListener {
            fourCycleTypesSetValue(WasherCycleType.NORMAL)
        }
        binding.imageViewWashHeavy.setOnClickListener {
            fourCycleTypesSetValue(WasherCycleType.HEAVY)
        }
    }

    /**
     * Draws the chosen button with its on image and the Label style and the other two with off
     * images and UnselectedLabel, then stores the choice. Any other temperature value leaves the
     * buttons as they are, but it is still stored.
     */
    private fun selectWasherTemp(temp: WaterTemperature) {
        when (temp) {
            WaterTemperature.HOT -> {
                binding.imageViewWasherHot.setImageResource(R.drawable.ic_washer_hot_on)
                binding.imageViewWasherWarm.setImageResource(R.drawable.ic_washer_warm_off)
                binding.imageViewWasherCold.setImageResource(R.drawable.ic_washer_cold_off)
                TextViewCompat.setTextAppearance(binding.textViewWasherHot, R.style.Label)
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherWarm,
                    R.style.UnselectedLabel
                )
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherCold,
                    R.style.UnselectedLabel
                )
            }
            WaterTemperature.WARM -> {
                binding.imageViewWasherHot.setImageResource(R.drawable.ic_washer_hot_off)
                binding.imageViewWasherWarm.setImageResource(R.drawable.ic_washer_warm_on)
                binding.imageViewWasherCold.setImageResource(R.drawable.ic_washer_cold_off)
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherHot,
                    R.style.UnselectedLabel
                )
                TextViewCompat.setTextAppearance(binding.textViewWasherWarm, R.style.Label)
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherCold,
                    R.style.UnselectedLabel
                )
            }
            WaterTemperature.COLD -> {
                binding.imageViewWasherHot.setImageResource(R.drawable.ic_washer_hot_off)
                binding.imageViewWasherWarm.setImageResource(R.drawable.ic_washer_warm_off)
                binding.imageViewWasherCold.setImageResource(R.drawable.ic_washer_cold_on)
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherHot,
                    R.style.UnselectedLabel
                )
                TextViewCompat.setTextAppearance(
                    binding.textViewWasherWarm,
                    R.style.UnselectedLabel
                )
                TextViewCompat.setTextAppearance(binding.textViewWasherCold, R.style.Label)
            }
            else -> {}
        }

        // Written before the labels refresh, since the time and price are read back from the
        // invoice.
        getWasherInvoice().selectedTemp = temp
        selectedTemperature = temp
        setupTimeAndPriceLabels()
    }

    // Returns the number of available cycle types and a bitmask of their CycleTypeFlag values
    private fun cycleTypeSetup(): Pair<Int, Int> {
        // Example: with delicate and heavy available, the count is 2 and the mask is 1 or 8 = 9,
        // which is HEAVY_DELICATE and selects the pair layout. Each type is checked on its own, so
        // the order of the checks does not change the result.
        var numberOfCycleTypes = 0
        var enabledCycleTypes = 0

        if (getWasherInvoice().item.delicate.isAvailable) {
            numberOfCycleTypes += 1
            enabledCycleTypes = enabledCycleTypes or CycleTypeFlag.DELICATE.type
        }
        if (getWasherInvoice().item.light.isAvailable) {
            numberOfCycleTypes += 1
            enabledCycleTypes = enabledCycleTypes or CycleTypeFlag.LIGHT.type
        }
        if (getWasherInvoice().item.normal.isAvailable) {
            numberOfCycleTypes += 1
            enabledCycleTypes = enabledCycleTypes or CycleTypeFlag.NORMAL.type
        }
        if (getWasherInvoice().item.heavy.isAvailable) {
            numberOfCycleTypes += 1
            enabledCycleTypes = enabledCycleTypes or CycleTypeFlag.HEAVY.type
        }

        return Pair(numberOfCycleTypes, enabledCycleTypes)
    }

    private fun setupLayout(numberOfCycleTypes: Int, enabledCycleTypes: Int) {
        // With exactly one type, every group is hidden and that type is used without a button. A
        // count of 0 changes no visibility. The four-type grid needs no slot setup because its
        // views are fixed.
        if (numberOfCycleTypes == CycleTypeLayout.NO_CYCLE_TYPES_SHOWN.value) {
            binding.washerCycleTypeOptions2.visibility = View.GONE
            binding.washerCycleTypeOptions3.visibility = View.GONE
            binding.washerCycleTypeOptions4.visibility = View.GONE
        } else if (numberOfCycleTypes == CycleTypeLayout.TWO_BY_ONE.value) {
            binding.washerCycleTypeOptions2.visibility = View.VISIBLE
            binding.washerCycleTypeOptions3.visibility = View.GONE
            binding.washerCycleTypeOptions4.visibility = View.GONE

            twoCycleTypesLayoutSetup(enabledCycleTypes)
        } else if (numberOfCycleTypes == CycleTypeLayout.THREE_BY_ONE.value) {
            binding.washerCycleTypeOptions2.visibility = View.GONE
            binding.washerCycleTypeOptions3.visibility = View.VISIBLE
            binding.washerCycleTypeOptions4.visibility = View.GONE

            threeCycleTypesLayoutSetup(enabledCycleTypes)
        } else if (numberOfCycleTypes == CycleTypeLayout.TWO_BY_TWO.value) {
            binding.washerCycleTypeOptions2.visibility = View.GONE
            binding.washerCycleTypeOptions3.visibility = View.GONE
            binding.washerCycleTypeOptions4.visibility = View.VISIBLE
        }
    }

    /**
     * Highlights the current selection in the visible group. With fewer than two types nothing is
     * drawn, but the selection is still written to the invoice and the labels are refreshed, so
     * time and price are set in every case.
     */
    private fun setCycleTypeValue(numberOfCycleTypes: Int, enabledCycleTypes: Int) {
        if (numberOfCycleTypes == CycleTypeLayout.TWO_BY_TWO.value) {
            fourCycleTypesSetValue(selectedCycleType)
        } else if (numberOfCycleTypes == CycleTypeLayout.THREE_BY_ONE.value) {
            threeCycleTypesSetValue(selectedCycleType, enabledCycleTypes)
        } else if (numberOfCycleTypes == CycleTypeLayout.TWO_BY_ONE.value) {
            twoCycleTypesSetValue(selectedCycleType, enabledCycleTypes)
        } else {
            getWasherInvoice().selectedCycleType = selectedCycleType
            setupTimeAndPriceLabels()
        }
    }

    /**
     * Puts the heavier type in slot 1 and the lighter in slot 2 with inactive images, then resets
     * both labels to UnselectedLabel so that only the selection drawn afterwards stands out. A
     * mask matching no pair leaves the images and texts as they were.
     */
    private fun twoCycleTypesLayoutSetup(enabledCycleTypes: Int) {
        if (enabledCycleTypes == EnabledCyclesLayout.LIGHT_DELICATE.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.pairText1.text = getString(R.string.ui_light)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.pairText2.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.NORMAL_DELICATE.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.pairText1.text = getString(R.string.ui_normal)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.pairText2.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_DELICATE.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.pairText1.text = getString(R.string.ui_heavy)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.pairText2.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.NORMAL_LIGHT.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.pairText1.text = getString(R.string.ui_normal)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.pairText2.text = getString(R.string.ui_light)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_LIGHT.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.pairText1.text = getString(R.string.ui_heavy)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.pairText2.text = getString(R.string.ui_light)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_NORMAL.value) {
            binding.pairImage1.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.pairText1.text = getString(R.string.ui_heavy)
            binding.pairImage2.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.pairText2.text = getString(R.string.ui_normal)
        }

        TextViewCompat.setTextAppearance(binding.pairText1, R.style.UnselectedLabel)
        TextViewCompat.setTextAppearance(binding.pairText2, R.style.UnselectedLabel)
    }

    /**
     * The same setup for three slots, heaviest first: for mask 14 (HEAVY_NORMAL_LIGHT), the slots
     * show heavy, normal and light.
     */
    private fun threeCycleTypesLayoutSetup(enabledCycleTypes: Int) {
        if (enabledCycleTypes == EnabledCyclesLayout.NORMAL_LIGHT_DELICATE.value) {
            binding.three1Image.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.three1Text.text = getString(R.string.ui_normal)
            binding.three2Image.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.three2Text.text = getString(R.string.ui_light)
            binding.three3Image.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.three3Text.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_LIGHT_DELICATE.value) {
            binding.three1Image.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.three1Text.text = getString(R.string.ui_heavy)
            binding.three2Image.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.three2Text.text = getString(R.string.ui_light)
            binding.three3Image.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.three3Text.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_NORMAL_DELICATE.value) {
            binding.three1Image.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.three1Text.text = getString(R.string.ui_heavy)
            binding.three2Image.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.three2Text.text = getString(R.string.ui_normal)
            binding.three3Image.setImageResource(R.drawable.ic_wash_delicate_inactive)
            binding.three3Text.text = getString(R.string.ui_delicate)
        } else if (enabledCycleTypes == EnabledCyclesLayout.HEAVY_NORMAL_LIGHT.value) {
            binding.three1Image.setImageResource(R.drawable.ic_wash_heavy_inactive)
            binding.three1Text.text = getString(R.string.ui_heavy)
            binding.three2Image.setImageResource(R.drawable.ic_wash_normal_inactive)
            binding.three2Text.text = getString(R.string.ui_normal)
            binding.three3Image.setImageResource(R.drawable.ic_wash_light_inactive)
            binding.three3Text.text = getString(R.string.ui_light)
        }

        TextViewCompat.setTextAppearance(binding.three1Text, R.style.UnselectedLabel)
        TextViewCompat.setTextAppearance(binding.three2Text, R.style.UnselectedLabel)
        TextViewCompat.setTextAppearance(binding.three3Text, R.style.UnselectedLabel)
    }

    /**
     * Redraws the given type's pair slot as inactive and leaves the selection alone.
     */
    private fun twoCycleTypesDisableValue(cycleType: WasherCycleType, enabledCycleTypes: Int) {
        twoCycleTypesSetValue(cycleType, enabledCycleTypes, false)
    }

    /**
     * With state true, it first redraws the previously selected type as inactive, then draws
     * cycleType as active in the slot the mask gives it, then records it and refreshes the labels.
     * With state false only the redraw happens. If the type has no slot under the mask, no view
     * changes, yet with state true the type is still recorded.
     */
    private fun twoCycleTypesSetValue(
        cycleType: WasherCycleType,
        enabledCycleType: Int,
        state: Boolean = true
    ) {
        // Must run before selectedCycleType is overwritten further down, because it reads the old
        // value.
        if (state) twoCycleTypesDisableValue(selectedCycleType, enabledCycleType)

        // Holds Label when selecting and UnselectedLabel when deselecting.
        val inactiveStyle = if (state) R.style.Label else R.style.UnselectedLabel

        when (cycleType) {
            WasherCycleType.LIGHT -> {
                val image = if (state) R.drawable.ic_wash_light_active else R.drawable.ic_wash_light_inactive
                // Light is in slot 1 only when paired with delicate; next to normal or heavy it is
                // the lighter type and sits in slot 2.
                if (enabledCycleType == EnabledCyclesLayout.LIGHT_DELICATE.value) {
                    binding.pairImage1.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText1, inactiveStyle)
                } else if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT.value || enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT.value) {
                    binding.pairImage2.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText2, inactiveStyle)
                }
            }
            WasherCycleType.HEAVY -> {
                val image = if (state) R.drawable.ic_wash_heavy_active else R.drawable.ic_wash_heavy_inactive
                // Heavy is the heavier type in every pair it belongs to, so it is always in slot
                // 1.
                if (enabledCycleType == EnabledCyclesLayout.HEAVY_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT.value || enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL.value) {
                    binding.pairImage1.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText1, inactiveStyle)
                }
            }
            WasherCycleType.DELICATE -> {
                val image = if (state) R.drawable.ic_wash_delicate_active else R.drawable.ic_wash_delicate_inactive
                // Delicate is the lighter type in every pair it belongs to, so it is always in
                // slot 2.
                if (enabledCycleType == EnabledCyclesLayout.LIGHT_DELICATE.value || enabledCycleType == EnabledCyclesLayout.NORMAL_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_DELICATE.value) {
                    binding.pairImage2.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText2, inactiveStyle)
                }
            }
            WasherCycleType.NORMAL -> {
                val image = if (state) R.drawable.ic_wash_normal_active else R.drawable.ic_wash_normal_inactive
                // Normal is heavier than light and delicate but lighter than heavy, so its slot
                // depends on its partner.
                if (enabledCycleType == EnabledCyclesLayout.NORMAL_DELICATE.value || enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT.value) {
                    binding.pairImage1.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText1, inactiveStyle)
                } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL.value) {
                    binding.pairImage2.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.pairText2, inactiveStyle)
                }
            }
            else -> {
                // Any other cycle type resets both slots to an inactive image and UnselectedLabel.
                binding.pairImage1.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.pairText1, R.style.UnselectedLabel)
                binding.pairImage2.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.pairText2, R.style.UnselectedLabel)
            }
        }

        // Only a selection changes state. A deselect call leaves selectedCycleType untouched, and
        // the disable call at the top depends on that.
        if (state) {
            selectedCycleType = cycleType
            getWasherInvoice().selectedCycleType = cycleType
            setupTimeAndPriceLabels()
        }
    }

    /**
     * Redraws the given type's slot in the row of three as inactive.
     */
    private fun threeCycleTypesDisableValue(cycleType: WasherCycleType, enabledCycleTypes: Int) {
        threeCycleTypesSetValue(cycleType, enabledCycleTypes, false)
    }

    /**
     * The row-of-three version of twoCycleTypesSetValue: the old selection is drawn inactive, the
     * new one is drawn active in its slot, then it is recorded and the labels are refreshed.
     */
    private fun threeCycleTypesSetValue(
        cycleType: WasherCycleType,
        enabledCycleType: Int,
        state: Boolean = true
    ) {
        if (state) threeCycleTypesDisableValue(selectedCycleType, enabledCycleType)

        val inactiveStyle = if (state) R.style.Label else R.style.UnselectedLabel

        when (cycleType) {
            WasherCycleType.HEAVY -> {
                val image = if (state) R.drawable.ic_wash_heavy_active else R.drawable.ic_wash_heavy_inactive
                // Heavy is the heaviest type in every triple it belongs to, so it is in slot 1.
                if (enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_LIGHT.value) {
                    binding.three1Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three1Text, inactiveStyle)
                }
            }
            WasherCycleType.DELICATE -> {
                val image = if (state) R.drawable.ic_wash_delicate_active else R.drawable.ic_wash_delicate_inactive
                // Delicate is the lightest type in every triple it belongs to, so it is in slot 3.
                if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_DELICATE.value) {
                    binding.three3Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three3Text, inactiveStyle)
                }
            }
            WasherCycleType.LIGHT -> {
                val image = if (state) R.drawable.ic_wash_light_active else R.drawable.ic_wash_light_inactive
                // Light is in slot 2 when delicate is also present, and in slot 3 when it is the
                // lightest, as in HEAVY_NORMAL_LIGHT.
                if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_LIGHT_DELICATE.value) {
                    binding.three2Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three2Text, inactiveStyle)
                } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_LIGHT.value) {
                    binding.three3Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three3Text, inactiveStyle)
                }
            }
            WasherCycleType.NORMAL -> {
                val image = if (state) R.drawable.ic_wash_normal_active else R.drawable.ic_wash_normal_inactive
                // Normal is in slot 1 when heavy is absent and in slot 2 otherwise.
                if (enabledCycleType == EnabledCyclesLayout.NORMAL_LIGHT_DELICATE.value) {
                    binding.three1Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three1Text, inactiveStyle)
                } else if (enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_DELICATE.value || enabledCycleType == EnabledCyclesLayout.HEAVY_NORMAL_LIGHT.value) {
                    binding.three2Image.setImageResource(image)
                    TextViewCompat.setTextAppearance(binding.three2Text, inactiveStyle)
                }
            }
            else -> {
                // Any other cycle type resets all three slots to an inactive image and
                // UnselectedLabel.
                binding.three1Image.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.three1Text, R.style.UnselectedLabel)
                binding.three2Image.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.three2Text, R.style.UnselectedLabel)
                binding.three3Image.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.three3Text, R.style.UnselectedLabel)
            }
        }

        if (state) {
            selectedCycleType = cycleType
            getWasherInvoice().selectedCycleType = cycleType
            setupTimeAndPriceLabels()
        }
    }

    /**
     * Redraws the given type's grid cell as inactive.
     */
    private fun fourCycleTypesDisableValue(cycleType: WasherCycleType) {
        fourCycleTypesSetValue(cycleType, false)
    }

    /**
     * The grid version of the same select sequence, with no mask lookup because each type has its
     * own view. Going from NORMAL to HEAVY first turns the normal cell inactive, then the heavy
     * cell active, then stores HEAVY and refreshes the labels.
     */
    private fun fourCycleTypesSetValue(cycleType: WasherCycleType, state: Boolean = true) {
        if (state) fourCycleTypesDisableValue(selectedCycleType)

        val inactiveStyle = if (state) R.style.Label else R.style.UnselectedLabel

        when (cycleType) {
            WasherCycleType.LIGHT -> {
                val image = if (state) R.drawable.ic_wash_light_active else R.drawable.ic_wash_light_inactive
                binding.imageViewWashLight.setImageResource(image)
                TextViewCompat.setTextAppearance(binding.textViewWashLight, inactiveStyle)
            }
            WasherCycleType.HEAVY -> {
                val image = if (state) R.drawable.ic_wash_heavy_active else R.drawable.ic_wash_heavy_inactive
                binding.imageViewWashHeavy.setImageResource(image)
                TextViewCompat.setTextAppearance(binding.textViewWashHeavy, inactiveStyle)
            }
            WasherCycleType.NORMAL -> {
                val image = if (state) R.drawable.ic_wash_normal_active else R.drawable.ic_wash_normal_inactive
                binding.imageViewWashNormal.setImageResource(image)
                TextViewCompat.setTextAppearance(binding.textViewWashNormal, inactiveStyle)
            }
            WasherCycleType.DELICATE -> {
                val image = if (state) R.drawable.ic_wash_delicate_active else R.drawable.ic_wash_delicate_inactive
                binding.imageViewWashDelicate.setImageResource(image)
                TextViewCompat.setTextAppearance(binding.textViewWashDelicate, inactiveStyle)
            }
            else -> {
                // Any other cycle type resets all four cells to their inactive images and
                // UnselectedLabel.
                binding.imageViewWashDelicate.setImageResource(R.drawable.ic_wash_delicate_inactive)
                TextViewCompat.setTextAppearance(binding.textViewWashDelicate, R.style.UnselectedLabel)
                binding.imageViewWashLight.setImageResource(R.drawable.ic_wash_light_inactive)
                TextViewCompat.setTextAppearance(binding.textViewWashLight, R.style.UnselectedLabel)
                binding.imageViewWashNormal.setImageResource(R.drawable.ic_wash_normal_inactive)
                TextViewCompat.setTextAppearance(binding.textViewWashNormal, R.style.UnselectedLabel)
                binding.imageViewWashHeavy.setImageResource(R.drawable.ic_wash_heavy_inactive)
                TextViewCompat.setTextAppearance(binding.textViewWashHeavy, R.style.UnselectedLabel)
            }
        }

        // Recording comes last so that the disable call at the top still saw the old selection.
        if (state) {
            selectedCycleType = cycleType
            getWasherInvoice().selectedCycleType = cycleType
            setupTimeAndPriceLabels()
        }
    }
}
