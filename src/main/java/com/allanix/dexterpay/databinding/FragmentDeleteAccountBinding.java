/*
 * Holds references to the views of the fragment_delete_account layout, whose root is a
 * FrameLayout. The inflate overloads build the tree and pass its root to bind. bind looks up four
 * required descendants by id, in a fixed order, and hands them to the private constructor. It
 * throws on the first missing id instead of returning a partial binding.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonContinueDelete;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final TextView textViewDeleteDisclaimer;

  private FragmentDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonContinueDelete, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout linearLayoutBottom, @NonNull TextView textViewDeleteDisclaimer) {
    this.rootView = rootView;
    this.buttonContinueDelete = buttonContinueDelete;
    this.constraintLayout = constraintLayout;
    this.linearLayoutBottom = linearLayoutBottom;
    this.textViewDeleteDisclaimer = textViewDeleteDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly. The root
   * is added before bind checks the ids.
   */
  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value as the layout root rather than parent, while a
    // non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.button_continueDelete;
      Button buttonContinueDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueDelete == null) {
        break missingId;
      }

      // Unlike in the cycle options binding, constraintLayout here is a descendant found by id,
      // not the root; the root is a FrameLayout.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.textView_deleteDisclaimer;
      TextView textViewDeleteDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteDisclaimer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all four lookups succeed. A root of
      // another class therefore throws ClassCastException only when every id was found.
      return new FragmentDeleteAccountBinding((FrameLayout) rootView, buttonContinueDelete,
          constraintLayout, linearLayoutBottom, textViewDeleteDisclaimer);
    }
    // Names the first absent id in package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
