/*
 * Holds the arguments received by the upper/lower selection screen, which consist of one required
 * machine. An instance is read from a Bundle or a SavedStateHandle with the static factories, or
 * made with the nested Builder. It can be written back with toBundle or toSavedStateHandle. Both
 * factories throw IllegalArgumentException when the machine key is missing or holds null, so a
 * successfully read instance always has a non-null machine.
 */
package com.allanix.dexterpay.Fragments.Home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.Machine;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Value object: equals and hashCode depend only on the stored machine.
 */
public class SelectUpperLowerFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value. The only key used is machine.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the factories, which fill the map after construction.
   */
  private SelectUpperLowerFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the source map, such as a Builder's map, do not reach
   * this instance.
   */
  private SelectUpperLowerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectUpperLowerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The result is built empty and filled only after the machine passes every check, so no partly
    // filled instance is returned.
    SelectUpperLowerFragmentArgs __result = new SelectUpperLowerFragmentArgs();
    // Uses this class's loader so the stored Machine can be unmarshalled with the app's own
    // classes.
    bundle.setClassLoader(SelectUpperLowerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("machine")) {
      Machine machine;
      // The check is on the Machine class. If Machine implements neither interface, every call
      // throws before the bundle value is read.
      if (Parcelable.class.isAssignableFrom(Machine.class) || Serializable.class.isAssignableFrom(Machine.class)) {
        machine = (Machine) bundle.get("machine");
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected just like a missing key.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("machine", machine);
    } else {
      // The machine has no default, so a bundle without it cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectUpperLowerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectUpperLowerFragmentArgs __result = new SelectUpperLowerFragmentArgs();
    if (savedStateHandle.contains("machine")) {
      Machine machine;
      // Unlike fromBundle, there is no Parcelable or Serializable check before this cast.
      machine = (Machine) savedStateHandle.get("machine");
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("machine", machine);
    } else {
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Machine getMachine() {
    // Returns the stored reference; it is non-null for instances from the factories or from a
    // Builder.
    return (Machine) arguments.get("machine");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only the machine key, using the same Parcelable-then-Serializable order as the
    // navigation actions.
    Bundle __outBundle = new Bundle();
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
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Produces a new handle holding the same single entry that toBundle writes.
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("machine")) {
      Machine machine = (Machine) arguments.get("machine");
      // Parcelable is tried first, so a Machine implementing both interfaces is stored as
      // Parcelable.
      if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
        __outSavedStateHandle.set("machine", (Parcelable) Parcelable.class.cast(machine));
      } else if (Serializable.class.isAssignableFrom(Machine.class)) {
        __outSavedStateHandle.set("machine", (Serializable) Serializable.class.cast(machine));
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    SelectUpperLowerFragmentArgs that = (SelectUpperLowerFragmentArgs) object;
    // Compares key presence and then the machine using equals. There is no action id here, unlike
    // the navigation actions.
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
    // With one field the result is 31 + machine hash, or 31 when the machine is null.
    result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Produces SelectUpperLowerFragmentArgs{machine=...}.
    return "SelectUpperLowerFragmentArgs{"
        + "machine=" + getMachine()
        + "}";
  }

  /**
   * Mutable builder whose map is copied on each build, so one builder can produce several separate
   * instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from another instance's entries. The map is copied, but the Machine reference is
     * shared.
     */
    public Builder(@NonNull SelectUpperLowerFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @NonNull
    public SelectUpperLowerFragmentArgs build() {
      // Each call copies the current map into a new instance.
      SelectUpperLowerFragmentArgs result = new SelectUpperLowerFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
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
      // Reads the builder's current value, which reflects any setMachine call.
      return (Machine) arguments.get("machine");
    }
  }
}
