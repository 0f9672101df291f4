/*
 * Shows the rewards available at the user's chosen store as a list that can be expanded per store.
 * onCreateView inflates the layout and wires the RecyclerView to the adapter. onViewCreated
 * subscribes to the location-rewards event and then asks ApiClient for that store's rewards. Each
 * event replaces storeRewardsList, restores the expansion state from expandedStore and calls
 * reloadData. reloadData flattens the stores into header, reward and footer rows for the adapter.
 */
package com.allanix.dexterpay.Fragments.RewardPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.StoreRewardsList
import com.allanix.dexterpay.databinding.ActivityMainBinding
import com.allanix.dexterpay.databinding.FragmentRewardsListBinding
import com.allanix.dexterpay.listViews.customList.RewardListAdapter
import io.reactivex.rxjava3.disposables.Disposable

class RewardsListFragment : BaseFragment() {
    /**
     * Casts the base class's viewBinding, so it is usable only after onCreateView has assigned it.
     */
    private val binding: FragmentRewardsListBinding get() = viewBinding as FragmentRewardsListBinding

    private val adapterList: RewardListAdapter by lazy { RewardListAdapter() }

    // region Variables
    private var mainActivityBinding: ActivityMainBinding? = null

    private var storeRewardsList = listOf<StoreRewardsList>()
    private var getStoreRewardsList: Disposable? = null

    /**
     * Holds the ids of the stores the user has expanded; it outlives each data refresh, so fresh
     * lists come back with the same stores open.
     */
    internal val expandedStore = mutableSetOf<String>()

    // endregion

    // region Lifecycle Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        viewBinding = FragmentRewardsListBinding.inflate(inflater, container, false)
        mainActivityBinding = ActivityMainBinding.inflate(inflater, container, false)

        val title = getString(R.string.title_rewards)
        setUpActionBar(title, true)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterList
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before the request on the last lines is sent, so the response
        // event finds an active subscription; the subscription is disposed in onDestroyView.
        getStoreRewardsList = RxBus.listen(RxEvent.SuccessfulGetLocationRewards::class.java).subscribe {
            if (it.result.success) {
                storeRewardsList = it.result.data as List<StoreRewardsList>
                storeRewardsList.forEach {
                    // Stores with a null id can't be tracked and always come back collapsed.
                    it.isExpanded = it.id?.let { id -> expandedStore.contains(id) } ?: false
                }
            }
            // This runs even when success is false, so the previous list (empty at first) is shown
            // again.
            reloadData()
        }
        // With no chosen store, no request or event happens and reloadData is never called from
        // here.
        val storeNumber = SharedPrefs.chosenStoreNumber ?: ""
        if (storeNumber.isNotBlank()) {
            ApiClient.getLocationRewards(storeNumber)
        }
    }

    override fun onDestroyView() {
        // Stops events from reaching reloadData, which touches binding, after the view is gone.
        getStoreRewardsList?.dispose()
        getStoreRewardsList = null
        super.onDestroyView()
    }

    /**
     * Each store adds a header row, then either all of its rewards or only the first one, then a
     * footer when it has several rewards. For example, a collapsed store with 3 rewards gives 3
     * rows (header, first reward, footer), and the same store expanded gives 5.
     */
    internal fun reloadData() {
        if (storeRewardsList.isNotEmpty()) {
            binding.textViewNoRewards.visibility = View.GONE
            val items = mutableListOf<Any>()

            storeRewardsList.forEach {
                items.add(it.makeHeader {
                    navigateToRewardHistory(storeId = it.id)
                })

                if (it.isExpanded) {
                    it.rewardList.forEach {
                        items.add(it.makeItem {
                            navigateToRewardLocation(rewardId = it.id)
                        })
                    }
                } else {
                    val first = it.rewardList.first()
                    items.add(first.makeItem {
                        navigateToRewardLocation(rewardId = first.id)
                    })
                }

                // A single reward looks the same expanded or collapsed, so it gets no toggle
                // footer.
                if (it.rewardList.size > 1) {
                    items.add(it.makeFooter {
                        // toggle flips the store's state and returns the new value; it is recorded
                        // by id, the rows are rebuilt, and the value is handed back to the footer.
                        val isExpanded = it.toggle()
                        it.id?.let { storeId ->
                            if (isExpanded) {
                                expandedStore.add(storeId)
                            } else {
                                expandedStore.remove(storeId)
                            }
                        }
                        reloadData()
                        isExpanded
                    })
                }

                // This is inside the per-store loop, so the adapter gets the rows built so far
                // after each store, and the last call carries every store.
                adapterList.updateList(items)
            }
        } else {
            binding.textViewNoRewards.visibility = View.VISIBLE
        }
    }
    // endregion
}
