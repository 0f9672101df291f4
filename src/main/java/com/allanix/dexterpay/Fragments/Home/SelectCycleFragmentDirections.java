/*
 * Describes the three ways to leave the cycle-selection screen: to cycle-and-temperature
 * selection, to payment, or to machine settings. Each one is a NavDirections object that pairs a
 * fixed navigation action id with an arguments Bundle. A static factory builds each object and
 * checks its required arguments. The object keeps those values in a private map, and getArguments
 * copies them into the Bundle under the same keys that the target screen reads. Only the payment
 * route has an optional value, drumClean, which defaults to true; its other settings are all fixed
 * by the factory.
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

/**
 * Only the three static factories below produce instances of the nested action classes, because
 * every nested constructor is private.
 */
public class SelectCycleFragmentDirections {
  /**
   * Holds only static factories, so it cannot be instantiated.
   */
  private SelectCycleFragmentDirections() {
  }

  /**
   * Passing a null machine fails here with IllegalArgumentException, not later when the arguments
   * Bundle is built.
   */
  @NonNull
  public static ActionSelectCycleFragmentToSelectCycleAndTempFragment actionSelectCycleFragmentToSelectCycleAndTempFragment(
      @NonNull Machine machine) {
    return new ActionSelectCycleFragmentToSelectCycleAndTempFragment(machine);
  }

  /**
   * Every required payment setting must be given at once. drumClean is left out and can be
   * supplied afterwards with setDrumClean.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static ActionSelectCycleFragmentToPayFragment actionSelectCycleFragmentToPayFragment(
      @NonNull Machine machine, int overVend, int stepperValue, boolean superWash, boolean preWash,
      boolean extendedWash, boolean extraRinse, boolean extendedSpin) {
    return new ActionSelectCycleFragmentToPayFragment(machine, overVend, stepperValue, superWash, preWash, extendedWash, extraRinse, extendedSpin);
  }

  /**
   * Returns a new object each call, so later setMachine calls on one result do not affect another.
   */
  @NonNull
  public static ActionSelectCycleFragmentToMachineSettingsFragment actionSelectCycleFragmentToMachineSettingsFragment(
      @NonNull Machine machine) {
    return new ActionSelectCycleFragmentToMachineSettingsFragment(machine);
  }

