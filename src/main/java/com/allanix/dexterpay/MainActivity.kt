/*
 * Decides where the app goes on launch. When DexterPay.useAWS is set it moves on at once;
 * otherwise it first shows editable base URL and publishable key fields. proceed() then opens
 * BottomNavigationActivity when a session is stored, or LoginActivity when none is, and clears the
 * task either way. The companion shared reference lets other code reach the live instance.
 */
package com.allanix.dexterpay

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import at.favre.lib.armadillo.Armadillo
import com.allanix.dexterpay.databinding.ActivityMainBinding
import org.jetbrains.anko.doAsync

class MainActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MainActivity"
        /**
         * This holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
         */
        var shared: MainActivity? = null
    }

    private lateinit var binding: ActivityMainBinding

    fun toEditable(text: String): Editable {
        return BaseCommon.toEditable(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        MainActivity.shared = this

        if (DexterPay.useAWS) {
            proceed()
            // In this mode the layout is never set, and the activity closes right after it starts
            // the next screen.
            finish()
        } else {
            setContentView(binding.root)
            binding.editTextBaseURL.text = toEditable(DexterPay.baseURL)
            binding.editTextPublishableKey.text = toEditable(DexterPay.publishableKey)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.buttonLaunch.setOnClickListener {
            DexterPay.customBaseURL = binding.editTextBaseURL.text?.toString()
            DexterPay.customPublishableKey = binding.editTextPublishableKey.text?.toString()
            proceed()
        }

        binding.editTextPublishableKey.setOnEditorActionListener { _, actionId, event ->
            if ((event != null) && (event.keyCode == KeyEvent.KEYCODE_ENTER) && (event.action == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                binding.buttonLaunch.performClick()
            }
            // Returning false leaves the event unconsumed, so the default IME handling still runs.
            return@setOnEditorActionListener false
        }
    }

    override fun onDestroy() {
        // Compares by identity, so an older instance being destroyed does not clear a newer one
        // that is already stored in shared.
        if (MainActivity.shared === this) {
            MainActivity.shared = null
        }
        super.onDestroy()
    }

    private fun proceed() {
        val armadillo = Armadillo.create(DexterPay.context, "dexterPaySecurePreferences").enableKitKatSupport(true).encryptionFingerprint(DexterPay.context).build()
        val sessionToken = armadillo.getString("dexterpay_token", null)
        // A session counts only when the encrypted token and both the stored first name and email
        // are present.
        val loggedIn = if (sessionToken != null && SharedPrefs.userFirstName != null && SharedPrefs.userEmail != null) true else false
        if (loggedIn && (intent.data == null || !intent.data!!.isHierarchical || intent.dataString != getString(R.string.url_scheme)+"://")) { // Logged in and not launched with the bare URL scheme
            // Replaces this activity's own intent property with the new target.
            intent = Intent(this, BottomNavigationActivity::class.java)
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            doAsync {
                AppFirebaseMessagingService.updateFirebaseToken()
            }
        } else { // Otherwise go to login
            intent = Intent(this, LoginActivity::class.java)
            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
