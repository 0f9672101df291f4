/*
 * View binding for the promotion detail layout, giving typed access to its root ConstraintLayout,
 * a TableLayout and twelve text views. bind checks the children one by one in the order listed,
 * recording each id before its lookup. The first view not found ends the search and becomes a
 * NullPointerException naming that id; otherwise all thirteen found views go to the private
 * constructor. inflate builds the layout, adds it to the parent only on request, and then goes
 * through the same bind.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textViewCodeLabel;

  @NonNull
  public final TextView textViewCodeValue;

  @NonNull
  public final TextView textViewDays;

  @NonNull
  public final TextView textViewDetailsLabel;

  /**
   * Field names drop the underscore of the resource id and capitalize the next letter, so
   * textView_detailsLabel2 becomes textViewDetailsLabel2.
   */
  @NonNull
  public final TextView textViewDetailsLabel2;

  @NonNull
  public final TextView textViewExpires;

  @NonNull
  public final TextView textViewExpiresLabel;

  @NonNull
  public final TextView textViewModels;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNumRemaining;

  @NonNull
  public final TextView textViewTimes;

  @NonNull
  public final TextView textViewUses;

  /**
   * The constructor is private, so instances come only from bind, which passes non-null views for
   * every argument.
   */
  private FragmentPromotionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout tableLayout, @NonNull TextView textViewCodeLabel,
      @NonNull TextView textViewCodeValue, @NonNull TextView textViewDays,
      @NonNull TextView textViewDetailsLabel, @NonNull TextView textViewDetailsLabel2,
      @NonNull TextView textViewExpires, @NonNull TextView textViewExpiresLabel,
      @NonNull TextView textViewModels, @NonNull TextView textViewName,
      @NonNull TextView textViewNumRemaining, @NonNull TextView textViewTimes,
      @NonNull TextView textViewUses) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
    this.textViewCodeLabel = textViewCodeLabel;
    this.textViewCodeValue = textViewCodeValue;
    this.textViewDays = textViewDays;
    this.textViewDetailsLabel = textViewDetailsLabel;
    this.textViewDetailsLabel2 = textViewDetailsLabel2;
    this.textViewExpires = textViewExpires;
    this.textViewExpiresLabel = textViewExpiresLabel;
    this.textViewModels = textViewModels;
    this.textViewName = textViewName;
    this.textViewNumRemaining = textViewNumRemaining;
    this.textViewTimes = textViewTimes;
    this.textViewUses = textViewUses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind gets the inflated root
    // whichever way attachToParent is set; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_promotion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null leaves the labelled block through break; only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, R.id.tableLayout);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textView_codeLabel;
      TextView textViewCodeLabel = ViewBindings.findChildViewById(rootView, R.id.textView_codeLabel);
      if (textViewCodeLabel == null) {
        break missingId;
      }

      id = R.id.textView_codeValue;
      TextView textViewCodeValue = ViewBindings.findChildViewById(rootView, R.id.textView_codeValue);
      if (textViewCodeValue == null) {
        break missingId;
      }

      // For example, if textView_days and textView_uses are both missing, the break here leaves id
      // as textView_days, and the later lookups never run.
      id = R.id.textView_days;
      TextView textViewDays = ViewBindings.findChildViewById(rootView, R.id.textView_days);
      if (textViewDays == null) {
        break missingId;
      }

      id = R.id.textView_detailsLabel;
      TextView textViewDetailsLabel = ViewBindings.findChildViewById(rootView, R.id.textView_detailsLabel);
      if (textViewDetailsLabel == null) {
        break missingId;
      }

      id = R.id.textView_detailsLabel2;
      TextView textViewDetailsLabel2 = ViewBindings.findChildViewById(rootView, R.id.textView_detailsLabel2);
      if (textViewDetailsLabel2 == null) {
        break missingId;
      }

      id = R.id.textView_expires;
      TextView textViewExpires = ViewBindings.findChildViewById(rootView, R.id.textView_expires);
      if (textViewExpires == null) {
        break missingId;
      }

      id = R.id.textView_expiresLabel;
      TextView textViewExpiresLabel = ViewBindings.findChildViewById(rootView, R.id.textView_expiresLabel);
      if (textViewExpiresLabel == null) {
        break missingId;
      }

      id = R.id.textView_models;
      TextView textViewModels = ViewBindings.findChildViewById(rootView, R.id.textView_models);
      if (textViewModels == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, R.id.textView_name);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_numRemaining;
      TextView textViewNumRemaining = ViewBindings.findChildViewById(rootView, R.id.textView_numRemaining);
      if (textViewNumRemaining == null) {
        break missingId;
      }

      id = R.id.textView_times;
      TextView textViewTimes = ViewBindings.findChildViewById(rootView, R.id.textView_times);
      if (textViewTimes == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen views were found.
      id = R.id.textView_uses;
      TextView textViewUses = ViewBindings.findChildViewById(rootView, R.id.textView_uses);
      if (textViewUses == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentPromotionDetailBinding((ConstraintLayout) rootView, tableLayout,
          textViewCodeLabel, textViewCodeValue, textViewDays, textViewDetailsLabel,
          textViewDetailsLabel2, textViewExpires, textViewExpiresLabel, textViewModels, textViewName,
          textViewNumRemaining, textViewTimes, textViewUses);
    }
    // getResourceName gives the qualified form package:type/entry, for example
    // com.allanix.dexterpay:id/textView_uses.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws here, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
