/*
 * Builds the navigation action from the machine-settings screen to the pay screen together with
 * its arguments: a required Machine, two ints, five booleans and an optional drumClean flag. The
 * constructor is private, so the static factory is the way in, and it stores every value except
 * drumClean, which only setDrumClean adds. The setters change the same map and return the action
 * for chaining. getArguments turns the map into the Bundle handed to navigation and writes false
 * for drumClean when it was never set. The getters, equals, hashCode and toString all read that
 * same map.
 */
package com.allanix.dexterpay.Fragments.Home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.Machine;
import com.allanix.dexterpay.R;

import java.io.Serializable;
import java.util.HashMap;

public class MachineSettingsFragmentDirections {
    private MachineSettingsFragmentDirections() {
    }

    @NonNull
    public static ActionMachineSettingsFragmentToPayFragment actionMachineSettingsFragmentToPayFragment(
            @NonNull Machine machine, int overVend, int stepperValue, boolean superWash, boolean preWash, boolean extendedWash,
            boolean extraRinse, boolean extendedSpin) {
        // Arguments are passed in the constructor's order: overVend, stepperValue, then the five
        // flags. Swapping two of the same type still compiles but stores the values under the
        // wrong keys.
        return new ActionMachineSettingsFragmentToPayFragment(machine, overVend, stepperValue, superWash, preWash, extendedWash, extraRinse, extendedSpin);
    }

