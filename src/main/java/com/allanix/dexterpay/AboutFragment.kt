/*
 * Shows the About screen by inflating its view binding, whose root is a ScrollView, and setting
 * the action bar title through the base fragment.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import com.allanix.dexterpay.databinding.FragmentAboutBinding

class AboutFragment : BaseFragment() {

	private var _binding: FragmentAboutBinding? = null
	/**
	 * Non-null accessor that throws if read before onCreateView assigns _binding.
	 */
	private val binding get() = _binding!!
	
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = FragmentAboutBinding.inflate(inflater, container, false)
		val view: ScrollView = binding.root
		
		setUpActionBar(getString(R.string.title_about), true)
		
		return view
	}
	
}
