package com.allanix.dexterpay.Fragments.Home

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

/** Matches the time frame's minimum width to the stepper once the view has been measured */
internal class MachineSettingsFragmentOnResumeAfterMeasured(
    private val view: View, private val fragment: MachineSettingsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Layout passes can run before the view has a size. Waiting for both dimensions to be
        // non-zero avoids copying a zero stepper width.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            (view as LinearLayout).viewTreeObserver.removeOnGlobalLayoutListener(
                this@MachineSettingsFragmentOnResumeAfterMeasured
            )
            // The listener is already removed, so this copy happens once.
            fragment.binding.frameLayoutTime.minimumWidth =
                fragment.binding.linearLayoutStepper.measuredWidth
        }
    }
}
