/*
 * Binds a layout whose root is a ConstraintLayout and exposes typed references to the views inside
 * it: a Button, CardViews, ImageViews, TextViews, a ScrollView, a LinearLayout and a plain View.
 * inflate creates the tree from R.layout.fragment_select_cycle_and_temp and passes its root to
 * bind. bind resolves every view by id in a fixed order, stops at the first one absent and throws
 * naming it, and otherwise builds the binding through the private constructor. The only state is
 * the final fields, set once in the constructor and never reassigned.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentSelectCycleAndTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name is its view id in camel case without underscores, e.g. R.id.button_next gives
   * buttonNext and R.id.washerCycleTypeOptions_2 gives washerCycleTypeOptions2, so search the
   * layout by the id form.
   */
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final CardView cardViewWater;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewIconDry;

  @NonNull
  public final ImageView imageViewIconWater;

  @NonNull
  public final ImageView imageViewWashDelicate;

  @NonNull
  public final ImageView imageViewWashHeavy;

  @NonNull
  public final ImageView imageViewWashLight;

  @NonNull
  public final ImageView imageViewWashNormal;

  @NonNull
  public final ImageView imageViewWasherCold;

  @NonNull
  public final ImageView imageViewWasherHot;

  @NonNull
  public final ImageView imageViewWasherWarm;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  /**
   * pairImage1 through pairText2, three1Image through three3Text and scrollView keep their ids
   * unchanged as field names, since those ids contain no underscores.
   */
  @NonNull
  public final ImageView pairImage1;

  @NonNull
  public final ImageView pairImage2;

  @NonNull
  public final TextView pairText1;

  @NonNull
  public final TextView pairText2;

  /**
   * Lookups in bind search the whole subtree below the root, so views nested inside this scroll
   * view are still found by their ids.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewCombinedTime;

  @NonNull
  public final TextView textViewTitleDry;

  @NonNull
  public final TextView textViewTitleWater;

  @NonNull
  public final TextView textViewTotalPrice;

  @NonNull
  public final TextView textViewWashDelicate;

  @NonNull
  public final TextView textViewWashHeavy;

  @NonNull
  public final TextView textViewWashLight;

  @NonNull
  public final TextView textViewWashNormal;

  @NonNull
  public final TextView textViewWasherCold;

  @NonNull
  public final TextView textViewWasherHot;

  @NonNull
  public final TextView textViewWasherWarm;

  @NonNull
  public final ImageView three1Image;

  @NonNull
  public final TextView three1Text;

  @NonNull
  public final ImageView three2Image;

  @NonNull
  public final TextView three2Text;

  @NonNull
  public final ImageView three3Image;

  @NonNull
  public final TextView three3Text;

  /**
   * Typed as plain View, so whatever view class the layout uses for view_line is accepted without
   * a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final CardView washerCycleTypeOptions2;

  @NonNull
  public final CardView washerCycleTypeOptions3;

  @NonNull
  public final CardView washerCycleTypeOptions4;

  /**
   * Private and called only from bind once every lookup has returned a view, so no field is ever
   * null. Many neighbouring parameters share a type (ImageView, TextView), so swapped arguments
   * still compile; the argument order in the call at the end of bind must match this parameter
   * list exactly.
   */
  private FragmentSelectCycleAndTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull CardView cardViewWater,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewIconDry,
      @NonNull ImageView imageViewIconWater, @NonNull ImageView imageViewWashDelicate,
      @NonNull ImageView imageViewWashHeavy, @NonNull ImageView imageViewWashLight,
      @NonNull ImageView imageViewWashNormal, @NonNull ImageView imageViewWasherCold,
      @NonNull ImageView imageViewWasherHot, @NonNull ImageView imageViewWasherWarm,
      @NonNull LinearLayout linearLayoutBottom, @NonNull ImageView pairImage1,
      @NonNull ImageView pairImage2, @NonNull TextView pairText1, @NonNull TextView pairText2,
      @NonNull ScrollView scrollView, @NonNull TextView textViewCombinedTime,
      @NonNull TextView textViewTitleDry, @NonNull TextView textViewTitleWater,
      @NonNull TextView textViewTotalPrice, @NonNull TextView textViewWashDelicate,
      @NonNull TextView textViewWashHeavy, @NonNull TextView textViewWashLight,
      @NonNull TextView textViewWashNormal, @NonNull TextView textViewWasherCold,
      @NonNull TextView textViewWasherHot, @NonNull TextView textViewWasherWarm,
      @NonNull ImageView three1Image, @NonNull TextView three1Text,
      @NonNull ImageView three2Image, @NonNull TextView three2Text, @NonNull ImageView three3Image,
      @NonNull TextView three3Text, @NonNull View viewLine,
      @NonNull CardView washerCycleTypeOptions2, @NonNull CardView washerCycleTypeOptions3,
      @NonNull CardView washerCycleTypeOptions4) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.cardViewWater = cardViewWater;
    this.constraintLayout = constraintLayout;
    this.imageViewIconDry = imageViewIconDry;
    this.imageViewIconWater = imageViewIconWater;
    this.imageViewWashDelicate = imageViewWashDelicate;
    this.imageViewWashHeavy = imageViewWashHeavy;
    this.imageViewWashLight = imageViewWashLight;
    this.imageViewWashNormal = imageViewWashNormal;
    this.imageViewWasherCold = imageViewWasherCold;
    this.imageViewWasherHot = imageViewWasherHot;
    this.imageViewWasherWarm = imageViewWasherWarm;
    this.linearLayoutBottom = linearLayoutBottom;
    this.pairImage1 = pairImage1;
    this.pairImage2 = pairImage2;
    this.pairText1 = pairText1;
    this.pairText2 = pairText2;
    this.scrollView = scrollView;
    this.textViewCombinedTime = textViewCombinedTime;
    this.textViewTitleDry = textViewTitleDry;
    this.textViewTitleWater = textViewTitleWater;
    this.textViewTotalPrice = textViewTotalPrice;
    this.textViewWashDelicate = textViewWashDelicate;
    this.textViewWashHeavy = textViewWashHeavy;
    this.textViewWashLight = textViewWashLight;
    this.textViewWashNormal = textViewWashNormal;
    this.textViewWasherCold = textViewWasherCold;
    this.textViewWasherHot = textViewWasherHot;
    this.textViewWasherWarm = textViewWasherWarm;
    this.three1Image = three1Image;
    this.three1Text = three1Text;
    this.three2Image = three2Image;
    this.three2Text = three2Text;
    this.three3Image = three3Image;
    this.three3Text = three3Text;
    this.viewLine = viewLine;
    this.washerCycleTypeOptions2 = washerCycleTypeOptions2;
    this.washerCycleTypeOptions3 = washerCycleTypeOptions3;
    this.washerCycleTypeOptions4 = washerCycleTypeOptions4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params and the view
   * is left unattached.
   */
  @NonNull
  public static FragmentSelectCycleAndTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCycleAndTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // root's layout_ attributes while leaving the tree detached. When attachToParent is true, the
    // addView below does the attaching, so a null parent is only allowed with false.
    View root = inflater.inflate(R.layout.fragment_select_cycle_and_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the step that can fail; with attachToParent true the root has already been added to
    // the parent before any missing view is reported.
    return bind(root);
  }

  /**
   * Works on any view tree from this layout, whether inflated here or elsewhere. The root must be
   * a ConstraintLayout or the cast throws ClassCastException, and each other view must be a
   * descendant with the expected id and a compatible class.
   */
  @NonNull
  public static FragmentSelectCycleAndTempBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception.
    // Lookups run one at a time, so only the first absent id is reported even when several are
    // absent.
    missingId: {
      // findChildViewById returns null when nothing below the root has this id; a view with the id
      // but another class fails with a ClassCastException at this assignment instead of giving
      // null.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.cardView_water;
      CardView cardViewWater = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWater == null) {
        break missingId;
      }

      // findChildViewById does not search the root, so the root view itself becomes
      // constraintLayout, with no id check.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView_icon_dry;
      ImageView imageViewIconDry = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDry == null) {
        break missingId;
      }

      id = R.id.imageView_icon_water;
      ImageView imageViewIconWater = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconWater == null) {
        break missingId;
      }

      id = R.id.imageView_wash_delicate;
      ImageView imageViewWashDelicate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWashDelicate == null) {
        break missingId;
      }

      id = R.id.imageView_wash_heavy;
      ImageView imageViewWashHeavy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWashHeavy == null) {
        break missingId;
      }

      id = R.id.imageView_wash_light;
      ImageView imageViewWashLight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWashLight == null) {
        break missingId;
      }

      id = R.id.imageView_wash_normal;
      ImageView imageViewWashNormal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWashNormal == null) {
        break missingId;
      }

      id = R.id.imageView_washer_cold;
      ImageView imageViewWasherCold = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWasherCold == null) {
        break missingId;
      }

      id = R.id.imageView_washer_hot;
      ImageView imageViewWasherHot = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWasherHot == null) {
        break missingId;
      }

      id = R.id.imageView_washer_warm;
      ImageView imageViewWasherWarm = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWasherWarm == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.pairImage1;
      ImageView pairImage1 = ViewBindings.findChildViewById(rootView, id);
      if (pairImage1 == null) {
        break missingId;
      }

      id = R.id.pairImage2;
      ImageView pairImage2 = ViewBindings.findChildViewById(rootView, id);
      if (pairImage2 == null) {
        break missingId;
      }

      id = R.id.pairText1;
      TextView pairText1 = ViewBindings.findChildViewById(rootView, id);
      if (pairText1 == null) {
        break missingId;
      }

      id = R.id.pairText2;
      TextView pairText2 = ViewBindings.findChildViewById(rootView, id);
      if (pairText2 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView_combinedTime;
      TextView textViewCombinedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCombinedTime == null) {
        break missingId;
      }

      id = R.id.textView_title_dry;
      TextView textViewTitleDry = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleDry == null) {
        break missingId;
      }

      id = R.id.textView_title_water;
      TextView textViewTitleWater = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleWater == null) {
        break missingId;
      }

      id = R.id.textView_totalPrice;
      TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.textView_wash_delicate;
      TextView textViewWashDelicate = ViewBindings.findChildViewById(rootView, id);
      if (textViewWashDelicate == null) {
        break missingId;
      }

      id = R.id.textView_wash_heavy;
      TextView textViewWashHeavy = ViewBindings.findChildViewById(rootView, id);
      if (textViewWashHeavy == null) {
        break missingId;
      }

      id = R.id.textView_wash_light;
      TextView textViewWashLight = ViewBindings.findChildViewById(rootView, id);
      if (textViewWashLight == null) {
        break missingId;
      }

      id = R.id.textView_wash_normal;
      TextView textViewWashNormal = ViewBindings.findChildViewById(rootView, id);
      if (textViewWashNormal == null) {
        break missingId;
      }

      id = R.id.textView_washer_cold;
      TextView textViewWasherCold = ViewBindings.findChildViewById(rootView, id);
      if (textViewWasherCold == null) {
        break missingId;
      }

      id = R.id.textView_washer_hot;
      TextView textViewWasherHot = ViewBindings.findChildViewById(rootView, id);
      if (textViewWasherHot == null) {
        break missingId;
      }

      id = R.id.textView_washer_warm;
      TextView textViewWasherWarm = ViewBindings.findChildViewById(rootView, id);
      if (textViewWasherWarm == null) {
        break missingId;
      }

      id = R.id.three1Image;
      ImageView three1Image = ViewBindings.findChildViewById(rootView, id);
      if (three1Image == null) {
        break missingId;
      }

      id = R.id.three1Text;
      TextView three1Text = ViewBindings.findChildViewById(rootView, id);
      if (three1Text == null) {
        break missingId;
      }

      id = R.id.three2Image;
      ImageView three2Image = ViewBindings.findChildViewById(rootView, id);
      if (three2Image == null) {
        break missingId;
      }

      id = R.id.three2Text;
      TextView three2Text = ViewBindings.findChildViewById(rootView, id);
      if (three2Text == null) {
        break missingId;
      }

      id = R.id.three3Image;
      ImageView three3Image = ViewBindings.findChildViewById(rootView, id);
      if (three3Image == null) {
        break missingId;
      }

      id = R.id.three3Text;
      TextView three3Text = ViewBindings.findChildViewById(rootView, id);
      if (three3Text == null) {
        break missingId;
      }

      // Because this view is looked up as a plain View, a mismatched class cannot fail here; the
      // step fails only when no view has the id.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.washerCycleTypeOptions_2;
      CardView washerCycleTypeOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (washerCycleTypeOptions2 == null) {
        break missingId;
      }

      id = R.id.washerCycleTypeOptions_3;
      CardView washerCycleTypeOptions3 = ViewBindings.findChildViewById(rootView, id);
      if (washerCycleTypeOptions3 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required view was found.
      id = R.id.washerCycleTypeOptions_4;
      CardView washerCycleTypeOptions4 = ViewBindings.findChildViewById(rootView, id);
      if (washerCycleTypeOptions4 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as constraintLayout, and the remaining
      // arguments follow the constructor's parameter order one for one.
      return new FragmentSelectCycleAndTempBinding((ConstraintLayout) rootView, buttonNext,
          cardViewWater, constraintLayout, imageViewIconDry, imageViewIconWater,
          imageViewWashDelicate, imageViewWashHeavy, imageViewWashLight, imageViewWashNormal,
          imageViewWasherCold, imageViewWasherHot, imageViewWasherWarm, linearLayoutBottom,
          pairImage1, pairImage2, pairText1, pairText2, scrollView, textViewCombinedTime,
          textViewTitleDry, textViewTitleWater, textViewTotalPrice, textViewWashDelicate,
          textViewWashHeavy, textViewWashLight, textViewWashNormal, textViewWasherCold,
          textViewWasherHot, textViewWasherWarm, three1Image, three1Text, three2Image, three2Text,
          three3Image, three3Text, viewLine, washerCycleTypeOptions2, washerCycleTypeOptions3,
          washerCycleTypeOptions4);
    }
    // The local named missingId does not clash with the label of the same name, because Java keeps
    // labels and variables in separate namespaces. getResourceName gives the package:type/entry
    // form, e.g. with only textView_combinedTime absent the message reads Missing required view
    // with ID: <package>:id/textView_combinedTime.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown instead of returning null, so callers of bind or inflate
    // either get a binding with every field set or get no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
