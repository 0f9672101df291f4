/*
 * Rebuilds the apply-promotion screen's three required arguments from a navigation bundle and
 * hands them out through typed getters. fromBundle checks the keys in the listed order and throws
 * IllegalArgumentException at the first one that is absent or null. So a bundle missing both
 * "machine" and "enteredPromotionId" reports only "machine".
 */
package com.allanix.dexterpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the required "machine", "enteredPromotion" and "enteredPromotionId" arguments, under the
 * keys PayFragmentDirections writes.
 */
public class ApplyPromotionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ApplyPromotionFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ApplyPromotionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ApplyPromotionFragmentArgs __result = new ApplyPromotionFragmentArgs();
    // Set before any read so the Machine parcelable is unmarshalled with the app's class loader.
    bundle.setClassLoader(ApplyPromotionFragmentArgs.class.getClassLoader());
    for (String key : new String[] {"machine", "enteredPromotion", "enteredPromotionId"}) {
      if (!bundle.containsKey(key)) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
      // getString gives null for a value of another type, so a non-string promotion field ends in
      // the null-value error.
      Object value = key.equals("machine") ? bundle.getParcelable(key) : bundle.getString(key);
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put(key, value);
    }
    return __result;
  }

  @NonNull
  public Machine getMachine() {
    return (Machine) arguments.get("machine");
  }

  @NonNull
  public String getEnteredPromotion() {
    return (String) arguments.get("enteredPromotion");
  }

  @NonNull
  public String getEnteredPromotionId() {
    return (String) arguments.get("enteredPromotionId");
  }
}
