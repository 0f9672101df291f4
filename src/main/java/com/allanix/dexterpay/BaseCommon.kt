package com.allanix.dexterpay

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import at.favre.lib.armadillo.Armadillo
import com.google.android.material.textfield.TextInputEditText

/**
 * Helpers shared by the activities (BaseAppCompatActivity) and the fragments (BaseFragment).
 */
object BaseCommon {

    fun toEditable(text: String): Editable = Editable.Factory.getInstance().newEditable(text)

    /**
     * Marks a field's label (and its edit text's underline) red, or restores the label's default
     * colour; without a default colour the label keeps its current one.
     */
    fun markRedOrDefault(mark: Boolean, textView: TextView, defaultColor: Int?, editText: EditText? = null) {
        val red = ContextCompat.getColor(textView.context, R.color.isError)
        val color = if (mark) red else defaultColor ?: textView.currentTextColor
        textView.setTextColor(color)
        editText?.backgroundTintList = if (mark) ColorStateList.valueOf(red) else null
    }

    fun afterTextChanged(editText: TextInputEditText, after: () -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                after()
            }
        })
    }

    /**
     * Forgets the session (the stored token and the user's profile) and returns to the login
     * screen with a fresh task, so Back cannot return to the signed-in screens.
     */
    fun logOut(activity: FragmentActivity) {
        Armadillo.create(DexterPay.context, "dexterPaySecurePreferences").enableKitKatSupport(true)
            .encryptionFingerprint(DexterPay.context).build().edit().remove("dexterpay_token").commit()
        SharedPrefs.userFirstName = null
        activity.startActivity(Intent(activity, LoginActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
