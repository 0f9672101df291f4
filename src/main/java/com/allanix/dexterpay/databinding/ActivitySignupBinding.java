/*
 * Maps the views of the signup layout to typed, final fields so that callers can reach each one
 * without doing their own lookups. Both inflate overloads end in bind, which can also be called on
 * a view tree inflated elsewhere. bind looks up each required child by resource id in a fixed
 * order, stops at the first one that is absent and throws. Only when all are found does it pass
 * them to the private constructor. getRoot returns the same ConstraintLayout that the public root
 * field holds.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private. Adding a view to this binding
 * takes a field, a constructor parameter, an assignment and a lookup in bind; without all four the
 * view is not reachable through this class.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot. bind casts the view passed to it to ConstraintLayout
   * and stores it here and in the public root field, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText editTextAddress;

  @NonNull
  public final TextInputEditText editTextCell;

  @NonNull
  public final TextInputEditText editTextCity;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextFirstName;

  @NonNull
  public final TextInputEditText editTextLastName;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextPasswordAgain;

  @NonNull
  public final TextInputEditText editTextZip;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Unlike the other fields, this is not found by id: bind fills it with the root view itself, so
   * it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final TextInputLayout textInputLayoutCell;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputLayout textInputLayoutFirstName;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout textInputLayoutPasswordAgain;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewCell;

  @NonNull
  public final TextView textViewCellValidation;

  @NonNull
  public final TextView textViewCity;

  @NonNull
  public final TextView textViewCountry;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewEmailValidation;

  @NonNull
  public final TextView textViewFirstName;

  @NonNull
  public final TextView textViewFirstNameValidation;

  @NonNull
  public final TextView textViewLastName;

  @NonNull
  public final TextView textViewPassword;

  @NonNull
  public final TextView textViewPasswordAgain;

  @NonNull
  public final TextView textViewPasswordAgainValidation;

  @NonNull
  public final TextView textViewPasswordValidation;

  @NonNull
  public final TextView textViewRequired;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView textViewZip;

  /**
   * This is the AppCompat Toolbar from androidx, not android.widget.Toolbar, so the element at
   * R.id.toolbar must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View viewLine;

  private ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCreateAccount, @NonNull CardView cardView,
      @NonNull CheckBox checkBox, @NonNull TextInputEditText editTextAddress,
      @NonNull TextInputEditText editTextCell, @NonNull TextInputEditText editTextCity,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextFirstName,
      @NonNull TextInputEditText editTextLastName, @NonNull TextInputEditText editTextPassword,
      @NonNull TextInputEditText editTextPasswordAgain, @NonNull TextInputEditText editTextZip,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerCountry,
      @NonNull Spinner spinnerRegion, @NonNull TextInputLayout textInputLayoutCell,
      @NonNull TextInputLayout textInputLayoutEmail, @NonNull TextInputLayout textInputLayoutFirstName,
      @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout textInputLayoutPasswordAgain, @NonNull TextView textViewAddress,
      @NonNull TextView textViewCell, @NonNull TextView textViewCellValidation,
      @NonNull TextView textViewCity, @NonNull TextView textViewCountry,
      @NonNull TextView textViewEmail, @NonNull TextView textViewEmailValidation,
      @NonNull TextView textViewFirstName, @NonNull TextView textViewFirstNameValidation,
      @NonNull TextView textViewLastName, @NonNull TextView textViewPassword,
      @NonNull TextView textViewPasswordAgain,
      @NonNull TextView textViewPasswordAgainValidation,
      @NonNull TextView textViewPasswordValidation, @NonNull TextView textViewRequired,
      @NonNull TextView textViewState, @NonNull TextView textViewZip, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.editTextAddress = editTextAddress;
    this.editTextCell = editTextCell;
    this.editTextCity = editTextCity;
    this.editTextEmail = editTextEmail;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextPassword = editTextPassword;
    this.editTextPasswordAgain = editTextPasswordAgain;
    this.editTextZip = editTextZip;
    this.linearLayout = linearLayout;
    this.root = root;
    this.scrollView = scrollView;
    this.spinnerCountry = spinnerCountry;
    this.spinnerRegion = spinnerRegion;
    this.textInputLayoutCell = textInputLayoutCell;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutFirstName = textInputLayoutFirstName;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutPasswordAgain = textInputLayoutPasswordAgain;
    this.textViewAddress = textViewAddress;
    this.textViewCell = textViewCell;
    this.textViewCellValidation = textViewCellValidation;
    this.textViewCity = textViewCity;
    this.textViewCountry = textViewCountry;
    this.textViewEmail = textViewEmail;
    this.textViewEmailValidation = textViewEmailValidation;
    this.textViewFirstName = textViewFirstName;
    this.textViewFirstNameValidation = textViewFirstNameValidation;
    this.textViewLastName = textViewLastName;
    this.textViewPassword = textViewPassword;
    this.textViewPasswordAgain = textViewPasswordAgain;
    this.textViewPasswordAgainValidation = textViewPasswordAgainValidation;
    this.textViewPasswordValidation = textViewPasswordValidation;
    this.textViewRequired = textViewRequired;
    this.textViewState = textViewState;
    this.textViewZip = textViewZip;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewLine = viewLine;
  }

  /**
   * Returns the view bind received, narrowing the ViewBinding return type so that callers get a
   * ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no LayoutParams from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater build LayoutParams
    // for the root from the parent's type without adding it yet. The explicit addView below then
    // does the attaching, and bind runs on the fully inflated tree either way.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind's checks apply here too, so a layout file lacking any expected id makes inflate throw
    // instead of returning.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a ConstraintLayout. A root of another class,
   * with its lookups succeeding, fails with a ClassCastException at the first cast reached.
   */
  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried. When a lookup fails and control leaves the block, it still
    // names the view that was not found, and it is read after the block to build the message.
    int id;
    // A break out of this labeled block skips the return and drops to the throw below, so the
    // method returns either a complete binding or nothing. Checks run top to bottom and stop at
    // the first absence. For example, if both the card view and the toolbar were missing, id would
    // still be R.id.cardView when the block is left, and only that one would be reported.
    missingId: {
      id = R.id.button_createAccount;
      // findChildViewById is generic, so its result is cast to the type of the local variable. An
      // element with this id that is not a Button passes the null check and then fails with a
      // ClassCastException instead of the missing-view error.
      Button buttonCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editText_address;
      TextInputEditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.editText_cell;
      TextInputEditText editTextCell = ViewBindings.findChildViewById(rootView, id);
      if (editTextCell == null) {
        break missingId;
      }

      id = R.id.editText_city;
      TextInputEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.editText_email;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editText_firstName;
      TextInputEditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.editText_lastName;
      TextInputEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.editText_password;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editText_passwordAgain;
      TextInputEditText editTextPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordAgain == null) {
        break missingId;
      }

      id = R.id.editText_zip;
      TextInputEditText editTextZip = ViewBindings.findChildViewById(rootView, id);
      if (editTextZip == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This is not a lookup: the root is reused directly, so there is no null check. It must be a
      // ConstraintLayout or this cast throws.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      // Nothing in this class sets adapters or selections on the spinners; they keep whatever the
      // layout gives them until a caller sets them.
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.textInputLayout_cell;
      // The TextInputLayout fields and the TextInputEditText fields are found separately by their
      // own ids. A layout change that drops one of these wrappers breaks bind even if its edit
      // text is still present.
      TextInputLayout textInputLayoutCell = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCell == null) {
        break missingId;
      }

      id = R.id.textInputLayout_email;
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayout_firstName;
      TextInputLayout textInputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.textInputLayout_password;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayout_passwordAgain;
      TextInputLayout textInputLayoutPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPasswordAgain == null) {
        break missingId;
      }

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_cell;
      TextView textViewCell = ViewBindings.findChildViewById(rootView, id);
      if (textViewCell == null) {
        break missingId;
      }

      id = R.id.textView_cellValidation;
      TextView textViewCellValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewCellValidation == null) {
        break missingId;
      }

      id = R.id.textView_city;
      TextView textViewCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewCity == null) {
        break missingId;
      }

      id = R.id.textView_country;
      TextView textViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      id = R.id.textView_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textView_emailValidation;
      TextView textViewEmailValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailValidation == null) {
        break missingId;
      }

      id = R.id.textView_firstName;
      TextView textViewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstName == null) {
        break missingId;
      }

      id = R.id.textView_firstNameValidation;
      TextView textViewFirstNameValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstNameValidation == null) {
        break missingId;
      }

      id = R.id.textView_lastName;
      TextView textViewLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastName == null) {
        break missingId;
      }

      id = R.id.textView_password;
      TextView textViewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewPassword == null) {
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

      id = R.id.textView_passwordValidation;
      TextView textViewPasswordValidation = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordValidation == null) {
        break missingId;
      }

      id = R.id.textView_required;
      TextView textViewRequired = ViewBindings.findChildViewById(rootView, id);
      if (textViewRequired == null) {
        break missingId;
      }

      id = R.id.textView_state;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.textView_zip;
      TextView textViewZip = ViewBindings.findChildViewById(rootView, id);
      if (textViewZip == null) {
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

      id = R.id.view_line;
      // Typed as plain View, so any widget class at view_line satisfies this lookup and no
      // ClassCastException can arise for it.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast repeats the one made for root, so the private rootView and the public root field
      // end up as the same object.
      return new ActivitySignupBinding((ConstraintLayout) rootView, buttonCreateAccount, cardView,
          checkBox, editTextAddress, editTextCell, editTextCity, editTextEmail, editTextFirstName,
          editTextLastName, editTextPassword, editTextPasswordAgain, editTextZip, linearLayout,
          root, scrollView, spinnerCountry, spinnerRegion, textInputLayoutCell,
          textInputLayoutEmail, textInputLayoutFirstName, textInputLayoutPassword,
          textInputLayoutPasswordAgain, textViewAddress, textViewCell, textViewCellValidation,
          textViewCity, textViewCountry, textViewEmail, textViewEmailValidation, textViewFirstName,
          textViewFirstNameValidation, textViewLastName, textViewPassword, textViewPasswordAgain,
          textViewPasswordAgainValidation, textViewPasswordValidation, textViewRequired,
          textViewState, textViewZip, toolbar, toolbarTitle, viewLine);
    }
    // getResourceName gives the full name in "package:type/entry" form. For example, a missing
    // toolbar gives "Missing required view with ID: com.allanix.dexterpay:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers need no throws clause, and no partially filled
    // binding can be returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
