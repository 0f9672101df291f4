/*
 * Binds the pay screen's layout to typed, non-null view references, so callers reach each widget
 * through a field instead of searching the view tree. Either inflate overload inflates the
 * fragment_pay layout and passes its root to bind. bind looks up every required child by id in a
 * fixed order, wraps the three card children in their own CardTitleBinding, and passes everything
 * to the private constructor. If any lookup comes back null, bind stops at that view and throws
 * with its resource name, so no instance is built with a view missing.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Holds one final reference per required view. Instances come only from bind, because the
 * constructor is private, and the fields cannot change once the instance is built.
 */
public final class FragmentPayBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind. It is private and reached only through
   * getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appliedPreloadFundsLayout;

  @NonNull
  public final TextView appliedPreloadFundsTitle;

  @NonNull
  public final TextView appliedPreloadFundsValue;

  @NonNull
  public final LinearLayout appliedRewardCreditLayout;

  @NonNull
  public final TextView appliedRewardCreditTitle;

  @NonNull
  public final TextView appliedRewardCreditValue;

  @NonNull
  public final LinearLayout appliedStoreCreditLayout;

  @NonNull
  public final TextView appliedStoreCreditTitle;

  @NonNull
  public final TextView appliedStoreCreditValue;

  @NonNull
  public final Button buttonDetails;

  @NonNull
  public final Button buttonPayNow;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final Button buttonShowFees;

  /**
   * The three card fields are nested bindings rather than views. bind finds each card's root view
   * and wraps it with CardTitleBinding.bind, so the card's inner widgets are reached through these
   * objects.
   */
  @NonNull
  public final CardTitleBinding cardPaymentMethod;

  @NonNull
  public final CardTitleBinding cardPromo;

  @NonNull
  public final CardTitleBinding cardReward;

  @NonNull
  public final CardView cardViewReceipt;

  /**
   * Same object as rootView. bind casts the root instead of searching for it, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Spinner dropdownPayment;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final LinearLayout linearLayoutDrumClean;

  @NonNull
  public final LinearLayout linearLayoutPromoCode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout subTotalLayout;

  @NonNull
  public final TextView subTotalValue;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewCombinedTime;

  @NonNull
  public final TextView textViewDiscountValue;

  @NonNull
  public final TextView textViewHeadingMachineNumberAndType;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPromoCode;

  @NonNull
  public final TextView textViewSpecialtyCycle;

  @NonNull
  public final TextView textViewTotalPrice;

  @NonNull
  public final TextView totalBalanceValue;

  @NonNull
  public final View viewLine;

  /**
   * Private, so that only bind can build an instance, and only after every lookup has succeeded.
   * It stores each argument as given.
   */
  private FragmentPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appliedPreloadFundsLayout,
      @NonNull TextView appliedPreloadFundsTitle, @NonNull TextView appliedPreloadFundsValue,
      @NonNull LinearLayout appliedRewardCreditLayout,
      @NonNull TextView appliedRewardCreditTitle, @NonNull TextView appliedRewardCreditValue,
      @NonNull LinearLayout appliedStoreCreditLayout,
      @NonNull TextView appliedStoreCreditTitle, @NonNull TextView appliedStoreCreditValue,
      @NonNull Button buttonDetails, @NonNull Button buttonPayNow, @NonNull Button buttonPhone,
      @NonNull Button buttonShowFees, @NonNull CardTitleBinding cardPaymentMethod,
      @NonNull CardTitleBinding cardPromo, @NonNull CardTitleBinding cardReward,
      @NonNull CardView cardViewReceipt, @NonNull ConstraintLayout constraintLayout,
      @NonNull Spinner dropdownPayment, @NonNull LinearLayout linearLayoutBottom,
      @NonNull LinearLayout linearLayoutDrumClean, @NonNull LinearLayout linearLayoutPromoCode,
      @NonNull ScrollView scrollView, @NonNull LinearLayout subTotalLayout,
      @NonNull TextView subTotalValue, @NonNull TextView textViewAddress,
      @NonNull TextView textViewCombinedTime, @NonNull TextView textViewDiscountValue,
      @NonNull TextView textViewHeadingMachineNumberAndType, @NonNull TextView textViewLocation,
      @NonNull TextView textViewPromoCode, @NonNull TextView textViewSpecialtyCycle,
      @NonNull TextView textViewTotalPrice, @NonNull TextView totalBalanceValue,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.appliedPreloadFundsLayout = appliedPreloadFundsLayout;
    this.appliedPreloadFundsTitle = appliedPreloadFundsTitle;
    this.appliedPreloadFundsValue = appliedPreloadFundsValue;
    this.appliedRewardCreditLayout = appliedRewardCreditLayout;
    this.appliedRewardCreditTitle = appliedRewardCreditTitle;
    this.appliedRewardCreditValue = appliedRewardCreditValue;
    this.appliedStoreCreditLayout = appliedStoreCreditLayout;
    this.appliedStoreCreditTitle = appliedStoreCreditTitle;
    this.appliedStoreCreditValue = appliedStoreCreditValue;
    this.buttonDetails = buttonDetails;
    this.buttonPayNow = buttonPayNow;
    this.buttonPhone = buttonPhone;
    this.buttonShowFees = buttonShowFees;
    this.cardPaymentMethod = cardPaymentMethod;
    this.cardPromo = cardPromo;
    this.cardReward = cardReward;
    this.cardViewReceipt = cardViewReceipt;
    this.constraintLayout = constraintLayout;
    this.dropdownPayment = dropdownPayment;
    this.linearLayoutBottom = linearLayoutBottom;
    this.linearLayoutDrumClean = linearLayoutDrumClean;
    this.linearLayoutPromoCode = linearLayoutPromoCode;
    this.scrollView = scrollView;
    this.subTotalLayout = subTotalLayout;
    this.subTotalValue = subTotalValue;
    this.textViewAddress = textViewAddress;
    this.textViewCombinedTime = textViewCombinedTime;
    this.textViewDiscountValue = textViewDiscountValue;
    this.textViewHeadingMachineNumberAndType = textViewHeadingMachineNumberAndType;
    this.textViewLocation = textViewLocation;
    this.textViewPromoCode = textViewPromoCode;
    this.textViewSpecialtyCycle = textViewSpecialtyCycle;
    this.textViewTotalPrice = textViewTotalPrice;
    this.totalBalanceValue = totalBalanceValue;
    this.viewLine = viewLine;
  }

  /**
   * Returns the root that bind received, which is the top of the whole inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached.
   * The caller adds it wherever it is needed.
   */
  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards. This way parent still
    // supplies layout params during inflation, even when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in the order listed. The first missing view ends
   * the search and causes an exception, so the error names only that view even if others are
   * missing too. rootView must be a ConstraintLayout, because it is cast to that type twice.
   */
  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the id of the view that was
    // not found. The error message after the block reads it.
    int id;
    // Labeled block: every failed lookup breaks out of it to the throw below, and full success
    // returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.appliedPreloadFundsLayout;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no descendant has the id. If a view of another type has this id, the
      // assignment throws ClassCastException.
      LinearLayout appliedPreloadFundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedPreloadFundsLayout == null) {
        break missingId;
      }

      id = R.id.appliedPreloadFundsTitle;
      TextView appliedPreloadFundsTitle = ViewBindings.findChildViewById(rootView, id);
      if (appliedPreloadFundsTitle == null) {
        break missingId;
      }

      id = R.id.appliedPreloadFundsValue;
      TextView appliedPreloadFundsValue = ViewBindings.findChildViewById(rootView, id);
      if (appliedPreloadFundsValue == null) {
        break missingId;
      }

      id = R.id.appliedRewardCreditLayout;
      LinearLayout appliedRewardCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedRewardCreditLayout == null) {
        break missingId;
      }

      id = R.id.appliedRewardCreditTitle;
      TextView appliedRewardCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (appliedRewardCreditTitle == null) {
        break missingId;
      }

      id = R.id.appliedRewardCreditValue;
      TextView appliedRewardCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (appliedRewardCreditValue == null) {
        break missingId;
      }

      id = R.id.appliedStoreCreditLayout;
      LinearLayout appliedStoreCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedStoreCreditLayout == null) {
        break missingId;
      }

      id = R.id.appliedStoreCreditTitle;
      TextView appliedStoreCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (appliedStoreCreditTitle == null) {
        break missingId;
      }

      id = R.id.appliedStoreCreditValue;
      TextView appliedStoreCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (appliedStoreCreditValue == null) {
        break missingId;
      }

      id = R.id.button_details;
      Button buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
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

      id = R.id.button_showFees;
      Button buttonShowFees = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowFees == null) {
        break missingId;
      }

      id = R.id.cardPaymentMethod;
      // Fetched as a plain View because only the card's root is needed here; the nested binding
      // below finds the card's own children.
      View cardPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentMethod == null) {
        break missingId;
      }
      // The wrap happens only after the null check, so CardTitleBinding.bind never receives null.
      CardTitleBinding binding_cardPaymentMethod = CardTitleBinding.bind(cardPaymentMethod);

      id = R.id.cardPromo;
      View cardPromo = ViewBindings.findChildViewById(rootView, id);
      if (cardPromo == null) {
        break missingId;
      }
      CardTitleBinding binding_cardPromo = CardTitleBinding.bind(cardPromo);

      id = R.id.cardReward;
      View cardReward = ViewBindings.findChildViewById(rootView, id);
      if (cardReward == null) {
        break missingId;
      }
      CardTitleBinding binding_cardReward = CardTitleBinding.bind(cardReward);

      id = R.id.cardView_receipt;
      CardView cardViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReceipt == null) {
        break missingId;
      }

      // No lookup is done here; the root itself is used. This step cannot return null, but it
      // throws ClassCastException if the layout's root is another view type.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.dropdownPayment;
      Spinner dropdownPayment = ViewBindings.findChildViewById(rootView, id);
      if (dropdownPayment == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout_drumClean;
      LinearLayout linearLayoutDrumClean = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDrumClean == null) {
        break missingId;
      }

      id = R.id.linearLayout_promoCode;
      LinearLayout linearLayoutPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPromoCode == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subTotalLayout;
      LinearLayout subTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTotalLayout == null) {
        break missingId;
      }

      id = R.id.subTotalValue;
      TextView subTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subTotalValue == null) {
        break missingId;
      }

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_combinedTime;
      TextView textViewCombinedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCombinedTime == null) {
        break missingId;
      }

      id = R.id.textView_discountValue;
      TextView textViewDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountValue == null) {
        break missingId;
      }

      id = R.id.textView_heading_machineNumberAndType;
      TextView textViewHeadingMachineNumberAndType = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadingMachineNumberAndType == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textView_promoCode;
      TextView textViewPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromoCode == null) {
        break missingId;
      }

      id = R.id.textView_specialtyCycle;
      TextView textViewSpecialtyCycle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpecialtyCycle == null) {
        break missingId;
      }

      id = R.id.textView_totalPrice;
      TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.totalBalanceValue;
      TextView totalBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceValue == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Declared as a plain View, so a view of any type with this id is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is passed twice, once as
      // rootView and once as constraintLayout.
      return new FragmentPayBinding((ConstraintLayout) rootView, appliedPreloadFundsLayout,
          appliedPreloadFundsTitle, appliedPreloadFundsValue, appliedRewardCreditLayout,
          appliedRewardCreditTitle, appliedRewardCreditValue, appliedStoreCreditLayout,
          appliedStoreCreditTitle, appliedStoreCreditValue, buttonDetails, buttonPayNow,
          buttonPhone, buttonShowFees, binding_cardPaymentMethod, binding_cardPromo,
          binding_cardReward, cardViewReceipt, constraintLayout, dropdownPayment,
          linearLayoutBottom, linearLayoutDrumClean, linearLayoutPromoCode, scrollView,
          subTotalLayout, subTotalValue, textViewAddress, textViewCombinedTime,
          textViewDiscountValue, textViewHeadingMachineNumberAndType, textViewLocation,
          textViewPromoCode, textViewSpecialtyCycle, textViewTotalPrice, totalBalanceValue,
          viewLine);
    }
    // Reached only through a break. getResourceName turns the saved int id into its full resource
    // name, so the message shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if button_payNow is absent, the first ten lookups succeed and the eleventh
    // breaks out. The message then ends with the name getResourceName gives for
    // R.id.button_payNow, such as com.allanix.dexterpay:id/button_payNow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
