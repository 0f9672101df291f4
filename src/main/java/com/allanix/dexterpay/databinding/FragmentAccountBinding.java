/*
 * Binds the fragment_account layout, a ConstraintLayout root holding ten buttons and three text
 * views, each kept in a final field. inflate builds the view tree detached, adds it to the parent
 * only on request, and hands it to bind. bind looks up every required child by id in a fixed
 * order. It either returns a binding holding all of them or, at the first id not found, throws a
 * NullPointerException naming that id's resource name. The binding only holds references; it sets
 * no text and no listeners.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAbout;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final Button buttonContactInformation;

  @NonNull
  public final Button buttonDeleteAccount;

  @NonNull
  public final Button buttonHelp;

  @NonNull
  public final Button buttonLogOut;

  @NonNull
  public final Button buttonPaymentMethods;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final Button buttonTermsOfService;

  @NonNull
  public final Button buttonTransactionHistory;

  @NonNull
  public final TextView textViewEmailValue;

  @NonNull
  public final TextView textViewFirstName;

  @NonNull
  public final TextView textViewVersion;

  /**
   * Stores views that bind has already checked for null; the constructor is private, so bind is
   * the only way to obtain an instance.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAbout,
      @NonNull Button buttonChangePassword, @NonNull Button buttonContactInformation,
      @NonNull Button buttonDeleteAccount, @NonNull Button buttonHelp, @NonNull Button buttonLogOut,
      @NonNull Button buttonPaymentMethods, @NonNull Button buttonSettings,
      @NonNull Button buttonTermsOfService, @NonNull Button buttonTransactionHistory,
      @NonNull TextView textViewEmailValue, @NonNull TextView textViewFirstName,
      @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.buttonAbout = buttonAbout;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonContactInformation = buttonContactInformation;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.buttonHelp = buttonHelp;
    this.buttonLogOut = buttonLogOut;
    this.buttonPaymentMethods = buttonPaymentMethods;
    this.buttonSettings = buttonSettings;
    this.buttonTermsOfService = buttonTermsOfService;
    this.buttonTransactionHistory = buttonTransactionHistory;
    this.textViewEmailValue = textViewEmailValue;
    this.textViewFirstName = textViewFirstName;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the returned view is the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A lookup that finds nothing breaks out of this labeled block with id still holding the id it
    // searched for; reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.button_about;
      // findChildViewById searches the views below the root and returns null when no view has the
      // id; the result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException.
      Button buttonAbout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbout == null) {
        break missingId;
      }

      id = R.id.button_changePassword;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.button_contactInformation;
      Button buttonContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactInformation == null) {
        break missingId;
      }

      id = R.id.button_deleteAccount;
      Button buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.button_help;
      Button buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.button_logOut;
      Button buttonLogOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogOut == null) {
        break missingId;
      }

      id = R.id.button_paymentMethods;
      Button buttonPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentMethods == null) {
        break missingId;
      }

      id = R.id.button_settings;
      Button buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.button_termsOfService;
      Button buttonTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermsOfService == null) {
        break missingId;
      }

      id = R.id.button_transactionHistory;
      Button buttonTransactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransactionHistory == null) {
        break missingId;
      }

      id = R.id.textView_email_value;
      TextView textViewEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailValue == null) {
        break missingId;
      }

      id = R.id.textView_firstName;
      TextView textViewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstName == null) {
        break missingId;
      }

      id = R.id.textView_version;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new FragmentAccountBinding((ConstraintLayout) rootView, buttonAbout,
          buttonChangePassword, buttonContactInformation, buttonDeleteAccount, buttonHelp,
          buttonLogOut, buttonPaymentMethods, buttonSettings, buttonTermsOfService,
          buttonTransactionHistory, textViewEmailValue, textViewFirstName, textViewVersion);
    }
    // id still holds the last id tried: if textView_firstName is absent, the ten button lookups
    // and the email lookup have passed, and the message names textView_firstName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every binding that is returned has all its @NonNull
    // fields filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