  /**
   * Carries the single required machine argument to the cycle-and-temperature screen.
   */
  public static class ActionSelectCycleFragmentToSelectCycleAndTempFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. Its keys are exactly the Bundle keys written by
     * getArguments.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectCycleFragmentToSelectCycleAndTempFragment(@NonNull Machine machine) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check is the one that
      // rejects null.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToSelectCycleAndTempFragment setMachine(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored machine and returns this, so the setter can be chained after the
      // factory call.
      this.arguments.put("machine", machine);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so changing the returned Bundle leaves this object
      // unchanged.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // The branch depends on the declared Machine class, so it goes the same way on every call.
        // A null value also takes the Parcelable path, because Class.cast accepts null.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __outBundle.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __outBundle.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          // Reached only when Machine implements neither interface; then every call to
          // getArguments throws.
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      // Returns the stored reference itself, not a copy.
      return (Machine) arguments.get("machine");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCycleFragmentToSelectCycleAndTempFragment that = (ActionSelectCycleFragmentToSelectCycleAndTempFragment) object;
      // Two objects are equal only if they agree on whether the key is present, on the machine
      // value (compared with equals), and on the action id.
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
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
      // Folds fields with the multiplier 31 from a start of 1: for machine hash h and action id a
      // the result is 31*(31+h)+a, which is 961+31h+a, with int overflow wrapping.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form ClassName(actionId=N){machine=...}, using the machine's own
      // toString.
      return "ActionSelectCycleFragmentToSelectCycleAndTempFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode both include it.
      return R.id.action_selectCycleFragment_to_selectCycleAndTempFragment;
    }
  }

  /**
   * Carries the machine and every wash setting to the payment screen. drumClean is the one value
   * that may be left unset.
   */
  public static class ActionSelectCycleFragmentToPayFragment implements NavDirections {
    /**
     * The int and boolean settings are stored boxed, as Integer and Boolean.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectCycleFragmentToPayFragment(@NonNull Machine machine, int overVend,
        int stepperValue, boolean superWash, boolean preWash, boolean extendedWash,
        boolean extraRinse, boolean extendedSpin) {
      // Only the machine is null-checked; primitive parameters cannot be null.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      // Every key except drumClean is put here, and no method removes a key, so the unboxing
      // getters below always find a value.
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
    public ActionSelectCycleFragmentToPayFragment setDrumClean(boolean drumClean) {
      // drumClean is written only here. Until this is called, the key is absent and the default of
      // true applies.
      this.arguments.put("drumClean", drumClean);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setMachine(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setOverVend(int overVend) {
      // Accepts any int, including negative values; nothing here checks the range.
      this.arguments.put("overVend", overVend);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setStepperValue(int stepperValue) {
      this.arguments.put("stepperValue", stepperValue);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setSuperWash(boolean superWash) {
      this.arguments.put("superWash", superWash);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setPreWash(boolean preWash) {
      this.arguments.put("preWash", preWash);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setExtendedWash(boolean extendedWash) {
      this.arguments.put("extendedWash", extendedWash);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setExtraRinse(boolean extraRinse) {
      this.arguments.put("extraRinse", extraRinse);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToPayFragment setExtendedSpin(boolean extendedSpin) {
      this.arguments.put("extendedSpin", extendedSpin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An absent drumClean is still written to the Bundle as true, so the receiving screen always
      // gets a value for this key.
      if (arguments.containsKey("drumClean")) {
        boolean drumClean = (boolean) arguments.get("drumClean");
        __outBundle.putBoolean("drumClean", drumClean);
      } else {
        __outBundle.putBoolean("drumClean", true);
      }
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __outBundle.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __outBundle.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // This key was put by the constructor, so the check always passes; it is written like the
      // optional key.
      if (arguments.containsKey("overVend")) {
        int overVend = (int) arguments.get("overVend");
        __outBundle.putInt("overVend", overVend);
      }
      if (arguments.containsKey("stepperValue")) {
        int stepperValue = (int) arguments.get("stepperValue");
        __outBundle.putInt("stepperValue", stepperValue);
      }
      // Each boolean is unboxed and written with putBoolean under its own name.
      if (arguments.containsKey("superWash")) {
        boolean superWash = (boolean) arguments.get("superWash");
        __outBundle.putBoolean("superWash", superWash);
      }
      if (arguments.containsKey("preWash")) {
        boolean preWash = (boolean) arguments.get("preWash");
        __outBundle.putBoolean("preWash", preWash);
      }
      if (arguments.containsKey("extendedWash")) {
        boolean extendedWash = (boolean) arguments.get("extendedWash");
        __outBundle.putBoolean("extendedWash", extendedWash);
      }
      if (arguments.containsKey("extraRinse")) {
        boolean extraRinse = (boolean) arguments.get("extraRinse");
        __outBundle.putBoolean("extraRinse", extraRinse);
      }
      if (arguments.containsKey("extendedSpin")) {
        boolean extendedSpin = (boolean) arguments.get("extendedSpin");
        __outBundle.putBoolean("extendedSpin", extendedSpin);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getDrumClean() {
      // Falls back to true when the key is unset. Unset gives true, setDrumClean(false) gives
      // false, and setDrumClean(true) gives true.
      return !arguments.containsKey("drumClean") || (boolean) arguments.get("drumClean");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
    }

    @SuppressWarnings("unchecked")
    public int getOverVend() {
      // Unboxes the Integer put by the constructor or by setOverVend.
      return (int) arguments.get("overVend");
    }

    @SuppressWarnings("unchecked")
    public int getStepperValue() {
      return (int) arguments.get("stepperValue");
    }

    @SuppressWarnings("unchecked")
    public boolean getSuperWash() {
      // Unboxes the stored Boolean; the value is always present for the reason noted at the
      // constructor.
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
    public boolean getExtendedSpin() {
      return (boolean) arguments.get("extendedSpin");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCycleFragmentToPayFragment that = (ActionSelectCycleFragmentToPayFragment) object;
      // Key presence is compared as well as the value. An object with setDrumClean(true) is
      // therefore not equal to one that never set it, although both report true from getDrumClean.
      if (arguments.containsKey("drumClean") != that.arguments.containsKey("drumClean")) {
        return false;
      }
      // Compares the effective value, so an unset key counts as true here.
      if (getDrumClean() != that.getDrumClean()) {
        return false;
      }
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      // Machine values are compared with equals. Every other field is a primitive and is compared
      // with !=.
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
      int result = 1;
      // Booleans contribute 1 or 0 at each step. The effective drumClean is used, so a set and an
      // unset true give the same hash even though equals tells them apart.
      result = 31 * result + (getDrumClean() ? 1 : 0);
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      // Each int is added as-is after the previous result is multiplied by 31. For example, a
      // result of 2 followed by overVend 5 gives 67.
      result = 31 * result + getOverVend();
      result = 31 * result + getStepperValue();
      result = 31 * result + (getSuperWash() ? 1 : 0);
      result = 31 * result + (getPreWash() ? 1 : 0);
      result = 31 * result + (getExtendedWash() ? 1 : 0);
      result = 31 * result + (getExtraRinse() ? 1 : 0);
      result = 31 * result + (getExtendedSpin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists every argument in a fixed order. An unset drumClean shows as true.
      return "ActionSelectCycleFragmentToPayFragment(actionId=" + getActionId() + "){"
          + "drumClean=" + getDrumClean()
          + ", machine=" + getMachine()
          + ", overVend=" + getOverVend()
          + ", stepperValue=" + getStepperValue()
          + ", superWash=" + getSuperWash()
          + ", preWash=" + getPreWash()
          + ", extendedWash=" + getExtendedWash()
          + ", extraRinse=" + getExtraRinse()
          + ", extendedSpin=" + getExtendedSpin()
          + "}";
    }

    @Override
    public int getActionId() {
      // Action id that the navigation framework resolves to the payment destination.
      return R.id.action_selectCycleFragment_to_payFragment;
    }
  }

  /**
   * Carries the single required machine argument to the machine-settings screen.
   */
  public static class ActionSelectCycleFragmentToMachineSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectCycleFragmentToMachineSettingsFragment(@NonNull Machine machine) {
      // Rejects null at runtime because the @NonNull annotation alone is not enforced.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectCycleFragmentToMachineSettingsFragment setMachine(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the machine from the factory and returns this for chaining.
      this.arguments.put("machine", machine);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // The branch is chosen from the Machine class, not from the value, so every call on a
        // given build goes the same way.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __outBundle.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __outBundle.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      // Returns the stored reference, not a copy.
      return (Machine) arguments.get("machine");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSelectCycleFragmentToMachineSettingsFragment that = (ActionSelectCycleFragmentToMachineSettingsFragment) object;
      // Equality needs the same key presence, an equal machine, and the same action id.
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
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
      // Same 31-based fold as the other actions: 961+31h+a for machine hash h and action id a.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectCycleFragmentToMachineSettingsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id; it differs from the other two actions, so their equals never match.
      return R.id.action_selectCycleFragment_to_machineSettingsFragment;
    }
  }
}
