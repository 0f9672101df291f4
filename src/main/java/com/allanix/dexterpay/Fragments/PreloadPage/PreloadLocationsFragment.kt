/*
 * Shows the stores where the user can preload funds and reloads that list every time the screen
 * resumes. onCreateView inflates the binding and attaches a RecyclerView to a lazily created
 * adapter. onResume checks for a saved store, asks the payment service for payment method info and
 * only then requests preload locations. Each location becomes an adapter item whose callbacks
 * navigate to the history, one-time preload or auto-reload screens. A single label shows the
 * no-store, unavailable and error messages in place of the list.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.Services.PaymentService
import com.allanix.dexterpay.Services.PreloadService
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragPreloadLocationsBinding
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.listViews.customList.PreloadAdapterModel
import com.allanix.dexterpay.listViews.customList.PreloadLocationsAdapter
import com.allanix.dexterpay.listViews.customList.StoreItemParcel

class PreloadLocationsFragment : BaseFragment() {
    /**
     * Casts the shared viewBinding on every access, so it is only valid after onCreateView has
     * assigned it and while the view exists.
     */
    private val binding: FragPreloadLocationsBinding
        get() = viewBinding as FragPreloadLocationsBinding

    /**
     * Created once per fragment instance, so a recreated view reattaches the same adapter, which
     * onResume then refills.
     */
    internal val adapterList: PreloadLocationsAdapter by lazy { PreloadLocationsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragPreloadLocationsBinding.inflate(inflater, container, false)
        setUpActionBar("_preload_locations", false)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterList
        }

        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Cleared first so a message left from an earlier resume does not stay above a list loaded
        // now.
        binding.listLabel.text = ""

        // An empty saved store number means no location was chosen, so no request is made and the
        // list keeps whatever it last held.
        if (SharedPrefs.chosenStoreNumber == "") {
            binding.listLabel.text = "_no_chosen_location".localize()
        } else {
            // Emptied before the requests so old items are not shown while waiting; if either
            // request ends in a message, the list stays empty.
            adapterList.updateList(listOf())
            // The two calls are nested, so locations are fetched only after payment info returns.
            // A null preloadBalance is treated as preload being unavailable.
            PaymentService.shared.getPaymentMethodInfo(
                onComplete = { paymentMethodsInfoData ->
                    if(paymentMethodsInfoData.preloadBalance==null){
                        binding.listLabel.text = "_not_available".localize()
                    } else {
                        // A failure shows the same message as a missing balance, so the user
                        // cannot tell the two apart. On success, each response entry is mapped to
                        // one adapter item and the whole list is replaced at once.
                        PreloadService.shared.getPreloadLocations(success =  {response->
                            val array = response.map {
                                // The card's history button opens that store's preload history.
                                // The add-funds button opens a sheet whose two buttons both
                                // receive the same parcel built from the store item.
                                PreloadAdapterModel.Item(it,
                                    clickItem = {
                                        findNavController()?.navigate(
                                            PreloadLocationsFragmentDirections.actionPreloadLocationsFragToPreloadHistoryFragment(it.storeItem.storeNumber)
                                        )
                                    },
                                    settingsClicked =  {
                                        val item = StoreItemParcel.make(it.storeItem)
                                        BottomSheetButtonsFragment.showSheet(
                                            parentFragmentManager,
                                            "_add_funds".localize(),
                                            listOf(
                                                ButtonItem(
                                                    "_onetime_preload",
                                                    action = {
                                                        findNavController()?.navigate(
                                                            PreloadLocationsFragmentDirections.actionPreloadLocationsFragToPreloadPayFragment(item)
                                                        )
                                                    }
                                                ),
                                                ButtonItem(
                                                    "_manage_auto_reload",
                                                    action = {
                                                        findNavController()?.navigate(
                                                            PreloadLocationsFragmentDirections.actionPreloadLocationsFragToAutoReloadFragment(item)
                                                        )
                                                    }
                                                )
                                            )
                                        )
                                    }
                                )
                            }
                            adapterList.updateList(array)
                        }, errorBlock = {
                            binding.listLabel.text = "_not_available".localize()
                        })
                    }
                }
            )
        }
    }
}
