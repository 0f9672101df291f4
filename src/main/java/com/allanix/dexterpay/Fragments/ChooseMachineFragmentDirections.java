/*
 * Builds the navigation requests that leave ChooseMachineFragment: five of the six static
 * factories return a mutable direction object carrying one required Machine, and the sixth returns
 * an ActionOnlyNavDirections holding only an action id. Each direction class pairs a fixed
 * resource id from getActionId with a Bundle from getArguments, and these are the two calls the
 * Navigation library's NavController makes when the object is passed to navigate. The Machine is
 * stored in a private map under the key "machine"; the constructor and setMachine both reject
 * null, so that entry exists from construction on and never holds null. The five classes differ
 * only in class name and action id.
 */
package com.allanix.dexterpay.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.Machine;
import com.allanix.dexterpay.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Private constructor: the class serves only as a holder for the static factory methods and the
 * nested direction types.
 */
public class ChooseMachineFragmentDirections {
  private ChooseMachineFragmentDirections() {
  }

  /**
   * Returns the concrete type rather than NavDirections, so the caller can still call setMachine
   * before navigating; a null machine throws IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ActionChooseMachineFragmentToSelectUpperLowerFragment actionChooseMachineFragmentToSelectUpperLowerFragment(
      @NonNull Machine machine) {
    return new ActionChooseMachineFragmentToSelectUpperLowerFragment(machine);
  }

  @NonNull
  public static ActionChooseMachineFragmentToMachineSettingsFragment actionChooseMachineFragmentToMachineSettingsFragment(
      @NonNull Machine machine) {
    return new ActionChooseMachineFragmentToMachineSettingsFragment(machine);
  }

  /**
   * Like the other Machine factories, this fails at once on null instead of leaving the failure to
   * be found during navigation.
   */
  @NonNull
  public static ActionChooseMachineFragmentToSelectCycleFragment actionChooseMachineFragmentToSelectCycleFragment(
      @NonNull Machine machine) {
    return new ActionChooseMachineFragmentToSelectCycleFragment(machine);
  }

  @NonNull
  public static ActionChooseMachineFragmentToSelectCycleAndTempFragment actionChooseMachineFragmentToSelectCycleAndTempFragment(
      @NonNull Machine machine) {
    return new ActionChooseMachineFragmentToSelectCycleAndTempFragment(machine);
  }

  /**
   * Each call creates a new object, so directions obtained from separate calls never share their
   * argument maps.
   */
  @NonNull
  public static ActionChooseMachineFragmentToCycleOptionsFragment actionChooseMachineFragmentToCycleOptionsFragment(
      @NonNull Machine machine) {
    return new ActionChooseMachineFragmentToCycleOptionsFragment(machine);
  }

  /**
   * This action declares no arguments, so the library's ActionOnlyNavDirections is enough; it
   * carries only the action id.
   */
  @NonNull
  public static NavDirections actionChooseMachineFragmentToAvailableMachineFragment() {
    return new ActionOnlyNavDirections(R.id.action_chooseMachineFragment_to_availableMachineFragment);
  }

