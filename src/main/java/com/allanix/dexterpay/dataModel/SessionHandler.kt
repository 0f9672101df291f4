/*
 * Routes a customer from a machine lookup to the right next screen, opening a machine session
 * before navigating where the flow needs one. A loaded Machine has loadInvoice called on it, then,
 * for "2.5" control-class machines, must pass a settings-and-pricing gate. It then branches on
 * stacked dryer state, drum-clean washer flags, controller class and the washer or dryer invoice.
 * Sessions start through handleSession and startSession, which either poll SessionManager behind a
 * spinner or call MachineService.requestSession directly for mid-cycle work. All UI work goes
 * through sessionHost: the spinner, alert dialogs and its navigation controller.
 */
package com.allanix.dexterpay.dataModel

import androidx.navigation.NavDirections
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.Fragments.ChooseMachineFragment
import com.allanix.dexterpay.Fragments.ChooseMachineFragmentDirections
import com.allanix.dexterpay.Machine
import com.allanix.dexterpay.Services.MachineService

/**
 * Implementers supply only sessionHost; every default method reads it for dialogs, spinners and
 * navigation. The ChooseMachineFragmentDirections actions used below assume the host's nav
 * controller sits on the choose-machine destination when they fire.
 */
interface SessionHandler {
    /**
     * Host fragment that shows the spinner and alerts and whose activity and nav controller are
     * used; several branches act only when it is a ChooseMachineFragment.
     */
    val sessionHost: BaseFragment

    /**
     * Opens machine settings only when the host is a ChooseMachineFragment; for any other host the
     * when has no matching branch and the call does nothing.
     */
    fun navMachineSettingsFragment(machine: Machine) {
        when (sessionHost) {
            is ChooseMachineFragment -> {
                val nav = ChooseMachineFragmentDirections.actionChooseMachineFragmentToMachineSettingsFragment(machine)
                navigate(nav)
            }
        }
    }

    /**
     * Starts a session and navigates to directions once it completes. With the defaults, a plain
     * call polls on the "single" side and does nothing extra on error. Navigation is posted
     * through runOnUiThread so it runs on the main thread whichever thread calls onComplete; if
     * the host has no activity at that moment, the navigation is skipped.
     */
    fun handleSession(
        machine: Machine,
        directions: NavDirections,
        isMidCycle: Boolean = false,
        upperOrLower: String = "single",
        onError: (() -> Unit) = {},
    ) {
        startSession(
            machine = machine,
            isMidCycle = isMidCycle,
            upperOrLower = upperOrLower,
            onComplete = {
                sessionHost.activity?.runOnUiThread {
                    navigate(directions)
                }
            },
            onError = onError
        )
    }

    /**
     * Chooses between two ways of opening a session. Outside a mid-cycle flow it shows the spinner
     * and polls SessionManager with a timeout of 5000, and both outcomes hide the spinner first.
     * In a mid-cycle flow it calls requestSession directly with no spinner or alert, passing both
     * callbacks through; there the side comes from machine.selectedDryer rather than from
     * upperOrLower.
     */
    fun startSession(
        machine: Machine,
        isMidCycle: Boolean,
        upperOrLower: String,
        onComplete: () -> Unit,
        onError: () -> Unit = {},
    ) {
        if (!isMidCycle) {
            sessionHost.spinnerShow()
            // On poll failure onError is not called at once: an alert offers Retrieve Refund, and
            // onError runs only when that button is tapped.
            SessionManager.shared.pollSession(
                machineId = machine.machineId.toString(),
                upperOrLower = upperOrLower,
                timeout = 5000,
                onComplete = {
                    sessionHost.spinnerHide()
                    onComplete()
                },
                onError = {
                    sessionHost.spinnerHide()
                    sessionHost.showAlertDialog {
                        // The dialog can be dismissed without choosing a refund, in which case
                        // onError never runs. The message names the lower machine when
                        // upperAvailable is false and the upper machine otherwise, including when
                        // upperAvailable is null.
                        setCancelable(true)
                            .setTitle("Machine Unavailable")
                            .setMessage(
                                if (machine.upperAvailable == false)
                                    "The lower machine is not available at the moment. Please try again later or retrieve a refund for your machine." else "The upper machine is not available at the moment. Please try again later or retrieve a refund for your machine."
                            )
                            .setNegativeButton(
                                "Retrieve Refund"
                            ) { _, _ ->
                                onError()
                            }
                    }
                }
            )
        } else {
            // A null machineId or selectedDryer.raw is sent as an empty string. cSeries is true
            // for every machine class that is not a 2.5 controller.
            MachineService.shared.requestSession(
                machineId = machine.machineId ?: "",
                upperOrLower = machine.selectedDryer.raw ?: "",
                delete = false,
                cSeries = !machine.machineClass.is25Controller(),
                onComplete = {
                    onComplete()
                },
                onError = {
                    onError()
                }
            )
        }
    }

