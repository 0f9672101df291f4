/*
 * Shows a store's reward history as a vertical list: one header row followed by one row per sub
 * item. onViewCreated reads storeId from the navigation arguments and asks ApiClient for the
 * history, passing reloadData as the callback. reloadData turns the result into a mixed list of
 * header and item objects and hands it to the adapter.
 */
package com.allanix.dexterpay.Fragments.RewardPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.dataModel.StoreRewardHistoryItem
import com.allanix.dexterpay.databinding.FragmentRewardHistoryBinding
import com.allanix.dexterpay.listViews.customList.RewardHistoryAdapter

class RewardHistoryFragment : BaseFragment() {

    private var _binding: FragmentRewardHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated.
     */
    private val adapterList: RewardHistoryAdapter by lazy {
        RewardHistoryAdapter()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRewardHistoryBinding.inflate(inflater, container, false)
        setUpActionBar(getString(R.string.reward_history), true)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
            // The list stays empty until reloadData supplies data.
            adapter = adapterList;
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val storeId = RewardHistoryFragmentArgs.fromBundle(requireArguments()).storeId
        ApiClient.getRewardsHistory(storeId, ::reloadData)
    }

    /**
     * Builds the rows in display order; for example, a result with 3 sub items gives 4 entries,
     * with the header at index 0.
     */
    private fun reloadData(result: StoreRewardHistoryItem) {
        var list = ArrayList<Any>()
        list.add( result.makeHeader() as Any)
        for (h in result.subItems) {
            list.add(h.makeItem() as Any)
        }
        System.out.print(result.subItems.size)
        // Replaces everything the adapter shows with this new list.
        adapterList.updateList(list as List<Any>)
    }
}
