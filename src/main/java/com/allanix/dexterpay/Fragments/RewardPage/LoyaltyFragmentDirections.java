/*
 * Supplies two argument-free navigation actions from the loyalty screen, one to the promotion
 * detail screen and one to the rewards screen, each wrapping only its action id in an
 * ActionOnlyNavDirections.
 */
package com.allanix.dexterpay.Fragments.RewardPage;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.R;

public class LoyaltyFragmentDirections {
  private LoyaltyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoyaltyFragmentToPromotionDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_loyaltyFragment_to_promotionDetailFragment);
  }

  @NonNull
  public static NavDirections actionLoyaltyFragmentToRewardsFragment() {
    return new ActionOnlyNavDirections(R.id.action_loyaltyFragment_to_rewardsFragment);
  }
}
