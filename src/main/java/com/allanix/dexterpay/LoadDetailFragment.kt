/*
 * Shows a paid load's details and a fifteen-minute countdown from its charge time, and lets the
 * user cancel the vend. onResume starts a one-second UI countdown and subscribes to RxBus events,
 * and onPause tears both down. cancelPayment sets cancellationInProgress, whose setter shows the
 * overlay, locks navigation and starts polling ApiClient.getLoads. Results come back as
 * DataMessage, CancelVendResult or GetLoadsResult events. These end in
 * processSuccessfulCancellation, an error dialog or popBackStack. The state they share is
 * cancellationInProgress, canceled, stopTimer and currentDialog.
 */
package com.allanix.dexterpay

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.databinding.FragmentLoadDetailBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timer

class LoadDetailFragment : BaseFragment() {

    companion object {
        private const val TAG = "LoadDetailFragment"
    }

    private var _binding: FragmentLoadDetailBinding? = null
    /**
     * Valid only after onCreateView has inflated the binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    /**
     * These five subscriptions are created in onResume and disposed in onPause, so events are
     * handled only while the fragment is resumed.
     */
    private var tosNotAccepted: Disposable? = null
    private var poorStanding: Disposable? = null
    private var getDataMessage: Disposable? = null
    private var getCancelVendResult: Disposable? = null
    private var getLoadsResult: Disposable? = null

    private var currentDialog: Dialog? = null
    /**
     * Every assignment, even to the same value, logs and calls showActivityAlert. Setting true
     * restarts the polling counter; setting false again dismisses the overlay and clears all
     * pending handler work.
     */
    internal var cancellationInProgress = false
        private set(value) {
            logger.printLog("cancellationInProgress set to $value")
            field = value
            this.showActivityAlert(value)
        }
    /**
     * Lets the success dialog appear only once, since both a vendResult message and a getLoads
     * result can report the same cancellation.
     */
    private var canceled = false
    private lateinit var progressOverlay: ProgressOverlay
    private val handler = Handler(Looper.getMainLooper())
    private var progressCounter = 0
    /**
     * Polling after a cancel request, starting with progressCounter at 0. At 10, 20, 30, 40 and 50
     * seconds it calls getLoads, raising the counter to 5. At 60 seconds it gives up, restores the
     * UI, pops the screen and publishes CancelVendIncomplete.
     */
    private val incompleteRunnable: Runnable = object : Runnable {
        override fun run() {
            if (progressCounter < 5) {
                progressCounter += 1
                ApiClient.getLoads()
                handler.postDelayed(this, 10000)
            } else {
                progressOverlay.dismiss()
                setUserInteractionEnabled(true)
                // cancellationInProgress is still true here, so popBackStack clears it, which runs
                // showActivityAlert(false) a second time.
                this@LoadDetailFragment.popBackStack()
                RxBus.publish(RxEvent.CancelVendIncomplete())
            }
        }
    }
    private var userInteractionEnabled = true

