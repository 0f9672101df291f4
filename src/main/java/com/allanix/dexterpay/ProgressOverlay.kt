package com.allanix.dexterpay

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A dimmed layer with a spinner and a message over a screen's root view; while it shows it takes
 * every touch, so nothing under it can be pressed.
 */
class ProgressOverlay(activity: Activity, private val rootView: View, message: String) {

    private val overlay = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.argb(180, 0, 0, 0))
        isClickable = true
        addView(ProgressBar(activity))
        addView(TextView(activity).apply {
            text = message
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        })
    }

    fun present() {
        if (overlay.parent == null) {
            (rootView as? ViewGroup ?: rootView.rootView as ViewGroup).addView(overlay,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        overlay.bringToFront()
        overlay.visibility = View.VISIBLE
    }

    fun dismiss() {
        overlay.visibility = View.GONE
    }
}
