/*
 * Supplies a shared base for the app's fragments: dialog helpers, a loading spinner and progress
 * overlay, action-bar setup, lifecycle logging, spinner dropdown builders, and the washer and
 * dryer pricing math. The dialog helpers share one tracked dialog that onAttach creates, so
 * showAlertDialog and the helpers built on it only work after attachment. loadSpinner must run
 * before spinnerShow or spinnerHide, and viewBinding must be set before setupProgressOverlay.
 * calculatePriceAndOverVend yields the price and overvend that calculateDryerTimesAndStepperValues
 * turns into stepper limits and dryer minutes.
 */
package com.allanix.dexterpay

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.allanix.dexterpay.Services.QRLoadComponents
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.dataModel.DryerTemperature
import com.allanix.dexterpay.dataModel.Logger
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.extensions.localize
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

open class BaseFragment: Fragment() {

    /**
     * Set by subclasses; setupProgressOverlay reads its root, so it must be assigned first or the
     * lateinit access throws.
     */
    internal lateinit var viewBinding: ViewBinding

    /**
     * Holds the dialog most recently shown through showAlertDialog; onAttach seeds it with an
     * empty dialog so the first dismiss call has something to act on.
     */
    private lateinit var dialog: AlertDialog

    private var testIfFragmentIsRunning: Disposable? = null

    /**
     * Null until setupProgressOverlay runs, in which case showProgressOverlay does nothing.
     */
    var progressOverlay2: ProgressOverlay? = null

    private lateinit var spinnerLayout: RelativeLayout

    /**
     * Tagged with the runtime subclass's simple name, so each fragment's log lines carry its own
     * tag.
     */
    val logger: Logger = Logger(javaClass.simpleName)

    /**
     * Wired to the toolbar's navigation click in onViewCreated; subclasses override it to
     * intercept back. Does nothing when no NavController is found.
     */
    open fun onToolbarBackButtonTapped() {
        findNavController()?.popBackStack()
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every fragment instance.
         */
        var qrLoadComponents: QRLoadComponents? = null

        /**
         * Sets the activity title, the toolbar_title text and the current destination's label,
         * then lets the hosting activity update its up arrow and action bar.
         */
        fun setUpActionBar(activity: FragmentActivity?, navController: NavController?, title: String, up: Boolean) {
            activity?.title = title
            activity?.findViewById<TextView>(R.id.toolbar_title)?.text = title

            // With up set, the label is padded on both sides, so "Settings" becomes " Settings ";
            // without it the label is the bare title.
            val space: String = if (up) {
                " "
            } else {
                ""
            }
            navController?.currentDestination?.label = space + title + space

            (activity as? BaseAppCompatActivity)?.showUp(up)

            if (activity is BottomNavigationActivity) {
                (activity as BottomNavigationActivity?)?.updateActionBar()
            }
        }

        /**
         * Builds a label from up to three optional parts, each accepted as an enum or a String:
         * machine name, then " #id", then " - dryer name". With DRYER, 7 and UPPER the result is
         * the DRYER ui text, " #7", then " - " and the UPPER ui text; with only "12" it is "#12";
         * with nothing it is empty.
         */
        fun formatMachine(
            dexterPayId: Any? = null,
            machineType: Any? = null,
            selectedDryer: Any? = null
        ): String {
            val result = StringBuilder()

            val getMachine: String? = if (machineType != null)
                // Strings "washer" and "dryer" match in any case and map to the enum ui text; any
                // other non-empty string is used as given, and an empty one adds nothing.
                when (machineType) {
                    is ApiClient.MachineTypes -> machineType.ui
                    is String -> when (machineType.lowercase(Locale.ROOT)) {
                        "washer" -> ApiClient.MachineTypes.WASHER.ui
                        "dryer" -> ApiClient.MachineTypes.DRYER.ui
                        else -> if (machineType.isEmpty()) {
                            null
                        } else {
                            machineType
                        }
                    }
                    else -> null
                }
            else null
            if (getMachine != null) result.append(getMachine)

            // Only a non-empty String or an Int counts as an id; other types are dropped.
            val getId: String? =
                if (dexterPayId != null) when (dexterPayId) {
                    is String -> if (dexterPayId.isNotEmpty()) dexterPayId else null
                    is Int -> dexterPayId.toString()
                    else -> null
                } else null
            // The separating space is added only when a machine name came first.
            if (getId != null) result.append("${if (result.isNotEmpty()) " " else ""}#${getId}")

            val getDryerName: String? =
                if (selectedDryer != null) when (selectedDryer) {
                    is ApiClient.DryerSelectionOptions ->
                        selectedDryer.ui.ifEmpty { null }
                    is String -> when (selectedDryer.lowercase(Locale.ROOT)) {
                        "upper" -> ApiClient.DryerSelectionOptions.UPPER.ui
                        "lower" -> ApiClient.DryerSelectionOptions.LOWER.ui
                        else -> if (selectedDryer.isNotEmpty()) selectedDryer else null
                    }
                    else -> null
                } else null
            // The dryer part is skipped only when machineType equals exactly the String "Washer";
            // an enum or a differently cased string does not match this check.
            if (getDryerName != null && machineType != "Washer") result.append("${if (result.isNotEmpty()) " - " else ""}${getDryerName}")

            return result.toString()
        }
    }

