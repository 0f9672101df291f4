/*
 * View binding for the preload payment layout. bind looks up seven children below the root in a
 * fixed order. Three of them are included layouts: each found view is wrapped in its own binding
 * (two CardTitleBinding, one CardFooterBinding) and exposed as that binding, while the other four
 * are kept as plain views. inflate builds the layout, optionally adds it to the parent, and passes
 * the root through bind. bind returns the filled binding or throws, naming the first missing id.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentPreloadPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These are bindings of included card layouts; their inner views are reached through these
   * objects rather than directly.
   */
  @NonNull
  public final CardTitleBinding cardPaymentMethod;

  @NonNull
  public final CardTitleBinding cardSelectAmount;

  @NonNull
  public final LinearLayout cardStackView;

  @NonNull
  public final CardFooterBinding cardTotalLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerSelectAmount;

  @NonNull
  public final CardView storeCardContainer;

  private FragmentPreloadPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardTitleBinding cardPaymentMethod, @NonNull CardTitleBinding cardSelectAmount,
      @NonNull LinearLayout cardStackView, @NonNull CardFooterBinding cardTotalLayout,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerSelectAmount,
      @NonNull CardView storeCardContainer) {
    this.rootView = rootView;
    this.cardPaymentMethod = cardPaymentMethod;
    this.cardSelectAmount = cardSelectAmount;
    this.cardStackView = cardStackView;
    this.cardTotalLayout = cardTotalLayout;
    this.scrollView = scrollView;
    this.spinnerSelectAmount = spinnerSelectAmount;
    this.storeCardContainer = storeCardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreloadPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreloadPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind gets the inflated root in both
    // cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preload_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreloadPayBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, only the first one in this order is reported, because the
    // first null breaks out of the block.
    missingId: {
      id = R.id.cardPaymentMethod;
      View cardPaymentMethod = ViewBindings.findChildViewById(rootView, R.id.cardPaymentMethod);
      if (cardPaymentMethod == null) {
        break missingId;
      }
      // The view found for cardPaymentMethod is the included layout's root, which
      // CardTitleBinding.bind wraps.
      CardTitleBinding binding_cardPaymentMethod = CardTitleBinding.bind(cardPaymentMethod);

      id = R.id.cardSelectAmount;
      View cardSelectAmount = ViewBindings.findChildViewById(rootView, R.id.cardSelectAmount);
      if (cardSelectAmount == null) {
        break missingId;
      }
      CardTitleBinding binding_cardSelectAmount = CardTitleBinding.bind(cardSelectAmount);

      id = R.id.cardStackView;
      LinearLayout cardStackView = ViewBindings.findChildViewById(rootView, R.id.cardStackView);
      if (cardStackView == null) {
        break missingId;
      }

      // The resource id is card_total_layout while the field is cardTotalLayout; the id keeps its
      // underscored form.
      id = R.id.card_total_layout;
      View cardTotalLayout = ViewBindings.findChildViewById(rootView, R.id.card_total_layout);
      if (cardTotalLayout == null) {
        break missingId;
      }
      // This inner binding is built before scrollView and the later views are checked.
      CardFooterBinding binding_cardTotalLayout = CardFooterBinding.bind(cardTotalLayout);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerSelectAmount;
      Spinner spinnerSelectAmount = ViewBindings.findChildViewById(rootView, R.id.spinnerSelectAmount);
      if (spinnerSelectAmount == null) {
        break missingId;
      }

      id = R.id.storeCardContainer;
      CardView storeCardContainer = ViewBindings.findChildViewById(rootView, R.id.storeCardContainer);
      if (storeCardContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentPreloadPayBinding((ConstraintLayout) rootView, binding_cardPaymentMethod,
          binding_cardSelectAmount, cardStackView, binding_cardTotalLayout, scrollView,
          spinnerSelectAmount, storeCardContainer);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
