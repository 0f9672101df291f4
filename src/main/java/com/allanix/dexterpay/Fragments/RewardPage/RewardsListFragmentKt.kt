/*
 * Top-level navigation helpers that RewardsListFragment uses to open a store's reward history or a
 * single reward's location.
 */
@file:JvmName("RewardsListFragmentKt")

package com.allanix.dexterpay.Fragments.RewardPage

import androidx.navigation.fragment.findNavController

// region Internal Functions
internal fun RewardsListFragment.navigateToRewardHistory(storeId: String?) {
    // A null id reaches the destination as the literal string "null", because a nullable
    // toString() yields that text.
    this.findNavController()?.navigate(
            RewardsListFragmentDirections.actionRewardsFragmentToRewardHistoryFragment(storeId.toString())
    )
}

internal fun RewardsListFragment.navigateToRewardLocation(rewardId: String?) {
    this.findNavController()?.navigate(
            RewardsListFragmentDirections.actionRewardsFragmentToRewardLocationFragment(rewardId.toString())
    )
}
// endregion
