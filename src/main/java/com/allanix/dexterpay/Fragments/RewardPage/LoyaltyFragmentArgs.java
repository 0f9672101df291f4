/*
 * Carries one required boolean flag, goToRewards, for the loyalty screen, storing it boxed in a
 * HashMap and moving it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle both throw IllegalArgumentException when the key is absent. The Builder
 * always sets the flag, so every instance holds it. Because the value is a primitive, there is no
 * null check and no Parcelable or Serializable branch.
 */
package com.allanix.dexterpay.Fragments.RewardPage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoyaltyFragmentArgs implements NavArgs {
  /**
   * Holds the flag as a Boolean under "goToRewards"; every getter unboxes it.
   */
  private final HashMap arguments = new HashMap();

  private LoyaltyFragmentArgs() {
  }

  private LoyaltyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LoyaltyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoyaltyFragmentArgs __result = new LoyaltyFragmentArgs();
    bundle.setClassLoader(LoyaltyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("goToRewards")) {
      boolean goToRewards;
      // getBoolean returns false if the stored value is not a boolean; containsKey above has
      // already confirmed that the key exists.
      goToRewards = bundle.getBoolean("goToRewards");
      __result.arguments.put("goToRewards", goToRewards);
    } else {
      throw new IllegalArgumentException("Required argument \"goToRewards\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LoyaltyFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    LoyaltyFragmentArgs __result = new LoyaltyFragmentArgs();
    if (savedStateHandle.contains("goToRewards")) {
      boolean goToRewards;
      // The handle returns a Boolean that is unboxed on assignment, so a stored null would throw
      // NullPointerException here.
      goToRewards = savedStateHandle.get("goToRewards");
      __result.arguments.put("goToRewards", goToRewards);
    } else {
      throw new IllegalArgumentException("Required argument \"goToRewards\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getGoToRewards() {
    // Unboxing cast that relies on the key always being present, as every construction path
    // ensures.
    return (boolean) arguments.get("goToRewards");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("goToRewards")) {
      boolean goToRewards = (boolean) arguments.get("goToRewards");
      // Written with putBoolean so that fromBundle's getBoolean reads back the same type.
      __result.putBoolean("goToRewards", goToRewards);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("goToRewards")) {
      boolean goToRewards = (boolean) arguments.get("goToRewards");
      __result.set("goToRewards", goToRewards);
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
    LoyaltyFragmentArgs that = (LoyaltyFragmentArgs) object;
    if (arguments.containsKey("goToRewards") != that.arguments.containsKey("goToRewards")) {
      return false;
    }
    // Plain primitive comparison; no null handling is needed because the flag is always present.
    if (getGoToRewards() != that.getGoToRewards()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Maps true to 31*1+1 = 32 and false to 31*1+0 = 31.
    result = 31 * result + (getGoToRewards() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoyaltyFragmentArgs{"
        + "goToRewards=" + getGoToRewards()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LoyaltyFragmentArgs original) {
      // Copies the original's entries; later setGoToRewards calls change only this Builder.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean goToRewards) {
      // A primitive parameter cannot be null, so no null check is made.
      this.arguments.put("goToRewards", goToRewards);
    }

    @NonNull
    public LoyaltyFragmentArgs build() {
      // Each build call copies the current map, so instances built earlier keep their flag.
      LoyaltyFragmentArgs result = new LoyaltyFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setGoToRewards(boolean goToRewards) {
      this.arguments.put("goToRewards", goToRewards);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getGoToRewards() {
      return (boolean) arguments.get("goToRewards");
    }
  }
}
