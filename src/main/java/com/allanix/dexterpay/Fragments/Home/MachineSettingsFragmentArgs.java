/*
 * Holds the single required Machine argument for a navigation destination and converts it between
 * a Bundle, a SavedStateHandle and a typed object. Values live in one raw HashMap keyed by the
 * argument name "machine". fromBundle and fromSavedStateHandle fill that map and throw if the key
 * is missing or null, while toBundle and toSavedStateHandle read it back out. An instance does not
 * change after it is created, because the Builder keeps its own map and build() copies it into a
 * new instance. equals, hashCode and toString all read the value through getMachine.
 */
package com.allanix.dexterpay.Fragments.Home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.Machine;

import java.io.Serializable;
import java.util.HashMap;

public class MachineSettingsFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final HashMap arguments = new HashMap();

    /**
     * Used by the static factories, which fill the map themselves before they return.
     */
    private MachineSettingsFragmentArgs() {
    }

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private MachineSettingsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static MachineSettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MachineSettingsFragmentArgs __result = new MachineSettingsFragmentArgs();
        // The class loader is set before reading so that the Bundle can rebuild the app's own
        // Machine class when it unparcels its contents.
        bundle.setClassLoader(MachineSettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("machine")) {
            Machine machine;
            // These flags check the declared class, not the value. If Machine is neither
            // Parcelable nor Serializable, the read fails with UnsupportedOperationException even
            // though the key exists.
            boolean machineIsParcelable = Parcelable.class.isAssignableFrom(Machine.class);
            boolean machineIsSerializable = Serializable.class.isAssignableFrom(Machine.class);
            if (machineIsParcelable || machineIsSerializable) {
                machine = (Machine) bundle.get("machine");
            } else {
                throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present with a null value is rejected just like a missing key, so
            // getMachine on the result does not return null.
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
    @SuppressWarnings("unchecked")
    public static MachineSettingsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        MachineSettingsFragmentArgs __result = new MachineSettingsFragmentArgs();
        if (savedStateHandle.contains("machine")) {
            Machine machine;
            // There is no Parcelable or Serializable check here. The handle returns the stored
            // object as is, and the assignment casts it to Machine.
            machine = savedStateHandle.get("machine");
            __result.arguments.put("machine", machine);
        } else {
            throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
        }
        // The null check runs after the put, but it throws before the instance is returned, so no
        // caller receives a null machine.
        if (__result.arguments.get("machine") == null) {
            throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
        return (Machine) arguments.get("machine");
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // The Bundle is filled only when the key exists. The interfaces Machine implements decide
        // which put call is used, and Parcelable is taken first when both apply.
        Bundle __result = new Bundle();
        if (arguments.containsKey("machine")) {
            Machine machine = (Machine) arguments.get("machine");
            boolean machineIsParcelable = Parcelable.class.isAssignableFrom(Machine.class);
            boolean machineIsSerializable = Serializable.class.isAssignableFrom(Machine.class);
            if (machineIsParcelable || machine == null) {
                __result.putParcelable("machine", Parcelable.class.cast(machine));
            } else if (machineIsSerializable) {
                __result.putSerializable("machine", Serializable.class.cast(machine));
            } else {
                throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Writes into a fresh SavedStateHandle in the same shape that fromSavedStateHandle reads,
        // so the two round-trip.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("machine")) {
            Machine machine = (Machine) arguments.get("machine");
            boolean machineIsParcelable = Parcelable.class.isAssignableFrom(Machine.class);
            boolean machineIsSerializable = Serializable.class.isAssignableFrom(Machine.class);
            if (machineIsParcelable || machine == null) {
                __result.set("machine", Parcelable.class.cast(machine));
            } else if (machineIsSerializable || machine == null) {
                __result.set("machine", Serializable.class.cast(machine));
            } else {
                throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        MachineSettingsFragmentArgs that = (MachineSettingsFragmentArgs) object;
        // Presence is compared before value, so two instances differ if only one holds the key.
        if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
            return false;
        }
        if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no machine the result is 31 * 1 + 0 = 31; otherwise it is 31 plus the Machine's own
        // hashCode.
        result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MachineSettingsFragmentArgs{" +
                "machine=" + getMachine() +
                "}";
    }

    public static final class Builder {
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's map, so edits through this Builder never
         * reach the original.
         */
        public Builder(MachineSettingsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Null is rejected at once, so build() cannot produce an instance without a machine.
         */
        public Builder(@NonNull Machine machine) {
            if (machine == null) {
                throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machine", machine);
        }

        @NonNull
        public MachineSettingsFragmentArgs build() {
            MachineSettingsFragmentArgs result = new MachineSettingsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setMachine(@NonNull Machine machine) {
            if (machine == null) {
                throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machine", machine);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Machine getMachine() {
            return (Machine) arguments.get("machine");
        }
    }
}
