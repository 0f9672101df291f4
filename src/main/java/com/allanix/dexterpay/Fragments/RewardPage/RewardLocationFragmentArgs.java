/*
 * Carries the required rewardId string for the reward location screen, kept in a HashMap under the
 * key "rewardId" and moved to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle reject a missing key or a null value with IllegalArgumentException. The
 * Builder's constructor and setRewardId apply the same null check. toBundle and toSavedStateHandle
 * write the value under the same key, so the output of one can be passed straight to the matching
 * from-method.
 */
package com.allanix.dexterpay.Fragments.RewardPage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RewardLocationFragmentArgs implements NavArgs {
  /**
   * Map with the single "rewardId" entry; no method of this class modifies it after construction.
   */
  private final HashMap arguments = new HashMap();

  private RewardLocationFragmentArgs() {
  }

  private RewardLocationFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so the new instance does not share that Builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RewardLocationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RewardLocationFragmentArgs __result = new RewardLocationFragmentArgs();
    bundle.setClassLoader(RewardLocationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rewardId")) {
      String rewardId;
      // Returns null for a non-String or stored-null value; containsKey has already ruled out a
      // missing key, so null here means one of those two cases.
      rewardId = bundle.getString("rewardId");
      if (rewardId == null) {
        throw new IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rewardId", rewardId);
    } else {
      throw new IllegalArgumentException("Required argument \"rewardId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RewardLocationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RewardLocationFragmentArgs __result = new RewardLocationFragmentArgs();
    if (savedStateHandle.contains("rewardId")) {
      String rewardId;
      // Assigning to String casts the handle's value, so a stored value of another type fails with
      // ClassCastException.
      rewardId = savedStateHandle.get("rewardId");
      if (rewardId == null) {
        throw new IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rewardId", rewardId);
    } else {
      throw new IllegalArgumentException("Required argument \"rewardId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getRewardId() {
    // Casts the raw map value back to String; every construction path puts the key there.
    return (String) arguments.get("rewardId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("rewardId")) {
      String rewardId = (String) arguments.get("rewardId");
      // putString keeps the key and type that fromBundle expects.
      __result.putString("rewardId", rewardId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("rewardId")) {
      String rewardId = (String) arguments.get("rewardId");
      // Stored as a String under "rewardId", the key that fromSavedStateHandle checks with
      // contains.
      __result.set("rewardId", rewardId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RewardLocationFragmentArgs that = (RewardLocationFragmentArgs) object;
    if (arguments.containsKey("rewardId") != that.arguments.containsKey("rewardId")) {
      return false;
    }
    // Null-safe comparison: two null ids count as equal, while a null and a non-null id do not.
    if (getRewardId() != null ? !getRewardId().equals(that.getRewardId()) : that.getRewardId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the rewardId's String hash, or exactly 31 when the id is null.
    result = 31 * result + (getRewardId() != null ? getRewardId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardLocationFragmentArgs{"
        + "rewardId=" + getRewardId()
        + "}";
  }

  /**
   * Staging map edited by setRewardId; build() copies it, so one Builder can yield several
   * independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RewardLocationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String rewardId) {
      // Runtime null check because @NonNull is only an annotation; a null id throws
      // IllegalArgumentException.
      if (rewardId == null) {
        throw new IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rewardId", rewardId);
    }

    @NonNull
    public RewardLocationFragmentArgs build() {
      RewardLocationFragmentArgs result = new RewardLocationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRewardId(@NonNull String rewardId) {
      if (rewardId == null) {
        throw new IllegalArgumentException("Argument \"rewardId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rewardId", rewardId);
      // Returns the Builder so further calls can be chained before build().
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRewardId() {
      return (String) arguments.get("rewardId");
    }
  }
}
