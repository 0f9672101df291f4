/*
 * Converts the cycle options screen's bundle into a typed holder and back. fromBundle sets the
 * class loader and stores the machine only when the key is present and non-null; otherwise it
 * throws IllegalArgumentException. toBundle writes the same key, so a holder round-trips through a
 * bundle.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the cycle options screen: the required, non-null "machine".
 */
public class CycleOptionsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CycleOptionsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CycleOptionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CycleOptionsFragmentArgs __result = new CycleOptionsFragmentArgs();
    bundle.setClassLoader(CycleOptionsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("machine")) {
      // bundle.get returns whatever is stored, so a value of another type fails this cast with
      // ClassCastException instead of the argument errors.
      Machine machine = (Machine) bundle.get("machine");
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("machine", machine);
    } else {
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Machine getMachine() {
    return (Machine) arguments.get("machine");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putParcelable("machine", (Parcelable) arguments.get("machine"));
    return __result;
  }
}