    // A machine counts as configured only when both settings and pricing hold more than one entry.
    private fun checkSettingsAndPricing(machine: Machine): Boolean {
        // A value that is null or not a Map becomes null through the safe cast and so counts as
        // zero entries below.
        val settings = machine.settings as? Map<*, *>
        val pricing = machine.pricing as? Map<*, *>

        // Example: settings with 3 entries and pricing with 1 give settingsExist true and
        // pricingExists false, so isDisabled comes out true, the alert is shown and the method
        // returns false.
        val settingsExist = (settings?.size ?: 0) > 1
        val pricingExists = (pricing?.size ?: 0) > 1

        // isDisabled is false only when both maps have at least two entries; every other
        // combination disables the machine.
        val isDisabled: Boolean = if (settingsExist == true && settings != null) {
            if (pricingExists == true && pricing != null) {
                false
            } else true
        } else true

        if (isDisabled) {
            sessionHost.showAlertDialog {
                // The dialog is not cancelable, so the user must tap Go Back, whose null listener
                // simply dismisses it.
                setCancelable(false)
                    .setTitle("Machine Unavailable")
                    .setMessage("This machine is unavailable at the moment. Please contact the store or dexter support")
                    .setPositiveButton("Go Back", null)
            }
        }

        // Callers stop routing on false, and by then the alert is already on screen.
        return !isDisabled
    }

    /**
     * If findNavController gives null, the safe call skips navigation and the function yields null
     * instead of Unit.
     */
    fun navigate(directions: NavDirections) = findNavController(sessionHost)?.navigate(directions)

    /**
     * Loads the machine, then routes it to the next screen by its type and state. A failed load
     * hides the spinner and shows the get-machine error alert.
     */
    fun handleGetMachine(storeNumber: Int, machineNumber: Int) {
        // A loaded machine first gets the new-customer promo step (MachineHandlerFirst), then
        // handleGetMachineHandleMachine.
        MachineService.shared.getMachine(storeNumber, machineNumber, null, onComplete = MachineHandlerFirst(this), onError = { sessionHost.spinnerHide(); ShowGetMachineErrorAlert(this)() })
    }

