/*
 * Shows one store's details on a card, taking the store number, address, name and phone from the
 * given StoreItemParcel and falling back to the saved chosen store in SharedPrefs. The view
 * binding exists only between onCreateView and onDestroyView, so every view access must happen
 * inside that window. Tapping the phone button opens the dialer. The change-store and info buttons
 * stay hidden unless a ButtonItem was passed in, in which case a tap runs its action.
 */
package com.allanix.dexterpay.Fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.allanix.dexterpay.Fragments.PreloadPage.ButtonItem
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragCardStoreBinding
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.listViews.customList.StoreItemParcel

class FragmentCardStore(private val storeItemParcel: StoreItemParcel? = null,
                        private val infoButton: ButtonItem? = null,
                        private val changeStoreButton: ButtonItem? = null) : Fragment() {

    private var _binding: FragCardStoreBinding? = null
    /**
     * This throws if read before onCreateView or after onDestroyView, because _binding is null at
     * those times.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragCardStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set values
        val storeNumber = storeItemParcel?.storeNumber ?: SharedPrefs.chosenStoreNumber
        binding.textViewTitleStore.text = "${"prefix_location_number".localize()}$storeNumber"
        binding.textViewAddress.text = storeItemParcel?.address ?: SharedPrefs.chosenStoreAddress
        binding.textViewLocation.text = storeItemParcel?.name ?: SharedPrefs.chosenStoreName
        val phone = storeItemParcel?.phone ?: SharedPrefs.chosenStorePhone
        binding.buttonPhone.text = phone

        val intent = Intent(Intent.ACTION_DIAL)
        binding.buttonPhone.setOnClickListener {
            // The tel: URI is set on each tap from the phone value that was captured when the view
            // was created.
            intent.data = Uri.parse("tel:$phone")
            startActivity(intent)
        }

        // setup buttons
        binding.btnChangeStore.visibility = View.GONE
        // Both buttons start hidden, so only a ButtonItem that was supplied makes its button
        // appear.
        binding.btnInfo.visibility = View.GONE
        changeStoreButton?.let {
            binding.btnChangeStore.visibility = View.VISIBLE
            binding.btnChangeStore.setOnClickListener {
                changeStoreButton.action.invoke()
            }
        }
        infoButton?.let {
            binding.btnInfo.visibility = View.VISIBLE
            binding.btnInfo.setOnClickListener {
                infoButton.action.invoke()
            }
        }
    }
}
