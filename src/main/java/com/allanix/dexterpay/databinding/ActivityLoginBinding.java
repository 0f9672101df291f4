/*
 * Wraps the inflated login layout so callers reach its ten child views through typed final fields
 * instead of repeated lookups. inflate builds the view tree from R.layout.activity_login and hands
 * it to bind. bind looks up each child by id and calls the private constructor only once all ten
 * are found. The first id that cannot be found stops the lookups and becomes the message of a
 * NullPointerException, so a binding never holds a null view. getRoot returns the LinearLayout the
 * tree starts at, which is the view to display.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for activity_login: the toolbar, the email and password fields with their labels, and
 * the log in, forgot password, create account and help buttons.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The outer LinearLayout of the layout; bind casts the view it receives to this type, so a root
   * of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final Button buttonForgotPassword;

  @NonNull
  public final Button buttonHelp;

  @NonNull
  public final Button buttonLogIn;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, which is what keeps each public field
   * non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreateAccount,
      @NonNull Button buttonForgotPassword,
      @NonNull Button buttonHelp,
      @NonNull Button buttonLogIn,
      @NonNull TextInputEditText editTextEmail,
      @NonNull TextInputEditText editTextPassword,
      @NonNull TextView textViewEmail,
      @NonNull TextView textViewPassword,
      @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonHelp = buttonHelp;
    this.buttonLogIn = buttonLogIn;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.textViewEmail = textViewEmail;
    this.textViewPassword = textViewPassword;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the same LinearLayout the binding was built on, typed as LinearLayout rather than
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only for layout params and, when attachToParent is true, adds the root to it;
   * parent must then be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps the returned view the layout root; with true,
    // LayoutInflater would return the parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in the order below, searching under rootView, and builds the binding
   * only when all are present. For example, if button_help is absent, the first two lookups
   * succeed, id is left at R.id.button_help, and the exception names that resource.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.button_createAccount;
      Button buttonCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      id = R.id.button_forgotPassword;
      Button buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.button_help;
      Button buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_logIn;
      Button buttonLogIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogIn == null) {
        break missingId;
      }

      id = R.id.editText_email;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editText_password;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.textView_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textView_password;
      TextView textViewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewPassword == null) {
        break missingId;
      }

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

      // rootView itself must be a LinearLayout; anything else throws ClassCastException here even
      // when every child was found.
      return new ActivityLoginBinding((LinearLayout) rootView, buttonCreateAccount, buttonForgotPassword, buttonHelp, buttonLogIn, editTextEmail, editTextPassword, textViewEmail, textViewPassword, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
