/*
 * Gives typed access to the views of the fragment_loyalty layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind looks up four
 * child views by id and then takes constraintLayout from the root by cast. A missing view stops
 * bind with an exception naming it, so a returned object never has a null field.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentLoyaltyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and to constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPromotions;

  @NonNull
  public final Button buttonRewards;

  @NonNull
  public final CardView cardPromotionsButton;

  @NonNull
  public final CardView cardRewardsButton;

  /**
   * Not looked up by id: it is the root view, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Called only by bind after all four lookups succeed.
   */
  private FragmentLoyaltyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPromotions, @NonNull Button buttonRewards,
      @NonNull CardView cardPromotionsButton, @NonNull CardView cardRewardsButton,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.buttonPromotions = buttonPromotions;
    this.buttonRewards = buttonRewards;
    this.cardPromotionsButton = cardPromotionsButton;
    this.cardRewardsButton = cardRewardsButton;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent gives the root matching layout parameters without attaching it;
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id left on the view that
    // was missing.
    missingId: {
      id = R.id.button_promotions;
      Button buttonPromotions = ViewBindings.findChildViewById(rootView, id);
      if (buttonPromotions == null) {
        break missingId;
      }

      id = R.id.button_rewards;
      Button buttonRewards = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewards == null) {
        break missingId;
      }

      id = R.id.cardPromotionsButton;
      CardView cardPromotionsButton = ViewBindings.findChildViewById(rootView, id);
      if (cardPromotionsButton == null) {
        break missingId;
      }

      id = R.id.cardRewardsButton;
      CardView cardRewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardsButton == null) {
        break missingId;
      }

      // Comes after all lookups, so a missing view is reported before a wrong root type; a root
      // that is not a ConstraintLayout then throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new FragmentLoyaltyBinding((ConstraintLayout) rootView, buttonPromotions,
          buttonRewards, cardPromotionsButton, cardRewardsButton, constraintLayout);
    }
    // If button_promotions is found but button_rewards is not, id still holds R.id.button_rewards
    // and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
