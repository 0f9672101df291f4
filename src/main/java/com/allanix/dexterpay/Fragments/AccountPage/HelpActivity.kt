package com.allanix.dexterpay.Fragments.AccountPage

import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.BaseAppCompatActivity
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.HelpActivityBinding

class HelpActivity : BaseAppCompatActivity() {
    private lateinit var binding: HelpActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        binding = HelpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val recyclerView: RecyclerView = findViewById(R.id.help_recycler)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = HelpQuestionRecyclerViewAdapter()
        }

        setSupportActionBar(binding.toolbar)

        // The built-in title is hidden so only toolbarTitle shows, which carries the ToolbarTitle
        // style.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_help)
        binding.toolbarTitle.text = title
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)

        // navigationIcon is only set once home-as-up is enabled above, so this tint must come
        // after that call. SRC_ATOP recolors the arrow and keeps its shape.
        binding.toolbar.navigationIcon?.setColorFilter(
            resources.getColor(R.color.background, null),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
