/*
 * Shows the loyalty screen, whose two buttons move to the promotion detail or rewards list screens
 * through generated navigation directions. The view binding exists only from onCreateView until
 * onDestroyView. When the goToRewards argument is set, onViewCreated presses the rewards button
 * itself, so the user lands on the rewards list without tapping.
 */
package com.allanix.dexterpay.Fragments.RewardPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragmentLoyaltyBinding

class LoyaltyFragment : BaseFragment() {

    private var _binding: FragmentLoyaltyBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoyaltyBinding.inflate(inflater, container, false)
        val view = binding.root
        setUpActionBar(getString(R.string.loyalty_screen), false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonPromotions.setOnClickListener {
            // The safe call skips navigation when no controller is returned.
            findNavController()?.navigate(
                LoyaltyFragmentDirections
                    .actionLoyaltyFragmentToPromotionDetailFragment()
            )
        }

        binding.buttonRewards.setOnClickListener {
            findNavController()?.navigate(
                LoyaltyFragmentDirections.actionLoyaltyFragmentToRewardsFragment()
            )
        }

        // The main shell opens the tab with goToRewards = true to show the rewards list; it is
        // cleared once used, so coming back here stays on this screen.
        if (LoyaltyFragmentArgs.fromBundle(requireArguments()).goToRewards) {
            requireArguments().putBoolean("goToRewards", false)
            // performClick runs the listener attached above, so both listeners must be set before
            // this block.
            binding.buttonRewards.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}
