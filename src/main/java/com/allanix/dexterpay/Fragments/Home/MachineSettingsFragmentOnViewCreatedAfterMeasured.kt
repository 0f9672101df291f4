/*
 * Gives the four wash option frames a shared minimum width equal to the widest of them, so they
 * line up. It runs once, on the first global layout pass after the watched card has been measured.
 */
package com.allanix.dexterpay.Fragments.Home

import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView

/** Gives the wash option frames a common minimum width once the view has been measured */
internal class MachineSettingsFragmentOnViewCreatedAfterMeasured(
    private val view: View, private val fragment: MachineSettingsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Layout passes can fire before measurement, so the check waits for a nonzero size;
        // removing the listener first keeps the widths from being set again on later passes.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            (view as CardView).viewTreeObserver.removeOnGlobalLayoutListener(
                this@MachineSettingsFragmentOnViewCreatedAfterMeasured
            )
            // Get the maximum width, then update the container frame layouts
            val maxSelectionWidth = listOf(
                fragment.binding.frameLayoutSuperWash.measuredWidth,
                fragment.binding.frameLayoutPreWash.measuredWidth,
                fragment.binding.frameLayoutExtendedWash.measuredWidth,
                fragment.binding.frameLayoutExtraRinse.measuredWidth
            ).maxOrNull() ?: 0
            // For example, measured widths 120, 96, 140 and 110 give all four frames a minimum
            // width of 140.
            fragment.binding.frameLayoutSuperWash.minimumWidth = maxSelectionWidth
            fragment.binding.frameLayoutPreWash.minimumWidth = maxSelectionWidth
            fragment.binding.frameLayoutExtendedWash.minimumWidth = maxSelectionWidth
            fragment.binding.frameLayoutExtraRinse.minimumWidth = maxSelectionWidth
        }
    }
}
