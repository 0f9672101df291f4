/*
 * Binds activity_outstanding_payment, taking only the toolbar and its title TextView out of a
 * LinearLayout root. inflate creates the tree, and bind looks up both views, toolbar first,
 * failing with a NullPointerException that names the first id it cannot find.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Holds the views of activity_outstanding_payment that OutstandingPaymentActivity uses (the screen itself is the fragment the layout holds).
 */
public final class ActivityOutstandingPaymentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the supplied view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityOutstandingPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent.
   */
  @NonNull
  public static ActivityOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind searches the right tree; attaching
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_outstanding_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If toolbar is missing, the second lookup is skipped and the message names R.id.toolbar; only
   * when both are found is the binding made.
   */
  @NonNull
  public static ActivityOutstandingPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityOutstandingPaymentBinding((LinearLayout) rootView, toolbar,
          toolbarTitle);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
