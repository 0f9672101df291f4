/*
 * Shows the outstanding-payment screen with a custom toolbar title and keeps the user on it. Back
 * presses are ignored, and touches can be shut off through allowTouchEvents. Activity results are
 * passed on to the first fragment.
 */
package com.allanix.dexterpay

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.allanix.dexterpay.databinding.ActivityOutstandingPaymentBinding

class OutstandingPaymentActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityOutstandingPaymentBinding

    var allowTouchEvents = true
    /**
     * Returning true without calling super marks each touch as handled, so no view receives it
     * while touches are blocked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (allowTouchEvents) super.dispatchTouchEvent(ev) else true
    }

    override fun onBackPressed() { // Back press is ignored on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutstandingPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        title = getString(R.string.title_outstandingPayment)
        binding.toolbarTitle.text = title
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A fragment must be attached by the time a result arrives, because indexing an empty list
        // throws.
        supportFragmentManager.fragments[0].onActivityResult(requestCode, resultCode, data)
    }
}