  /**
   * Instances can be changed through setMachine and their hashCode depends on the machine, so a
   * direction used as a map key or set element must not be changed afterwards.
   */
  public static class ActionChooseMachineFragmentToSelectUpperLowerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseMachineFragmentToSelectUpperLowerFragment(@NonNull Machine machine) {
      // The @NonNull annotation is not enforced at run time, so this explicit check is what makes
      // a null machine fail here rather than yield a direction whose bundle holds null.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseMachineFragmentToSelectUpperLowerFragment setMachine(
        @NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the entry in place and returns this same object, so calls can be chained on the
      // value returned by the factory.
      this.arguments.put("machine", machine);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores the key, so this check holds for every instance; the Bundle
      // key is the same "machine" string used in the map.
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // The branch taken is fixed by Machine's declared type: Parcelable wins when Machine
        // implements both interfaces, otherwise Serializable is used.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          // This failure appears only when getArguments is called, not when the direction is
          // created.
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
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
      ActionChooseMachineFragmentToSelectUpperLowerFragment that = (ActionChooseMachineFragmentToSelectUpperLowerFragment) object;
      // Two directions are equal only when they have the same class, the same key presence,
      // machines equal by Machine.equals (identity if Machine does not override it) and the same
      // action id.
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
      // Worked example: if the machine hashes to 2 and the action id were 10, the first step gives
      // 31 * 1 + 2 = 33 and the second gives 31 * 33 + 10 = 1033; large resource ids simply wrap
      // in int arithmetic.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      // The action id appears as its raw integer resource value, not as its resource name.
      return "ActionChooseMachineFragmentToSelectUpperLowerFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant resource id that names this action in the navigation graph.
      return R.id.action_chooseMachineFragment_to_selectUpperLowerFragment;
    }
  }

  /**
   * Same shape as the class above, bound to the action id
   * action_chooseMachineFragment_to_machineSettingsFragment.
   */
  public static class ActionChooseMachineFragmentToMachineSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseMachineFragmentToMachineSettingsFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Stored under "machine", the same key that getArguments writes into the Bundle handed over
      // for navigation.
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseMachineFragmentToMachineSettingsFragment setMachine(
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
        // Class.cast would throw ClassCastException for a value of the wrong type, but Machine's
        // assignability to Parcelable was just checked, so the cast succeeds.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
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
      ActionChooseMachineFragmentToMachineSettingsFragment that = (ActionChooseMachineFragmentToMachineSettingsFragment) object;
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
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      // The action id is mixed in last, so directions of different classes holding the same
      // machine usually hash differently.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionChooseMachineFragmentToMachineSettingsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_chooseMachineFragment_to_machineSettingsFragment;
    }
  }

  /**
   * Same contract as its siblings; only the action id and the toString prefix differ.
   */
  public static class ActionChooseMachineFragmentToSelectCycleFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseMachineFragmentToSelectCycleFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseMachineFragmentToSelectCycleFragment setMachine(
        @NonNull Machine machine) {
      // Rejecting null here keeps the invariant that the map's "machine" entry is never null after
      // any call.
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
      // A new Bundle is built on every call, so a setMachine made after an earlier call shows up
      // the next time getArguments is called.
      Bundle __result = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      // Never null for any instance, because the constructor and setMachine both refuse null.
      return (Machine) arguments.get("machine");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        // Comparing exact classes rather than using instanceof keeps directions of the five
        // sibling types unequal even when they hold the same machine.
        return false;
      }
      ActionChooseMachineFragmentToSelectCycleFragment that = (ActionChooseMachineFragmentToSelectCycleFragment) object;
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
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionChooseMachineFragmentToSelectCycleFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_chooseMachineFragment_to_selectCycleFragment;
    }
  }

  /**
   * Direction bound to action_chooseMachineFragment_to_selectCycleAndTempFragment; like the others
   * it holds one required Machine.
   */
  public static class ActionChooseMachineFragmentToSelectCycleAndTempFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseMachineFragmentToSelectCycleAndTempFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseMachineFragmentToSelectCycleAndTempFragment setMachine(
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
          __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          // Serializable is used only when Machine is not Parcelable; the object is then written
          // with putSerializable under the same key.
          __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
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
      ActionChooseMachineFragmentToSelectCycleAndTempFragment that = (ActionChooseMachineFragmentToSelectCycleAndTempFragment) object;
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
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionChooseMachineFragmentToSelectCycleAndTempFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id that getActionId feeds into equals, hashCode and toString.
      return R.id.action_chooseMachineFragment_to_selectCycleAndTempFragment;
    }
  }

  /**
   * Last of the five Machine-carrying directions, with the same null checks, Bundle layout and
   * equality rules.
   */
  public static class ActionChooseMachineFragmentToCycleOptionsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChooseMachineFragmentToCycleOptionsFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChooseMachineFragmentToCycleOptionsFragment setMachine(@NonNull Machine machine) {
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
          __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      // Casts the raw map value back to Machine; the entry is always present, since the
      // constructor stores it.
      return (Machine) arguments.get("machine");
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
      ActionChooseMachineFragmentToCycleOptionsFragment that = (ActionChooseMachineFragmentToCycleOptionsFragment) object;
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      // Compares the stored machines with Machine.equals, so two directions built from distinct
      // but equal Machine objects are equal.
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
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionChooseMachineFragmentToCycleOptionsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Action id of this navigation; NavController resolves it against the current destination's
      // actions when this object is passed to navigate.
      return R.id.action_chooseMachineFragment_to_cycleOptionsFragment;
    }
  }
}
