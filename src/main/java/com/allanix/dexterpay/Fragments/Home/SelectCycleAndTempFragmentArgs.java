/*
 * Holds the one required Machine argument of a navigation destination and converts it between a
 * Bundle, a SavedStateHandle and this typed object. Incoming values come through fromBundle or
 * fromSavedStateHandle, and code-built values come through the nested Builder; all of them store
 * the value in a private map under the key "machine". Every one of these paths rejects a missing
 * or null machine, so a finished instance always carries a non-null Machine. toBundle and
 * toSavedStateHandle write that same key back out, so the value can round-trip through the
 * Navigation library's argument passing.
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

public class SelectCycleAndTempFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key it ever holds is "machine".
   */
  private final HashMap arguments = new HashMap();

  private SelectCycleAndTempFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectCycleAndTempFragmentArgs(HashMap argumentsMap) {
    // putAll copies the Builder's entries instead of sharing its map, so later setMachine calls on
    // the same Builder leave an already built instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectCycleAndTempFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectCycleAndTempFragmentArgs __result = new SelectCycleAndTempFragmentArgs();
    // A Bundle needs a class loader that can see the app's Machine class before it can unmarshal a
    // parcelled or serialized value, so it is set before the first read.
    bundle.setClassLoader(SelectCycleAndTempFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("machine")) {
      // The test runs against the Machine class rather than the value, so a given build always
      // takes the same branch; if Machine implemented neither interface, no Bundle could hold it.
      if (Parcelable.class.isAssignableFrom(Machine.class) || Serializable.class.isAssignableFrom(Machine.class)) {
        Machine machine = (Machine) bundle.get("machine");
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
  public static SelectCycleAndTempFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectCycleAndTempFragmentArgs __result = new SelectCycleAndTempFragmentArgs();
    if (savedStateHandle.contains("machine")) {
      // Unlike fromBundle, this path makes no interface check: the value is cast directly, so a
      // non-Machine entry under the key fails with ClassCastException.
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
      // Bundle.putParcelable is used when Machine implements Parcelable, and putSerializable only
      // when it is Serializable alone; the null arm is not reached here because machine is never
      // null.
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
    // A fresh handle is created on each call, so changes made to it do not flow back into this
    // object.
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
    SelectCycleAndTempFragmentArgs that = (SelectCycleAndTempFragmentArgs) object;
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
    // Starting from 1, the hash is 31 plus the machine's hash; a Machine hashing to 10 gives 41,
    // so equal machines give equal hashes, as equals requires.
    result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectCycleAndTempFragmentArgs{"
        + "machine=" + getMachine()
        + "}";
  }

  /**
   * Mutable helper that creates instances in code, seeded either from an existing args object or
   * from a Machine; each build call yields a separate snapshot.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SelectCycleAndTempFragmentArgs original) {
      // Copies the entries, so edits made through this Builder leave the original instance
      // untouched.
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
    public SelectCycleAndTempFragmentArgs build() {
      SelectCycleAndTempFragmentArgs result = new SelectCycleAndTempFragmentArgs(arguments);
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
      return (Machine) arguments.get("machine");
    }
  }
}
