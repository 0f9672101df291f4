package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragmentHelpBinding

class HelpFragment : BaseFragment() {

    private var _binding: FragmentHelpBinding? = null

    // Only valid after onCreateView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        val root: ScrollView = binding.root

        // The help title goes on the shared action bar, with the back arrow shown.
        setUpActionBar(getString(R.string.title_help), true)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A new adapter is attached each time the view is created, so every answer starts
        // collapsed again.
        with(binding.helpRecycler) {
            layoutManager = LinearLayoutManager(this@HelpFragment.context)
            adapter = HelpQuestionRecyclerViewAdapter()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