    /**
     * Routes one loaded machine. Checks run in a fixed order: invoice loading, the 2.5 gate,
     * stacked dryers, drum-clean washers, 2.5-class invoices, and finally every other machine to
     * settings.
     */
    fun handleGetMachineHandleMachine(machine: Machine) {
        fun handleMachine(machine: Machine) {
            // Called before any branch below reads washerInvoice or dryerInvoice.
            machine.loadInvoice()
            // Only machines whose control class is exactly the string "2.5" pass through the gate.
            // A failing gate has already shown its alert, so routing simply stops.
            if (machine.machineControlClass == "2.5") {
                if (!checkSettingsAndPricing(machine)) {
                    return
                }
            }

            if (machine.stackedDryer == true) {
                // A pocket is out of commission when it is unavailable, out of service, showing an
                // error, or in anti_wrinkle or cycle_complete display mode. Null availability and
                // service flags do not count, since only an explicit false or true matches.
                val upperOutOfCommission = machine.upperAvailable == false || machine.upperOutOfService == true || machine.upperCurrentlyDisplayedError != null || machine.upperDisplayMode == "anti_wrinkle" || machine.upperDisplayMode == "cycle_complete"
                val lowerOutOfCommission = machine.lowerAvailable == false || machine.lowerOutOfService == true || machine.lowerCurrentlyDisplayedError != null || machine.lowerDisplayMode == "anti_wrinkle" || machine.lowerDisplayMode == "cycle_complete"
                // Example: upper in cycle_complete and lower clear give upper true and lower
                // false, so neither of the first two branches matches and the else branch selects
                // the lower pocket.
                if (upperOutOfCommission && lowerOutOfCommission) {
                    sessionHost.showAlertDialog {
                        setTitle("Machine Unavailable")
                            .setMessage("Both dryers are unavailable at the moment. Please try again later.")
                            .setPositiveButton("Go Back", null)
                    }
                } else if (!upperOutOfCommission && !lowerOutOfCommission) {
                    // With both pockets usable, the customer picks one on the next screen; no
                    // session is started here.
                    navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                            machine
                        )
                    )
                } else {
                    // only one pocket is usable, so start the session on it directly
                    machine.selectedDryer =
                        if (upperOutOfCommission) ApiClient.DryerSelectionOptions.LOWER else ApiClient.DryerSelectionOptions.UPPER
                    // The side is taken from the selectedDryer just set above. On completion the
                    // settings screen opens only for a ChooseMachineFragment host.
                    MachineService.shared.requestSession(
                        machineId = machine.machineId ?: "",
                        upperOrLower = machine.selectedDryer.raw ?: "",
                        delete = false,
                        cSeries = !machine.machineClass.is25Controller(),
                        onComplete = { navMachineSettingsFragment(machine) }
                    )
                }
            } else {
                // All four conditions must hold, with storeDrumCleanEnabled explicitly true and
                // currentVend zero. Such a washer goes to cycle selection without a session and
                // never reaches the invoice branches, because this check precedes the
                // controller-class one.
                if (machine.machineType == ApiClient.MachineTypes.WASHER && machine.storeDrumCleanEnabled == true && machine.firmwareAllowsDrumClean && machine.currentVend == 0) {
                    // drum clean washer
                    findNavController(sessionHost)?.navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                            machine
                        )
                    )
                } else if (machine.machineClass.is25Controller()) {
                    // washers
                    machine.washerInvoice?.let { washerInvoice ->
                        // move to cycle options screen
                        if (washerInvoice.item.hasMidCycle) {
                            // A washer invoice with mid-cycle support starts its session with
                            // isMidCycle true, so startSession skips the poll and spinner and
                            // calls requestSession directly.
                            val selectCycleOptions =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToCycleOptionsFragment(
                                    machine
                                )
                            handleSession(machine, selectCycleOptions, true)

                        } else if (washerInvoice.item.drumclean.isEnabled) {
                            // A drum-clean-enabled invoice polls for a session on the default
                            // "single" side before cycle selection opens.
                            val selectDrumCleanCycle =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                                    machine
                                )
                            handleSession(machine, selectDrumCleanCycle)

                        } else {
                            // Otherwise the session is polled the same way and
                            // cycle-and-temperature selection follows.
                            val selectCycleAndTemp =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleAndTempFragment(
                                    machine
                                )
                            handleSession(machine, selectCycleAndTemp)
                        }
                    }

                    // dryers
                    machine.dryerInvoice?.let { dryerInvoice ->
                        dryerInvoice.item.singleAvailableType?.let { pocketType ->

                            dryerInvoice.selectedPocket = pocketType

                            // The dryer block runs independently of the washer block above. When
                            // exactly one pocket type is offered, it is stored as selectedPocket,
                            // but only a ChooseMachineFragment host goes on to start a session.
                            when (sessionHost) {
                                is ChooseMachineFragment -> {

                                    val nav = ChooseMachineFragmentDirections.actionChooseMachineFragmentToMachineSettingsFragment(
                                        machine
                                    )

                                    // isMidCycle follows the selected cycle, and is false when no
                                    // cycle is selected. The side is the lowercase string form of
                                    // pocketType.
                                    handleSession(
                                        machine = machine,
                                        directions = nav,
                                        isMidCycle = dryerInvoice.selectedCycle?.hasMidCycle
                                            ?: false,
                                        upperOrLower = pocketType.toString().lowercase()
                                    )

                                }
                                else -> {}
                            }
                            // Because let is inline, this return leaves the local handleMachine,
                            // so the run fallback is never reached once a single pocket type
                            // exists.
                            return

                        } ?: run {
                            // Reached only when no single pocket type is offered. Two free pockets
                            // lead to the upper-or-lower picker; otherwise an alert reports that
                            // no pocket is available.
                            if (dryerInvoice.item.isDoublePocketAvailable) {
                                // move to upper-lower select
                                navigate(
                                    ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                                        machine
                                    )
                                )
                            } else {
                                // Go Back with a null listener only dismisses the dialog, and
                                // routing ends here.
                                sessionHost.showAlertDialog {
                                    setTitle("Machine Unavailable")
                                        .setMessage("No dryer pocket is available at the moment. Please try again later.")
                                        .setPositiveButton("Go Back", null)
                                }
                            }
                        }
                    }
                } else {
                    // A non-stacked machine that is neither a drum-clean washer nor a 2.5-class
                    // controller goes straight to settings, with no session started here.
                    navMachineSettingsFragment(machine)
                }
            }
        }

        // The local function runs once with the given machine, and its early returns end the whole
        // routing.
        handleMachine(machine)
    }

    /**
     * Takes the same store and machine numbers as handleGetMachine and differs only in the
     * completion handler it passes.
     */
    fun handleGetMachine2(storeNumber: Int, machineNumber: Int) {
        // A loaded machine first gets the new-customer promo step (MachineHandlerSecond), then
        // handleGetMachine2HandleMachine.
        MachineService.shared.getMachine(storeNumber, machineNumber, null, onComplete = MachineHandlerSecond(this), onError = { sessionHost.spinnerHide(); ShowGetMachineErrorAlert(this)() })
    }

    /**
     * The routing rules and their order match handleGetMachineHandleMachine line for line, so the
     * same worked cases apply here.
     */
    fun handleGetMachine2HandleMachine(machine: Machine) {
        fun handleMachine(machine: Machine) {
            machine.loadInvoice()
            // The same exact "2.5" string gate applies; a false result has already shown the
            // non-cancelable alert.
            if (machine.machineControlClass == "2.5") {
                if (!checkSettingsAndPricing(machine)) {
                    return
                }
            }

            if (machine.stackedDryer == true) {
                // The same out-of-commission test is applied to the lower pocket; only an explicit
                // false availability or true out-of-service flag counts, not null.
                val upperOutOfCommission = machine.upperAvailable == false || machine.upperOutOfService == true || machine.upperCurrentlyDisplayedError != null || machine.upperDisplayMode == "anti_wrinkle" || machine.upperDisplayMode == "cycle_complete"
                val lowerOutOfCommission = machine.lowerAvailable == false || machine.lowerOutOfService == true || machine.lowerCurrentlyDisplayedError != null || machine.lowerDisplayMode == "anti_wrinkle" || machine.lowerDisplayMode == "cycle_complete"
                if (upperOutOfCommission && lowerOutOfCommission) {
                    sessionHost.showAlertDialog {
                        setTitle("Machine Unavailable")
                            .setMessage("Both dryers are unavailable at the moment. Please try again later.")
                            .setPositiveButton("Go Back", null)
                    }
                } else if (!upperOutOfCommission && !lowerOutOfCommission) {
                    navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                            machine
                        )
                    )
                } else {
                    // only one pocket is usable, so start the session on it directly
                    machine.selectedDryer =
                        if (upperOutOfCommission) ApiClient.DryerSelectionOptions.LOWER else ApiClient.DryerSelectionOptions.UPPER
                    // Only one pocket is usable here, and the session opens on the side just
                    // stored in selectedDryer, with settings reached only from a
                    // ChooseMachineFragment host.
                    MachineService.shared.requestSession(
                        machineId = machine.machineId ?: "",
                        upperOrLower = machine.selectedDryer.raw ?: "",
                        delete = false,
                        cSeries = !machine.machineClass.is25Controller(),
                        onComplete = { navMachineSettingsFragment(machine) }
                    )
                }
            } else {
                // Drum-clean washers are caught before the controller-class branch and go to cycle
                // selection without any session.
                if (machine.machineType == ApiClient.MachineTypes.WASHER && machine.storeDrumCleanEnabled == true && machine.firmwareAllowsDrumClean && machine.currentVend == 0) {
                    // drum clean washer
                    findNavController(sessionHost)?.navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                            machine
                        )
                    )
                } else if (machine.machineClass.is25Controller()) {
                    // washers
                    machine.washerInvoice?.let { washerInvoice ->
                        // move to cycle options screen
                        if (washerInvoice.item.hasMidCycle) {
                            val selectCycleOptions =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToCycleOptionsFragment(
                                    machine
                                )
                            // isMidCycle true sends startSession straight to requestSession, with
                            // no spinner and no refund alert.
                            handleSession(machine, selectCycleOptions, true)

                        } else if (washerInvoice.item.drumclean.isEnabled) {
                            val selectDrumCleanCycle =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                                    machine
                                )
                            handleSession(machine, selectDrumCleanCycle)

                        } else {
                            val selectCycleAndTemp =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleAndTempFragment(
                                    machine
                                )
                            handleSession(machine, selectCycleAndTemp)
                        }
                    }

                    // dryers
                    machine.dryerInvoice?.let { dryerInvoice ->
                        dryerInvoice.item.singleAvailableType?.let { pocketType ->

                            dryerInvoice.selectedPocket = pocketType

                            // A single offered pocket leads to a session only when the host is a
                            // ChooseMachineFragment; other hosts fall into the empty else.
                            when (sessionHost) {
                                is ChooseMachineFragment -> {

                                    val nav = ChooseMachineFragmentDirections.actionChooseMachineFragmentToMachineSettingsFragment(
                                        machine
                                    )

                                    handleSession(
                                        machine = machine,
                                        directions = nav,
                                        isMidCycle = dryerInvoice.selectedCycle?.hasMidCycle
                                            ?: false,
                                        upperOrLower = pocketType.toString().lowercase()
                                    )

                                }
                                else -> {}
                            }
                            // This non-local return ends handleMachine, so the double-pocket
                            // fallback runs only when singleAvailableType is null.
                            return

                        } ?: run {
                            if (dryerInvoice.item.isDoublePocketAvailable) {
                                // move to upper-lower select
                                navigate(
                                    ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                                        machine
                                    )
                                )
                            } else {
                                sessionHost.showAlertDialog {
                                    setTitle("Machine Unavailable")
                                        .setMessage("No dryer pocket is available at the moment. Please try again later.")
                                        .setPositiveButton("Go Back", null)
                                }
                            }
                        }
                    }
                } else {
                    // Machines of any other class skip sessions here and open settings directly
                    // when the host allows it.
                    navMachineSettingsFragment(machine)
                }
            }
        }

        // The route is decided entirely by the state of this one machine object.
        handleMachine(machine)
    }

    /**
     * Takes the same store and machine numbers as the other two fetch methods, with MachineHandler
     * as the completion step.
     */
    fun handleGetMachine3(storeNumber: Int, machineNumber: Int) {
        // A loaded machine first gets the new-customer promo step (MachineHandler), then
        // handleGetMachine3HandleMachine.
        MachineService.shared.getMachine(storeNumber, machineNumber, null, onComplete = MachineHandler(this), onError = { sessionHost.spinnerHide(); ShowGetMachineErrorAlert(this)() })
    }

    /**
     * The routing matches the other two HandleMachine methods, so a stacked dryer with both
     * pockets out of commission ends at the same alert here.
     */
    fun handleGetMachine3HandleMachine(machine: Machine) {
        fun handleMachine(machine: Machine) {
            machine.loadInvoice()
            // A machine of another control class skips the settings-and-pricing check entirely and
            // goes on to the stacked-dryer test.
            if (machine.machineControlClass == "2.5") {
                if (!checkSettingsAndPricing(machine)) {
                    return
                }
            }

            if (machine.stackedDryer == true) {
                // For example, a lower pocket showing an error makes lowerOutOfCommission true
                // even when it is available and in service.
                val upperOutOfCommission = machine.upperAvailable == false || machine.upperOutOfService == true || machine.upperCurrentlyDisplayedError != null || machine.upperDisplayMode == "anti_wrinkle" || machine.upperDisplayMode == "cycle_complete"
                val lowerOutOfCommission = machine.lowerAvailable == false || machine.lowerOutOfService == true || machine.lowerCurrentlyDisplayedError != null || machine.lowerDisplayMode == "anti_wrinkle" || machine.lowerDisplayMode == "cycle_complete"
                if (upperOutOfCommission && lowerOutOfCommission) {
                    sessionHost.showAlertDialog {
                        setTitle("Machine Unavailable")
                            .setMessage("Both dryers are unavailable at the moment. Please try again later.")
                            .setPositiveButton("Go Back", null)
                    }
                } else if (!upperOutOfCommission && !lowerOutOfCommission) {
                    navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                            machine
                        )
                    )
                } else {
                    // only one pocket is usable, so start the session on it directly
                    machine.selectedDryer =
                        if (upperOutOfCommission) ApiClient.DryerSelectionOptions.LOWER else ApiClient.DryerSelectionOptions.UPPER
                    // No spinner is shown for this request; the settings screen opens on
                    // completion.
                    MachineService.shared.requestSession(
                        machineId = machine.machineId ?: "",
                        upperOrLower = machine.selectedDryer.raw ?: "",
                        delete = false,
                        cSeries = !machine.machineClass.is25Controller(),
                        onComplete = { navMachineSettingsFragment(machine) }
                    )
                }
            } else {
                // currentVend must be exactly zero, so a washer with any current vend falls
                // through to the controller-class branch.
                if (machine.machineType == ApiClient.MachineTypes.WASHER && machine.storeDrumCleanEnabled == true && machine.firmwareAllowsDrumClean && machine.currentVend == 0) {
                    // drum clean washer
                    findNavController(sessionHost)?.navigate(
                        ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                            machine
                        )
                    )
                } else if (machine.machineClass.is25Controller()) {
                    // washers
                    machine.washerInvoice?.let { washerInvoice ->
                        // move to cycle options screen
                        if (washerInvoice.item.hasMidCycle) {
                            val selectCycleOptions =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToCycleOptionsFragment(
                                    machine
                                )
                            // A mid-cycle washer invoice skips polling, and the cycle options
                            // screen opens after requestSession completes.
                            handleSession(machine, selectCycleOptions, true)

                        } else if (washerInvoice.item.drumclean.isEnabled) {
                            val selectDrumCleanCycle =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleFragment(
                                    machine
                                )
                            handleSession(machine, selectDrumCleanCycle)

                        } else {
                            val selectCycleAndTemp =
                                ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectCycleAndTempFragment(
                                    machine
                                )
                            handleSession(machine, selectCycleAndTemp)
                        }
                    }

                    // dryers
                    machine.dryerInvoice?.let { dryerInvoice ->
                        dryerInvoice.item.singleAvailableType?.let { pocketType ->

                            dryerInvoice.selectedPocket = pocketType

                            // An offered single pocket is recorded even when the host is not a
                            // ChooseMachineFragment, although no session starts in that case.
                            when (sessionHost) {
                                is ChooseMachineFragment -> {

                                    val nav = ChooseMachineFragmentDirections.actionChooseMachineFragmentToMachineSettingsFragment(
                                        machine
                                    )

                                    handleSession(
                                        machine = machine,
                                        directions = nav,
                                        isMidCycle = dryerInvoice.selectedCycle?.hasMidCycle
                                            ?: false,
                                        upperOrLower = pocketType.toString().lowercase()
                                    )

                                }
                                else -> {}
                            }
                            // This return leaves the local handleMachine, not just the lambda, so
                            // nothing after this point runs.
                            return

                        } ?: run {
                            if (dryerInvoice.item.isDoublePocketAvailable) {
                                // move to upper-lower select
                                navigate(
                                    ChooseMachineFragmentDirections.actionChooseMachineFragmentToSelectUpperLowerFragment(
                                        machine
                                    )
                                )
                            } else {
                                sessionHost.showAlertDialog {
                                    setTitle("Machine Unavailable")
                                        .setMessage("No dryer pocket is available at the moment. Please try again later.")
                                        .setPositiveButton("Go Back", null)
                                }
                            }
                        }
                    }
                } else {
                    // This is the fallback for every machine not matched above;
                    // navMachineSettingsFragment does nothing unless the host is a
                    // ChooseMachineFragment.
                    navMachineSettingsFragment(machine)
                }
            }
        }

        // The local function runs once for the given machine, and an early return inside it ends
        // the routing.
        handleMachine(machine)
    }
}
