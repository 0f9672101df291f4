/*
 * Carries the single required String argument "storeId" for the preload history screen between a
 * Bundle, a SavedStateHandle and this object. The from* factories require the key with a non-null
 * value and throw IllegalArgumentException otherwise, and toBundle and toSavedStateHandle write it
 * back under the same key as a plain String. Builder seeds or copies a map, and build passes it to
 * the private constructor, which copies it.
 */
package com.allanix.dexterpay.Fragments.PreloadPage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PreloadHistoryFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and the only key used is "storeId"; reads cast the raw value back to
   * String.
   */
  private final HashMap arguments = new HashMap();

  private PreloadHistoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PreloadHistoryFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so later Builder changes do not affect this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PreloadHistoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PreloadHistoryFragmentArgs __result = new PreloadHistoryFragmentArgs();
    // Sets the app class loader on the Bundle before it is read, matching the other argument
    // classes.
    bundle.setClassLoader(PreloadHistoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storeId")) {
      String storeId;
      // Bundle.getString returns null both for a stored null and for a value of another type, so
      // both cases reach the exception below.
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
  public static PreloadHistoryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PreloadHistoryFragmentArgs __result = new PreloadHistoryFragmentArgs();
    if (savedStateHandle.contains("storeId")) {
      String storeId;
      // The generic get infers String from the assignment, so a stored value of another type fails
      // here with ClassCastException rather than giving null.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStoreId() {
    // Never null on instances made by the from* methods or the Builder, since each of them puts a
    // non-null storeId.
    return (String) arguments.get("storeId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("storeId")) {
      String storeId = (String) arguments.get("storeId");
      // A String needs no Parcelable or Serializable choice, unlike a StoreItemParcel argument.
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PreloadHistoryFragmentArgs that = (PreloadHistoryFragmentArgs) object;
    // Key presence is checked before the value, so a map without the key equals only another map
    // without it.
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
    // Gives 31 + h, where h is the String's hashCode or 0 for null, consistent with equals
    // comparing only storeId.
    result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PreloadHistoryFragmentArgs{"
        + "storeId=" + getStoreId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PreloadHistoryFragmentArgs original) {
      // Copies the original's entries, so setters here never change the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String storeId) {
      // Runtime null guard behind @NonNull, throwing the same IllegalArgumentException message the
      // from* methods use.
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
    }

    @NonNull
    public PreloadHistoryFragmentArgs build() {
      PreloadHistoryFragmentArgs result = new PreloadHistoryFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStoreId(@NonNull String storeId) {
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the previous storeId and returns this for chaining.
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
