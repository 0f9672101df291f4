/*
 * Binds a list of Load records into RecyclerView rows that show the machine name, the time left or
 * elapsed, a progress bar and a status label, plus a cycle edit button for some running loads.
 * onCreateViewHolder inflates the row binding and wires a row click that passes the holder's
 * current adapter position to the caller's listener. onBindViewHolder then fills every view from
 * the load at that position. Because rows are recycled, each bind resets the button visibility,
 * progress drawable, progress and texts. One map from machine state id to the last cycle or error
 * label is shared by all binds, so a running row with an unrecognised cycle keeps its previous
 * label.
 */
package com.allanix.dexterpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.Services.MachineService
import com.allanix.dexterpay.databinding.FragmentLoadsBinding
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor

/**
 * [RecyclerView.Adapter] that can display a [Load].
 */
class LoadsRecyclerViewAdapter(
    private val mValues: List<Load>,
    private val itemClickListener: (View, Int) -> Unit
) : RecyclerView.Adapter<LoadsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            FragmentLoadsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).onClick(itemClickListener)
    }

    /**
     * Sets a click listener on the whole row and returns the same holder so it can be chained
     * after construction. The position is read with absoluteAdapterPosition when the click
     * happens, so it follows the row after inserts or moves instead of staying fixed at creation.
     */
    fun <T : RecyclerView.ViewHolder> T.onClick(event: (view: View, position: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(it, absoluteAdapterPosition)
        }
        return this
    }

    /**
     * Holds the row binding and caches its child views so each bind does not look them up again.
     */
    inner class ViewHolder(val mView: FragmentLoadsBinding) : RecyclerView.ViewHolder(mView.root) {
        val machine: TextView = mView.textViewMachine
        val timeLeft: TextView = mView.textViewTimeLeft
        val status: TextView = mView.textViewStatus
        val progress: ProgressBar = mView.progressBar
        val editCycle: Button = mView.buttonEditCycle

    }

    // Last known cycle or error label per machine state id
    private var mostRecentCycleOrError: MutableMap<String, String> = mutableMapOf<String, String>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var load = mValues[position]

        holder.machine.text = BaseFragment.formatMachine(
            load.dexterPayId,
            load.machineType,
            load.upperOrLower
        )

        // Minutes left. Negative values mean time past the end, and the display below treats
        // anything under -1 on an unfinished load as inactive.
        val minLeft: Int = if (load.c_series != false || load.machineType != "Dryer") load.minLeft else ceil(
            load.minLeft.toDouble()
        ).toInt()
        // Editing is offered only when started is true and complete is exactly false (null does
        // not qualify), no current error is set, and the machine is either not C-series (c_series
        // false) or a dryer.
        val allowCycleEdit: Boolean = (load.started == true && (load.complete == false)) && (load.currentError.isNullOrEmpty() != false) && ((load.c_series == false || load.machineType == "Dryer"))
        holder.editCycle.visibility =            (if (allowCycleEdit) View.VISIBLE else View.GONE)
        // The listener is set only when the button is shown. A hidden button keeps whatever
        // listener an earlier bind left, but it is GONE.
        if (allowCycleEdit) {
            holder.editCycle.setOnClickListener {
                // Store number and machine id are parsed as integers and fall back to 0 when they
                // are missing or not numeric.
                MachineService.shared.getMachine(
                    SharedPrefs.chosenStoreNumber?.toIntOrNull() ?: 0,
                    load.dexterPayId.toString().toIntOrNull() ?: 0,
                    load.upperOrLower
                )
            }
        }

        // The drawable is set on every bind because a recycled row may still carry the complete or
        // incomplete look of another load.
        if (load.complete == true) {
            holder.progress.progressDrawable = ContextCompat.getDrawable(
                DexterPay.context,
                R.drawable.rounded_progress_bar_complete
            )
        } else {
            holder.progress.progressDrawable = ContextCompat.getDrawable(
                DexterPay.context,
                R.drawable.rounded_progress_bar
            )
        }

        // && binds tighter than ||, so this reads: unfinished with minLeft below -1, or unfinished
        // and not started. A load that has not started shows the waiting text, a started but
        // overdue load shows unknown, and both get an empty bar.
        if ((load.complete != true) && minLeft < -1 || (load.complete != true && load.started != true)) {  // they haven't run the machine or it appears inactive (minLeft < -1)
            holder.timeLeft.text = if ((load.started != true)) DexterPay.context.getString(R.string.ui_waiting) else DexterPay.context.getString(R.string.ui_unknown)
            holder.progress.progress = 0

        } else {
            // This holds only for minLeft of -60 or less. An unfinished load with minLeft below -1
            // already took the branch above, so only complete loads reach this. Example: minLeft
            // -150 gives 150 / 60 = 2.5, floored to 2 hours ago.
            if (minLeft.absoluteValue >= 60 && minLeft < 60) {
                val hoursAgo = abs(minLeft).toDouble() / 60

                holder.timeLeft.text = String.format(
                    DexterPay.context.getString(R.string.template_hAgo),
                    floor(hoursAgo).toInt()
                )
            } else {

                // Otherwise the absolute minutes are shown. Complete loads use the ago templates
                // and unfinished ones the left templates, with washers (matched
                // case-insensitively) getting the tilde variants.
                val min = abs(minLeft)
                holder.timeLeft.text = if (load.complete == true) (if (load.machineType?.lowercase() == ApiClient.MachineTypes.WASHER.raw?.lowercase()) String.format(
                    DexterPay.context.getString(R.string.template_minAgo_tilde),
                    min
                ) else String.format(
                    DexterPay.context.getString(R.string.template_minAgo),
                    min
                )
                ) else (if (load.machineType?.lowercase() == ApiClient.MachineTypes.WASHER.raw?.lowercase()) String.format(
                    DexterPay.context.getString(R.string.template_minLeft_tilde),
                    min
                ) else String.format(
                    DexterPay.context.getString(R.string.template_minLeft),
                    min
                ))
            }

            if (load.complete == true) {
                holder.progress.progress = 100
            } else {
                holder.progress.progress = if (load.loadTime != null) {
                    var loadTimeInMins = load.loadTime!!
                    // For non-C-series dryers, loadTime is divided by 60 and rounded up before
                    // use, so 1850 becomes 31.
                    if (load.c_series == false && load.machineType == "Dryer") {
                        loadTimeInMins = ceil(loadTimeInMins / 60.0).toInt()
                    }

                    // Percent done is the elapsed share of the load time, floored: loadTime 40 and
                    // minLeft 10 give floor(30 / 40 * 100) = 75. A zero load time yields 0 instead
                    // of dividing by zero.
                    if (loadTimeInMins != 0 && minLeft >= -1) {
                        (floor((loadTimeInMins - abs(minLeft)).toDouble() / loadTimeInMins * 100)).toInt()
                    } else 0

                } else 0
            }
        }

        when {

            (load.temperature?.lowercase() == "pending") -> {
                // The branches are checked in order, so a pending temperature wins over the
                // not-started and complete labels.
                holder.status.text = DexterPay.context.getString(R.string.ui_pending)
            }

            (load.started != true) -> {
                // A load that has not started shows the start prompt if it has a charge time, and
                // otherwise shows it as on hold.
                if (load.chargeDateTime.isNullOrEmpty() == false) {
                    holder.status.text = DexterPay.context.getString(R.string.ui_startMachine)
                }
                else {
                    holder.status.text = DexterPay.context.getString(R.string.ui_onHold)
                }
            }

            load?.complete == true -> {
                holder.status.text = DexterPay.context.getString(R.string.ui_cycleComplete)
            }

            else -> {

                // Loads without a machine state id all share the empty-string key in the label
                // map.
                val dp = load.machineStateId ?: ""

                // The first time a running machine is seen, its label is seeded with the running
                // text so the fallback below always has something to show.
                if (mostRecentCycleOrError[dp] == null) {
                    mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_running)
                }

                // Cycle labels are used only when the network is reachable and there is no error
                // other than slow fill or slow drain. Otherwise execution falls through to store
                // and show the error label.
                run err@{
                    // slow fill / slow drain are not shown as errors
                    if (ApiClient.isNetworkReachable(true) && (load.currentError.isNullOrEmpty() || load.currentError?.lowercase() == "slow_fill_error" || load.currentError?.lowercase() == "slow_drain_error")) {
                        // Each known cycle name, compared in lowercase, replaces the stored label
                        // for this machine and is shown.
                        when (load.currentCycle?.lowercase()) {
                            "prewash" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_prewash)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "wash" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_wash)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "rinse" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_rinse)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "final_rinse" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_finalRinse)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "final_spin" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_finalSpin)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "drying" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_drying)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "cool_down" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_coolDown)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "extra_rinse" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_extrarinse)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            "clean_drum" -> {
                                mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_drumclean)
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }

                            else -> {
                                // An unknown or null cycle shows the last stored label, which may
                                // be an earlier cycle, the running text or a previous error.
                                holder.status.text = mostRecentCycleOrError[dp] ?: ""
                            }
                        }

                        // Leaves the run block so the error label below is not written over the
                        // cycle label.
                        return@err
                    }

                    // Storing the error means later binds with an unrecognised cycle keep showing
                    // it until a known cycle arrives.
                    mostRecentCycleOrError[dp] = DexterPay.context.getString(R.string.ui_error)
                    holder.status.text = mostRecentCycleOrError[dp] ?: ""
                }
            }
        }

        // The bound load is kept on the root view's tag so code holding only the view can read it.
        holder.mView.root.tag = load

    }

    /**
     * There is one row per entry in mValues, the list given at construction.
     */
    override fun getItemCount(): Int = mValues.size

}
