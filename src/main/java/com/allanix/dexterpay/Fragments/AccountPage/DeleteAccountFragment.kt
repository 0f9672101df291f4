/*
 * Opens the password confirmation screen, with no arguments, when the continue button is pressed.
 * The binding is held in _binding from onCreateView until onDestroyView clears it, so the fragment
 * does not keep its old view while on the back stack.
 */
package com.allanix.dexterpay.Fragments.AccountPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragmentDeleteAccountBinding

/**
 * Shows what deleting the account means; the password is asked for on the next screen.
 */
class DeleteAccountFragment : BaseFragment() {

    private var _binding: FragmentDeleteAccountBinding? = null
    /**
     * !! makes any read after onDestroyView fail at once with NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        setUpActionBar(getString(R.string.delete_account), true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonContinueDelete.setOnClickListener {
            // findNavController may give null here, and then the click does nothing.
            findNavController()?.navigate(DeleteAccountFragmentDirections.actionDeleteAccountFragmentToConfirmPasswordDeleteFragment())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
