/*
 * Builds the navigation requests the loads screen can issue. One goes to a load detail screen and
 * carries nine values; two others each carry a single Machine, one to cycle options and one to
 * machine settings. Each static factory calls the private constructor of a nested NavDirections
 * class, which rejects null reference arguments and stores every value in its own HashMap under a
 * fixed string key. Setters overwrite map entries and return the same object, so calls can be
 * chained. The navigation library reads getActionId to pick the action and getArguments to get a
 * Bundle built from that map.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class LoadsFragmentDirections {
  /**
   * Private so the class is used only through its static factories and nested types.
   */
  private LoadsFragmentDirections() {
  }

  /**
   * All nine values are required. A null for any of the six String parameters makes the
   * constructor throw IllegalArgumentException, so no object is returned.
   */
  @NonNull
  public static ActionLoadsFragmentToLoadDetailFragment actionLoadsFragmentToLoadDetailFragment(
      @NonNull String dexterPayId, @NonNull String machineType, @NonNull String selectedDryer,
      int chargeAmount, @NonNull String chargeDateTime, @NonNull String machineStateId,
      boolean started, boolean showUp, boolean cSeries) {
    return new ActionLoadsFragmentToLoadDetailFragment(dexterPayId, machineType, selectedDryer, chargeAmount, chargeDateTime, machineStateId, started, showUp, cSeries);
  }

  /**
   * Machine must be non-null. The constructor throws IllegalArgumentException otherwise.
   */
  @NonNull
  public static ActionLoadsFragmentToCycleOptionsFragment actionLoadsFragmentToCycleOptionsFragment(
      @NonNull Machine machine) {
    return new ActionLoadsFragmentToCycleOptionsFragment(machine);
  }

  @NonNull
  public static ActionLoadsFragmentToMachineSettingsFragment actionLoadsFragmentToMachineSettingsFragment(
      @NonNull Machine machine) {
    return new ActionLoadsFragmentToMachineSettingsFragment(machine);
  }

  /**
   * Direction to the load detail screen. After construction its map holds all nine keys, because
   * the constructor puts each one and nothing removes them. So every containsKey check below is
   * true for any instance made through the factory.
   */
  public static class ActionLoadsFragmentToLoadDetailFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The int and boolean arguments are autoboxed to Integer
     * and Boolean on put, and the casts in the getters unbox them again.
     */
    private final HashMap arguments = new HashMap();

    private ActionLoadsFragmentToLoadDetailFragment(@NonNull String dexterPayId,
        @NonNull String machineType, @NonNull String selectedDryer, int chargeAmount,
        @NonNull String chargeDateTime, @NonNull String machineStateId, boolean started,
        boolean showUp, boolean cSeries) {
      // Each null check runs before its put, so a null aborts construction partway. The partly
      // filled object never escapes because the exception leaves the constructor.
      if (dexterPayId == null) {
        throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
      }
      // Each value is stored under a key equal to its parameter name, and getArguments reuses the
      // same strings as Bundle keys. Renaming a key here changes where the value lands in the
      // Bundle.
      this.arguments.put("dexterPayId", dexterPayId);
      if (machineType == null) {
        throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machineType", machineType);
      if (selectedDryer == null) {
        throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDryer", selectedDryer);
      // Primitives cannot be null, so they are stored without a check. Any int is accepted,
      // including zero and negative amounts.
      this.arguments.put("chargeAmount", chargeAmount);
      if (chargeDateTime == null) {
        throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chargeDateTime", chargeDateTime);
      if (machineStateId == null) {
        throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machineStateId", machineStateId);
      this.arguments.put("started", started);
      this.arguments.put("showUp", showUp);
      this.arguments.put("cSeries", cSeries);
    }

    /**
     * Replaces the stored value and returns this, so a caller can chain calls such as
     * factory(...).setDexterPayId(a).setStarted(true). A null is rejected with the constructor's
     * exception, and the old value stays in place.
     */
    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setDexterPayId(@NonNull String dexterPayId) {
      if (dexterPayId == null) {
        throw new IllegalArgumentException("Argument \"dexterPayId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dexterPayId", dexterPayId);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setMachineType(@NonNull String machineType) {
      if (machineType == null) {
        throw new IllegalArgumentException("Argument \"machineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machineType", machineType);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setSelectedDryer(
        @NonNull String selectedDryer) {
      if (selectedDryer == null) {
        throw new IllegalArgumentException("Argument \"selectedDryer\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDryer", selectedDryer);
      return this;
    }

    /**
     * No check is needed for the int. The new value simply replaces the old one.
     */
    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setChargeAmount(int chargeAmount) {
      this.arguments.put("chargeAmount", chargeAmount);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setChargeDateTime(
        @NonNull String chargeDateTime) {
      if (chargeDateTime == null) {
        throw new IllegalArgumentException("Argument \"chargeDateTime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chargeDateTime", chargeDateTime);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setMachineStateId(
        @NonNull String machineStateId) {
      if (machineStateId == null) {
        throw new IllegalArgumentException("Argument \"machineStateId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machineStateId", machineStateId);
      return this;
    }

    /**
     * The three boolean setters only overwrite their entry, because a primitive has no null to
     * reject.
     */
    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setStarted(boolean started) {
      this.arguments.put("started", started);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setShowUp(boolean showUp) {
      this.arguments.put("showUp", showUp);
      return this;
    }

    @NonNull
    public ActionLoadsFragmentToLoadDetailFragment setCSeries(boolean cSeries) {
      this.arguments.put("cSeries", cSeries);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call. Setter changes made after one call appear in the next
      // Bundle but not in one already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("dexterPayId")) {
        String dexterPayId = (String) arguments.get("dexterPayId");
        __result.putString("dexterPayId", dexterPayId);
      }
      if (arguments.containsKey("machineType")) {
        String machineType = (String) arguments.get("machineType");
        __result.putString("machineType", machineType);
      }
      if (arguments.containsKey("selectedDryer")) {
        String selectedDryer = (String) arguments.get("selectedDryer");
        __result.putString("selectedDryer", selectedDryer);
      }
      // The stored Integer is unboxed and written with putInt, so it must be read back as an int
      // under the key chargeAmount.
      if (arguments.containsKey("chargeAmount")) {
        int chargeAmount = (int) arguments.get("chargeAmount");
        __result.putInt("chargeAmount", chargeAmount);
      }
      if (arguments.containsKey("chargeDateTime")) {
        String chargeDateTime = (String) arguments.get("chargeDateTime");
        __result.putString("chargeDateTime", chargeDateTime);
      }
      if (arguments.containsKey("machineStateId")) {
        String machineStateId = (String) arguments.get("machineStateId");
        __result.putString("machineStateId", machineStateId);
      }
      // The three booleans are unboxed and written with putBoolean under their own names.
      if (arguments.containsKey("started")) {
        boolean started = (boolean) arguments.get("started");
        __result.putBoolean("started", started);
      }
      if (arguments.containsKey("showUp")) {
        boolean showUp = (boolean) arguments.get("showUp");
        __result.putBoolean("showUp", showUp);
      }
      if (arguments.containsKey("cSeries")) {
        boolean cSeries = (boolean) arguments.get("cSeries");
        __result.putBoolean("cSeries", cSeries);
      }
      return __result;
    }

    /**
     * Because construction always stores this key and only a String can be put under it, the cast
     * always succeeds and the result is non-null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getDexterPayId() {
      return (String) arguments.get("dexterPayId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMachineType() {
      return (String) arguments.get("machineType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedDryer() {
      return (String) arguments.get("selectedDryer");
    }

    /**
     * Unboxing would throw NullPointerException if the key were absent, but construction always
     * stores it.
     */
    @SuppressWarnings("unchecked")
    public int getChargeAmount() {
      return (int) arguments.get("chargeAmount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChargeDateTime() {
      return (String) arguments.get("chargeDateTime");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMachineStateId() {
      return (String) arguments.get("machineStateId");
    }

    /**
     * Same unboxing as getChargeAmount: safe because the constructor puts all three booleans.
     */
    @SuppressWarnings("unchecked")
    public boolean getStarted() {
      return (boolean) arguments.get("started");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowUp() {
      return (boolean) arguments.get("showUp");
    }

    @SuppressWarnings("unchecked")
    public boolean getCSeries() {
      return (boolean) arguments.get("cSeries");
    }

    /**
     * Two directions are equal when, key by key, both maps agree on whether the key is present and
     * the values match, and both report the same action id. Strings are compared with equals and
     * primitives with !=.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoadsFragmentToLoadDetailFragment that = (ActionLoadsFragmentToLoadDetailFragment) object;
      // Presence is compared before the value because get returns null both for a missing key and
      // for a key mapped to null. Without this check, those two cases would look the same.
      if (arguments.containsKey("dexterPayId") != that.arguments.containsKey("dexterPayId")) {
        return false;
      }
      if (getDexterPayId() != null ? !getDexterPayId().equals(that.getDexterPayId()) : that.getDexterPayId() != null) {
        return false;
      }
      if (arguments.containsKey("machineType") != that.arguments.containsKey("machineType")) {
        return false;
      }
      if (getMachineType() != null ? !getMachineType().equals(that.getMachineType()) : that.getMachineType() != null) {
        return false;
      }
      if (arguments.containsKey("selectedDryer") != that.arguments.containsKey("selectedDryer")) {
        return false;
      }
      if (getSelectedDryer() != null ? !getSelectedDryer().equals(that.getSelectedDryer()) : that.getSelectedDryer() != null) {
        return false;
      }
      if (arguments.containsKey("chargeAmount") != that.arguments.containsKey("chargeAmount")) {
        return false;
      }
      // The int is compared by value after unboxing in both getters.
      if (getChargeAmount() != that.getChargeAmount()) {
        return false;
      }
      if (arguments.containsKey("chargeDateTime") != that.arguments.containsKey("chargeDateTime")) {
        return false;
      }
      if (getChargeDateTime() != null ? !getChargeDateTime().equals(that.getChargeDateTime()) : that.getChargeDateTime() != null) {
        return false;
      }
      if (arguments.containsKey("machineStateId") != that.arguments.containsKey("machineStateId")) {
        return false;
      }
      if (getMachineStateId() != null ? !getMachineStateId().equals(that.getMachineStateId()) : that.getMachineStateId() != null) {
        return false;
      }
      if (arguments.containsKey("started") != that.arguments.containsKey("started")) {
        return false;
      }
      if (getStarted() != that.getStarted()) {
        return false;
      }
      if (arguments.containsKey("showUp") != that.arguments.containsKey("showUp")) {
        return false;
      }
      if (getShowUp() != that.getShowUp()) {
        return false;
      }
      if (arguments.containsKey("cSeries") != that.arguments.containsKey("cSeries")) {
        return false;
      }
      if (getCSeries() != that.getCSeries()) {
        return false;
      }
      // Both sides are already known to be the same class, so this check always passes. It keeps
      // equal objects tied to the same navigation action.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each field into a running value with multiplier 31, in the same order as equals, so
     * equal objects get equal hashes. Null strings add 0, booleans add 1 or 0, and overflow wraps
     * silently. Worked example: with r before cSeries and action id a, the result is 961r + 31c +
     * a. Flipping cSeries from false to true therefore raises the hash by 31.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDexterPayId() != null ? getDexterPayId().hashCode() : 0);
      result = 31 * result + (getMachineType() != null ? getMachineType().hashCode() : 0);
      result = 31 * result + (getSelectedDryer() != null ? getSelectedDryer().hashCode() : 0);
      result = 31 * result + getChargeAmount();
      result = 31 * result + (getChargeDateTime() != null ? getChargeDateTime().hashCode() : 0);
      result = 31 * result + (getMachineStateId() != null ? getMachineStateId().hashCode() : 0);
      result = 31 * result + (getStarted() ? 1 : 0);
      result = 31 * result + (getShowUp() ? 1 : 0);
      result = 31 * result + (getCSeries() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Read through the getters, so it reflects any setter changes made after construction.
     */
    @Override
    public String toString() {
      return "ActionLoadsFragmentToLoadDetailFragment(actionId=" + getActionId() + "){"
          + "dexterPayId=" + getDexterPayId()
          + ", machineType=" + getMachineType()
          + ", selectedDryer=" + getSelectedDryer()
          + ", chargeAmount=" + getChargeAmount()
          + ", chargeDateTime=" + getChargeDateTime()
          + ", machineStateId=" + getMachineStateId()
          + ", started=" + getStarted()
          + ", showUp=" + getShowUp()
          + ", cSeries=" + getCSeries()
          + "}";
    }

    /**
     * The navigation library uses this id to find the action in the navigation graph. The same
     * constant also feeds equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.action_loadsFragment_to_loadDetailFragment;
    }
  }

  /**
   * Direction to the cycle options screen. Its map holds only the key machine.
   */
  public static class ActionLoadsFragmentToCycleOptionsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The factory always supplies this argument, so getMachine never returns null for an instance
     * it built.
     */
    private ActionLoadsFragmentToCycleOptionsFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @NonNull
    public ActionLoadsFragmentToCycleOptionsFragment setMachine(@NonNull Machine machine) {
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
        // The branch depends on the declared Machine type, not the runtime object. If Machine
        // implements Parcelable, the value goes in with putParcelable; otherwise, if it implements
        // Serializable, with putSerializable. The machine == null clause would store a null as a
        // Parcelable, but the constructor and setMachine both reject null.
        if (Parcelable.class.isAssignableFrom(Machine.class) || machine == null) {
          __result.putParcelable("machine", Parcelable.class.cast(machine));
        } else if (Serializable.class.isAssignableFrom(Machine.class)) {
          __result.putSerializable("machine", Serializable.class.cast(machine));
        } else {
          // Reached only when Machine implements neither interface. The failure then shows when
          // the Bundle is built, not when the direction is created.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoadsFragmentToCycleOptionsFragment that = (ActionLoadsFragmentToCycleOptionsFragment) object;
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      // This depends on Machine.equals. If Machine does not override it, two directions are equal
      // only when they hold the same instance.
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
      // With machine hash h and action id a, the result is 31 * (31 + h) + a, which is 961 + 31h +
      // a, wrapping on int overflow.
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoadsFragmentToCycleOptionsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_loadsFragment_to_cycleOptionsFragment;
    }
  }

  /**
   * Direction to the machine settings screen. It has the same shape as the cycle options direction
   * but its own action id. Any change to how Machine goes into the Bundle must be made in both
   * classes.
   */
  public static class ActionLoadsFragmentToMachineSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoadsFragmentToMachineSettingsFragment(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
    }

    @NonNull
    public ActionLoadsFragmentToMachineSettingsFragment setMachine(@NonNull Machine machine) {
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
        // Same type-based choice as in the cycle options direction. A Machine that is neither
        // Parcelable nor Serializable fails with UnsupportedOperationException.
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
      ActionLoadsFragmentToMachineSettingsFragment that = (ActionLoadsFragmentToMachineSettingsFragment) object;
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
        return false;
      }
      // The action ids differ from the cycle options direction, but getClass already separates the
      // two types before this point.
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

    @Override
    public String toString() {
      return "ActionLoadsFragmentToMachineSettingsFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_loadsFragment_to_machineSettingsFragment;
    }
  }
}
