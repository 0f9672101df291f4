/*
 * Lets the user pick the upper or lower pocket of a stacked dryer by touching an image, then
 * starts a session and moves on to the machine settings screen. When its view is created it
 * publishes the current machine on RxBus and subscribes to machine-state-expired results. When it
 * resumes it requests the machine state and listens for data messages. The state-expired
 * subscription lasts from onCreateView to onDestroyView, and the data-message subscription from
 * onResume to onPause. Any of these expiry signals pops the stack back to chooseMachineFragment.
 */
package com.allanix.dexterpay.Fragments.Home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.Services.MachineService
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.dataModel.SessionHandler
import com.allanix.dexterpay.databinding.FragmentSelectUpperLowerBinding
import io.reactivex.rxjava3.disposables.Disposable

class SelectUpperLowerFragment: BaseFragment(), SessionHandler{

    override val sessionHost: BaseFragment get() = this

    private var getDataMessage: Disposable? = null
    private var getMachineStateExpiredResult: Disposable? = null
    private val binding: FragmentSelectUpperLowerBinding
        get() = viewBinding as FragmentSelectUpperLowerBinding

    /**
     * Reads the machine from the fragment arguments on every access, so requireArguments throws if
     * the fragment was opened without arguments.
     */
    val machine: Machine
        get() {
            val args = SelectUpperLowerFragmentArgs.fromBundle(requireArguments())
            return args.machine
        }
    override fun onToolbarBackButtonTapped() {
        super.onToolbarBackButtonTapped()
        // Leaving through the toolbar releases the machine hold, but only when the machine has an
        // id.
        machine.id?.let { ApiClient.freeMachine(it)  }
    }

    private val invoice: DryerInvoiceItem?
        get() = machine.dryerInvoice

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding =
            FragmentSelectUpperLowerBinding.inflate(inflater, container, false)
        setUpActionBar("title_selectDryer", true)

        // A null machine id is published as 0.
        RxBus.publish(RxEvent.CurrentMachine(machine.id ?: 0, true))
        // Disposing first keeps a recreated view from stacking a second listener.
        getMachineStateExpiredResult?.dispose()
        getMachineStateExpiredResult = RxBus.listen(RxEvent.MachineStateExpired::class.java).subscribe { result ->
            if (result.result.success) {
                findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
            }
        }

        val spinnerHolder = binding.spinnerHolder
        loadSpinner(spinnerHolder)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        machine.id?.let { ApiClient.getMachineStateInfo(it) }
        binding.imageButton.setOnTouchListener { _, event ->
            // A touch in the top half of the image selects the upper dryer
            val upper = event.y < binding.imageButton.height / 2
            // ACTION_DOWN only records the choice in the image, the machine and the invoice;
            // ACTION_UP acts on whatever DOWN last recorded.
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.imageButton.setImageResource(if (upper) R.drawable.ic_select_stack_dryer_upper else R.drawable.ic_select_stack_dryer_lower)
                machine.selectedDryer = if (upper) ApiClient.DryerSelectionOptions.UPPER else ApiClient.DryerSelectionOptions.LOWER
                invoice?.selectedPocket = if (upper) DryerSetupType.UPPER else DryerSetupType.LOWER
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (invoice != null) {
                    // With an invoice but no selected cycle, the touch ends here without starting
                    // a session.
                    val cycle = invoice?.selectedCycle ?: return@setOnTouchListener false
                    val directions = SelectUpperLowerFragmentDirections.actionSelectUpperLowerFragmentToMachineSettingsFragment(machine)
                    val hasMidCycle = cycle.hasMidCycle
                    val category = cycle.type.raw.lowercase()
                    handleSession(machine, directions, hasMidCycle, category) {
                        findNavController()?.popBackStack()
                    }
                } else {
                    // Without an invoice, a session is requested directly, with empty strings
                    // standing in for a null machineId or dryer value; the fourth argument is true
                    // for every machine class except the 25 controller.
                    MachineService.shared.requestSession(
                        machine.machineId ?: "",
                        machine.selectedDryer.raw ?: "",
                        false,
                        !machine.machineClass.is25Controller(),
                        {
                            // Navigation runs on the main looper 100 ms after the success
                            // callback, not inside it.
                            Handler(Looper.getMainLooper()).postDelayed({
                                findNavController()?.navigate(
                                    SelectUpperLowerFragmentDirections.actionSelectUpperLowerFragmentToMachineSettingsFragment(machine)
                                )
                            }, 100) },
                        {
                            this.showAlertDialog {
                                setTitle(getString(R.string.alert_title_error))
                                setMessage(getString(R.string.alert_message_errorInGetMachine))
                                positiveButton {  findNavController()?.popBackStack() }
                            }
                        }
                    )
                }
            }
            // Returning false leaves the event unconsumed, so the button still receives it.
            false
        }
        getDataMessage?.dispose()
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe {
            activity?.runOnUiThread {
                // tabInt is null when the activity is not a BottomNavigationActivity, and messages
                // are then still handled.
                val tabInt = ((activity as? BottomNavigationActivity)?.binding?.navigation)?.let{ bottomNav ->
                    bottomNav.menu.findItem(bottomNav.selectedItemId).itemId
                }
                if (tabInt != null && tabInt != R.id.navigation_home) return@runOnUiThread
                if (it.data["type"] == "machineHoldExpired") {
                    // A hold expiry matches either the machine id or the invoice item id, each
                    // compared as a string.
                    if (it.data["machine_dexter_id"] == machine.id.toString() ||
                        it.data["machine_dexter_id"] == invoice?.item?.id.toString()
                    ) {
                        findNavController()?.popBackStack(R.id.chooseMachineFragment, false)
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause because onResume subscribes again.
        getDataMessage?.dispose()
        getDataMessage = null
    }

    override fun onDestroyView() {
        getMachineStateExpiredResult?.dispose()
        getMachineStateExpiredResult = null
        super.onDestroyView()
    }
}
