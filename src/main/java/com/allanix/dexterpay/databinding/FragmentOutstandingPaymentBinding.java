/*
 * Binds the views of the fragment_outstanding_payment layout to typed fields so callers need no id
 * lookups. inflate builds the layout from its resource and hands the root to bind, and bind can
 * also be given a tree that already exists. bind looks up fifteen child views by id in a fixed
 * order and fills constraintLayout by casting the root, which must be a ConstraintLayout. The
 * first view that cannot be found ends bind with an exception naming that view, so any object it
 * returns has all sixteen public fields non-null. getRoot returns the same root that
 * constraintLayout holds.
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

public final class FragmentOutstandingPaymentBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot; it refers to the same object as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChangePayment;

  @NonNull
  public final Button buttonLogOut;

  @NonNull
  public final Button buttonPayNow;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final CardView cardViewPayment;

  @NonNull
  public final CardView cardViewReceipt;

  /**
   * Set from the cast root rather than found by id, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPaymentMethodValue;

  @NonNull
  public final TextView textViewTotalValue;

  /**
   * Typed as plain View, so callers need a cast to reach anything beyond View's own methods.
   */
  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only once all fifteen lookups have returned non-null, so no field is
   * ever null.
   */
  private FragmentOutstandingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChangePayment, @NonNull Button buttonLogOut,
      @NonNull Button buttonPayNow, @NonNull Button buttonPhone, @NonNull CardView cardViewPayment,
      @NonNull CardView cardViewReceipt, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout linearLayoutBottom, @NonNull ScrollView scrollView,
      @NonNull TextView textView7, @NonNull TextView textViewAddress, @NonNull TextView textViewDate,
      @NonNull TextView textViewLocation, @NonNull TextView textViewPaymentMethodValue,
      @NonNull TextView textViewTotalValue, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonChangePayment = buttonChangePayment;
    this.buttonLogOut = buttonLogOut;
    this.buttonPayNow = buttonPayNow;
    this.buttonPhone = buttonPhone;
    this.cardViewPayment = cardViewPayment;
    this.cardViewReceipt = cardViewReceipt;
    this.constraintLayout = constraintLayout;
    this.linearLayoutBottom = linearLayoutBottom;
    this.scrollView = scrollView;
    this.textView7 = textView7;
    this.textViewAddress = textViewAddress;
    this.textViewDate = textViewDate;
    this.textViewLocation = textViewLocation;
    this.textViewPaymentMethodValue = textViewPaymentMethodValue;
    this.textViewTotalValue = textViewTotalValue;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent, so the root is neither attached
    // nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutstandingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for that container;
    // false keeps the root detached until addView below. With attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_outstanding_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutstandingPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in this order, and a break skips every later one, so only the first missing view
    // is reported even when several are absent.
    missingId: {
      // id is set before each search so that, on a break, it still names the view that failed.
      id = R.id.button_changePayment;
      Button buttonChangePayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePayment == null) {
        break missingId;
      }

      id = R.id.button_logOut;
      Button buttonLogOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogOut == null) {
        break missingId;
      }

      id = R.id.button_payNow;
      Button buttonPayNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayNow == null) {
        break missingId;
      }

      id = R.id.button_phone;
      Button buttonPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhone == null) {
        break missingId;
      }

      id = R.id.cardView_payment;
      CardView cardViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPayment == null) {
        break missingId;
      }

      id = R.id.cardView_receipt;
      CardView cardViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReceipt == null) {
        break missingId;
      }

      // The root itself fills this field, cast rather than looked up; a root of another type
      // throws ClassCastException here before the later lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textView_paymentMethodValue;
      TextView textViewPaymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentMethodValue == null) {
        break missingId;
      }

      id = R.id.textView_totalValue;
      TextView textViewTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalValue == null) {
        break missingId;
      }

      // Last lookup; if every search above succeeded but view_line is missing, the exception still
      // names it because id was set just before.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same object already held in
      // constraintLayout.
      return new FragmentOutstandingPaymentBinding((ConstraintLayout) rootView, buttonChangePayment,
          buttonLogOut, buttonPayNow, buttonPhone, cardViewPayment, cardViewReceipt,
          constraintLayout, linearLayoutBottom, scrollView, textView7, textViewAddress,
          textViewDate, textViewLocation, textViewPaymentMethodValue, textViewTotalValue, viewLine);
    }
    // Reached only through a break, so id is the first view not found. For example, if the four
    // buttons are found but cardView_payment is missing, id is R.id.cardView_payment and the
    // exception gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
