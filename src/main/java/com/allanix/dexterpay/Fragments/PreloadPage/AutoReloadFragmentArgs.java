/*
 * Holds the single required argument for the auto-reload screen, a StoreItemParcel under the key
 * "storeItemParcel", and moves it between a Bundle, a SavedStateHandle and this object. fromBundle
 * and fromSavedStateHandle read the key and throw IllegalArgumentException when it is absent or
 * maps to null, so every instance they return carries a value. toBundle and toSavedStateHandle
 * write it back under the same key, choosing Parcelable or Serializable storage from the class's
 * type. Builder seeds or copies a map, and build hands it to the private map constructor, which
 * copies it, so later Builder changes do not reach a built instance.
 */
package com.allanix.dexterpay.Fragments.PreloadPage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.listViews.customList.StoreItemParcel;

import java.io.Serializable;
import java.util.HashMap;

public class AutoReloadFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and the only key used is "storeItemParcel"; the map is raw, so every
   * read casts the value back.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; only the static from* methods fill it.
   */
  private AutoReloadFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AutoReloadFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so this instance and the Builder that made it do not share a map,
    // though both refer to the same value object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AutoReloadFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AutoReloadFragmentArgs __result = new AutoReloadFragmentArgs();
    // Set before any read so the Bundle can unmarshal the app's StoreItemParcel class with the app
    // class loader; without it, reading that value back may fail to find the class.
    bundle.setClassLoader(AutoReloadFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("storeItemParcel")) {
      // The check is on the class, not the value, so a StoreItemParcel that is neither Parcelable
      // nor Serializable throws UnsupportedOperationException even when the key is present.
      if (Parcelable.class.isAssignableFrom(StoreItemParcel.class) || Serializable.class.isAssignableFrom(StoreItemParcel.class)) {
        StoreItemParcel storeItemParcel = (StoreItemParcel) bundle.get("storeItemParcel");
        // A key that is present but mapped to null is rejected like a missing key, which keeps
        // getStoreItemParcel non-null.
        if (storeItemParcel == null) {
          throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("storeItemParcel", storeItemParcel);
      } else {
        throw new UnsupportedOperationException(StoreItemParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"storeItemParcel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AutoReloadFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AutoReloadFragmentArgs __result = new AutoReloadFragmentArgs();
    // No class loader or type check here; the value is cast directly, so a stored value of another
    // type ends in ClassCastException.
    if (savedStateHandle.contains("storeItemParcel")) {
      StoreItemParcel storeItemParcel = (StoreItemParcel) savedStateHandle.get("storeItemParcel");
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeItemParcel", storeItemParcel);
    } else {
      throw new IllegalArgumentException("Required argument \"storeItemParcel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public StoreItemParcel getStoreItemParcel() {
    // Each path that builds an instance puts this key, so callers get the parcel passed to
    // fromBundle, fromSavedStateHandle or the Builder.
    return (StoreItemParcel) arguments.get("storeItemParcel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("storeItemParcel")) {
      StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
      // Parcelable is tried first and Serializable second, and a class that is neither throws; a
      // null value also takes this first branch and is stored as null.
      if (Parcelable.class.isAssignableFrom(StoreItemParcel.class) || storeItemParcel == null) {
        __result.putParcelable("storeItemParcel", (Parcelable) Parcelable.class.cast(storeItemParcel));
      } else if (Serializable.class.isAssignableFrom(StoreItemParcel.class)) {
        __result.putSerializable("storeItemParcel", (Serializable) Serializable.class.cast(storeItemParcel));
      } else {
        throw new UnsupportedOperationException(StoreItemParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("storeItemParcel")) {
      StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
      // Same Parcelable-then-Serializable choice as toBundle, so the result can be read back by
      // fromSavedStateHandle under the same key.
      if (Parcelable.class.isAssignableFrom(StoreItemParcel.class) || storeItemParcel == null) {
        __result.set("storeItemParcel", (Parcelable) Parcelable.class.cast(storeItemParcel));
      } else if (Serializable.class.isAssignableFrom(StoreItemParcel.class)) {
        __result.set("storeItemParcel", (Serializable) Serializable.class.cast(storeItemParcel));
      } else {
        throw new UnsupportedOperationException(StoreItemParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    AutoReloadFragmentArgs that = (AutoReloadFragmentArgs) object;
    // Key presence is compared first, so an instance without the key never equals one that holds
    // it.
    if (arguments.containsKey("storeItemParcel") != that.arguments.containsKey("storeItemParcel")) {
      return false;
    }
    // Delegates to StoreItemParcel.equals, and two null values count as equal.
    if (getStoreItemParcel() != null ? !getStoreItemParcel().equals(that.getStoreItemParcel()) : that.getStoreItemParcel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 + h, where h is the parcel's hashCode or 0 for null; for example h = 5 gives 36,
    // and it agrees with equals, which also compares only this value.
    result = 31 * result + (getStoreItemParcel() != null ? getStoreItemParcel().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "AutoReloadFragmentArgs{"
        + "storeItemParcel=" + getStoreItemParcel()
        + "}";
  }

  /**
   * Mutable builder; each build call snapshots the current map into a new instance, so build can
   * be called again after more setter calls.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AutoReloadFragmentArgs original) {
      // Copies the original's map, so setters on this Builder never change the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull StoreItemParcel storeItemParcel) {
      // Runtime guard behind @NonNull, since the annotation alone does not stop a Java caller from
      // passing null.
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeItemParcel", storeItemParcel);
    }

    @NonNull
    public AutoReloadFragmentArgs build() {
      AutoReloadFragmentArgs result = new AutoReloadFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStoreItemParcel(@NonNull StoreItemParcel storeItemParcel) {
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value, and returning this lets calls be chained before build.
      this.arguments.put("storeItemParcel", storeItemParcel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoreItemParcel getStoreItemParcel() {
      return (StoreItemParcel) arguments.get("storeItemParcel");
    }
  }
}
