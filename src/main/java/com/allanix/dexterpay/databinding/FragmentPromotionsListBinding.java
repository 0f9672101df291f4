/*
 * Holds typed references to the views of the promotions list layout so a screen can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves each required child by id in a fixed order and builds the immutable holder only when
 * every one is present; otherwise it throws, naming the first missing id. The root must be a
 * ConstraintLayout, and that same object serves as both the root and the constraintLayout field.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Every field is final and set once in the private constructor, so a binding keeps the references
 * bind found; views added to the tree later are not reachable through it.
 */
public final class FragmentPromotionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangeStore;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final Button buttonShowFees;

  @NonNull
  public final CardView cardViewNone;

  @NonNull
  public final CardView cardViewStore;

  /**
   * Refers to the same object as rootView, because bind assigns the layout root to it rather than
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewIconStore;

  @NonNull
  public final LinearLayout linearLayoutStore;

  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final RecyclerView listPromotions;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewCurrentPromotions;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewTitleStore;

  @NonNull
  public final View viewLineTop;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private FragmentPromotionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangeStore, @NonNull Button buttonPhone, @NonNull Button buttonShowFees,
      @NonNull CardView cardViewNone, @NonNull CardView cardViewStore,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewIconStore,
      @NonNull LinearLayout linearLayoutStore, @NonNull LinearLayout linearLayoutTop,
      @NonNull RecyclerView listPromotions, @NonNull Space spacer, @NonNull TextView textView2,
      @NonNull TextView textViewAddress, @NonNull TextView textViewCurrentPromotions,
      @NonNull TextView textViewLocation, @NonNull TextView textViewTitleStore,
      @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.buttonChangeStore = buttonChangeStore;
    this.buttonPhone = buttonPhone;
    this.buttonShowFees = buttonShowFees;
    this.cardViewNone = cardViewNone;
    this.cardViewStore = cardViewStore;
    this.constraintLayout = constraintLayout;
    this.imageViewIconStore = imageViewIconStore;
    this.linearLayoutStore = linearLayoutStore;
    this.linearLayoutTop = linearLayoutTop;
    this.listPromotions = listPromotions;
    this.spacer = spacer;
    this.textView2 = textView2;
    this.textViewAddress = textViewAddress;
    this.textViewCurrentPromotions = textViewCurrentPromotions;
    this.textViewLocation = textViewLocation;
    this.textViewTitleStore = textViewTitleStore;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentPromotionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root instead of
    // the parent, which is the view bind must search; the parent, if given, still supplies layout
    // parameters. When attachToParent is true the parent must be non-null, since the root is then
    // added to it by hand.
    View root = inflater.inflate(R.layout.fragment_promotions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding exactly the
    // view that was not found; for example, if button_phone is absent, the first lookup succeeds
    // and the block exits with id set to R.id.button_phone.
    missingId: {
      id = R.id.button_changeStore;
      Button buttonChangeStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeStore == null) {
        break missingId;
      }

      id = R.id.button_phone;
      Button buttonPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhone == null) {
        break missingId;
      }

      id = R.id.button_showFees;
      Button buttonShowFees = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowFees == null) {
        break missingId;
      }

      id = R.id.cardView_none;
      CardView cardViewNone = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNone == null) {
        break missingId;
      }

      id = R.id.cardView_store;
      CardView cardViewStore = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStore == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type fails here with a
      // ClassCastException instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView_icon_store;
      ImageView imageViewIconStore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconStore == null) {
        break missingId;
      }

      id = R.id.linearLayout_store;
      LinearLayout linearLayoutStore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStore == null) {
        break missingId;
      }

      id = R.id.linearLayout_top;
      LinearLayout linearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTop == null) {
        break missingId;
      }

      id = R.id.list_promotions;
      RecyclerView listPromotions = ViewBindings.findChildViewById(rootView, id);
      if (listPromotions == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_currentPromotions;
      TextView textViewCurrentPromotions = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentPromotions == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textView_title_store;
      TextView textViewTitleStore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleStore == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      return new FragmentPromotionsListBinding((ConstraintLayout) rootView, buttonChangeStore,
          buttonPhone, buttonShowFees, cardViewNone, cardViewStore, constraintLayout,
          imageViewIconStore, linearLayoutStore, linearLayoutTop, listPromotions, spacer, textView2,
          textViewAddress, textViewCurrentPromotions, textViewLocation, textViewTitleStore,
          viewLineTop);
    }
    // Reached only through a break, so id is the first required view that was not found;
    // getResourceName turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
