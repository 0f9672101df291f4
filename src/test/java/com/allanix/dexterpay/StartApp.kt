package com.allanix.dexterpay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README), not a test: Robolectric plays the device. It starts the launcher
 * activity, types the base URL given as -DbaseUrl=... into the start screen's field, presses
 * Launch and prints the screen the app reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        System.getProperty("baseUrl")?.let { main.findViewById<EditText>(R.id.editTextBaseURL).setText(it) }
        main.findViewById<Button>(R.id.buttonLaunch).performClick()
        val next = shadowOf(main).nextStartedActivity ?: return println("The app stayed on the start screen.")
        val reached = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Reached ${reached.javaClass.simpleName} (base URL ${DexterPay.baseURL}), showing:")
        printTexts(reached.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
