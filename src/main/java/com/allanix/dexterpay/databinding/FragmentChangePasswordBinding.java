/*
 * Wraps the view tree of R.layout.fragment_change_password in typed final fields. These cover
 * three password inputs with their TextInputLayouts, label and validation texts, a button, a card,
 * a divider view and containers. The inflate methods build the tree and hand its root to bind.
 * bind looks up every required child by id, casts the root to ConstraintLayout and fills the
 * private constructor. bind can also be called alone on a tree inflated elsewhere. A binding holds
 * nothing but these references, so a newly inflated tree needs a new binding.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText editTextNewPassword;

  @NonNull
  public final TextInputEditText editTextOldPassword;

  @NonNull
  public final TextInputEditText editTextPasswordAgain;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutOldPassword;

  @NonNull
  public final TextInputLayout textInputLayoutPasswordAgain;

  @NonNull
  public final TextView textViewNewPassword;

  @NonNull
  public final TextView textViewNewPasswordValidation;

  @NonNull
  public final TextView textViewOldPassword;

  @NonNull
  public final TextView textViewOldPasswordValidation;

  @NonNull
  public final TextView textViewPasswordAgain;

  @NonNull
  public final TextView textViewPasswordAgainValidation;

  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor itself does no checks and only stores the references.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangePassword, @NonNull CardView cardView,
      @NonNull TextInputEditText editTextNewPassword, @NonNull TextInputEditText editTextOldPassword,
      @NonNull TextInputEditText editTextPasswordAgain, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout textInputLayoutNewPassword,
      @NonNull TextInputLayout textInputLayoutOldPassword,
      @NonNull TextInputLayout textInputLayoutPasswordAgain, @NonNull TextView textViewNewPassword,
      @NonNull TextView textViewNewPasswordValidation, @NonNull TextView textViewOldPassword,
      @NonNull TextView textViewOldPasswordValidation, @NonNull TextView textViewPasswordAgain,
      @NonNull TextView textViewPasswordAgainValidation, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.cardView = cardView;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextOldPassword = editTextOldPassword;
    this.editTextPasswordAgain = editTextPasswordAgain;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.textInputLayoutNewPassword = textInputLayoutNewPassword;
    this.textInputLayoutOldPassword = textInputLayoutOldPassword;
    this.textInputLayoutPasswordAgain = textInputLayoutPasswordAgain;
    this.textViewNewPassword = textViewNewPassword;
    this.textViewNewPasswordValidation = textViewNewPasswordValidation;
    this.textViewOldPassword = textViewOldPassword;
    this.textViewOldPasswordValidation = textViewOldPasswordValidation;
    this.textViewPasswordAgain = textViewPasswordAgain;
    this.textViewPasswordAgainValidation = textViewPasswordAgainValidation;
    this.viewLine = viewLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the same object bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params written on the root element are not applied and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With
    // attachToRoot set, inflate would return the parent, and bind would then search and cast the
    // parent. parent is passed only so the root's layout attributes become params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to look up, then breaks out on null, so the order of the
    // steps decides which id is reported. For example, if both cardView and view_line were absent,
    // the break at cardView comes first and only that id reaches the message.
    missingId: {
      id = R.id.button_changePassword;
      // The generic result is cast to the declared Button type at this assignment, so a view of
      // another class under this id throws ClassCastException rather than breaking out.
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editText_newPassword;
      TextInputEditText editTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      id = R.id.editText_oldPassword;
      TextInputEditText editTextOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextOldPassword == null) {
        break missingId;
      }

      id = R.id.editText_passwordAgain;
      TextInputEditText editTextPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordAgain == null) {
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

      id = R.id.textInputLayout_newPassword;
      TextInputLayout textInputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_oldPassword;
      TextInputLayout textInputLayoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutOldPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_passwordAgain;
      TextInputLayout textInputLayoutPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPasswordAgain == null) {
        break missingId;
      }

      id = R.id.textView_newPassword;
      TextView textViewNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewPassword == null) {
        break missingId;
      }

      id = R.id.textView_newPasswordValidation;
      TextView textViewNewPasswordValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewPasswordValidation == null) {
        break missingId;
      }

      id = R.id.textView_oldPassword;
      TextView textViewOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPassword == null) {
        break missingId;
      }

      id = R.id.textView_oldPasswordValidation;
      TextView textViewOldPasswordValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPasswordValidation == null) {
        break missingId;
      }

      id = R.id.textView_passwordAgain;
      TextView textViewPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.textView_passwordAgainValidation;
      TextView textViewPasswordAgainValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordAgainValidation == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast of rootView throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, buttonChangePassword,
          cardView, editTextNewPassword, editTextOldPassword, editTextPasswordAgain, linearLayout,
          scrollView, textInputLayoutNewPassword, textInputLayoutOldPassword,
          textInputLayoutPasswordAgain, textViewNewPassword, textViewNewPasswordValidation,
          textViewOldPassword, textViewOldPasswordValidation, textViewPasswordAgain,
          textViewPasswordAgainValidation, viewLine);
    }
    // Only reached through a break, so id holds the first missing view's id. getResourceName turns
    // it into package:type/entry form, e.g. <package>:id/textView_oldPasswordValidation.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whichever view is missing, with the resource name appended
    // so the failing id can be read from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
