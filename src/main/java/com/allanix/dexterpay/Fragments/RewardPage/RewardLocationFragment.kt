/*
 * Lists the locations of a reward program together with the program's name. onCreateView attaches
 * an adapter over the fragment-owned rewardLocations list and subscribes to RxBus for
 * GetRewardProgramLocations events. onViewCreated then sends the request through ApiClient, and
 * the reply arrives through that bus subscription rather than a callback. The subscription is
 * disposed in onDestroyView.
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
import com.allanix.dexterpay.RewardLocation
import com.allanix.dexterpay.RewardProgram
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragmentRewardLocationListBinding
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A fragment representing a list of reward locations.
 */
class RewardLocationFragment : BaseFragment() {

    private var _binding: FragmentRewardLocationListBinding? = null
    private val binding get() = _binding!!

    private var columnCount = 1
    /**
     * The adapter holds this same list object, so changing it and then notifying the adapter
     * updates the rows.
     */
    private val rewardLocations = mutableListOf<RewardLocation>()
    /**
     * Handle for the bus subscription, kept so onDestroyView can dispose it.
     */
    private var getRewardLocationsResult: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRewardLocationListBinding.inflate(inflater, container, false)
        val view = binding.root
        setUpActionBar(getString(R.string.reward_locations), true)

        binding.list.apply {
            layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
            adapter = RewardLocationRecyclerViewAdapter(rewardLocations)
        }

        // Subscribing here, before onViewCreated sends the request, means the listener already
        // exists when the request goes out.
        getRewardLocationsResult = RxBus.listen(RxEvent.GetRewardProgramLocations::class.java)
            .subscribe {
                // Failed results are ignored, so the current rows and name stay as they are.
                if (it.result.success) {
                    // Throws ClassCastException if a successful result carries data of another
                    // type.
                    val program = it.result.data as RewardProgram
                    // An empty location list keeps the earlier rows, but the program name below is
                    // still updated.
                    if (!program.rewardLocations.isEmpty()) {
                        // Entries replace the rows already shown.
                        rewardLocations.clear()
                        rewardLocations.addAll(program.rewardLocations)
                        binding.list.adapter?.notifyDataSetChanged()
                    }
                    binding.rewardName.text = program.rewardName
                }
            }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardId = RewardLocationFragmentArgs.fromBundle(requireArguments()).rewardId
        // With an empty rewardId no request is sent, so the list stays empty.
        if (rewardId.length > 0) {
            ApiClient.getRewardProgramLocations(rewardId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops events that arrive after the view is gone from reaching binding, whose getter
        // would throw.
        getRewardLocationsResult?.dispose()
        getRewardLocationsResult = null
    }
}