    /**
     * Result of calculatePriceAndOverVend: the amount to charge and the credit left over when the
     * current vend exceeds the dryer price.
     */
    data class PriceAndOverVend(val price: Int, val overVend: Int)

    /**
     * Safe to call before setupProgressOverlay; the null overlay makes it a no-op.
     */
    fun showProgressOverlay(show: Boolean) {
        if (show) {
            progressOverlay2?.present()
        } else {
            progressOverlay2?.dismiss()
        }
    }

    /**
     * Does nothing when the fragment has no activity; the key is localized before being handed to
     * the overlay.
     */
    fun setupProgressOverlay(keyString: String) {
        activity?.run {
            progressOverlay2 = ProgressOverlay(this, viewBinding.root, keyString.localize())
        }
    }

    /**
     * Adds a full-size black overlay at 70% opacity with a centered ProgressBar; being clickable,
     * it absorbs touches to the views beneath while visible. It starts hidden, and calling it
     * again replaces the reference, leaving the earlier overlay in the view group.
     */
    internal fun loadSpinner(viewGroup: ViewGroup) {
        val progressBar = ProgressBar(context)
        progressBar.visibility = View.VISIBLE

        spinnerLayout = RelativeLayout(context)
        spinnerLayout.gravity = Gravity.CENTER
        spinnerLayout.addView(progressBar)
        spinnerLayout.setBackgroundColor(Color.BLACK)
        spinnerLayout.alpha = 0.7f
        spinnerLayout.isClickable = true

        val spinnerPosition = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        viewGroup.addView(spinnerLayout, spinnerPosition)
        spinnerHide()
    }

    /**
     * Requires loadSpinner to have run first, since spinnerLayout is lateinit.
     */
    fun spinnerShow() {
        spinnerLayout.visibility = View.VISIBLE
    }

    fun spinnerHide() {
        spinnerLayout.visibility = View.GONE
    }

    /**
     * Localizes the key and uses this fragment's activity and NavController, either of which may
     * be null.
     */
    fun setUpActionBar(key: String, up: Boolean) {
        setUpActionBar(activity, findNavController(), key.localize(), up)
    }

