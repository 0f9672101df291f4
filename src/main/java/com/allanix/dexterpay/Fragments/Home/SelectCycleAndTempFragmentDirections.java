/*
 * Defines the two navigation actions that leave SelectCycleAndTempFragment: one toward the pay
 * fragment, carrying a Machine plus a set of int and boolean options, and one toward the cycle
 * options fragment, carrying only the Machine. Both action constructors are private, so the static
 * factory methods are the only way to create them. Each action keeps its values in a private map
 * keyed by argument name, and its setters edit that map in place. When navigating, the Navigation
 * library reads getActionId for the action and calls getArguments to build a Bundle from the map,
 * so setters take effect only if they run before that call.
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

public class SelectCycleAndTempFragmentDirections {
  /**
   * Private constructor: the class only hosts static factories.
   */
  private SelectCycleAndTempFragmentDirections() {
  }

  @NonNull
  public static ActionSelectCycleAndTempFragmentToPayFragment actionSelectCycleAndTempFragmentToPayFragment(
      @NonNull Machine machine, int overVend, int stepperValue, boolean superWash,
      boolean preWash, boolean extendedWash, boolean extraRinse, boolean extendedSpin) {
    // Every argument except drumClean is passed here, so drumClean starts out absent and can only
    // be added later through setDrumClean.
    return new ActionSelectCycleAndTempFragmentToPayFragment(machine, overVend, stepperValue, superWash, preWash, extendedWash, extraRinse, extendedSpin);
  }

  @NonNull
  public static ActionSelectCycleAndTempFragmentToCycleOptionsFragment actionSelectCycleAndTempFragmentToCycleOptionsFragment(
      @NonNull Machine machine) {
    return new ActionSelectCycleAndTempFragmentToCycleOptionsFragment(machine);
  }

  public static class ActionSelectCycleAndTempFragmentToPayFragment implements NavDirections {
    /**
     * Maps each argument name to the Machine or to a boxed Integer or Boolean, which the getters
     * unbox.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectCycleAndTempFragmentToPayFragment(@NonNull Machine machine, int overVend,
        int stepperValue, boolean superWash, boolean preWash, boolean extendedWash,
        boolean extraRinse, boolean extendedSpin) {
      // The null check is the only validation: overVend and stepperValue are stored without any
      // range check, so a negative value passes through to the bundle unchanged.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      // Primitives are autoboxed into the map. The constructor stores all seven non-machine keys
      // and nothing removes them, so the (int) and (boolean) casts in the getters never meet a
      // missing key.
      this.arguments.put("overVend", overVend);
      this.arguments.put("stepperValue", stepperValue);
      this.arguments.put("superWash", superWash);
      this.arguments.put("preWash", preWash);
      this.arguments.put("extendedWash", extendedWash);
      this.arguments.put("extraRinse", extraRinse);
      this.arguments.put("extendedSpin", extendedSpin);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setMachine(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setOverVend(int overVend) {
      this.arguments.put("overVend", overVend);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setStepperValue(int stepperValue) {
      this.arguments.put("stepperValue", stepperValue);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setSuperWash(boolean superWash) {
      this.arguments.put("superWash", superWash);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setPreWash(boolean preWash) {
      this.arguments.put("preWash", preWash);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setExtendedWash(boolean extendedWash) {
      this.arguments.put("extendedWash", extendedWash);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setExtraRinse(boolean extraRinse) {
      this.arguments.put("extraRinse", extraRinse);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setDrumClean(boolean drumClean) {
      // The first call adds the drumClean key. From then on getArguments writes the given value
      // instead of false, and equals treats this action as different from one whose setter was
      // never called, even when both report false.
      this.arguments.put("drumClean", drumClean);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToPayFragment setExtendedSpin(boolean extendedSpin) {
      this.arguments.put("extendedSpin", extendedSpin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built from the current map on every call, so values set after an earlier
      // call appear in the next one.
      Bundle __result = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // The Machine goes into the bundle through putParcelable when its class implements
        // Parcelable, and through putSerializable otherwise; the machine == null arm is not
        // reached, because the constructor and the setter both reject null.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Each remaining argument is written with its typed put method under the same key name it
      // has in the map.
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
      if (arguments.containsKey("drumClean")) {
        boolean drumClean = (boolean) arguments.get("drumClean");
        __result.putBoolean("drumClean", drumClean);
      }
      else {
        // Without this branch the bundle would lack drumClean whenever setDrumClean was never
        // called; writing false keeps the key in every bundle this action produces.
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
      // Resource ID of the navigation action toward the pay fragment; NavController.navigate uses
      // it together with getArguments.
      return R.id.action_selectCycleAndTempFragment_to_payFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
    }

    @SuppressWarnings("unchecked")
    public int getOverVend() {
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
      return drumClean != null && (boolean) drumClean;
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
      ActionSelectCycleAndTempFragmentToPayFragment that = (ActionSelectCycleAndTempFragmentToPayFragment) object;
      // Each argument is compared twice, first for whether its key is present and then for its
      // value, and the action IDs are compared last. drumClean is the only key whose presence can
      // differ, since the constructor sets every other one.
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
      // Once presence matches, both sides either read their stored value or both fall back to
      // false.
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
      int result = 1;
      // Each value is folded into a running 31-based result in the same order as equals, with
      // booleans adding 1 or 0. An absent drumClean counts as false, so two actions that differ
      // only in whether setDrumClean(false) was called share a hash while equals still tells them
      // apart, which the hash contract permits.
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
      // Values are printed through the getters, so a drumClean that was never set shows as false.
      return "ActionSelectCycleAndTempFragmentToPayFragment(actionId=" + getActionId() + "){"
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

  /**
   * Action toward the cycle options fragment that carries only the Machine; it follows the same
   * map, null-check and Bundle rules as the pay action.
   */
  public static class ActionSelectCycleAndTempFragmentToCycleOptionsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectCycleAndTempFragmentToCycleOptionsFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSelectCycleAndTempFragmentToCycleOptionsFragment setMachine(
        @NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The ID is fixed for this class and equals already requires the same class, so comparing
      // IDs there never changes the result; the ID is still folded into the hash.
      return R.id.action_selectCycleAndTempFragment_to_cycleOptionsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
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
      ActionSelectCycleAndTempFragmentToCycleOptionsFragment that = (ActionSelectCycleAndTempFragmentToCycleOptionsFragment) object;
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
      // Starting from 1, the result is 961 + 31 × machine hash + action ID; for example, a machine
      // hash of 2 and an action ID of 5 give 31 × 33 + 5 = 1028.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectCycleAndTempFragmentToCycleOptionsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }
  }
}
