/*
 * Wraps the views of the fragment_confirm_password_delete layout in typed, final fields, so
 * callers can reach them without their own findViewById calls. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up ten child views by id in a fixed order and
 * builds the binding only when every one is found. The first missing view ends the lookups and
 * raises a NullPointerException that names its resource id. getRoot returns the FrameLayout at the
 * top of the layout.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so bind is the only way to get an instance, and all eleven fields
 * are set once and never changed.
 */
public final class FragmentConfirmPasswordDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is non-null because bind calls the constructor only after all ten
   * lookups have returned a view.
   */
  @NonNull
  public final Button buttonConfirmPasswordDelete;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText editTextConfirmPassword;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmPassword;

  @NonNull
  public final TextView textViewPassword;

  @NonNull
  public final TextView textViewPasswordConfirm;

  @NonNull
  public final TextView textViewPasswordConfirmValidation;

  @NonNull
  public final View viewLine;

  /**
   * Only stores the references and runs no lookup or check of its own, so the non-null guarantee
   * rests on bind.
   */
  private FragmentConfirmPasswordDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonConfirmPasswordDelete, @NonNull CardView cardView,
      @NonNull TextInputEditText editTextConfirmPassword, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout textInputLayoutConfirmPassword,
      @NonNull TextView textViewPassword, @NonNull TextView textViewPasswordConfirm,
      @NonNull TextView textViewPasswordConfirmValidation, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonConfirmPasswordDelete = buttonConfirmPasswordDelete;
    this.cardView = cardView;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.textInputLayoutConfirmPassword = textInputLayoutConfirmPassword;
    this.textViewPassword = textViewPassword;
    this.textViewPasswordConfirm = textViewPasswordConfirm;
    this.textViewPasswordConfirmValidation = textViewPasswordConfirmValidation;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentConfirmPasswordDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPasswordDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so LayoutInflater returns the layout's own root rather than
    // the parent, which is what bind needs; a non-null parent still supplies layout parameters for
    // it.
    View root = inflater.inflate(R.layout.fragment_confirm_password_delete, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPasswordDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the exception, with id
    // still holding the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null: if both cardView and view_line
      // were missing, only cardView would be reported.
      id = R.id.button_confirmPasswordDelete;
      Button buttonConfirmPasswordDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmPasswordDelete == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editText_confirmPassword;
      TextInputEditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textInputLayout_confirmPassword;
      TextInputLayout textInputLayoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textView_Password;
      TextView textViewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewPassword == null) {
        break missingId;
      }

      id = R.id.textView_passwordConfirm;
      TextView textViewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.textView_passwordConfirmValidation;
      TextView textViewPasswordConfirmValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordConfirmValidation == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here even though all ten children were found.
      return new FragmentConfirmPasswordDeleteBinding((FrameLayout) rootView,
          buttonConfirmPasswordDelete, cardView, editTextConfirmPassword, linearLayout, scrollView,
          textInputLayoutConfirmPassword, textViewPassword, textViewPasswordConfirm,
          textViewPasswordConfirmValidation, viewLine);
    }
    // This line is only reached through a break. getResourceName turns the numeric id into its
    // full resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
