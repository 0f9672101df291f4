/*
 * Builds the three navigation actions that leave the preload locations screen, each pairing a
 * navigation action resource id with the arguments its target screen needs. Two actions carry a
 * StoreItemParcel under "storeItemParcel", and one carries a String under "storeId"; these are the
 * keys AutoReloadFragmentArgs and PreloadHistoryFragmentArgs read back in fromBundle. Each static
 * factory passes its argument to a private constructor that rejects null, so callers obtain an
 * action only through a factory, and a setter can replace the value before navigating. The
 * navigation library reads getActionId and getArguments from the NavDirections to perform the
 * move.
 */
package com.allanix.dexterpay.Fragments.PreloadPage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.R;
import com.allanix.dexterpay.listViews.customList.StoreItemParcel;

import java.io.Serializable;
import java.util.HashMap;

public class PreloadLocationsFragmentDirections {
  /**
   * No instances are made; the class only groups the static factories and the nested action
   * classes.
   */
  private PreloadLocationsFragmentDirections() {
  }

  /**
   * Entry point for the auto-reload move; throws IllegalArgumentException if the parcel is null.
   */
  @NonNull
  public static ActionPreloadLocationsFragToAutoReloadFragment actionPreloadLocationsFragToAutoReloadFragment(
      @NonNull StoreItemParcel storeItemParcel) {
    return new ActionPreloadLocationsFragToAutoReloadFragment(storeItemParcel);
  }

  /**
   * Entry point for the preload pay move; it takes the same StoreItemParcel argument as the
   * auto-reload action.
   */
  @NonNull
  public static ActionPreloadLocationsFragToPreloadPayFragment actionPreloadLocationsFragToPreloadPayFragment(
      @NonNull StoreItemParcel storeItemParcel) {
    return new ActionPreloadLocationsFragToPreloadPayFragment(storeItemParcel);
  }

  /**
   * Entry point for the history move; the storeId given here is what
   * PreloadHistoryFragmentArgs.getStoreId later returns.
   */
  @NonNull
  public static ActionPreloadLocationsFragToPreloadHistoryFragment actionPreloadLocationsFragToPreloadHistoryFragment(
      @NonNull String storeId) {
    return new ActionPreloadLocationsFragToPreloadHistoryFragment(storeId);
  }