    /**
     * Dismisses the previously tracked dialog, so only one dialog from these helpers is on screen
     * at once. The built dialog is always non-cancelable, is shown only while the fragment is
     * added, and becomes the new tracked dialog; null is returned when there is no activity.
     */
    fun showAlertDialog(dialogBuilder: AlertDialog.Builder.() -> Unit): AlertDialog? {
        dialog.dismiss()

        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.dialogBuilder()

            builder.setCancelable(false)
            dialog = builder.create()
            if (isAdded)
                dialog.show()
            dialog
        }
    }

    /**
     * Both buttons run their callback first, then dismiss whatever dialog the shared field holds
     * at click time.
     */
    fun showYesNoAlert(
        titleKey: String,
        messageKey: String,
        onYes: () -> Unit,
        onNo: () -> Unit = {}
    ) {
        showAlertDialog {
            setTitle(titleKey.localize())
            setMessage(messageKey.localize())
            setPositiveButton("button_yes".localize()) { _, _ ->
                onYes()
                dialog.dismiss()
            }
            setNegativeButton("button_no".localize()) { _, _ ->
                onNo()
                dialog.dismiss()
            }
        }
    }

    /**
     * Preset yes/no prompt for leaving a screen with unsaved changes.
     */
    fun showUnsavedChangeAlert(onYes: () -> Unit, onNo: () -> Unit = {}) {
        showYesNoAlert(
            "_leave_page",
            "_unsaved_change_msg",
            onYes,
            onNo
        )
    }

    /**
     * A null titleKey leaves the dialog untitled; the Cancel button is added only when onCancel is
     * given.
     */
    fun showOkAlert(
        titleKey: String?,
        messageKey: String,
        onOk: () -> Unit = {},
        onCancel: (() -> Unit)? = null
    ) {
        showAlertDialog {
            titleKey?.let {
                setTitle(it.localize())
            }
            setMessage(messageKey.localize())
            setPositiveButton("dialog_button_ok".localize()) { _, _ ->
                onOk()
                dialog.dismiss()
            }
            onCancel?.let {
                setNegativeButton("_cancel".localize()) { _, _ ->
                    it()
                    dialog.dismiss()
                }
            }
        }
    }

    fun showError(messageKey: String, onOk: () -> Unit = {}) {
        showOkAlert("_error", messageKey, onOk)
    }

    fun showRequestError(onOk: () -> Unit = {}) {
        showError("_request_error", onOk)
    }

    /**
     * Builds its own local dialog with a centered title, separate from the tracked dialog, so
     * showAlertDialog will not dismiss it. It stays cancelable and its single button only closes
     * it.
     */
    fun showAlert(titleStr: String, text: String? = String.invalid) {
        activity?.let {
            val builder = AlertDialog.Builder(it)

            val titleUnderlined = SpannableString(titleStr)
            titleUnderlined.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                titleUnderlined.length,
                0
            )
            builder.setTitle(titleUnderlined)

            builder.setMessage(text)

            builder.setPositiveButton(getString(R.string.button_accept), null)

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * The three builder extensions drop clicks once the fragment is no longer added, so callbacks
     * do not touch a detached fragment. positiveButton and applyButton share the positive slot, so
     * the later call replaces the earlier one.
     */
    fun AlertDialog.Builder.positiveButton(
        text: String = getString(R.string.dialog_button_ok),
        handleClick: (Int) -> Unit = {}
    ) {
        setPositiveButton(text) { _, i ->
            if (isAdded) {
                handleClick(i)
            }
        }
    }

    fun AlertDialog.Builder.applyButton(
        text: String = getString(R.string.dialog_button_apply),
        handleClick: (Int) -> Unit = {}
    ) {
        setPositiveButton(text) { _, i ->
            if (isAdded) {
                handleClick(i)
            }
        }
    }

    fun AlertDialog.Builder.negativeButton(
        text: String = getString(R.string.dialog_button_cancel),
        handleClick: (Int) -> Unit = {}
    ) {
        setNegativeButton(text) { _, i ->
            if (isAdded) {
                handleClick(i)
            }
        }
    }

    /**
     * Creating the placeholder dialog here is what makes the first showAlertDialog call work.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        dialog = builder.create()

        Log.i(javaClass.simpleName, "Lifecycle onAttach")
    }

    /**
     * Besides setting the background and hiding the keyboard, routes the activity toolbar's
     * navigation clicks to onToolbarBackButtonTapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(javaClass.simpleName, "Lifecycle onViewCreated")
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.background))
        view.hideKeyboard()

        activity?.run {
            findViewById<Toolbar>(R.id.toolbar)?.let {
                it.setNavigationOnClickListener {
                    onToolbarBackButtonTapped()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        Log.i(javaClass.simpleName, "Lifecycle onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i(javaClass.simpleName, "Lifecycle onResume")


        // One-shot listener: it removes itself on the first layout pass and then asks the activity
        // to update its line visibility.
        view?.apply {
            this.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    (activity as? BaseAppCompatActivity)?.setLineVisibility()
                }
            })
        }
        // Hides the keyboard while the user drags a view with id scrollView; returning false lets
        // the ScrollView still handle the scroll.
        view?.findViewById<ScrollView>(R.id.scrollView)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.hideKeyboard()
            }
            return@setOnTouchListener false
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(javaClass.simpleName, "Lifecycle onPause")
    }

    override fun onStop() {
        super.onStop()

        Log.i(javaClass.simpleName, "Lifecycle onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(javaClass.simpleName, "Lifecycle onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Log.i(javaClass.simpleName, "Lifecycle onDetach")
    }

    /**
     * The wrappers below delegate to BaseCommon so subclasses can call them directly.
     */
    fun markRedOrDefault(
        mark: Boolean,
        textView: TextView,
        defaultColor: Int? = null,
        editText: EditText? = null
    ) {
        BaseCommon.markRedOrDefault(mark, textView, defaultColor, editText)
    }

    /**
     * Member extension returning null instead of throwing when this fragment is not hosted by a
     * NavHostFragment.
     */
    fun Fragment.findNavController(): NavController? {
        return try {
            NavHostFragment.findNavController(this)
        } catch (_: IllegalStateException) {
            null
        }
    }

    fun String.toEditable(): Editable =
        BaseCommon.toEditable(this)

    /**
     * Result of calculateDryerTimesAndStepperValues: minutes added by extensions, total cycle
     * minutes, the clamped stepper value and the stepper maximum.
     */
    data class DryerTimesAndStepperValues(
        val addedMinutes: Int,
        val combinedMinutes: Int,
        val step: Double,
        val maximum: Double
    )

    fun TextInputEditText.afterTextChanged(after: () -> Unit) {
        BaseCommon.afterTextChanged(this, after)
    }

    /**
     * Runs f once, on the first layout pass where the view has non-zero width and height; earlier
     * passes leave the listener in place.
     */
    fun <T : View> T.afterMeasured(f: T.() -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        })
    }

    /**
     * Joins address1, address2, city and state. A part gets its separator only if earlier text
     * exists and the part is non-empty, so parts "A", null, "C", "S" give "A, C, S". Returns ""
     * when the store has no address.
     */
    fun formatAddress(store: ApiClient.Store): String {
        var storeAddress = ""
        store.address?.let {
            val result = StringBuilder()

            result.append(it.address1 ?: "")
            result.append(it.address2?.let { if (result.any() && it.isNotEmpty()) " $it" else it } ?: "")
            result.append(it.city?.let { if (result.any() && it.isNotEmpty()) ", $it" else it } ?: "")
            result.append(it.state?.let { if (result.any() && it.isNotEmpty()) ", $it" else it } ?: "")

            storeAddress = result.toString()
        }

        return storeAddress
    }

    /**
     * No-op when the fragment has no activity.
     */
    fun logOut() {
        activity?.run {
            BaseCommon.logOut(this)
        }
    }

    /**
     * Without dryerExtensions, the starting price is the vend price minus the amount already
     * vended; with them, it is the full vend price. Machine types other than washer and dryer
     * return that starting price with zero overvend.
     */
    fun calculatePriceAndOverVend(machine: Machine, thisCurrentVend: Int, superWash: Boolean, preWash: Boolean, extendedWash: Boolean, extraRinse: Boolean, extendedSpin: Boolean, thisDryerTemp: DryerTemperature, stepperValue: Double, drumClean: Boolean = false): PriceAndOverVend {
        // Example: vend price 300 and current vend 100 with no extensions give 200.
        val prefillPrice = machine.dryerExtensions?.let {
            machine.pricingVendPrice ?: 0
        } ?: (machine.pricingVendPrice ?: 0) - thisCurrentVend

        // Calculate Price
        var price = prefillPrice
        var overVend = 0

        when (machine.machineType) {
            ApiClient.MachineTypes.WASHER -> {
                // Drum clean replaces the whole price with the store's drum clean amount, ignoring
                // temperature and options.
                if(drumClean){
                    price = machine.storeDrumCleanAmount ?: 0
                } else {
                    // Calculate Washer Price...
                    val tempPrice = when (machine.washerTemp) {
                        ApiClient.MachineTemps.WasherTemps.HOT -> machine.pricingHotTempAdder ?: 0
                        ApiClient.MachineTemps.WasherTemps.WARM -> machine.pricingWarmTempAdder ?: 0
                        else -> 0
                    }
                    // Example: starting price 200, HOT adder 50, pre-wash 25 and extra rinse 20
                    // give 250 + 45 = 295. Super wash replaces all four option adders with its own
                    // price.
                    price.also {
                        val basePrice = it + tempPrice

                        val cyclePrice: Int = if (superWash) {
                            machine.pricingSuperWashPrice ?: 0
                        } else {
                            (if (preWash) machine.pricingPreWashCycleAdder ?: 0 else 0) + (if (extendedWash) machine.pricingExtendWashCycleAdder
                                ?: 0 else 0) + (if (extraRinse) machine.pricingExtraRinseAdder
                                ?: 0 else 0) + (if (extendedSpin) machine.pricingExtendSpinCycleAdder
                                ?: 0 else 0)
                        }

                        price = basePrice + cyclePrice
                    }
                }
            }

            ApiClient.MachineTypes.DRYER -> {
                // The dryer block runs only when the vend price is non-zero; otherwise the
                // starting price comes back unchanged.
                if ((machine.pricingVendPrice ?: 0) != 0) {
                    price = price.let {
                        // With extensions this subtracts the vend price the starting price was set
                        // to, leaving 0, so only the extension steps are charged.
                        if (machine.dryerExtensions != null) {
                            return@let it - (machine.pricingVendPrice ?: 0)
                        } else {
                            // Example: vend price 100, current vend 150 and HIGH adder 25 give -50
                            // + 25 = -25.
                            val tempPrice = when (thisDryerTemp) {
                                DryerTemperature.HIGH -> machine.pricingHighTempAdder ?: 0
                                DryerTemperature.MEDIUM -> machine.pricingMediumTempAdder ?: 0
                                else -> 0
                            }
                            return@let (it + tempPrice)
                        }
                    }

                    // Calculate overvend
                    overVend = if (price < 0) Math.abs(price) else 0
                    // A negative price becomes overvend credit and is floored at 0; -25 gives
                    // overvend 25 and price 0, and two steps at 25 each then make the price 50.
                    price = 0.coerceAtLeast(price)

                    // Add the price of the extended dry steps
                    price += stepperValue.toInt() * (machine.pricingExtendDryVendPrice ?: 0)
                }
            }

            else -> {}
        }

        return PriceAndOverVend(price, overVend)
    }

    /**
     * Converts overvend into stepper steps, caps the stepper, and derives added and total minutes,
     * with maxDryTime defaulting to 99.
     */
    fun calculateDryerTimesAndStepperValues(
        machine: Machine,
        overVend: Int,
        stepperValue: Double
    ): DryerTimesAndStepperValues {
        // Fractional steps already paid for, e.g. overvend 25 at 25 per step gives 1.0; 0.0 when
        // the step price is missing or not positive.
        val overVendStepperValue =
            (if (machine.pricingExtendDryVendPrice != null && machine.pricingExtendDryVendPrice!! > 0) overVend.toDouble() / machine.pricingExtendDryVendPrice!! else 0.0)

        // Steps left before the max dry time, found by Int division then reduced by prepaid steps.
        // Example: max 60, cycle 30, step 5 minutes, no extensions, 1.0 prepaid gives 30 / 5 + 1 -
        // 1.0 = 6.0. Existing extensions first subtract their minutes; the result is never below
        // 0.
        val maximum = when {
            machine.dryerExtensions != null -> {
                if ((machine.extendDryTime ?: 0) > 0) (((machine.maxDryTime ?: 99) - (machine.dryerExtensions ?: 0) * machine.extendDryTime!!) - (machine.cycleTime
                    ?: 0)) / machine.extendDryTime!! + 1 - overVendStepperValue else 0.0
            }

            (machine.extendDryTime ?: 0) > 0 -> ((machine.maxDryTime ?: 99) - (machine.cycleTime
                ?: 0)) / machine.extendDryTime!! + 1 - overVendStepperValue
            else -> 0.0
        }.coerceAtLeast(0.0)

        // A stepper value above the maximum is clamped down to it.
        val validateStepperValue = stepperValue.coerceAtMost(maximum)

        // Prepaid and chosen steps are truncated to whole steps before conversion to minutes,
        // capped by the room left below the max dry time. Continuing the example, stepper 2 gives
        // (1 + 2) * 5 = 15, within the cap of 30.
        val addedMinutes =
            ((overVendStepperValue.toInt() + validateStepperValue.toInt()) * (machine.extendDryTime
                ?: 0)).coerceAtMost((machine.maxDryTime ?: 99) - (machine.cycleTime ?: 0) - ((machine.dryerExtensions
                ?: 0) * (machine.extendDryTime ?: 0)))

        // Without extensions the base is the free vend time for a zero-price machine, otherwise
        // the cycle time; with extensions only added minutes count. The example gives 30 + 15 =
        // 45, capped at the max dry time.
        val combinedMinutes = (if (machine.dryerExtensions == null) {
            if ((machine.pricingVendPrice
                    ?: 0) == 0
            ) machine.freeVendTime ?: 0 else machine.cycleTime ?: 0
        } else 0) + addedMinutes

        val combinedMinutesFinal = combinedMinutes.coerceAtMost(machine.maxDryTime ?: 99)

        return DryerTimesAndStepperValues(addedMinutes, combinedMinutesFinal, validateStepperValue, maximum)
    }

    /**
     * Clears all five stored promo values together so no partial promo is left behind.
     */
    fun removePromoCodeUsed() {
        SharedPrefs.enteredPromo = null
        SharedPrefs.enteredPromoId = null
        SharedPrefs.enteredPromoType = null
        SharedPrefs.enteredPromoTemp = null
        SharedPrefs.enteredPromoCycleOptions = null
    }

    /**
     * Maps a decline code to a localized message; unmatched codes get the generic decline message.
     * Every branch returns false as the second value.
     */
    fun getAlertArgsForDeclineCode(declineCode: String): Pair<String, Boolean> {
        var pair = Pair(getString(R.string.alert_message_errorInPaymentFromDecline), false)

        when (declineCode) {
            "authentication_required", "payment_intent_authentication_failure", "setup_intent_authentication_failure" -> {
                pair = Pair(
                    getString(R.string.alert_message_errorInPaymentFromDeclineForAuthentication),
                    false
                )
            }

            "expired_card" -> {
                pair = Pair(
                    getString(R.string.alert_message_errorInPaymentFromDeclineForExpiration),
                    false
                )
            }

            "insufficient_funds" -> {
                pair = Pair(
                    getString(R.string.alert_message_errorInPaymentFromDeclineForInsufficientFunds),
                    false
                )
            }

            "issuer_not_available", "processing_error", "reenter_transaction" -> {
                pair = Pair(
                    getString(R.string.alert_message_errorInPaymentFromDeclineForProcessing),
                    false
                )
            }

            "card_velocity_exceeded", "withdrawal_count_limit_exceeded" -> {
                pair = Pair(
                    getString(
                        R.string.alert_message_errorInPaymentFromDeclineForBalanceOrCreditLimitAvailable
                    ), false
                )
            }
        }

        return pair
    }

    /**
     * Appends the localized upper or lower name when selectedDryer is a DryerSetupType;
     * formatMachine does not turn that type into a name, so the dryer name is added only here.
     */
    fun formatMachine2_5(
        dexterPayId: Any? = null,
        machineType: Any? = null,
        selectedDryer: Any? = null
    ): String {
        val result = StringBuilder()

        result.append(BaseFragment.formatMachine(dexterPayId, machineType, selectedDryer))

        var getDryerName: String? = null
        if (selectedDryer != null) {
            getDryerName = if (selectedDryer == DryerSetupType.LOWER){
                getString(R.string.ui_lower)
            } else if (selectedDryer == DryerSetupType.UPPER){
                getString(R.string.ui_upper)
            } else {
                null
            }
        }

        if (getDryerName != null ) result.append("${if (result.isNotEmpty()) " - " else ""}${getDryerName}")

        return result.toString()
    }

    /**
     * Shows zero amounts as the localized "_none_selected" text. The adapter is null when the
     * fragment has no activity.
     */
    fun Spinner.makeAmountDropdown(list: List<MoneyItem>, onSelect: (MoneyItem) -> Unit): Spinner {
        val moneyItems = list.map {
            if (it.isZero) "_none_selected".localize() else it.display()
        }
        var didLoad = false

        val adapter = activity?.let {
            ArrayAdapter(
                it, R.layout.spinner_item, moneyItems
            )
        }
        adapter?.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )

        this.adapter = adapter

        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                pos: Int,
                p3: Long
            ) {
                val it = list[pos]
                // Skips the first selection callback, which the Spinner fires on its initial
                // layout, so onSelect runs only for later selections.
                if (didLoad) {
                    onSelect(it)
                } else {
                    didLoad = true
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        return this
    }

    /**
     * Unlike makeAmountDropdown, the initial selection also reaches onSelect.
     */
    fun Spinner.makeStringDropdown(list: List<String>, onSelect: (String) -> Unit): Spinner {
        val adapter = activity?.let { ArrayAdapter(it, R.layout.spinner_item, list) }
        adapter?.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )

        this.adapter = adapter

        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                pos: Int,
                p3: Long
            ) {
                val it = list[pos]
                onSelect(it)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        return this
    }
}
