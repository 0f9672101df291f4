/*
 * Holds typed references to the views of the fragment_loads layout, whose root is a FrameLayout.
 * inflate builds the layout from the resource and hands the root to bind, and bind can also be
 * called on a tree built elsewhere. bind resolves six child views by id in a fixed order and
 * throws on the first missing one, so every field of a returned object is non-null.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentLoadsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonEditCycle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewMachine;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTimeLeft;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private FragmentLoadsBinding(@NonNull FrameLayout rootView, @NonNull Button buttonEditCycle,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewMachine, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTimeLeft) {
    this.rootView = rootView;
    this.buttonEditCycle = buttonEditCycle;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textViewMachine = textViewMachine;
    this.textViewStatus = textViewStatus;
    this.textViewTimeLeft = textViewTimeLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips the return, leaving id on the view
    // that was missing.
    missingId: {
      id = R.id.button_editCycle;
      Button buttonEditCycle = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditCycle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView_machine;
      TextView textViewMachine = ViewBindings.findChildViewById(rootView, id);
      if (textViewMachine == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textView_timeLeft;
      TextView textViewTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeLeft == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new FragmentLoadsBinding((FrameLayout) rootView, buttonEditCycle, imageView,
          progressBar, textViewMachine, textViewStatus, textViewTimeLeft);
    }
    // id names the first missing view in lookup order. If button_editCycle and imageView exist but
    // progressBar does not, the message carries progressBar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