  /**
   * Action to the auto-reload screen whose Bundle matches what AutoReloadFragmentArgs.fromBundle
   * expects.
   */
  public static class ActionPreloadLocationsFragToAutoReloadFragment implements NavDirections {
    /**
     * Raw map keyed by argument name, holding only "storeItemParcel" once constructed.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPreloadLocationsFragToAutoReloadFragment(@NonNull StoreItemParcel storeItemParcel) {
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeItemParcel", storeItemParcel);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPreloadLocationsFragToAutoReloadFragment setStoreItemParcel(
        @NonNull StoreItemParcel storeItemParcel) {
      // Same null guard as the constructor, so the key never maps to null.
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeItemParcel", storeItemParcel);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call from the current map, so a setter call before
      // navigating is reflected.
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeItemParcel")) {
        StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
        // Parcelable is preferred over Serializable, the same order AutoReloadFragmentArgs uses,
        // and a class that is neither throws UnsupportedOperationException.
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
    public StoreItemParcel getStoreItemParcel() {
      return (StoreItemParcel) arguments.get("storeItemParcel");
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action, fixed for this class.
      return R.id.action_preloadLocationsFrag_to_autoReloadFragment;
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
      ActionPreloadLocationsFragToAutoReloadFragment that = (ActionPreloadLocationsFragToAutoReloadFragment) object;
      // Key presence is compared before the values.
      if (arguments.containsKey("storeItemParcel") != that.arguments.containsKey("storeItemParcel")) {
        return false;
      }
      if (getStoreItemParcel() != null ? !getStoreItemParcel().equals(that.getStoreItemParcel()) : that.getStoreItemParcel() != null) {
        return false;
      }
      // Included in equality as well, though every instance of this class returns the same id.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStoreItemParcel() != null ? getStoreItemParcel().hashCode() : 0);
      // With parcel hash h and action id a the result is 31 * (31 + h) + a; a null parcel gives
      // 961 + a.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      // Shows the action id and the parcel, for example when logging a navigation call.
      return "ActionPreloadLocationsFragToAutoReloadFragment(actionId=" + getActionId() + "){"
          + "storeItemParcel=" + getStoreItemParcel()
          + "}";
    }
  }

  /**
   * Same shape as the auto-reload action, differing only in the action id getActionId returns.
   */
  public static class ActionPreloadLocationsFragToPreloadPayFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPreloadLocationsFragToPreloadPayFragment(@NonNull StoreItemParcel storeItemParcel) {
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeItemParcel", storeItemParcel);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPreloadLocationsFragToPreloadPayFragment setStoreItemParcel(
        @NonNull StoreItemParcel storeItemParcel) {
      // Rejects null just as the constructor does, keeping the stored parcel non-null.
      if (storeItemParcel == null) {
        throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeItemParcel", storeItemParcel);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeItemParcel")) {
        StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
        // Parcelable first, then Serializable, otherwise UnsupportedOperationException; a null
        // value would be stored through putParcelable.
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
    public StoreItemParcel getStoreItemParcel() {
      return (StoreItemParcel) arguments.get("storeItemParcel");
    }

    @Override
    public int getActionId() {
      // Resource id of the move to the preload pay screen.
      return R.id.action_preloadLocationsFrag_to_preloadPayFragment;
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
      ActionPreloadLocationsFragToPreloadPayFragment that = (ActionPreloadLocationsFragToPreloadPayFragment) object;
      if (arguments.containsKey("storeItemParcel") != that.arguments.containsKey("storeItemParcel")) {
        return false;
      }
      if (getStoreItemParcel() != null ? !getStoreItemParcel().equals(that.getStoreItemParcel()) : that.getStoreItemParcel() != null) {
        return false;
      }
      // Compared after the parcel, though within this class the id is always the same constant.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same formula as the other actions, 31 * (31 + h) + a, where h is the parcel hash or 0.
      result = 31 * result + (getStoreItemParcel() != null ? getStoreItemParcel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionPreloadLocationsFragToPreloadPayFragment(actionId=" + getActionId() + "){"
          + "storeItemParcel=" + getStoreItemParcel()
          + "}";
    }
  }

  /**
   * Action to the preload history screen that carries only the store id, put in the Bundle with
   * putString.
   */
  public static class ActionPreloadLocationsFragToPreloadHistoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPreloadLocationsFragToPreloadHistoryFragment(@NonNull String storeId) {
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPreloadLocationsFragToPreloadHistoryFragment setStoreId(@NonNull String storeId) {
      // Rejects null, then replaces the stored id and returns this for chaining.
      if (storeId == null) {
        throw new IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeId", storeId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("storeId")) {
        String storeId = (String) arguments.get("storeId");
        // Stored as a plain String under "storeId", the key PreloadHistoryFragmentArgs.fromBundle
        // reads with getString.
        __result.putString("storeId", storeId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStoreId() {
      return (String) arguments.get("storeId");
    }

    @Override
    public int getActionId() {
      // Resource id of the move to the preload history screen.
      return R.id.action_preloadLocationsFrag_to_preloadHistoryFragment;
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
      ActionPreloadLocationsFragToPreloadHistoryFragment that = (ActionPreloadLocationsFragToPreloadHistoryFragment) object;
      if (arguments.containsKey("storeId") != that.arguments.containsKey("storeId")) {
        return false;
      }
      // Compares the ids with String.equals, treating two null ids as equal.
      if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
      // For id hash h and action id a the result is 31 * (31 + h) + a, matching the fields equals
      // compares.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionPreloadLocationsFragToPreloadHistoryFragment(actionId=" + getActionId() + "){"
          + "storeId=" + getStoreId()
          + "}";
    }
  }
}
