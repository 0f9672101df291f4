/*
 * Holds the typed arguments for a payment screen in a string-keyed map and moves them between that
 * map, an Android Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read nine
 * keys. They throw IllegalArgumentException when a required key is absent or machine is null, and
 * they fill drumClean with false when it is absent. toBundle and toSavedStateHandle write the same
 * keys back, getters read straight from the map, and equals, hashCode and toString cover all nine
 * values. The nested Builder keeps its own map, seeded from an existing instance or from eight
 * values, and build copies that map into a new instance.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PayFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names; values are a boxed Machine, Integer or Boolean. The map is raw,
   * so the type of each value is enforced only by the casts in the getters, and a wrongly typed
   * entry would surface there as a ClassCastException.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by fromBundle and fromSavedStateHandle, which fill the empty map themselves key by key.
   */
  private PayFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the caller's map, so setters called on a Builder after
   * build do not change instances it already produced.
   */
  @SuppressWarnings("unchecked")
  private PayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PayFragmentArgs __result = new PayFragmentArgs();
    // Lets the bundle unmarshal the app's Machine class with the app class loader; without it,
    // reading a custom Parcelable or Serializable from a parcel-backed bundle can fail to find the
    // class.
    bundle.setClassLoader(PayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("machine")) {
      Machine machine;
      // The test is on the Machine class, not on the value, so its outcome is the same on every
      // call; if Machine implemented neither interface, every call would throw here before reading
      // anything.
      if (Parcelable.class.isAssignableFrom(Machine.class) || Serializable.class.isAssignableFrom(Machine.class)) {
        machine = (Machine) bundle.get("machine");
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected with a different message from a key that
      // is missing entirely.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("machine", machine);
    } else {
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("overVend")) {
      int overVend;
      // Bundle.getInt returns 0 when the stored value is not an int, so a mistyped entry becomes 0
      // rather than an error.
      overVend = bundle.getInt("overVend");
      __result.arguments.put("overVend", overVend);
    } else {
      throw new IllegalArgumentException("Required argument \"overVend\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("stepperValue")) {
      int stepperValue;
      stepperValue = bundle.getInt("stepperValue");
      __result.arguments.put("stepperValue", stepperValue);
    } else {
      throw new IllegalArgumentException("Required argument \"stepperValue\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("superWash")) {
      boolean superWash;
      superWash = bundle.getBoolean("superWash");
      __result.arguments.put("superWash", superWash);
    } else {
      throw new IllegalArgumentException("Required argument \"superWash\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("preWash")) {
      boolean preWash;
      preWash = bundle.getBoolean("preWash");
      __result.arguments.put("preWash", preWash);
    } else {
      throw new IllegalArgumentException("Required argument \"preWash\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("extendedWash")) {
      boolean extendedWash;
      extendedWash = bundle.getBoolean("extendedWash");
      __result.arguments.put("extendedWash", extendedWash);
    } else {
      throw new IllegalArgumentException("Required argument \"extendedWash\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("extraRinse")) {
      boolean extraRinse;
      extraRinse = bundle.getBoolean("extraRinse");
      __result.arguments.put("extraRinse", extraRinse);
    } else {
      throw new IllegalArgumentException("Required argument \"extraRinse\" is missing and does not have an android:defaultValue");
    }
    // drumClean is the only optional argument; an absent key becomes an explicit false, so the
    // result always contains this key.
    if (bundle.containsKey("drumClean")) {
      boolean drumClean;
      drumClean = bundle.getBoolean("drumClean");
      __result.arguments.put("drumClean", drumClean);
    } else {
      __result.arguments.put("drumClean", false);
    }
    if (bundle.containsKey("extendedSpin")) {
      boolean extendedSpin;
      extendedSpin = bundle.getBoolean("extendedSpin");
      __result.arguments.put("extendedSpin", extendedSpin);
    } else {
      throw new IllegalArgumentException("Required argument \"extendedSpin\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Applies the same required and default rules as fromBundle, but needs no class loader step
    // because the handle stores objects rather than parceled data.
    PayFragmentArgs __result = new PayFragmentArgs();
    if (savedStateHandle.contains("machine")) {
      Machine machine;
      machine = savedStateHandle.get("machine");
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("machine", machine);
    } else {
      throw new IllegalArgumentException("Required argument \"machine\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("overVend")) {
      int overVend;
      // The Object from get is unboxed to int, so a key that exists with a null value throws
      // NullPointerException here, unlike Bundle.getInt, which would give 0.
      overVend = savedStateHandle.get("overVend");
      __result.arguments.put("overVend", overVend);
    } else {
      throw new IllegalArgumentException("Required argument \"overVend\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("stepperValue")) {
      int stepperValue;
      stepperValue = savedStateHandle.get("stepperValue");
      __result.arguments.put("stepperValue", stepperValue);
    } else {
      throw new IllegalArgumentException("Required argument \"stepperValue\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("superWash")) {
      boolean superWash;
      superWash = savedStateHandle.get("superWash");
      __result.arguments.put("superWash", superWash);
    } else {
      throw new IllegalArgumentException("Required argument \"superWash\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("preWash")) {
      boolean preWash;
      preWash = savedStateHandle.get("preWash");
      __result.arguments.put("preWash", preWash);
    } else {
      throw new IllegalArgumentException("Required argument \"preWash\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("extendedWash")) {
      boolean extendedWash;
      extendedWash = savedStateHandle.get("extendedWash");
      __result.arguments.put("extendedWash", extendedWash);
    } else {
      throw new IllegalArgumentException("Required argument \"extendedWash\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("extraRinse")) {
      boolean extraRinse;
      extraRinse = savedStateHandle.get("extraRinse");
      __result.arguments.put("extraRinse", extraRinse);
    } else {
      throw new IllegalArgumentException("Required argument \"extraRinse\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("drumClean")) {
      boolean drumClean;
      drumClean = savedStateHandle.get("drumClean");
      __result.arguments.put("drumClean", drumClean);
    } else {
      __result.arguments.put("drumClean", false);
    }
    if (savedStateHandle.contains("extendedSpin")) {
      boolean extendedSpin;
      extendedSpin = savedStateHandle.get("extendedSpin");
      __result.arguments.put("extendedSpin", extendedSpin);
    } else {
      throw new IllegalArgumentException("Required argument \"extendedSpin\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Non-null for any instance built by the factories or by Builder, since every path that stores
   * machine rejects null first.
   */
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
    // Boolean.TRUE.equals makes an absent or null entry read as false instead of throwing,
    // matching the default applied in fromBundle.
    return Boolean.TRUE.equals(arguments.get("drumClean"));
  }

  @SuppressWarnings("unchecked")
  public boolean getExtendedSpin() {
    return (boolean) arguments.get("extendedSpin");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("machine")) {
      Machine machine = (Machine) arguments.get("machine");
      // Parcelable is tried first; a null machine also takes this branch, because casting null
      // succeeds, and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
        __result.putParcelable("machine", (Parcelable) Parcelable.class.cast(machine));
      } else if (Serializable.class.isAssignableFrom(Machine.class)) {
        __result.putSerializable("machine", (Serializable) Serializable.class.cast(machine));
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    } else {
      __result.putBoolean("drumClean", false);
    }
    if (arguments.containsKey("extendedSpin")) {
      boolean extendedSpin = (boolean) arguments.get("extendedSpin");
      __result.putBoolean("extendedSpin", extendedSpin);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked","Cast"})
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("machine")) {
      Machine machine = (Machine) arguments.get("machine");
      if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
        __result.set("machine", (Parcelable) Parcelable.class.cast(machine));
      } else if (Serializable.class.isAssignableFrom(Machine.class)) {
        __result.set("machine", (Serializable) Serializable.class.cast(machine));
      } else {
        throw new UnsupportedOperationException(Machine.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("overVend")) {
      int overVend = (int) arguments.get("overVend");
      __result.set("overVend", overVend);
    }
    if (arguments.containsKey("stepperValue")) {
      int stepperValue = (int) arguments.get("stepperValue");
      __result.set("stepperValue", stepperValue);
    }
    if (arguments.containsKey("superWash")) {
      boolean superWash = (boolean) arguments.get("superWash");
      __result.set("superWash", superWash);
    }
    if (arguments.containsKey("preWash")) {
      boolean preWash = (boolean) arguments.get("preWash");
      __result.set("preWash", preWash);
    }
    if (arguments.containsKey("extendedWash")) {
      boolean extendedWash = (boolean) arguments.get("extendedWash");
      __result.set("extendedWash", extendedWash);
    }
    if (arguments.containsKey("extraRinse")) {
      boolean extraRinse = (boolean) arguments.get("extraRinse");
      __result.set("extraRinse", extraRinse);
    }
    if (arguments.containsKey("drumClean")) {
      boolean drumClean = (boolean) arguments.get("drumClean");
      __result.set("drumClean", drumClean);
    } else {
      __result.set("drumClean", false);
    }
    if (arguments.containsKey("extendedSpin")) {
      boolean extendedSpin = (boolean) arguments.get("extendedSpin");
      __result.set("extendedSpin", extendedSpin);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // The exact-class check means only another PayFragmentArgs can compare equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PayFragmentArgs that = (PayFragmentArgs) object;
    // For each key, presence is compared before the value, so two instances differ if one holds a
    // key the other lacks.
    if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
      return false;
    }
    // Null-safe comparison that delegates to Machine.equals.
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
    // Presence matters even here: a Builder made with the eight-value constructor and no
    // setDrumClean lacks the key, while fromBundle always stores false, so the two are unequal
    // although both getDrumClean calls return false.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the values with a multiplier of 31, booleans counting as 1 or 0. Presence is not
    // hashed, so equal objects still hash alike. For example, starting from 1, a machine hash h
    // gives 31 + h, and then an overVend of 2 gives 31 × (31 + h) + 2 = 963 + 31h. Overflow wraps
    // silently.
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
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so drumClean prints false when its key is absent.
    return "PayFragmentArgs{"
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

  /**
   * Holds a separate mutable map; changes reach a PayFragmentArgs only when build copies them.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PayFragmentArgs original) {
      // Copies the entries, so changes made through this builder never show up in original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes every argument except drumClean, leaving that key absent until setDrumClean is called;
     * absent still reads as false.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull Machine machine, int overVend, int stepperValue, boolean superWash,
        boolean preWash, boolean extendedWash, boolean extraRinse, boolean extendedSpin) {
      // A runtime check is needed because @NonNull is only an annotation and does not stop a null
      // argument.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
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
    public PayFragmentArgs build() {
      // The private constructor copies this map, so the builder can be reused and further edits do
      // not affect the returned object.
      PayFragmentArgs result = new PayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMachine(@NonNull Machine machine) {
      // Same null rule as the constructors, so the built instance always has a non-null machine.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @NonNull
    public Builder setOverVend(int overVend) {
      this.arguments.put("overVend", overVend);
      return this;
    }

    @NonNull
    public Builder setStepperValue(int stepperValue) {
      this.arguments.put("stepperValue", stepperValue);
      return this;
    }

    @NonNull
    public Builder setSuperWash(boolean superWash) {
      this.arguments.put("superWash", superWash);
      return this;
    }

    @NonNull
    public Builder setPreWash(boolean preWash) {
      this.arguments.put("preWash", preWash);
      return this;
    }

    @NonNull
    public Builder setExtendedWash(boolean extendedWash) {
      this.arguments.put("extendedWash", extendedWash);
      return this;
    }

    @NonNull
    public Builder setExtraRinse(boolean extraRinse) {
      this.arguments.put("extraRinse", extraRinse);
      return this;
    }

    /**
     * Setting drumClean makes its key present, which changes equals results even when the value is
     * false.
     */
    @NonNull
    public Builder setDrumClean(boolean drumClean) {
      this.arguments.put("drumClean", drumClean);
      return this;
    }

    @NonNull
    public Builder setExtendedSpin(boolean extendedSpin) {
      this.arguments.put("extendedSpin", extendedSpin);
      return this;
    }

    /**
     * Reads the builder's current map, so it reflects any setter calls made since construction.
     */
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

    /**
     * Like the outer getter, this returns false when drumClean was never set on this builder.
     */
    @SuppressWarnings("unchecked")
    public boolean getDrumClean() {
      return Boolean.TRUE.equals(arguments.get("drumClean"));
    }

    @SuppressWarnings("unchecked")
    public boolean getExtendedSpin() {
      return (boolean) arguments.get("extendedSpin");
    }
  }
}
