/*
 * Validates the typed store number locally, then lets StoreServices look the store up and, in its
 * callback, opens the machine screen; a QR scan is handed to StoreServices instead. The view
 * binding is stored in BaseFragment's viewBinding and cast back by the binding getter.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.allanix.dexterpay.Services.StoreServices
import com.allanix.dexterpay.databinding.FragmentChooseLaundromatBinding

/**
 * Start of the home tab: the user types a store number, or scans a machine's QR code. A store that
 * takes payments is kept as the chosen store and the machine screen opens.
 */
class ChooseLaundromatFragment : BaseFragment() {

    /**
     * Casts on every access, so it is usable only after onCreateView has set viewBinding.
     */
    private val binding get() = viewBinding as FragmentChooseLaundromatBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChooseLaundromatBinding.inflate(inflater, container, false)
        viewBinding = binding
        setUpActionBar(getString(R.string.title_chooseLaundromat), false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before any marking so the label can be returned to its first colour.
        val defaultColor = binding.textViewTitle.currentTextColor

        binding.buttonLookUp.setOnClickListener {
            val textValue = binding.editTextStoreNumber.text?.toString()
            // Only an empty field is marked red: "12a" is not marked, but since toIntOrNull fails
            // on it, it still gets the missing-info alert.
            markRedOrDefault(textValue.isNullOrEmpty(), binding.textViewTitle, defaultColor)
            // Values past Int range, such as "99999999999", also give null here.
            val storeNumber = textValue?.toIntOrNull() ?: run {
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_missingInfo))
                    positiveButton {}
                }
                return@setOnClickListener
            }
            // handleGetStore keeps the store (storeData) before this runs.
            StoreServices.shared.handleGetStore(this, storeNumber) {
                findNavController()?.navigate(ChooseLaundromatFragmentDirections.actionNavigationHomeToChooseMachineFragment(null))
            }
        }

        binding.imageViewQrScan.setOnClickListener {
            StoreServices.shared.handleQRScan(this)
        }

        binding.editTextStoreNumber.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                binding.buttonLookUp.performClick()
            }
            // false leaves the event unconsumed, so the editor's default handling still runs.
            false
        }
    }
}
