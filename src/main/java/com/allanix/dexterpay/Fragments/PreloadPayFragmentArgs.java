/*
 * Carries one required StoreItemParcel argument for a navigation destination and moves it between
 * a Bundle, a SavedStateHandle and a typed instance. Everything is kept in a raw HashMap under the
 * key "storeItemParcel". The two static readers fill that map and refuse a missing or null value
 * with IllegalArgumentException, and the two writers copy it back out. The Builder holds a
 * separate map that build() copies, so a built instance stays fixed while the Builder keeps
 * changing.
 */
package com.allanix.dexterpay.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.listViews.customList.StoreItemParcel;

import java.io.Serializable;
import java.util.HashMap;

public class PreloadPayFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final HashMap arguments = new HashMap();

    private PreloadPayFragmentArgs() {
    }

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private PreloadPayFragmentArgs(HashMap argumentsMap) {
        // putAll copies the entries rather than keeping the Builder's map, so later Builder edits
        // leave this instance alone.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PreloadPayFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PreloadPayFragmentArgs __result = new PreloadPayFragmentArgs();
        // Without the app's class loader, the Bundle could not rebuild a StoreItemParcel when it
        // unparcels, so this call must come before the get below.
        bundle.setClassLoader(PreloadPayFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("storeItemParcel")) {
            StoreItemParcel storeItemParcel;
            // These flags look at the declared class, not the stored object, so the outcome is the
            // same on every call. A class implementing neither interface makes every read throw.
            boolean storeItemParcelIsParcelable = Parcelable.class.isAssignableFrom(StoreItemParcel.class);
            boolean storeItemParcelIsSerializable = Serializable.class.isAssignableFrom(StoreItemParcel.class);
            if (storeItemParcelIsParcelable || storeItemParcelIsSerializable) {
                storeItemParcel = (StoreItemParcel) bundle.get("storeItemParcel");
            } else {
                throw new UnsupportedOperationException(StoreItemParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Rejecting null here means getStoreItemParcel on any instance from this factory
            // returns a non-null value.
            if (storeItemParcel == null) {
                throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("storeItemParcel", storeItemParcel);
        } else {
            throw new IllegalArgumentException("Required argument \"storeItemParcel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PreloadPayFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        PreloadPayFragmentArgs __result = new PreloadPayFragmentArgs();
        if (savedStateHandle.contains("storeItemParcel")) {
            StoreItemParcel storeItemParcel;
            // The handle performs no Parcelable or Serializable check, so the object stored under
            // the key is taken as is.
            storeItemParcel = savedStateHandle.get("storeItemParcel");
            __result.arguments.put("storeItemParcel", storeItemParcel);
        } else {
            throw new IllegalArgumentException("Required argument \"storeItemParcel\" is missing and does not have an android:defaultValue");
        }
        // The check runs after storing, but the exception is thrown before the instance is
        // returned, so no caller sees a null value.
        if (__result.arguments.get("storeItemParcel") == null) {
            throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StoreItemParcel getStoreItemParcel() {
        return (StoreItemParcel) arguments.get("storeItemParcel");
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every path stores the key, so the Bundle always gets an entry. putParcelable is chosen
        // when StoreItemParcel is Parcelable; otherwise putSerializable is used.
        if (arguments.containsKey("storeItemParcel")) {
            StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
            boolean storeItemParcelIsParcelable = Parcelable.class.isAssignableFrom(StoreItemParcel.class);
            boolean storeItemParcelIsSerializable = Serializable.class.isAssignableFrom(StoreItemParcel.class);
            if (storeItemParcelIsParcelable || storeItemParcel == null) {
                __result.putParcelable("storeItemParcel", Parcelable.class.cast(storeItemParcel));
            } else if (storeItemParcelIsSerializable) {
                __result.putSerializable("storeItemParcel", Serializable.class.cast(storeItemParcel));
            } else {
                throw new UnsupportedOperationException(StoreItemParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Writes into a new SavedStateHandle in the same shape that fromSavedStateHandle reads, so
        // the two round-trip.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("storeItemParcel")) {
            StoreItemParcel storeItemParcel = (StoreItemParcel) arguments.get("storeItemParcel");
            boolean storeItemParcelIsParcelable = Parcelable.class.isAssignableFrom(StoreItemParcel.class);
            boolean storeItemParcelIsSerializable = Serializable.class.isAssignableFrom(StoreItemParcel.class);
            if (storeItemParcelIsParcelable || storeItemParcel == null) {
                __result.set("storeItemParcel", Parcelable.class.cast(storeItemParcel));
            } else if (storeItemParcelIsSerializable || storeItemParcel == null) {
                __result.set("storeItemParcel", Serializable.class.cast(storeItemParcel));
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
        PreloadPayFragmentArgs that = (PreloadPayFragmentArgs) object;
        // Presence must match before the values are compared. Since every path stores the key, in
        // practice the value comparison decides.
        if (arguments.containsKey("storeItemParcel") != that.arguments.containsKey("storeItemParcel")) {
            return false;
        }
        if (getStoreItemParcel() != null ? !getStoreItemParcel().equals(that.getStoreItemParcel()) : that.getStoreItemParcel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a parcel whose hashCode is 5, the result is 31 * 1 + 5 = 36.
        result = 31 * result + (getStoreItemParcel() != null ? getStoreItemParcel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PreloadPayFragmentArgs{" +
                "storeItemParcel=" + getStoreItemParcel() +
                "}";
    }

    public static final class Builder {
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        private final HashMap arguments = new HashMap();

        /**
         * Starts from the original's entries in a separate map, so setStoreItemParcel here never
         * changes the original.
         */
        public Builder(PreloadPayFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Null is refused at once, so build() cannot produce an instance without a parcel.
         */
        public Builder(@NonNull StoreItemParcel storeItemParcel) {
            if (storeItemParcel == null) {
                throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("storeItemParcel", storeItemParcel);
        }

        @NonNull
        public PreloadPayFragmentArgs build() {
            PreloadPayFragmentArgs result = new PreloadPayFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setStoreItemParcel(@NonNull StoreItemParcel storeItemParcel) {
            if (storeItemParcel == null) {
                throw new IllegalArgumentException("Argument \"storeItemParcel\" is marked as non-null but was passed a null value.");
            }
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
