/*
 * Builds the two actions leaving the rewards list, each carrying one required string. A factory
 * passes its id to a private constructor that rejects null and stores it in the action's own map.
 * getArguments copies it into a new Bundle under the same key, and getActionId names the graph
 * action the NavController follows.
 */
package com.allanix.dexterpay.Fragments.RewardPage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.R;

import java.util.HashMap;

/**
 * Navigation actions leaving the rewards list: a store's reward history and a reward's stores.
 */
public class RewardsListFragmentDirections {
  private RewardsListFragmentDirections() {
  }

  @NonNull
  public static ActionRewardsFragmentToRewardHistoryFragment actionRewardsFragmentToRewardHistoryFragment(
      @NonNull String storeId) {
    return new ActionRewardsFragmentToRewardHistoryFragment(storeId);
  }

  @NonNull
  public static ActionRewardsFragmentToRewardLocationFragment actionRewardsFragmentToRewardLocationFragment(
      @NonNull String rewardId) {
    return new ActionRewardsFragmentToRewardLocationFragment(rewardId);
  }

  /**
   * Carries the required "storeId" string, read back by RewardHistoryFragmentArgs.
   */
  public static class ActionRewardsFragmentToRewardHistoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRewardsFragmentToRewardHistoryFragment(@NonNull String storeId) {
      // @NonNull does not stop a Java caller from passing null; the check fails when the action is
      // built, not in the history screen.
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores the key, so the bundle always holds exactly one entry.
      if (arguments.containsKey("storeId")) {
        __result.putString("storeId", (String) arguments.get("storeId"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_rewardsFragment_to_rewardHistoryFragment;
    }

    @NonNull
    public String getStoreId() {
      // Returns the string given to the factory, without going through a bundle.
      return (String) arguments.get("storeId");
    }
  }

  /**
   * Carries the required "rewardId" string, read back by RewardLocationFragmentArgs.
   */
  public static class ActionRewardsFragmentToRewardLocationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRewardsFragmentToRewardLocationFragment(@NonNull String rewardId) {
      // Same guard as the history action, so the location screen never gets a null reward id from
      // here.
      if (rewardId == null) {
        throw new IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rewardId", rewardId);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Holds for every built action, since the constructor has already stored the key.
      if (arguments.containsKey("rewardId")) {
        __result.putString("rewardId", (String) arguments.get("rewardId"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_rewardsFragment_to_rewardLocationFragment;
    }

    @NonNull
    public String getRewardId() {
      return (String) arguments.get("rewardId");
    }
  }
}
