/*
 * View binding for the promotions layout, whose root is a FrameLayout holding a details button
 * plus a code label and value. bind looks up the three children in order and throws, naming the
 * first missing id. inflate builds the layout, adds it to the parent on request, and hands the
 * root to bind.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentPromotionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonDetails;

  /**
   * textView_codeLabel and textView_codeValue are the same R.id constants the promotion detail
   * binding uses; each binding searches only under its own root, so the two do not clash.
   */
  @NonNull
  public final TextView textViewCodeLabel;

  @NonNull
  public final TextView textViewCodeValue;

  private FragmentPromotionsBinding(@NonNull FrameLayout rootView, @NonNull Button buttonDetails,
      @NonNull TextView textViewCodeLabel, @NonNull TextView textViewCodeValue) {
    this.rootView = rootView;
    this.buttonDetails = buttonDetails;
    this.textViewCodeLabel = textViewCodeLabel;
    this.textViewCodeValue = textViewCodeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind receives the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_details;
      Button buttonDetails = ViewBindings.findChildViewById(rootView, R.id.button_details);
      if (buttonDetails == null) {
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

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentPromotionsBinding((FrameLayout) rootView, buttonDetails, textViewCodeLabel,
          textViewCodeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