    private fun showActivityAlert(show: Boolean) {
        logger.printLog("showActivityAlert: show = $show")
        if (show) {
            setUserInteractionEnabled(false)
            progressOverlay.present()
            progressCounter = 0
            // progressCounter is reset first, so each cancel request gets a fresh set of five
            // polls.
            handler.postDelayed(incompleteRunnable, 10000L)
        } else {
            progressOverlay.dismiss()
            setUserInteractionEnabled(true)
            // A null token removes every pending post on this handler, including
            // incompleteRunnable.
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The navigation, back and touch locks apply only when the host is a BottomNavigationActivity;
     * any other host just gets the local flag.
     */
    private fun setUserInteractionEnabled(value: Boolean) {
        logger.printLog("userInteractionEnabled set to $value")
        userInteractionEnabled = value

        val activity = this.activity
        if (activity is BottomNavigationActivity) {
            activity.upEnabled = value
            activity.backEnabled = value
            activity.navigationItemsEnabled = value
            activity.allowTouchEvents = value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoadDetailBinding.inflate(inflater, container, false)
        val root: View = binding.root

        setUpActionBar(
            "_payment_successful", LoadDetailFragmentArgs.fromBundle(requireArguments()).showUp
        )

        // progressOverlay is assigned only when an activity is attached here, and
        // showActivityAlert needs it assigned.
        activity?.let {
            progressOverlay = ProgressOverlay(
                activity = it,
                rootView = root,
                message = getString(R.string.ui_cancellationInProgress)
            )
        }
        return root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cSeries picks the title formatter. The other path maps selectedDryer to DryerSetupType,
        // and any string besides single, lower or upper becomes UNKNOWN.
        if (LoadDetailFragmentArgs.fromBundle(requireArguments()).cSeries) {
            binding.textViewTitle.text = formatMachine(
                LoadDetailFragmentArgs.fromBundle(requireArguments()).dexterPayId,
                LoadDetailFragmentArgs.fromBundle(requireArguments()).machineType,
                LoadDetailFragmentArgs.fromBundle(requireArguments()).selectedDryer
            )
        } else {
            binding.textViewTitle.text = formatMachine2_5(
                LoadDetailFragmentArgs.fromBundle(requireArguments()).dexterPayId,
                LoadDetailFragmentArgs.fromBundle(requireArguments()).machineType,
                when (LoadDetailFragmentArgs.fromBundle(requireArguments()).selectedDryer) {
                    "single" -> DryerSetupType.SINGLE
                    "lower" -> DryerSetupType.LOWER
                    "upper" -> DryerSetupType.UPPER
                    else -> DryerSetupType.UNKNOWN
                }
            )
        }

        // Machine Image
        binding.imageView.setAspectRatio(1.7777778f)

        // Set image
        val imageRequest = (ImageRequestBuilder.newBuilderWithResourceId(
            when (LoadDetailFragmentArgs.fromBundle(requireArguments()).cSeries) {
                true -> { // C-Series
                    // The type check ignores case. If DryerSetupType.raw is null, the comparison
                    // is false and the washer image is used.
                    when (LoadDetailFragmentArgs.fromBundle(requireArguments()).machineType.lowercase() == ApiClient.MachineTypes.DRYER.raw?.lowercase()) {
                        true -> R.drawable.press_start_dryer
                        false -> R.drawable.press_start
                    }
                }
                false -> { // 2.5
                    when (LoadDetailFragmentArgs.fromBundle(requireArguments()).machineType.lowercase() == ApiClient.MachineTypes.DRYER.raw?.lowercase()) {
                        true -> R.drawable.pressstartdryer2_5
                        false -> R.drawable.pressstartwasher2_5
                    }
                }
            }
        )).build()
        // The controller is built from the resource request's URI, with autoplay on so animated
        // drawables run.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(imageRequest.sourceUri).setAutoPlayAnimations(
            true
        ).build()
        binding.imageView.controller = controller

        // The washer-only text shows only when machineType matches WASHER, ignoring case.
        binding.textViewWasher.visibility = when (LoadDetailFragmentArgs.fromBundle(requireArguments()).machineType.lowercase() == ApiClient.MachineTypes.WASHER.raw?.lowercase()) {
            true -> View.VISIBLE
            else -> View.GONE
        }

    }

    internal fun cancelPayment() {
        // The flag is set before the request, so the overlay and polling are already running when
        // results arrive.
        cancellationInProgress = true
        ApiClient.cancelVend(LoadDetailFragmentArgs.fromBundle(requireArguments()).machineStateId)
    }

    var stopTimer: Boolean = false
    private var countdownTimer: Timer? = null

    override fun onResume() {
        super.onResume()

        // Popping here does not return, so the timer and subscriptions below are still set up for
        // this resume.
        if (LoadDetailFragmentArgs.fromBundle(requireArguments()).started) {
            popBackStack()
        }

        stopTimer = false
        // The timer first fires with no delay and then every second on a background thread. Each
        // tick runs on the UI thread and does nothing if no activity is attached.
        countdownTimer = timer("timer", false, 0L, 1000L) {
            this@LoadDetailFragment.activity?.runOnUiThread {
                if (stopTimer) {
                    cancel()
                } else {
                    // The regex strips fractional seconds so the Z pattern can parse it, e.g.
                    // 12:00:05.123+0000 becomes 12:00:05+0000.
                    val chargeDateTimeLocal =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(
                            (LoadDetailFragmentArgs.fromBundle(requireArguments()).chargeDateTime).replace(
                                Regex("\\.\\d+"), ""
                            )
                        )
                    // Example: charged 100 s ago gives (900000 − 100000) / 1000 = 800 seconds,
                    // shown as 13 minutes and 20 seconds.
                    val remaining =
                        ((15 * 60 * 1000) - (Calendar.getInstance().timeInMillis - (chargeDateTimeLocal?.time
                            ?: 0))) / 1000 // 15 minutes, in seconds
                    if (remaining > 0) {
                        // Show countdown
                        binding.textViewCountdown.text = String.format(
                            getString(R.string.template_countDown),
                            remaining / 60,
                            remaining % 60
                        )

                        // Check if the load was cancelled every 10 seconds
                        if (remaining % 10 == 0L) {
                            // Runs whenever the remaining seconds are a multiple of ten, so a
                            // started or vanished load is detected while the countdown runs.
                            ApiClient.getLoads()
                        }
                    } else if (!cancellationInProgress) {
                        // When the window has expired, the screen closes unless a cancel is
                        // pending; while one is pending it stays until the cancel resolves.
                        popBackStack()
                    }
                }
            }
        }

        binding.buttonNewLoad.setOnClickListener {
            RxBus.publish(RxEvent.NewLoad())
        }

        binding.buttonCancel.setOnClickListener {
            // With no network, tapping cancel does nothing and shows no dialog.
            if (ApiClient.isNetworkReachable()) {
                currentDialog = showAlertDialog(dialogBuilder = {
                    setTitle(getString(R.string.dialog_title_cancelVend))
                    positiveButton(getString(R.string.button_yes)) {
                        cancelPayment()
                    }
                    negativeButton(getString(R.string.button_no)) {
                    }
                })
            }
        }

        tosNotAccepted = RxBus.listen(RxEvent.TosNotAccepted::class.java).subscribe { event ->
            this.activity?.runOnUiThread {
                // Ignores the event when the host's selected tab is not the loads tab. If the host
                // is not a BottomNavigationActivity, the check yields null and handling continues.
                if ((this@LoadDetailFragment.activity as? BottomNavigationActivity)?.binding?.navigation?.let { it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_loads } == true) {
                    return@runOnUiThread
                }

                if (!event.duringCancellation) {
                    return@runOnUiThread
                }

                this@LoadDetailFragment.popBackStack()
                // After leaving, the event is republished as a TosNotAccepted built with no
                // arguments.
                RxBus.publish(RxEvent.TosNotAccepted())
            }
        }
        poorStanding = RxBus.listen(RxEvent.PoorStanding::class.java).subscribe { event ->
            this.activity?.runOnUiThread {
                if ((this@LoadDetailFragment.activity as? BottomNavigationActivity)?.binding?.navigation?.let { it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_loads } == true) {
                    return@runOnUiThread
                }

                if (!event.duringCancellation) {
                    return@runOnUiThread
                }

                // The screen closes first, then the same standing details are republished and a
                // bare Unit is published on the bus.
                this@LoadDetailFragment.popBackStack()
                RxBus.publish(
                    RxEvent.PoorStanding(
                        event.chargeDateTime,
                        event.transactionId,
                        event.amount,
                        event.storeId,
                        event.storeCountry,
                        event.storeCurrency
                    )
                )
                RxBus.publish(Unit)
            }
        }
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe { event ->
            this.activity?.runOnUiThread {
                if ((this@LoadDetailFragment.activity as? BottomNavigationActivity)?.binding?.navigation?.let { it.menu.findItem(it.selectedItemId).itemId != R.id.navigation_loads } == true) {
                    return@runOnUiThread
                }

                // Only messages whose machine_state_id matches this load count. A canceled status
                // goes to processSuccessfulCancellation, and cancel_failed clears the flag and
                // shows an error. Any other vend_status is ignored.
                if (event.data["type"] == "vendResult" && event.data["machine_state_id"] == LoadDetailFragmentArgs.fromBundle(
                        requireArguments()
                    ).machineStateId
                ) {
                    if (event.data["vend_status"] == "canceled") {
                        processSuccessfulCancellation()
                    } else if (event.data["vend_status"] == "cancel_failed") {
                        cancellationInProgress = false
                        currentDialog = showAlertDialog(dialogBuilder = {
                            setTitle(getString(R.string.alert_title_error))
                            setMessage(getString(R.string.alert_message_errorInCancelVend))
                            positiveButton {
                            }
                        })
                    }
                } else if (event.data["type"] == "machineStarted" && event.data["machine_state_id"] == LoadDetailFragmentArgs.fromBundle(
                        requireArguments()
                    ).machineStateId
                ) {
                    // If machine has started, we can immediately pop back the stack
                    this@LoadDetailFragment.popBackStack()
                }
            }
        }
        // Only a failed cancel request is handled here. A successful one waits for a vendResult
        // message or for polling to show the outcome.
        getCancelVendResult =
            RxBus.listen(RxEvent.CancelVendResult::class.java).subscribe { event ->
                if (!event.result.success) {
                    // Cancel request failed
                    cancellationInProgress = false
                    currentDialog = showAlertDialog(dialogBuilder = {
                        setTitle(getString(R.string.alert_title_error))
                        setMessage(getString(R.string.alert_message_errorInCancelVend))
                        positiveButton {
                        }
                    })
                }
            }
        // Looks up this load by machineStateId. A started load closes the screen, one that is not
        // started changes nothing, and a missing load counts as cancelled. This applies to results
        // from the countdown polls as well.
        getLoadsResult = RxBus.listen(RxEvent.GetLoadsResult::class.java).subscribe { event ->
            if (event.result.success) {
                ((event.result.data as? MutableList<*>)?.filterIsInstance<Load>() ?: emptyList()).firstOrNull { load ->
                    load.machineStateId == LoadDetailFragmentArgs.fromBundle(requireArguments()).machineStateId
                }?.let { load ->
                    if (load.started == true) {
                        this@LoadDetailFragment.popBackStack()
                    }
                } ?: {
                    // Load no longer listed, so it was cancelled
                    processSuccessfulCancellation()
                }()
            } else {
                // Clearing the flag also stops polling. A failed getLoads is reported with the
                // cancel-vend error message.
                cancellationInProgress = false
                currentDialog = showAlertDialog(dialogBuilder = {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_errorInCancelVend))
                    positiveButton {
                    }
                })
            }
        }
    }

