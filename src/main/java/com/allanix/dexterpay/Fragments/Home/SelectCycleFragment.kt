/*
 * Shows the choice between a normal cycle and a drum clean for the machine passed in the
 * navigation arguments, and records the choice on the machine's invoice item before navigating on.
 * The invoice item is either a WasherInvoiceItem or a WasherInvoiceVM, and that type picks both
 * the normal-cycle button's label and its destination. There are two RxBus subscriptions. The
 * machine-state-expired one lives from onCreateView to onDestroyView. The data-message one is
 * created in each onResume and disposed in onPause. Both return the user to the machine chooser
 * when the machine's hold ends.
 */
package com.allanix.dexterpay.Fragments.Home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.SessionHandler
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.dataModel.WasherInvoiceVM
import com.allanix.dexterpay.databinding.FragmentSelectCycleBinding
import io.reactivex.rxjava3.disposables.Disposable

class SelectCycleFragment : BaseFragment(), SessionHandler {

    /**
     * Subscribed in onCreateView and disposed in onDestroyView, so it stays alive while the
     * fragment is paused.
     */
    private var getMachineStateExpiredResult: Disposable? = null
    override val sessionHost: BaseFragment get() = this

    /**
     * Replaced on every onResume and disposed in onPause, so at most one listener runs while the
     * fragment is resumed.
     */
    private var getDataMessage: Disposable? = null
    private val binding: FragmentSelectCycleBinding
        get() = viewBinding as FragmentSelectCycleBinding
    /**
     * Parsed again from the arguments on every access; requireArguments throws if the fragment was
     * created without arguments.
     */
    val machine: Machine
        get() = SelectCycleFragmentArgs.fromBundle(requireArguments()).machine
    /**
     * Leaving through the toolbar back button asks the server to free the machine; nothing is sent
     * when the id is null.
     */
    override fun onToolbarBackButtonTapped() {
        super.onToolbarBackButtonTapped()
        machine.id?.let {
            ApiClient.freeMachine(it)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentSelectCycleBinding.inflate(inflater, container, false)
        setUpActionBar("title_cycles", true)
        // A machine without an id is announced as id 0.
        RxBus.publish(RxEvent.CurrentMachine(machine.id ?: 0, true))
        loadSpinner(binding.spinnerHolder)
        // Only a successful result pops the stack; passing false keeps chooseMachineFragment
        // itself as the visible destination.
        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe {
            if (it.result.success)
                findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonNormalCycle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            VectorDrawableCompat.create(resources, R.drawable.ic_next_arrow, null),
            null
        )
        binding.buttonDrumClean.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            VectorDrawableCompat.create(resources, R.drawable.ic_next_arrow, null),
            null
        )

    }
    override fun onResume() {
        super.onResume()
        // Both casts are null when invoiceItem is neither type; then the normal-cycle button
        // reaches machine settings without recording any drum-clean choice.
        val vm = machine.invoiceItem as? WasherInvoiceVM
        val item = machine.invoiceItem as? WasherInvoiceItem
        item?.let {
            binding.buttonNormalCycle.text = getString(R.string.button_normalCycle25)
        } ?: run {
            binding.buttonNormalCycle.text = getString(R.string.button_normalCycle)
        }

        machine.id?.let {
            ApiClient.getMachineStateInfo(it)
        }
        binding.buttonNormalCycle.setOnClickListener {
            // A WasherInvoiceItem continues to cycle and temperature selection; any other item
            // goes to machine settings.
            if (item != null) {
                item.run {
                    drumclean = false
                }
                findNavController()?.navigate(
                    SelectCycleFragmentDirections.actionSelectCycleFragmentToSelectCycleAndTempFragment(
                        machine
                    )
                )
            } else {
                vm?.run {
                    updateDrumCleanSelected(false)
                }
                findNavController()?.navigate(
                    SelectCycleFragmentDirections.actionSelectCycleFragmentToMachineSettingsFragment(
                        machine
                    )
                )
            }
        }

        binding.buttonDrumClean.setOnClickListener {
            // Set before navigating, so the payment screen sees it once it opens.
            SharedPrefs.allowPreloadRefresh = true
            // Drum clean skips cycle selection and goes straight to payment, with zero for both
            // numbers and false for every flag.
            val navDirection = SelectCycleFragmentDirections.actionSelectCycleFragmentToPayFragment(
                machine, 0, 0, false, false, false, false, false
            )

            item?.let {
                item.run {
                    drumclean = true
                }
            } ?: run {
                vm?.run {
                    updateDrumCleanSelected(true)
                }
            }
            findNavController()?.navigate(navDirection)
        }

        // Bus events may arrive off the main thread, so handling is moved onto the UI thread
        // before touching navigation.
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe {
            activity?.runOnUiThread {
                when {
                    // Ignore the DataMessage event unless the home tab is selected
                    (activity as? BottomNavigationActivity)?.binding?.navigation?.let {
                        // When another bottom tab is selected, the event falls into an empty
                        // branch and is dropped.
                        it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_home
                    } == true -> {
                    }
                    else -> {
                        // Compares strings, so a null machine id becomes "null" and fails to match
                        // a real id.
                        if (it.data["type"] == "machineHoldExpired" && it.data["machine_dexter_id"] == SelectUpperLowerFragmentArgs
                                .fromBundle(
                                    requireArguments()
                                ).machine.id.toString()
                        )
                            findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        getDataMessage?.dispose()
    }

    override fun onDestroyView() {
        // Disposed before super so the callback cannot navigate after the view is torn down.
        getMachineStateExpiredResult?.dispose()
        super.onDestroyView()
    }

}
