/*
 * Holds the required storeId string for the reward history screen and converts it between a
 * HashMap, a Bundle and a SavedStateHandle, always under the key "storeId". Each way in
 * (fromBundle, fromSavedStateHandle, the Builder constructor or setStoreId) throws
 * IllegalArgumentException on a missing key or a null value. As a result, getStoreId returns
 * non-null on any instance built through these paths. toBundle and toSavedStateHandle write the
 * same key, so the matching from-method can read it back.
 */
package com.allanix.dexterpay.Fragments.RewardPage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RewardHistoryFragmentArgs implements NavArgs {
  /**
   * Single-entry map keyed "storeId", filled by a factory method or copied from a Builder.
   */
  private final HashMap arguments = new HashMap();

  private RewardHistoryFragmentArgs() {
  }

  private RewardHistoryFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RewardHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RewardHistoryFragmentArgs __result = new RewardHistoryFragmentArgs();
    bundle.setClassLoader(RewardHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storeId")) {
      String storeId;
      // getString yields null when the value is not a String or is a stored null, and the check
      // below turns that into IllegalArgumentException.
      storeId = bundle.getString("storeId");
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeId", storeId);
    } else {
      throw new IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RewardHistoryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RewardHistoryFragmentArgs __result = new RewardHistoryFragmentArgs();
    if (savedStateHandle.contains("storeId")) {
      String storeId;
      // Assigning to a String casts the handle's value, so a value of another type throws
      // ClassCastException before the null check runs.
      storeId = savedStateHandle.get("storeId");
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeId", storeId);
    } else {
      throw new IllegalArgumentException("Required argument \"storeId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getStoreId() {
    // Casts back from the raw map; the key is present on every instance from the factories or the
    // Builder.
    return (String) arguments.get("storeId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("storeId")) {
      String storeId = (String) arguments.get("storeId");
      // Written as a String so that fromBundle's getString reads it back under the same key.
      __result.putString("storeId", storeId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("storeId")) {
      String storeId = (String) arguments.get("storeId");
      __result.set("storeId", storeId);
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
    RewardHistoryFragmentArgs that = (RewardHistoryFragmentArgs) object;
    // Key presence is compared first, so an instance with the key never equals one without it.
    if (arguments.containsKey("storeId") != that.arguments.containsKey("storeId")) {
      return false;
    }
    if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the storeId's String hash, or exactly 31 when the id is null.
    result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardHistoryFragmentArgs{"
        + "storeId=" + getStoreId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RewardHistoryFragmentArgs original) {
      // Copies the original's entries, so setStoreId on this Builder leaves the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String storeId) {
      // Checked at runtime because @NonNull is only an annotation and does not stop a null
      // argument.
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
    }

    @NonNull
    public RewardHistoryFragmentArgs build() {
      // The constructor copies this map, so later setStoreId calls do not reach instances already
      // built.
      RewardHistoryFragmentArgs result = new RewardHistoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStoreId(@NonNull String storeId) {
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStoreId() {
      return (String) arguments.get("storeId");
    }
  }
}