    public static class ActionMachineSettingsFragmentToPayFragment implements NavDirections {
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionMachineSettingsFragmentToPayFragment(@NonNull Machine machine, int overVend, int stepperValue, boolean superWash,
                                                           boolean preWash, boolean extendedWash, boolean extraRinse, boolean extendedSpin) {
            // Machine is the one argument checked for null, because the ints and booleans are
            // primitives and cannot be null.
            if (machine == null) {
                throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machine", machine);
            // The primitives are autoboxed to Integer and Boolean here and unboxed again by the
            // getters and by getArguments.
            this.arguments.put("overVend", overVend);
            this.arguments.put("stepperValue", stepperValue);
            this.arguments.put("superWash", superWash);
            this.arguments.put("preWash", preWash);
            this.arguments.put("extendedWash", extendedWash);
            this.arguments.put("extraRinse", extraRinse);
            this.arguments.put("extendedSpin", extendedSpin);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setMachine(@NonNull Machine machine) {
            // Uses the same null guard as the constructor, so the machine key never holds null.
            if (machine == null) {
                throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("machine", machine);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setOverVend(int overVend) {
            // Replaces the previous value without any range check, so zero or negative numbers
            // pass through to the Bundle unchanged.
            this.arguments.put("overVend", overVend);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setStepperValue(int stepperValue) {
            this.arguments.put("stepperValue", stepperValue);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setSuperWash(boolean superWash) {
            this.arguments.put("superWash", superWash);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setPreWash(boolean preWash) {
            this.arguments.put("preWash", preWash);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setExtendedWash(boolean extendedWash) {
            this.arguments.put("extendedWash", extendedWash);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setExtraRinse(boolean extraRinse) {
            this.arguments.put("extraRinse", extraRinse);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setDrumClean(boolean drumClean) {
            // This is the only place the drumClean key is added. Without this call, getArguments
            // still writes false for it.
            this.arguments.put("drumClean", drumClean);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionMachineSettingsFragmentToPayFragment setExtendedSpin(boolean extendedSpin) {
            this.arguments.put("extendedSpin", extendedSpin);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so setter calls made afterwards do not affect a
            // Bundle already returned.
            Bundle __result = new Bundle();
            if (arguments.containsKey("machine")) {
                Machine machine = (Machine) arguments.get("machine");
                // The interface Machine implements picks the put call, and Parcelable wins when
                // both apply. A Machine that is neither makes this method throw
                // UnsupportedOperationException.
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
            // Each key is copied only when present. The constructor sets all of these keys and
            // nothing removes them, so they always reach the Bundle.
            if (arguments.containsKey("overVend")) {
                int overVend = (int) arguments.get("overVend");
                __result.putInt("overVend", overVend);
            }
            if (arguments.containsKey("stepperValue")) {
                int stepperValue = (int) arguments.get("stepperValue");
                __result.putInt("stepperValue", stepperValue);
            }
            if (arguments.containsKey("superWash")) {
                boolean superWash = (boolean) arguments.get("superWash");
                __result.putBoolean("superWash", superWash);
            }
            if (arguments.containsKey("preWash")) {
                boolean preWash = (boolean) arguments.get("preWash");
                __result.putBoolean("preWash", preWash);
            }
            if (arguments.containsKey("extendedWash")) {
                boolean extendedWash = (boolean) arguments.get("extendedWash");
                __result.putBoolean("extendedWash", extendedWash);
            }
            if (arguments.containsKey("extraRinse")) {
                boolean extraRinse = (boolean) arguments.get("extraRinse");
                __result.putBoolean("extraRinse", extraRinse);
            }
            // Unlike the other keys, this one gets a fallback, so the receiving screen always
            // finds drumClean. For example, an action built without setDrumClean yields
            // drumClean=false.
            if (arguments.containsKey("drumClean")) {
                boolean drumClean = (boolean) arguments.get("drumClean");
                __result.putBoolean("drumClean", drumClean);
            } else {
                __result.putBoolean("drumClean", false);
            }
            if (arguments.containsKey("extendedSpin")) {
                boolean extendedSpin = (boolean) arguments.get("extendedSpin");
                __result.putBoolean("extendedSpin", extendedSpin);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action. It is constant for this class, so the id check
            // in equals and hashCode never tells two instances apart.
            return R.id.action_machineSettingsFragment_to_payFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Machine getMachine() {
            return (Machine) arguments.get("machine");
        }

        @SuppressWarnings("unchecked")
        public int getOverVend() {
            // Unboxes the stored Integer. The constructor always stores this key, so the cast
            // never meets a missing value.
            return (int) arguments.get("overVend");
        }

        @SuppressWarnings("unchecked")
        public int getStepperValue() {
            return (int) arguments.get("stepperValue");
        }

        @SuppressWarnings("unchecked")
        public boolean getSuperWash() {
            return (boolean) arguments.get("superWash");
        }

        @SuppressWarnings("unchecked")
        public boolean getPreWash() {
            return (boolean) arguments.get("preWash");
        }

        @SuppressWarnings("unchecked")
        public boolean getExtendedWash() {
            return (boolean) arguments.get("extendedWash");
        }

        @SuppressWarnings("unchecked")
        public boolean getExtraRinse() {
            return (boolean) arguments.get("extraRinse");
        }

        @SuppressWarnings("unchecked")
        public boolean getDrumClean() {
            // drumClean is optional and defaults to false when never set
            Object drumClean = arguments.get("drumClean");
            return drumClean != null ? (boolean) drumClean : false;
        }

        @SuppressWarnings("unchecked")
        public boolean getExtendedSpin() {
            return (boolean) arguments.get("extendedSpin");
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
            ActionMachineSettingsFragmentToPayFragment that = (ActionMachineSettingsFragmentToPayFragment) object;
            if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
                return false;
            }
            if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
                return false;
            }
            if (arguments.containsKey("overVend") != that.arguments.containsKey("overVend")) {
                return false;
            }
            if (getOverVend() != that.getOverVend()) {
                return false;
            }
            if (arguments.containsKey("stepperValue") != that.arguments.containsKey("stepperValue")) {
                return false;
            }
            if (getStepperValue() != that.getStepperValue()) {
                return false;
            }
            if (arguments.containsKey("superWash") != that.arguments.containsKey("superWash")) {
                return false;
            }
            if (getSuperWash() != that.getSuperWash()) {
                return false;
            }
            if (arguments.containsKey("preWash") != that.arguments.containsKey("preWash")) {
                return false;
            }
            if (getPreWash() != that.getPreWash()) {
                return false;
            }
            if (arguments.containsKey("extendedWash") != that.arguments.containsKey("extendedWash")) {
                return false;
            }
            if (getExtendedWash() != that.getExtendedWash()) {
                return false;
            }
            if (arguments.containsKey("extraRinse") != that.arguments.containsKey("extraRinse")) {
                return false;
            }
            if (getExtraRinse() != that.getExtraRinse()) {
                return false;
            }
            if (arguments.containsKey("drumClean") != that.arguments.containsKey("drumClean")) {
                return false;
            }
            if (getDrumClean() != that.getDrumClean()) {
                return false;
            }
            if (arguments.containsKey("extendedSpin") != that.arguments.containsKey("extendedSpin")) {
                return false;
            }
            if (getExtendedSpin() != that.getExtendedSpin()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds each value into a running total with multiplier 31, in the same order as
            // equals, and booleans count as 1 or 0. Because drumClean is read through
            // getDrumClean, the two actions in the drumClean example above get the same hash even
            // though equals treats them as different.
            int result = 1;
            result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
            result = 31 * result + getOverVend();
            result = 31 * result + getStepperValue();
            result = 31 * result + (getSuperWash() ? 1 : 0);
            result = 31 * result + (getPreWash() ? 1 : 0);
            result = 31 * result + (getExtendedWash() ? 1 : 0);
            result = 31 * result + (getExtraRinse() ? 1 : 0);
            result = 31 * result + (getDrumClean() ? 1 : 0);
            result = 31 * result + (getExtendedSpin() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads through the getters, so drumClean prints false when unset rather than null.
            return "ActionMachineSettingsFragmentToPayFragment(actionId=" + getActionId() + "){" +
                    "machine=" + getMachine() +
                    ", overVend=" + getOverVend() +
                    ", stepperValue=" + getStepperValue() +
                    ", superWash=" + getSuperWash() +
                    ", preWash=" + getPreWash() +
                    ", extendedWash=" + getExtendedWash() +
                    ", extraRinse=" + getExtraRinse() +
                    ", drumClean=" + getDrumClean() +
                    ", extendedSpin=" + getExtendedSpin() +
                    "}";
        }
    }
}
