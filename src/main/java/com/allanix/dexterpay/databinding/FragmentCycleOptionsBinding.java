/*
 * Holds direct references to the views of the fragment_cycle_options layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be called on a tree inflated elsewhere. It finds each required descendant by
 * id and passes them all to the private constructor. The instance never changes after
 * construction, and getRoot returns the top ConstraintLayout. If any required id is absent, bind
 * throws rather than returning a partly filled binding.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Every public field is final and non-null once an instance exists, because the only path to the
 * constructor is a bind call whose lookups all succeeded.
 */
public final class FragmentCycleOptionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; it is typed ConstraintLayout because
   * bind casts the root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only Button in this layout. Like every view field below, it is assigned once by the
   * constructor from bind's lookups and never reassigned.
   */
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final CardView cardViewOptions;

  /**
   * Same object as rootView: bind fills it by casting the root rather than searching for a child,
   * so this is a public alias of what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Space views carry no content, yet they are required like any other id, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space extendedSpinSpacing;

  @NonNull
  public final Space extendedWashSpacing;

  @NonNull
  public final Space extraRinseSpacing;

  /**
   * First of five FrameLayout fields; each is found by its own id, so their order here does not
   * depend on their nesting in the layout.
   */
  @NonNull
  public final FrameLayout frameLayoutExtendedSpin;

  @NonNull
  public final FrameLayout frameLayoutExtendedWash;

  @NonNull
  public final FrameLayout frameLayoutExtraRinse;

  @NonNull
  public final FrameLayout frameLayoutPreWash;

  @NonNull
  public final FrameLayout frameLayoutSuperWash;

  /**
   * Bound as ImageView, so the layout must declare this id on an ImageView or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final ImageView imageViewIconOptions;

  /**
   * First of seven LinearLayout fields; all are found by id anywhere below the root, not only
   * among its direct children.
   */
  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final LinearLayout linearLayoutExtendedSpin;

  @NonNull
  public final LinearLayout linearLayoutExtendedWash;

  @NonNull
  public final LinearLayout linearLayoutExtraRinse;

  @NonNull
  public final LinearLayout linearLayoutOptions;

  @NonNull
  public final LinearLayout linearLayoutPreWash;

  @NonNull
  public final LinearLayout linearLayoutSuperWash;

  @NonNull
  public final TextView noAddersTextView;

  @NonNull
  public final Space optionsSpacing;

  @NonNull
  public final Space preWashSpacing;

  @NonNull
  public final ScrollView scrollView;

  /**
   * First of five SwitchCompat fields. The class comes from the AppCompat widget package, so the
   * layout must use it or a subclass for these ids, or bind's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchExtendedSpin;

  @NonNull
  public final SwitchCompat switchExtendedWash;

  @NonNull
  public final SwitchCompat switchExtraRinse;

  @NonNull
  public final SwitchCompat switchPreWash;

  @NonNull
  public final SwitchCompat switchSuperWash;

  /**
   * First of nine TextView fields. Together with the Included TextViews that follow, these are the
   * text-bearing views this binding exposes.
   */
  @NonNull
  public final TextView textViewCombinedTime;

  @NonNull
  public final TextView textViewExtendedSpinIncluded;

  @NonNull
  public final TextView textViewExtendedWashIncluded;

  @NonNull
  public final TextView textViewExtraRinseIncluded;

  @NonNull
  public final TextView textViewPreWashIncluded;

  @NonNull
  public final TextView textViewSuperwashIncluded;

  @NonNull
  public final TextView textViewTitleOptions;

  @NonNull
  public final TextView textViewTotalPrice;

  /**
   * Typed as plain View, so a widget of any class with the view_line id satisfies bind. It is also
   * the last id bind looks up.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances only come from bind, which never passes null. Several parameters share a
   * type: five Space, five FrameLayout, seven LinearLayout, five SwitchCompat and nine TextView.
   * That means a swapped argument in bind would still compile but wire the wrong view to a field.
   */
  private FragmentCycleOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull CardView cardViewOptions, @NonNull ConstraintLayout constraintLayout,
      @NonNull Space extendedSpinSpacing, @NonNull Space extendedWashSpacing,
      @NonNull Space extraRinseSpacing, @NonNull FrameLayout frameLayoutExtendedSpin,
      @NonNull FrameLayout frameLayoutExtendedWash, @NonNull FrameLayout frameLayoutExtraRinse,
      @NonNull FrameLayout frameLayoutPreWash, @NonNull FrameLayout frameLayoutSuperWash,
      @NonNull ImageView imageViewIconOptions, @NonNull LinearLayout linearLayoutBottom,
      @NonNull LinearLayout linearLayoutExtendedSpin,
      @NonNull LinearLayout linearLayoutExtendedWash,
      @NonNull LinearLayout linearLayoutExtraRinse, @NonNull LinearLayout linearLayoutOptions,
      @NonNull LinearLayout linearLayoutPreWash, @NonNull LinearLayout linearLayoutSuperWash,
      @NonNull TextView noAddersTextView, @NonNull Space optionsSpacing,
      @NonNull Space preWashSpacing, @NonNull ScrollView scrollView,
      @NonNull SwitchCompat switchExtendedSpin, @NonNull SwitchCompat switchExtendedWash,
      @NonNull SwitchCompat switchExtraRinse, @NonNull SwitchCompat switchPreWash,
      @NonNull SwitchCompat switchSuperWash, @NonNull TextView textViewCombinedTime,
      @NonNull TextView textViewExtendedSpinIncluded,
      @NonNull TextView textViewExtendedWashIncluded, @NonNull TextView textViewExtraRinseIncluded,
      @NonNull TextView textViewPreWashIncluded, @NonNull TextView textViewSuperwashIncluded,
      @NonNull TextView textViewTitleOptions, @NonNull TextView textViewTotalPrice,
      @NonNull View viewLine) {
    // Plain field copies; no view is inspected or modified here.
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.cardViewOptions = cardViewOptions;
    this.constraintLayout = constraintLayout;
    this.extendedSpinSpacing = extendedSpinSpacing;
    this.extendedWashSpacing = extendedWashSpacing;
    this.extraRinseSpacing = extraRinseSpacing;
    this.frameLayoutExtendedSpin = frameLayoutExtendedSpin;
    this.frameLayoutExtendedWash = frameLayoutExtendedWash;
    this.frameLayoutExtraRinse = frameLayoutExtraRinse;
    this.frameLayoutPreWash = frameLayoutPreWash;
    this.frameLayoutSuperWash = frameLayoutSuperWash;
    this.imageViewIconOptions = imageViewIconOptions;
    this.linearLayoutBottom = linearLayoutBottom;
    this.linearLayoutExtendedSpin = linearLayoutExtendedSpin;
    this.linearLayoutExtendedWash = linearLayoutExtendedWash;
    this.linearLayoutExtraRinse = linearLayoutExtraRinse;
    this.linearLayoutOptions = linearLayoutOptions;
    this.linearLayoutPreWash = linearLayoutPreWash;
    this.linearLayoutSuperWash = linearLayoutSuperWash;
    this.noAddersTextView = noAddersTextView;
    this.optionsSpacing = optionsSpacing;
    this.preWashSpacing = preWashSpacing;
    this.scrollView = scrollView;
    this.switchExtendedSpin = switchExtendedSpin;
    this.switchExtendedWash = switchExtendedWash;
    this.switchExtraRinse = switchExtraRinse;
    this.switchPreWash = switchPreWash;
    this.switchSuperWash = switchSuperWash;
    this.textViewCombinedTime = textViewCombinedTime;
    this.textViewExtendedSpinIncluded = textViewExtendedSpinIncluded;
    this.textViewExtendedWashIncluded = textViewExtendedWashIncluded;
    this.textViewExtraRinseIncluded = textViewExtraRinseIncluded;
    this.textViewPreWashIncluded = textViewPreWashIncluded;
    this.textViewSuperwashIncluded = textViewSuperwashIncluded;
    this.textViewTitleOptions = textViewTitleOptions;
    this.textViewTotalPrice = textViewTotalPrice;
    this.viewLine = viewLine;
  }

  /**
   * Fulfils the ViewBinding contract with the return type narrowed to ConstraintLayout, so callers
   * need no cast; it returns the same object as constraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to produce layout params from.
   * The root is left detached for the caller to add.
   */
  @NonNull
  public static FragmentCycleOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent, because parent.addView is called
   * directly with no null check.
   */
  @NonNull
  public static FragmentCycleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so LayoutInflater returns the layout root
    // itself. With true it would return parent, which bind could not treat as this layout's root.
    // A non-null parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.fragment_cycle_options, parent, false);
    // Attaching happens before bind runs, so if a required id is missing, the root has already
    // been added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only inside root, so attaching to parent does not change which views are
    // found.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from fragment_cycle_options, whatever inflated it. Ids are
   * checked in a fixed order and the first absent one ends the search, so the result is never
   * null.
   */
  @NonNull
  public static FragmentCycleOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Leaving the labelled block by break skips the return and falls through to the error path
    // below; finishing all lookups returns from inside it.
    missingId: {
      // Example: if button_next is absent, id still holds R.id.button_next at the break. The error
      // then names that id, and no later id is checked.
      id = R.id.button_next;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // generic result is cast on assignment, so a view of the wrong class with this id throws
      // ClassCastException rather than reaching the null check.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.cardView_options;
      CardView cardViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (cardViewOptions == null) {
        break missingId;
      }

      // Not a lookup: the root itself becomes constraintLayout. The layout's root must be a
      // ConstraintLayout, or this cast throws ClassCastException before the remaining ids are
      // checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.extendedSpinSpacing;
      Space extendedSpinSpacing = ViewBindings.findChildViewById(rootView, id);
      if (extendedSpinSpacing == null) {
        break missingId;
      }

      id = R.id.extendedWashSpacing;
      Space extendedWashSpacing = ViewBindings.findChildViewById(rootView, id);
      if (extendedWashSpacing == null) {
        break missingId;
      }

      id = R.id.extraRinseSpacing;
      Space extraRinseSpacing = ViewBindings.findChildViewById(rootView, id);
      if (extraRinseSpacing == null) {
        break missingId;
      }

      id = R.id.frameLayout_extendedSpin;
      FrameLayout frameLayoutExtendedSpin = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutExtendedSpin == null) {
        break missingId;
      }

      id = R.id.frameLayout_extendedWash;
      FrameLayout frameLayoutExtendedWash = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutExtendedWash == null) {
        break missingId;
      }

      id = R.id.frameLayout_extraRinse;
      FrameLayout frameLayoutExtraRinse = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutExtraRinse == null) {
        break missingId;
      }

      id = R.id.frameLayout_preWash;
      FrameLayout frameLayoutPreWash = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPreWash == null) {
        break missingId;
      }

      id = R.id.frameLayout_superWash;
      FrameLayout frameLayoutSuperWash = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSuperWash == null) {
        break missingId;
      }

      id = R.id.imageView_icon_options;
      ImageView imageViewIconOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconOptions == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout_extendedSpin;
      LinearLayout linearLayoutExtendedSpin = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExtendedSpin == null) {
        break missingId;
      }

      id = R.id.linearLayout_extendedWash;
      LinearLayout linearLayoutExtendedWash = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExtendedWash == null) {
        break missingId;
      }

      id = R.id.linearLayout_extraRinse;
      LinearLayout linearLayoutExtraRinse = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExtraRinse == null) {
        break missingId;
      }

      id = R.id.linearLayout_Options;
      LinearLayout linearLayoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOptions == null) {
        break missingId;
      }

      id = R.id.linearLayout_preWash;
      LinearLayout linearLayoutPreWash = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPreWash == null) {
        break missingId;
      }

      id = R.id.linearLayout_superWash;
      LinearLayout linearLayoutSuperWash = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSuperWash == null) {
        break missingId;
      }

      id = R.id.noAddersTextView;
      TextView noAddersTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAddersTextView == null) {
        break missingId;
      }

      id = R.id.optionsSpacing;
      Space optionsSpacing = ViewBindings.findChildViewById(rootView, id);
      if (optionsSpacing == null) {
        break missingId;
      }

      id = R.id.preWashSpacing;
      Space preWashSpacing = ViewBindings.findChildViewById(rootView, id);
      if (preWashSpacing == null) {
        break missingId;
      }

      // Found like the others, anywhere below the root, so the ScrollView need not be a direct
      // child.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A missing switch stops the whole bind, not just the switch, since every field must be
      // filled before the constructor runs.
      id = R.id.switch_extendedSpin;
      SwitchCompat switchExtendedSpin = ViewBindings.findChildViewById(rootView, id);
      if (switchExtendedSpin == null) {
        break missingId;
      }

      id = R.id.switch_extendedWash;
      SwitchCompat switchExtendedWash = ViewBindings.findChildViewById(rootView, id);
      if (switchExtendedWash == null) {
        break missingId;
      }

      id = R.id.switch_extraRinse;
      SwitchCompat switchExtraRinse = ViewBindings.findChildViewById(rootView, id);
      if (switchExtraRinse == null) {
        break missingId;
      }

      id = R.id.switch_preWash;
      SwitchCompat switchPreWash = ViewBindings.findChildViewById(rootView, id);
      if (switchPreWash == null) {
        break missingId;
      }

      id = R.id.switch_superWash;
      SwitchCompat switchSuperWash = ViewBindings.findChildViewById(rootView, id);
      if (switchSuperWash == null) {
        break missingId;
      }

      id = R.id.textView_combinedTime;
      TextView textViewCombinedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCombinedTime == null) {
        break missingId;
      }

      id = R.id.textViewExtendedSpinIncluded;
      TextView textViewExtendedSpinIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtendedSpinIncluded == null) {
        break missingId;
      }

      id = R.id.textViewExtendedWashIncluded;
      TextView textViewExtendedWashIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtendedWashIncluded == null) {
        break missingId;
      }

      id = R.id.textViewExtraRinseIncluded;
      TextView textViewExtraRinseIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtraRinseIncluded == null) {
        break missingId;
      }

      id = R.id.textViewPreWashIncluded;
      TextView textViewPreWashIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreWashIncluded == null) {
        break missingId;
      }

      id = R.id.textViewSuperwashIncluded;
      TextView textViewSuperwashIncluded = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuperwashIncluded == null) {
        break missingId;
      }

      id = R.id.textView_title_options;
      TextView textViewTitleOptions = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleOptions == null) {
        break missingId;
      }

      id = R.id.textView_totalPrice;
      TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Declared as View, so no cast can fail here; only an absent id stops the bind at this last
      // step.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, while constraintLayout, the same object, is passed separately.
      return new FragmentCycleOptionsBinding((ConstraintLayout) rootView, buttonNext, cardViewOptions,
          constraintLayout, extendedSpinSpacing, extendedWashSpacing, extraRinseSpacing,
          frameLayoutExtendedSpin, frameLayoutExtendedWash, frameLayoutExtraRinse,
          frameLayoutPreWash, frameLayoutSuperWash, imageViewIconOptions, linearLayoutBottom,
          linearLayoutExtendedSpin, linearLayoutExtendedWash, linearLayoutExtraRinse,
          linearLayoutOptions, linearLayoutPreWash, linearLayoutSuperWash, noAddersTextView,
          optionsSpacing, preWashSpacing, scrollView, switchExtendedSpin, switchExtendedWash,
          switchExtraRinse, switchPreWash, switchSuperWash, textViewCombinedTime,
          textViewExtendedSpinIncluded, textViewExtendedWashIncluded, textViewExtraRinseIncluded,
          textViewPreWashIncluded, textViewSuperwashIncluded, textViewTitleOptions,
          textViewTotalPrice, viewLine);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // identifies the layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every binding returned by bind has all of its fields
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