    /**
     * With a cancel pending, clearing the flag dismisses the overlay and stops polling. Otherwise
     * any open dialog is dismissed. Both paths then pop the navigation stack.
     */
    fun popBackStack() {
        if (cancellationInProgress) {
            cancellationInProgress = false
            findNavController()?.popBackStack()
        } else {
            currentDialog?.dismiss()
            findNavController()?.popBackStack()
        }
    }

    /**
     * This mirrors onResume, which recreates the subscriptions and a new timer each time.
     */
    override fun onPause() {
        super.onPause()
        tosNotAccepted?.dispose()
        poorStanding?.dispose()
        getDataMessage?.dispose()
        getCancelVendResult?.dispose()
        getLoadsResult?.dispose()
        stopTimer = true
        countdownTimer?.cancel()
        countdownTimer = null
    }

    override fun onDetach() {
        super.onDetach()
        // Uses the same split as popBackStack: a pending cancel is unwound through the setter;
        // otherwise the open dialog is dismissed.
        if (cancellationInProgress) {
            cancellationInProgress = false
        } else {
            currentDialog?.dismiss()
        }
    }

    /**
     * stopTimer halts the countdown. The flag is cleared before the dialog is shown, so the OK
     * button's popBackStack takes the dialog-dismissing branch.
     */
    private fun processSuccessfulCancellation() {
        if (!canceled) {
            canceled = true
            stopTimer = true
            cancellationInProgress = false
            currentDialog = showAlertDialog(dialogBuilder = {
                setTitle(getString(R.string.alert_title_success))
                setMessage(getString(R.string.alert_message_successfulCancelVend))
                positiveButton {
                    this@LoadDetailFragment.popBackStack()
                }
            })
        }
    }

    /**
     * The default times of −1 equals Animation.INFINITE, so the view fades between minAlpha and
     * maxAlpha until its animation is cleared.
     */
    fun View.blink(
        times: Int = -1,
        duration: Long = 1000,
        offset: Long = 0,
        minAlpha: Float = 0.0f,
        maxAlpha: Float = 1.0f,
        repeatMode: Int = Animation.REVERSE
    ) {
        val animation = AlphaAnimation(minAlpha, maxAlpha).also {
            it.duration = duration
            it.startOffset = offset
            it.repeatMode = repeatMode
            it.repeatCount = times
        }
        startAnimation(animation)
    }
}
