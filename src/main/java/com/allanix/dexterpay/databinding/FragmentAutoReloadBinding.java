/*
 * Binds the fragment_auto_reload layout, whose ConstraintLayout root contains a ScrollView, a
 * CardView, a LinearLayout, two Spinners and five included sub-layouts. For each included layout,
 * bind finds the include's root by id and wraps it at once in that layout's own binding. The
 * footer gets a CardFooterBinding and the four title cards get CardTitleBinding, so callers reach
 * nested views through those objects. inflate creates the tree detached, attaches it only on
 * request and calls bind; any id not found ends bind with a NullPointerException naming it.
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

public final class FragmentAutoReloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included footer layout, not a view; its root and children are reached
   * through that binding.
   */
  @NonNull
  public final CardFooterBinding cardFooter;

  @NonNull
  public final CardTitleBinding cardPaymentMethod;

  @NonNull
  public final CardTitleBinding cardReloadSwitch;

  @NonNull
  public final CardTitleBinding cardSelectAmount;

  /**
   * Typed as LinearLayout, so the cast in bind fails if cardStackView is another kind of view.
   */
  @NonNull
  public final LinearLayout cardStackView;

  @NonNull
  public final CardTitleBinding cardThreshold;

  @NonNull
  public final Spinner dropdownAmount;

  @NonNull
  public final Spinner dropdownThreshold;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CardView storeCardContainer;

  /**
   * Takes nested bindings for the five included layouts and plain views for the rest, all already
   * resolved by bind.
   */
  private FragmentAutoReloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardFooterBinding cardFooter, @NonNull CardTitleBinding cardPaymentMethod,
      @NonNull CardTitleBinding cardReloadSwitch, @NonNull CardTitleBinding cardSelectAmount,
      @NonNull LinearLayout cardStackView, @NonNull CardTitleBinding cardThreshold,
      @NonNull Spinner dropdownAmount, @NonNull Spinner dropdownThreshold,
      @NonNull ScrollView scrollView, @NonNull CardView storeCardContainer) {
    this.rootView = rootView;
    this.cardFooter = cardFooter;
    this.cardPaymentMethod = cardPaymentMethod;
    this.cardReloadSwitch = cardReloadSwitch;
    this.cardSelectAmount = cardSelectAmount;
    this.cardStackView = cardStackView;
    this.cardThreshold = cardThreshold;
    this.dropdownAmount = dropdownAmount;
    this.dropdownThreshold = dropdownThreshold;
    this.scrollView = scrollView;
    this.storeCardContainer = storeCardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so bind receives the layout root, and attaches afterwards only when
    // asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_auto_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoReloadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A lookup that finds nothing breaks out of this labeled block with id still set to its id;
    // five of the lookups also wrap the found view in a nested binding before the next lookup.
    missingId: {
      id = R.id.cardFooter;
      // Fetched as a plain View, because only the include's root is needed here;
      // CardFooterBinding.bind gives the typed access.
      View cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }
      // The wrap happens right after the null check, so if a later id is missing this nested
      // binding has already been built and is then dropped.
      CardFooterBinding binding_cardFooter = CardFooterBinding.bind(cardFooter);

      id = R.id.cardPaymentMethod;
      View cardPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentMethod == null) {
        break missingId;
      }
      // Each of the four title cards gets its own CardTitleBinding instance, wrapping a different
      // include root.
      CardTitleBinding binding_cardPaymentMethod = CardTitleBinding.bind(cardPaymentMethod);

      id = R.id.cardReloadSwitch;
      View cardReloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardReloadSwitch == null) {
        break missingId;
      }
      CardTitleBinding binding_cardReloadSwitch = CardTitleBinding.bind(cardReloadSwitch);

      id = R.id.cardSelectAmount;
      View cardSelectAmount = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectAmount == null) {
        break missingId;
      }
      CardTitleBinding binding_cardSelectAmount = CardTitleBinding.bind(cardSelectAmount);

      id = R.id.cardStackView;
      LinearLayout cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      id = R.id.cardThreshold;
      View cardThreshold = ViewBindings.findChildViewById(rootView, id);
      if (cardThreshold == null) {
        break missingId;
      }
      CardTitleBinding binding_cardThreshold = CardTitleBinding.bind(cardThreshold);

      id = R.id.dropdownAmount;
      Spinner dropdownAmount = ViewBindings.findChildViewById(rootView, id);
      if (dropdownAmount == null) {
        break missingId;
      }

      id = R.id.dropdownThreshold;
      Spinner dropdownThreshold = ViewBindings.findChildViewById(rootView, id);
      if (dropdownThreshold == null) {
        break missingId;
      }

      // findChildViewById only searches views below the root, so the ScrollView must be a
      // descendant of the root, not the root itself.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.storeCardContainer;
      CardView storeCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeCardContainer == null) {
        break missingId;
      }

      // Passes the nested bindings rather than their root views, so fields such as cardThreshold
      // expose a CardTitleBinding.
      return new FragmentAutoReloadBinding((ConstraintLayout) rootView, binding_cardFooter,
          binding_cardPaymentMethod, binding_cardReloadSwitch, binding_cardSelectAmount,
          cardStackView, binding_cardThreshold, dropdownAmount, dropdownThreshold, scrollView,
          storeCardContainer);
    }
    // Example: if only storeCardContainer is missing, the nine earlier lookups and all five nested
    // binds have already run, and the message names storeCardContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
