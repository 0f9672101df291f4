/*
 * Describes the navigation action from the promotions list to the promotion detail screen, pairing
 * the action's resource id with a required Promotion. The static factory creates the action
 * object, and its getArguments packs the promotion into a fresh Bundle under the key "promotion".
 * That is the same key PromotionDetailFragmentArgs.fromBundle reads, so the detail screen can
 * rebuild its arguments from what this action sends.
 */
package com.allanix.dexterpay.Fragments.PromotionPage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.Promotion;
import com.allanix.dexterpay.R;

import java.io.Serializable;
import java.util.HashMap;

public class PromotionsFragmentDirections {
  private PromotionsFragmentDirections() {
  }

  /**
   * Null is rejected by the action's constructor, so a caller gets IllegalArgumentException here
   * before any navigation is attempted.
   */
  @NonNull
  public static ActionPromotionsFragmentToPromotionDetailFragment actionPromotionsFragmentToPromotionDetailFragment(
      @NonNull Promotion promotion) {
    return new ActionPromotionsFragmentToPromotionDetailFragment(promotion);
  }

  public static class ActionPromotionsFragmentToPromotionDetailFragment implements NavDirections {
    /**
     * Keyed by argument name; holds only "promotion", set in the constructor and replaceable
     * through setPromotion.
     */
    private final HashMap arguments = new HashMap();

    private ActionPromotionsFragmentToPromotionDetailFragment(@NonNull Promotion promotion) {
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("promotion", promotion);
    }

    /**
     * Returns this so calls can be chained before the action is handed to navigation.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPromotionsFragmentToPromotionDetailFragment setPromotion(
        @NonNull Promotion promotion) {
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("promotion", promotion);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a setPromotion made afterwards shows up in the next
      // call's result.
      Bundle __result = new Bundle();
      if (arguments.containsKey("promotion")) {
        Promotion promotion = (Promotion) arguments.get("promotion");
        // A Parcelable Promotion, or a null one, goes in with putParcelable; a Serializable-only
        // one with putSerializable; a type that is neither throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Promotion.class) || promotion == null) {
          __result.putParcelable("promotion", Parcelable.class.cast(promotion));
        } else if (Serializable.class.isAssignableFrom(Promotion.class)) {
          __result.putSerializable("promotion", Serializable.class.cast(promotion));
        } else {
          throw new UnsupportedOperationException(Promotion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_promotionsFragment_to_promotionDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Promotion getPromotion() {
      return (Promotion) arguments.get("promotion");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPromotionsFragmentToPromotionDetailFragment that = (ActionPromotionsFragmentToPromotionDetailFragment) object;
      if (arguments.containsKey("promotion") != that.arguments.containsKey("promotion")) {
        return false;
      }
      if (getPromotion() != null ? !getPromotion().equals(that.getPromotion()) : that.getPromotion() != null) {
        return false;
      }
      // The action id is the same constant for every instance of this class, so this test cannot
      // fail once the classes match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPromotion() != null ? getPromotion().hashCode() : 0);
      // Folds the action id in after the promotion hash: for a null promotion the result is
      // 31*(31*1+0)+id = 961+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPromotionsFragmentToPromotionDetailFragment(actionId=" + getActionId() + "){"
          + "promotion=" + getPromotion()
          + "}";
    }
  }
}
