/*
 * Packages the single required Machine argument of the SelectCycleFragment destination as a typed
 * object. Values arrive through fromBundle or fromSavedStateHandle and leave through toBundle or
 * toSavedStateHandle, and code that wants to create or adjust an instance uses the nested Builder;
 * every one of these reads and writes one private map under the key "machine". Each creation path
 * refuses a missing or null machine, so getMachine on a finished instance never returns null.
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

public class SelectCycleFragmentArgs implements NavArgs {
  /**
   * Untyped map that only ever holds the "machine" entry, which lets the Builder and the private
   * constructor copy it wholesale with putAll.
   */
  private final HashMap arguments = new HashMap();

  private SelectCycleFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectCycleFragmentArgs(HashMap argumentsMap) {
    // The entries are copied into this object's own map, which detaches it from any later change
    // made through the Builder.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectCycleFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectCycleFragmentArgs __result = new SelectCycleFragmentArgs();
    // The class loader must know Machine before the stored value can be unparcelled or
    // deserialized, so it is set ahead of the first read.
    bundle.setClassLoader(SelectCycleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("machine")) {
      if (Parcelable.class.isAssignableFrom(Machine.class) || Serializable.class.isAssignableFrom(Machine.class)) {
        Machine machine = (Machine) bundle.get("machine");
        // A key that is present but holds null is refused just like an absent key, though with a
        // different message.
        if (machine == null) {
          throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("machine", machine);
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectCycleFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectCycleFragmentArgs __result = new SelectCycleFragmentArgs();
    if (savedStateHandle.contains("machine")) {
      // Only the cast guards the type on this path, so a non-Machine value under the key throws
      // ClassCastException.
      Machine machine = (Machine) savedStateHandle.get("machine");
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
  public Machine getMachine() {
    return (Machine) arguments.get("machine");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("machine")) {
      Machine machine = (Machine) arguments.get("machine");
      // Parcelable wins when Machine implements both interfaces; the Serializable arm runs only
      // for a Machine that is Serializable but not Parcelable.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Returns a new handle holding only the "machine" entry, independent of this instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("machine")) {
      Machine machine = (Machine) arguments.get("machine");
      if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
        __result.set("machine", Parcelable.class.cast(machine));
      } else if (Serializable.class.isAssignableFrom(Machine.class)) {
        __result.set("machine", Serializable.class.cast(machine));
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelectCycleFragmentArgs that = (SelectCycleFragmentArgs) object;
    // Every instance holds the key, so this presence test never fails, and equality comes down to
    // Machine.equals.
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
    // A machine hash of 7 gives 31 × 1 + 7 = 38; equal machines therefore give equal hashes,
    // matching equals.
    result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectCycleFragmentArgs{"
        + "machine=" + getMachine()
        + "}";
  }

  /**
   * Creates args in code without a Bundle; the two constructors differ only in whether they copy
   * an existing instance or start from a given Machine.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SelectCycleFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      // Storing the machine at construction means build can never yield an instance that lacks the
      // key.
      this.arguments.put("machine", machine);
    }

    @NonNull
    public SelectCycleFragmentArgs build() {
      SelectCycleFragmentArgs result = new SelectCycleFragmentArgs(arguments);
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

    @NonNull
    @SuppressWarnings("unchecked")
    public Machine getMachine() {
      // Returns the Builder's current value, which reflects the most recent setMachine call.
      return (Machine) arguments.get("machine");
    }
  }
}
