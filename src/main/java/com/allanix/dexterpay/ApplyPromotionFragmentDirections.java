/*
 * Builds the single action from the apply-promotion screen to the promotion detail screen. The
 * factory hands the Promotion to a private constructor that rejects null at once. getArguments
 * then writes it as a parcelable into a new Bundle under "promotion", and getActionId names the
 * graph action the NavController follows.
 */
package com.allanix.dexterpay;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation actions leaving the apply-promotion screen.
 */
public class ApplyPromotionFragmentDirections {
  private ApplyPromotionFragmentDirections() {
  }

  @NonNull
  public static ActionApplyPromotionFragmentToPromotionDetailFragment actionApplyPromotionFragmentToPromotionDetailFragment(
      @NonNull Promotion promotion) {
    return new ActionApplyPromotionFragmentToPromotionDetailFragment(promotion);
  }

  /**
   * Carries the required "promotion" argument, read back by PromotionDetailFragmentArgs.
   */
  public static class ActionApplyPromotionFragmentToPromotionDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionApplyPromotionFragmentToPromotionDetailFragment(@NonNull Promotion promotion) {
      // @NonNull is only an annotation, so a Java caller can still pass null; this check makes
      // that fail when the action is built rather than later in the detail screen.
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("promotion", promotion);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("promotion")) {
        __result.putParcelable("promotion", (Parcelable) arguments.get("promotion"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_applyPromotionFragment_to_promotionDetailFragment;
    }

    @NonNull
    public Promotion getPromotion() {
      return (Promotion) arguments.get("promotion");
    }
  }
}
