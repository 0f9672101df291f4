/*
 * Builds the navigation action from the cycle options screen to the pay screen, carrying the
 * chosen machine, an overVend amount, a stepperValue and six wash-option flags. The static factory
 * takes every argument except drumClean and passes them to the private constructor, which stores
 * each one in a single untyped map. The chained setters overwrite entries in that same map. The
 * navigation library reads getActionId and getArguments to perform the move, and getArguments
 * turns the map into a Bundle whose keys match the map keys. equals, hashCode and toString read
 * through the typed getters, so they see the same values the Bundle would carry.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories, and its private constructor keeps it from being instantiated.
 */
public class CycleOptionsFragmentDirections {
  private CycleOptionsFragmentDirections() {
  }

  /**
   * This is the only way to create the action from outside, because its constructor is private. A
   * null machine fails here with IllegalArgumentException before anything is stored. drumClean has
   * no parameter and can only be set afterwards through setDrumClean.
   */
  @NonNull
  public static ActionCycleOptionsFragmentToPayFragment actionCycleOptionsFragmentToPayFragment(
      @NonNull Machine machine, int overVend, int stepperValue, boolean superWash, boolean preWash,
      boolean extendedWash, boolean extraRinse, boolean extendedSpin) {
    return new ActionCycleOptionsFragmentToPayFragment(machine, overVend, stepperValue, superWash, preWash, extendedWash, extraRinse, extendedSpin);
  }

  /**
   * Each instance is a mutable builder whose setters return this so calls can be chained. Each
   * getArguments call builds a fresh Bundle from the map's current contents.
   */
  public static class ActionCycleOptionsFragmentToPayFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value, and its key strings must match the ones written
     * in getArguments. Every key except drumClean is put by the constructor and nothing removes
     * keys, so those entries are present for the whole life of the instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionCycleOptionsFragmentToPayFragment(@NonNull Machine machine, int overVend,
        int stepperValue, boolean superWash, boolean preWash, boolean extendedWash,
        boolean extraRinse, boolean extendedSpin) {
      // Rejects null at runtime, because the @NonNull annotation alone does not stop a Java caller
      // from passing null.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      // The ints and booleans are autoboxed into Integer and Boolean when they are stored in the
      // raw map.
      this.arguments.put("overVend", overVend);
      this.arguments.put("stepperValue", stepperValue);
      this.arguments.put("superWash", superWash);
      this.arguments.put("preWash", preWash);
      this.arguments.put("extendedWash", extendedWash);
      this.arguments.put("extraRinse", extraRinse);
      this.arguments.put("extendedSpin", extendedSpin);
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setMachine(@NonNull Machine machine) {
      // Same null check as in the constructor, so getMachine's @NonNull return holds after any
      // setter call.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setOverVend(int overVend) {
      this.arguments.put("overVend", overVend);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setStepperValue(int stepperValue) {
      this.arguments.put("stepperValue", stepperValue);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setSuperWash(boolean superWash) {
      this.arguments.put("superWash", superWash);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setPreWash(boolean preWash) {
      this.arguments.put("preWash", preWash);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setExtendedWash(boolean extendedWash) {
      this.arguments.put("extendedWash", extendedWash);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setExtraRinse(boolean extraRinse) {
      this.arguments.put("extraRinse", extraRinse);
      return this;
    }

    /**
     * drumClean is the only optional argument. Until this is called the map has no drumClean key,
     * which getArguments and getDrumClean read as false, but equals treats as different from an
     * explicit false.
     */
    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setDrumClean(boolean drumClean) {
      this.arguments.put("drumClean", drumClean);
      return this;
    }

    @NonNull
    public ActionCycleOptionsFragmentToPayFragment setExtendedSpin(boolean extendedSpin) {
      this.arguments.put("extendedSpin", extendedSpin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so earlier results are not changed by later setter
      // calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // Machine is written as a Parcelable if its class implements Parcelable, otherwise as a
        // Serializable. A Machine type that implements neither makes this method throw
        // UnsupportedOperationException on every call.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("overVend")) {
        // Casting the Object to int unboxes the stored Integer.
        __result.putInt("overVend", (int) arguments.get("overVend"));
      }
      if (arguments.containsKey("stepperValue")) {
        __result.putInt("stepperValue", (int) arguments.get("stepperValue"));
      }
      if (arguments.containsKey("superWash")) {
        __result.putBoolean("superWash", (boolean) arguments.get("superWash"));
      }
      if (arguments.containsKey("preWash")) {
        __result.putBoolean("preWash", (boolean) arguments.get("preWash"));
      }
      if (arguments.containsKey("extendedWash")) {
        __result.putBoolean("extendedWash", (boolean) arguments.get("extendedWash"));
      }
      if (arguments.containsKey("extraRinse")) {
        __result.putBoolean("extraRinse", (boolean) arguments.get("extraRinse"));
      }
      // A missing drumClean is written as false, so the Bundle always has this key. For example,
      // an action built by the factory alone yields drumClean=false here.
      if (arguments.containsKey("drumClean")) {
        __result.putBoolean("drumClean", (boolean) arguments.get("drumClean"));
      } else {
        __result.putBoolean("drumClean", false);
      }
      if (arguments.containsKey("extendedSpin")) {
        __result.putBoolean("extendedSpin", (boolean) arguments.get("extendedSpin"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the action in the navigation graph, which the navigation library uses to
      // find the destination.
      return R.id.action_cycleOptionsFragment_to_payFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
    }

    @SuppressWarnings("unchecked")
    public int getOverVend() {
      // Safe to unbox directly, because the constructor always puts overVend.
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
      // The containsKey guard returns false when setDrumClean was never called, instead of failing
      // while unboxing a null.
      return arguments.containsKey("drumClean") && (boolean) arguments.get("drumClean");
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
      ActionCycleOptionsFragmentToPayFragment that = (ActionCycleOptionsFragmentToPayFragment) object;
      // Each argument is compared first on whether it is present and then on its value. Presence
      // can only differ for drumClean, so an action given setDrumClean(false) is unequal to one
      // never given drumClean, even though both getters return false.
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      // Machines are compared with Machine.equals, not by identity.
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
      // Folds each getter into a running hash with multiplier 31, in the same order as equals, and
      // int overflow simply wraps. For example, with a machine hashing to 0 and overVend 2, result
      // goes 1, then 31, then 31*31+2 = 963 before stepperValue is added.
      int result = 1;
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getOverVend();
      result = 31 * result + getStepperValue();
      result = 31 * result + (getSuperWash() ? 1 : 0);
      result = 31 * result + (getPreWash() ? 1 : 0);
      result = 31 * result + (getExtendedWash() ? 1 : 0);
      result = 31 * result + (getExtraRinse() ? 1 : 0);
      // Uses getDrumClean, so an absent drumClean and an explicit false hash alike. Equal objects
      // still hash equal, because equals is the stricter of the two.
      result = 31 * result + (getDrumClean() ? 1 : 0);
      result = 31 * result + (getExtendedSpin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so an unset drumClean prints as false.
      return "ActionCycleOptionsFragmentToPayFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + ", overVend=" + getOverVend()
          + ", stepperValue=" + getStepperValue()
          + ", superWash=" + getSuperWash()
          + ", preWash=" + getPreWash()
          + ", extendedWash=" + getExtendedWash()
          + ", extraRinse=" + getExtraRinse()
          + ", drumClean=" + getDrumClean()
          + ", extendedSpin=" + getExtendedSpin()
          + "}";
    }
  }
}
