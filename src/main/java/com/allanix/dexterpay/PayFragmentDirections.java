/*
 * Describes one navigation action from the payment screen, carrying a Machine and two promotion
 * strings. The static factory builds an action whose map is filled and null-checked up front. Its
 * setters replace values under the same null rule and return the same object for chaining.
 * getArguments converts the map into a Bundle, and getActionId returns the action's resource id;
 * equals and hashCode include that id along with the three values.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class PayFragmentDirections {
  /**
   * A private constructor, so the static factory methods are the only entry points.
   */
  private PayFragmentDirections() {
  }

  /**
   * All three values are required; nulls are rejected by the constructor with
   * IllegalArgumentException, while empty strings are accepted.
   */
  @NonNull
  public static ActionPayFragmentToApplyPromotionFragment actionPayFragmentToApplyPromotionFragment(
      @NonNull Machine machine, @NonNull String enteredPromotion,
      @NonNull String enteredPromotionId) {
    return new ActionPayFragmentToApplyPromotionFragment(machine, enteredPromotion, enteredPromotionId);
  }

  public static class ActionPayFragmentToApplyPromotionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPayFragmentToApplyPromotionFragment(@NonNull Machine machine,
        @NonNull String enteredPromotion, @NonNull String enteredPromotionId) {
      // Each value is checked at runtime because @NonNull does not stop a null reaching this code.
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      if (enteredPromotion == null) {
        throw new IllegalArgumentException("Argument \"enteredPromotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("enteredPromotion", enteredPromotion);
      if (enteredPromotionId == null) {
        throw new IllegalArgumentException("Argument \"enteredPromotionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("enteredPromotionId", enteredPromotionId);
    }

    /**
     * Mutates and returns this same object, so a directions instance that is kept and reused
     * carries the change into later navigations.
     */
    @NonNull
    public ActionPayFragmentToApplyPromotionFragment setMachine(@NonNull Machine machine) {
      if (machine == null) {
        throw new IllegalArgumentException("Argument \"machine\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("machine", machine);
      return this;
    }

    @NonNull
    public ActionPayFragmentToApplyPromotionFragment setEnteredPromotion(
        @NonNull String enteredPromotion) {
      if (enteredPromotion == null) {
        throw new IllegalArgumentException("Argument \"enteredPromotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("enteredPromotion", enteredPromotion);
      return this;
    }

    @NonNull
    public ActionPayFragmentToApplyPromotionFragment setEnteredPromotionId(
        @NonNull String enteredPromotionId) {
      if (enteredPromotionId == null) {
        throw new IllegalArgumentException("Argument \"enteredPromotionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("enteredPromotionId", enteredPromotionId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call. Machine is written as a Parcelable or a Serializable
      // according to its class, and the call throws if it is neither.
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
      if (arguments.containsKey("enteredPromotion")) {
        String enteredPromotion = (String) arguments.get("enteredPromotion");
        __result.putString("enteredPromotion", enteredPromotion);
      }
      if (arguments.containsKey("enteredPromotionId")) {
        String enteredPromotionId = (String) arguments.get("enteredPromotionId");
        __result.putString("enteredPromotionId", enteredPromotionId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This resource id identifies the action when the directions are navigated.
      return R.id.action_payFragment_to_applyPromotionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Machine getMachine() {
      return (Machine) arguments.get("machine");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEnteredPromotion() {
      return (String) arguments.get("enteredPromotion");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEnteredPromotionId() {
      return (String) arguments.get("enteredPromotionId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPayFragmentToApplyPromotionFragment that = (ActionPayFragmentToApplyPromotionFragment) object;
      // As in PayFragmentArgs, key presence is compared before each value.
      if (arguments.containsKey("machine") != that.arguments.containsKey("machine")) {
        return false;
      }
      if (getMachine() != null ? !getMachine().equals(that.getMachine()) : that.getMachine() != null) {
        return false;
      }
      if (arguments.containsKey("enteredPromotion") != that.arguments.containsKey("enteredPromotion")) {
        return false;
      }
      if (getEnteredPromotion() != null ? !getEnteredPromotion().equals(that.getEnteredPromotion()) : that.getEnteredPromotion() != null) {
        return false;
      }
      if (arguments.containsKey("enteredPromotionId") != that.arguments.containsKey("enteredPromotionId")) {
        return false;
      }
      if (getEnteredPromotionId() != null ? !getEnteredPromotionId().equals(that.getEnteredPromotionId()) : that.getEnteredPromotionId() != null) {
        return false;
      }
      // Instances of this class always return the same id, so this check cannot fail here; the
      // values compared above decide equality.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds each string's hash, or 0 for null, with a multiplier of 31 and then adds the action
      // id. For example, a result of r after the machine step becomes 31r plus the first string's
      // hash.
      int result = 1;
      result = 31 * result + (getMachine() != null ? getMachine().hashCode() : 0);
      result = 31 * result + (getEnteredPromotion() != null ? getEnteredPromotion().hashCode() : 0);
      result = 31 * result + (getEnteredPromotionId() != null ? getEnteredPromotionId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The header includes the action id, and the braces list the three values in constructor
      // order.
      return "ActionPayFragmentToApplyPromotionFragment(actionId=" + getActionId() + "){"
          + "machine=" + getMachine()
          + ", enteredPromotion=" + getEnteredPromotion()
          + ", enteredPromotionId=" + getEnteredPromotionId()
          + "}";
    }
  }
}
