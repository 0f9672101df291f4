package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import com.allanix.dexterpay.BaseAppCompatActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.ActivityTermsOfServiceBinding

class TermsOfServiceActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityTermsOfServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsOfServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // The built-in title is hidden in favour of the styled toolbarTitle. Unlike the help
        // screen, no up button is enabled.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        title = getString(R.string.title_termsOfService)
        binding.toolbarTitle.text = title
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)
    }
}
