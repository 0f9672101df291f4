/*
 * Describes the one route out of the upper/lower selection screen, to machine settings. A static
 * factory builds the NavDirections object and rejects a null machine. The object keeps the machine
 * in a private map and writes it into the Bundle under the key machine; the settings screen reads
 * it under that key. Its action id takes part in equals, hashCode and toString.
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
 * Only the static factory below can create the nested action, because its constructor is private.
 */
public class SelectUpperLowerFragmentDirections {
  /**
   * Not instantiable; the class only groups the factory and the action type.
   */
  private SelectUpperLowerFragmentDirections() {
  }

  /**
   * Each call returns a new object, so objects from separate calls can be changed with setMachine
   * one at a time.
   */
  @NonNull
  public static ActionSelectUpperLowerFragmentToMachineSettingsFragment actionSelectUpperLowerFragmentToMachineSettingsFragment(
      @NonNull Machine machine) {
    return new ActionSelectUpperLowerFragmentToMachineSettingsFragment(machine);
  }

  /**
   * Pairs the settings action id with the machine argument. Instances with equal machines are
   * equal.
   */
  public static class ActionSelectUpperLowerFragmentToMachineSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSelectUpperLowerFragmentToMachineSettingsFragment(@NonNull Machine machine) {
      // The annotation is not checked at runtime, so this explicit check is what makes a null
      // machine fail early.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSelectUpperLowerFragmentToMachineSettingsFragment setMachine(
        @NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Replaces the machine and returns this, so the call can be chained after the factory.
      this.arguments.put("machine", machine);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so the caller may change it freely.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("machine")) {
        Machine machine = (Machine) arguments.get("machine");
        // Parcelable is checked before Serializable. The choice depends on the Machine class, so
        // it is the same on every call.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __outBundle.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __outBundle.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
        } else {
          // Thrown only if Machine implements neither interface, which makes every getArguments
          // call fail.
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

      ActionSelectUpperLowerFragmentToMachineSettingsFragment that = (ActionSelectUpperLowerFragmentToMachineSettingsFragment) object;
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
      // For machine hash h and action id a the result is 961+31h+a, with int overflow wrapping.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form ClassName(actionId=N){machine=...}.
      return "ActionSelectUpperLowerFragmentToMachineSettingsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      // Action id that the navigation framework resolves to the machine-settings destination.
      return R.id.action_selectUpperLowerFragment_to_machineSettingsFragment;
    }
  }
}
