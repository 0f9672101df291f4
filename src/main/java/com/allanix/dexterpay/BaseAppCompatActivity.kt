package com.allanix.dexterpay

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The base of the app's activities: alerts, field marking, the up arrow, logging out, and the
 * app-wide alerts (build too old, network or server not reachable) while the activity is in front.
 */
open class BaseAppCompatActivity : AppCompatActivity() {

    companion object {
        private var checkingReachabilityOfAPI = false

        fun isGoingToCheckReachabilityOfAPI() = checkingReachabilityOfAPI

        /**
         * Asks the backend for its base URL; any answer means the API can be reached again.
         */
        fun checkReachabilityOfAPI() {
            checkingReachabilityOfAPI = true
            OkHttpClient().newCall(Request.Builder().url(DexterPay.baseURL).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    DexterPay.reachabilityOfAPI = false
                    checkingReachabilityOfAPI = false
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                    DexterPay.reachabilityOfAPI = true
                    checkingReachabilityOfAPI = false
                }
            })
        }

        /**
         * Events for the server rather than for a screen: the app's logs go to log-from-mobile-app.
         */
        fun listenToAppEvents() {
            RxBus.listen(RxEvent.DoLogToServer::class.java).subscribe {
                ApiClient.logToServer("${it.what}: ${it.data}")
            }
        }
    }

    private var dialog: AlertDialog? = null
    private val appAlerts = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        appAlerts.add(RxBus.listen(RxEvent.BuildTooOld::class.java).subscribe {
            runOnUiThread { showAppAlert(R.string.alert_message_buildTooOld) }
        })
        appAlerts.add(RxBus.listen(RxEvent.NetworkNotReachable::class.java).subscribe {
            runOnUiThread { showAppAlert(R.string.alert_message_networkNotReachable) }
        })
        appAlerts.add(RxBus.listen(RxEvent.ServerNotReachable::class.java).subscribe {
            runOnUiThread { showAppAlert(R.string.alert_message_serverNotReachable) }
        })
    }

    override fun onPause() {
        super.onPause()
        appAlerts.clear()
    }

    private fun showAppAlert(message: Int) {
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(getString(message))
            positiveButton {}
        }
    }

    /**
     * Only one dialog is kept at a time: the previous one is dismissed first. Dialogs are never
     * cancelable, so the user must press a button.
     */
    fun showAlertDialog(dialogBuilder: AlertDialog.Builder.() -> Unit): AlertDialog {
        dialog?.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.dialogBuilder()
        builder.setCancelable(false)
        return builder.create().also {
            dialog = it
            if (!isFinishing) it.show()
        }
    }

    fun AlertDialog.Builder.positiveButton(text: String = getString(R.string.dialog_button_ok), handleClick: (Int) -> Unit = {}) {
        setPositiveButton(text) { _, i -> handleClick(i) }
    }

    fun AlertDialog.Builder.negativeButton(text: String = getString(R.string.dialog_button_cancel), handleClick: (Int) -> Unit = {}) {
        setNegativeButton(text) { _, i -> handleClick(i) }
    }

    fun showUp(up: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(up)
    }

    /**
     * The line under the toolbar shows only while the screen's content scrolls under it.
     */
    fun setLineVisibility() {
        val scrollView = findViewById<View>(R.id.scrollView) ?: return
        findViewById<View>(R.id.view_line)?.visibility =
            if (scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
    }

    fun markRedOrDefault(mark: Boolean, textView: TextView, defaultColor: Int?, editText: EditText? = null) {
        BaseCommon.markRedOrDefault(mark, textView, defaultColor, editText)
    }

    fun String.toEditable(): Editable = BaseCommon.toEditable(this)

    fun TextInputEditText.afterTextChanged(after: () -> Unit) {
        BaseCommon.afterTextChanged(this, after)
    }

    fun logOut() {
        BaseCommon.logOut(this)
    }
}
