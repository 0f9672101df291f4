/*
 * Shows a store's preload history as a list. The store id from the navigation arguments is passed
 * to ApiClient.getPreloadHistory, and the response is turned into a header row followed by one row
 * per sub item, then given to the adapter. The binding exists only after onCreateView, so later
 * steps depend on that call running first.
 */
package com.allanix.dexterpay.Fragments.PreloadPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.dataModel.StorePreloadHistoryItem
import com.allanix.dexterpay.databinding.FragmentPreloadHistoryBinding
import com.allanix.dexterpay.listViews.customList.PreloadHistoryAdapter

class PreloadHistoryFragment : BaseFragment() {

    private var _binding: FragmentPreloadHistoryBinding? = null

    /**
     * Throws if it is read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    private val adapterList by lazy {
        PreloadHistoryAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreloadHistoryBinding.inflate(inflater, container, false)

        setUpActionBar("_preload_history", true)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterList
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = PreloadHistoryFragmentArgs.fromBundle(requireArguments())
        // The response arrives through the callback, and the list stays empty until it does.
        ApiClient.getPreloadHistory(args.storeId, {
            reloadData(it)
        })

    }

    private fun reloadData(item: StorePreloadHistoryItem) {
        // The list is typed Any because the header and the rows are different types; the header is
        // always at index 0.
        val listItems = mutableListOf<Any>()

        listItems.add(item.makeHeader())

        for (sub in item.subItems) {
            listItems.add(sub.makeItem())
        }

        System.out.print(item.subItems.size)

        adapterList.updateList(listItems)


    }
}
