/*
 * Binds the activity_main layout, whose LinearLayout root holds a launch button and two text
 * fields for a base URL and a publishable key. inflate builds the tree and bind fetches the three
 * views by id, throwing a NullPointerException that names the first absent id instead of returning
 * a partial binding.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding for activity_main: the base URL and publishable key fields and the launch button.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's root; getRoot hands this back for the caller to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLaunch;

  @NonNull
  public final EditText editTextBaseURL;

  @NonNull
  public final EditText editTextPublishableKey;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLaunch,
      @NonNull EditText editTextBaseURL, @NonNull EditText editTextPublishableKey) {
    this.rootView = rootView;
    this.buttonLaunch = buttonLaunch;
    this.editTextBaseURL = editTextBaseURL;
    this.editTextPublishableKey = editTextPublishableKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing is attached and the root's layout params are not applied to any
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root rather than the
    // parent; the root is added by hand when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks buttonLaunch, editTextBaseURL and editTextPublishableKey in that order; if
   * editTextBaseURL is missing, the exception names it and the third lookup never runs.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.buttonLaunch;
      Button buttonLaunch = ViewBindings.findChildViewById(rootView, id);
      if (buttonLaunch == null) {
        break missingId;
      }

      id = R.id.editTextBaseURL;
      EditText editTextBaseURL = ViewBindings.findChildViewById(rootView, id);
      if (editTextBaseURL == null) {
        break missingId;
      }

      id = R.id.editTextPublishableKey;
      EditText editTextPublishableKey = ViewBindings.findChildViewById(rootView, id);
      if (editTextPublishableKey == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, buttonLaunch, editTextBaseURL,
          editTextPublishableKey);
    }
    // Converts the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
