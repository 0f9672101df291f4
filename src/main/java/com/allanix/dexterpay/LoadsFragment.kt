/*
 * Shows the user's loads in a list, keeps it refreshed, and lets finished or long-overdue loads be
 * swiped left to delete them. onResume starts a 5-second UI timer, registers RxBus listeners for
 * loads, delete, push-message, fresh-data and machine results, then requests loads. onPause
 * disposes every listener and stops the timer. The loads list is refilled by the results listener
 * and trimmed by the swipe callback. While a row is being dragged, doNotUpdate suppresses
 * refreshes. A machine result moves on to washer cycle options or dryer settings.
 */
package com.allanix.dexterpay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.dataModel.DryerInvoiceItem
import com.allanix.dexterpay.dataModel.DryerSetupType
import com.allanix.dexterpay.dataModel.SessionHandler
import com.allanix.dexterpay.dataModel.WasherInvoiceItem
import com.allanix.dexterpay.databinding.FragmentLoadsListBinding
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own SessionHandler host.
 */
class LoadsFragment  : BaseFragment(), SessionHandler {
    private var _binding: FragmentLoadsListBinding? = null
    override val sessionHost: BaseFragment
        get() = this
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Set true by onChildDraw while a row is dragged left, so that timer ticks, load results and
     * fresh-data requests do not call notifyDataSetChanged mid-swipe.
     */
    var doNotUpdate: Boolean = false
    var stopTimer: Boolean = false
    private var timer: Timer? = null
    // Rx
    private var getLoadsResult: Disposable? = null
    private var deleteLoadResult: Disposable? = null
    private var getDataMessage: Disposable? = null
    private var getFreshData: Disposable? = null
    private var getMachineResult: Disposable? = null
    internal val loads: MutableList<Load> = mutableListOf()
    /**
     * Opens the detail screen only for a load that is not started and has a non-empty charge date.
     * For example, started = null with a charge date navigates, while started = true does nothing.
     * Null fields are passed on as "", 0 or false.
     */
    private val onItemClick = { view: View, index: Int ->
        var load: Load = view.tag as Load
        if (load.started != true && (load.chargeDateTime?.isNotEmpty() == true)) {
            findNavController()?.navigate(LoadsFragmentDirections.actionLoadsFragmentToLoadDetailFragment(
                load.dexterPayId ?: "", load.machineType ?: "", load.upperOrLower ?: "", load.chargeAmount ?: 0, load.chargeDateTime,
                    load.machineStateId ?: "", load.started ?: false, true, load.c_series ?: false))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        setUpActionBar(getString(com.allanix.dexterpay.R.string.title_loads), false)
        _binding = FragmentLoadsListBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.listLoads) {
            layoutManager = LinearLayoutManager(this@LoadsFragment.context)
            adapter = LoadsRecyclerViewAdapter(loads, onItemClick)
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.listLoads)
        // Sizes the top banner text view once the layout has real dimensions.
        val contraint: View = binding.constraintLayout
        // execute your code that requires correct layout dimensions in this block ONLY
        contraint.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //run the code ONLY after both dimensions got greater than 0
                    if (contraint.measuredWidth > 0 && contraint.measuredHeight > 0) {
                        // Removed before the work so that the sizing runs only once.
                        contraint.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val c = contraint as ConstraintLayout
                        // get top bar height
                        val height = (c.resources.getDimensionPixelSize(R.dimen.padding) * 2) +
                                c.resources.getDimensionPixelSize(R.dimen.font_size_normal)
                        // Full width, with a height of two paddings plus the normal font size. For
                        // example, padding 16 px and font 14 px give 46 px.
                        val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height)
                        binding.textView.layoutParams = lp
                        binding.textView.invalidate()
                    }
                }
            })
        // Hidden until the first timer tick checks the network.
        showTextView(show = false)
    }

    override fun onResume() {
        super.onResume()
        stopTimer = false
        // Fires at once and then every 5000 ms. Each tick hops to the UI thread because it touches
        // views. onPause cancels the timer, and a tick already queued cancels it once stopTimer is set.
        timer = fixedRateTimer("timer", false, 0, 5000) {
            activity?.runOnUiThread {
                if (stopTimer) {
                    cancel()
                } else {
                    if (!doNotUpdate) {
                        binding.listLoads.adapter?.notifyDataSetChanged()
                        // The banner is visible only while the network is unreachable.
                        showTextView(show = !ApiClient.isNetworkReachable(true))
                    }
                }
            }
        }
        binding.buttonNewLoad.setOnClickListener {
            // Only publishes the request; this fragment does not handle NewLoad.
            RxBus.publish(RxEvent.NewLoad())
        }
        // Replaces the whole list. If the data is not a list, the list ends up empty; items that
        // are not Load are dropped.
        getLoadsResult = RxBus.listen(RxEvent.GetLoadsResult::class.java).subscribe {
            // get data
            loads.clear()
            loads.addAll((it.result.data as? MutableList<*>)?.mapNotNull {
                it as? Load
            } ?: listOf())
            // reload data
            if (!doNotUpdate) {
                binding.listLoads.adapter?.notifyDataSetChanged()
            }
        }
        ApiClient.getLoads()
        // onSwiped has already removed the row locally, so a failed delete reloads the list from
        // the server to restore it.
        deleteLoadResult = RxBus.listen(RxEvent.DeleteLoadResult::class.java).subscribe {
            if (!it.result.success) {
                // get loads again to refresh
                ApiClient.getLoads()
            }
        }
        // handle data messages
        getDataMessage = RxBus.listen(RxEvent.DataMessage::class.java).subscribe {
            // Runs on the UI thread. Acts only when the bottom navigation has the loads tab
            // selected. If the activity is not a BottomNavigationActivity, or its binding or
            // navigation is null, it proceeds anyway.
            activity?.runOnUiThread {
                // make sure we are the top fragment
                var okToProceed = true
                (activity as? BottomNavigationActivity)?.let { act ->
                    act.binding?.let { binding ->
                        binding.navigation?.let { nav ->
                            val menuIndex = nav.selectedItemId
                            val fragmentId = nav.menu.findItem(menuIndex).itemId
                            if (fragmentId != com.allanix.dexterpay.R.id.navigation_loads) {
                                okToProceed = false
                            }
                        }
                    }
                }
                if (okToProceed) {
                    // A refresh is triggered by a push JSON whose message_type is loadComplete, or
                    // by update_loads equal to "true" in any case. Unparseable JSON becomes an
                    // empty object and triggers nothing, and both triggers together send two
                    // requests.
                    var loadComplete = false
                    (it.data["push"] as? String)?.let { message ->
                        val jsonObj = try { JSONObject(message) } catch (e: JSONException) { JSONObject() }
                        if (jsonObj.opt("message_type") == "loadComplete") {
                            loadComplete = true
                        }
                    }
                    if (loadComplete) {
                        // refresh loads data
                        ApiClient.getLoads()
                    }
                    // we got something, see what we can do with it
                    (it.data["update_loads"] as? String)?.let { loads ->
                        if (loads.lowercase(Locale.ROOT) == "true") {
                            // refresh loads data
                            ApiClient.getLoads()
                        }
                    }
                }
            }
        }
        // handle fresh data requests
        getFreshData = RxBus.listen(RxEvent.GetFreshData::class.java).subscribe {
            // Fresh-data requests are dropped while a row is mid-swipe.
            if (!doNotUpdate) {
                // refresh loads data
                ApiClient.getLoads()
            }
        }
        // Needs both success and a Machine payload; otherwise an error alert is shown.
        getMachineResult = RxBus.listen(RxEvent.GetMachineResult::class.java).subscribe {
            // got machine
            val machine = it.result.data as? Machine
            if (it.result.success && machine != null) {
                // parse invoice items
                machine.loadInvoice()
                // is it a washer that is able to run a mid-cycle?
                if (machine.machineType == ApiClient.MachineTypes.WASHER) {
                    // A washer navigates only when its invoice has a midCycle with non-null
                    // midCycleItems; otherwise nothing happens.
                    var midCycles: Any? = null
                    (machine.invoiceItem as? WasherInvoiceItem)?.let { invoice ->
                        invoice.item?.let { item ->
                            item.midCycle?.let { mid ->
                                midCycles = mid.midCycleItems
                            }
                        }
                    }
                    midCycles?.let { mid ->
                        // show washer options
                        findNavController()?.navigate(LoadsFragmentDirections.actionLoadsFragmentToCycleOptionsFragment(machine))
                    }
                } else {
                    // what class of machine was parsed?
                    var dryerInvoiceItem: DryerInvoiceItem? = null
                    (machine.invoiceItem as? DryerInvoiceItem)?.let { item ->
                        dryerInvoiceItem = item
                    }
                    // For upper or lower, a machine whose class passes is25Controller has the
                    // pocket set on its dryer invoice item, and any other machine has
                    // selectedDryer set. Other values leave both unchanged, and navigation to
                    // settings happens in every case.
                    if (machine.upperOrLower == "upper") {
                        if (machine.machineClass.is25Controller()) {
                            dryerInvoiceItem?.selectedPocket = DryerSetupType.UPPER
                        } else {
                            machine.selectedDryer = ApiClient.DryerSelectionOptions.UPPER
                        }
                    } else {
                        if (machine.upperOrLower == "lower") {
                            if (machine.machineClass.is25Controller()) {
                                dryerInvoiceItem?.selectedPocket = DryerSetupType.LOWER
                            } else {
                                machine.selectedDryer = ApiClient.DryerSelectionOptions.LOWER
                            }
                        }
                    }
                    // show dryer options
                    findNavController()?.navigate(LoadsFragmentDirections.actionLoadsFragmentToMachineSettingsFragment(machine))
                }
            } else {
                // The positive button has an empty action, so it only dismisses the alert.
                showAlertDialog() {
                    setTitle(getString(com.allanix.dexterpay.R.string.alert_title_error))
                    setMessage(getString(com.allanix.dexterpay.R.string.alert_message_errorInGetMachine))
                    positiveButton {
                    }
                }
            }
        }
    }

    /**
     * Disposing here keeps RxBus events from reaching a paused fragment. onResume subscribes
     * afresh each time.
     */
    override fun onPause() {
        super.onPause()
        getMachineResult?.dispose()
        getLoadsResult?.dispose()
        deleteLoadResult?.dispose()
        getDataMessage?.dispose()
        getFreshData?.dispose()
        stopTimer = true
        timer?.cancel()
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden banner takes no space.
     */
    internal fun showTextView(show: Boolean) {
        binding?.let {
            it.textView.let { text ->
                text.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Drag directions are 0, so rows can only be swiped left, never moved.
     */
    var simpleItemTouchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        // Dimensions and text are read once from the app context when the callback is created.
        val padding = DexterPay.context.resources.getDimensionPixelSize(R.dimen.padding).toFloat()
        val fontSize = DexterPay.context.resources.getDimensionPixelSize(R.dimen.font_size_normal).toFloat()
        val text = DexterPay.context.resources.getString(R.string.ui_dismiss)
        val paintBox by lazy {
            Paint().apply {
                color = ContextCompat.getColor(DexterPay.context, R.color.isError)
            }
        }
        val paintText by lazy {
            Paint().apply {
                color = Color.WHITE
                textSize = fontSize
                textAlign = Paint.Align.LEFT
            }
        }
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false //true if moved, false otherwise
        }

        // A complete load is deleted with just its machineStateId. Any other load also passes
        // true. The row is removed locally at once. A position of -1 skips the delete but still
        // clears doNotUpdate and refreshes the list.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder.absoluteAdapterPosition > -1) {
                if (loads[viewHolder.absoluteAdapterPosition].complete == true) {
                    ApiClient.deleteLoad(loads[viewHolder.absoluteAdapterPosition].machineStateId ?: "")
                } else {
                    ApiClient.deleteLoad(loads[viewHolder.absoluteAdapterPosition].machineStateId ?: "", true)
               }
                loads.removeAt(viewHolder.absoluteAdapterPosition)
            }
            doNotUpdate = false
            binding.listLoads.adapter?.notifyDataSetChanged()
        }

        // A row is swipeable only when the network is reachable and the load is complete or
        // minLeft is at most -360. For example, an incomplete load at -400 can be swiped, one at
        // -300 cannot.
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return when {
                viewHolder.absoluteAdapterPosition == -1 -> 0
                !ApiClient.isNetworkReachable(true) -> 0
                (loads[viewHolder.absoluteAdapterPosition].complete == true) ||
                        (loads[viewHolder.absoluteAdapterPosition].minLeft <= -360) -> super.getSwipeDirs(recyclerView, viewHolder)
                else -> 0
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Unbound holders get no drawing, and super is not called for them either.
            if (viewHolder.absoluteAdapterPosition == -1) {
                return
            }
            val itemView: View = viewHolder.itemView
            // A left drag paints a box inset by half the padding behind the revealed area, with
            // the text vertically centered. For example, right 1000, dX -200 and padding 16 give a
            // box from x 808 to 992 and text starting at 816.
            if (dX < 0) {
                doNotUpdate = true
                c.drawRect(itemView.right + dX + padding/2, itemView.top.toFloat() + padding/2, itemView.right.toFloat()  - padding/2, itemView.bottom - padding/2, paintBox)
                c.drawText(text, itemView.right + dX + padding, itemView.top + itemView.height/2f + paintText.textSize/2, paintText)
            } else {
                // Clears the flag and refreshes once the row is back or dragged right.
                doNotUpdate = false
                binding.listLoads.adapter?.notifyDataSetChanged()
            }
            // Super moves the row by dX after the background is drawn.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
