/*
 * Wraps the view tree of R.layout.fragment_choose_machine in typed final fields. These cover
 * store, machine and rewards cards with their texts, icons, buttons, a machine-number text field
 * and a QR scan image. inflate builds the tree, and bind resolves twenty-eight children by id in
 * the order of the field names. bind stops at the first missing child, then builds the binding
 * through the private constructor. The root is a ConstraintLayout that doubles as spinnerHolder,
 * while constraintLayout and scrollView are separate children found by id.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class FragmentChooseMachineBinding implements ViewBinding {
  /**
   * Same ConstraintLayout as spinnerHolder; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAvailableMachines;

  @NonNull
  public final Button buttonChangeStore;

  @NonNull
  public final Button buttonChooseMachine;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final Button buttonShowFees;

  @NonNull
  public final CardView cardViewMachine;

  @NonNull
  public final CardView cardViewRewards;

  @NonNull
  public final CardView cardViewStore;

  /**
   * A child found by id, distinct from the root even though both are ConstraintLayouts. Code that
   * needs the top of the tree must use getRoot() or spinnerHolder.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextMachineNumber;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewIconMachine;

  @NonNull
  public final ImageView imageViewIconRewards;

  @NonNull
  public final ImageView imageViewIconStore;

  @NonNull
  public final ImageView imageViewQrScan;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final LinearLayout linearLayoutMachine;

  @NonNull
  public final LinearLayout linearLayoutStore;

  @NonNull
  public final TextView rewardCardTitle;

  /**
   * Here the ScrollView is a looked-up child, not the root as in the laundromat binding, so a tree
   * without R.id.scrollView fails in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Not found by id but taken from the root, so it exists whenever bind returns and is the same
   * object as getRoot().
   */
  @NonNull
  public final ConstraintLayout spinnerHolder;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewRewardCredit;

  @NonNull
  public final TextView textViewRewardDetail;

  @NonNull
  public final TextView textViewRewardSubtitle;

  @NonNull
  public final TextView textViewTextMachine;

  @NonNull
  public final TextView textViewTitleMachine;

  @NonNull
  public final TextView textViewTitleStore;

  /**
   * Takes the thirty references in field order. Only bind calls it, so callers never see a partly
   * filled binding.
   */
  private FragmentChooseMachineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAvailableMachines, @NonNull Button buttonChangeStore,
      @NonNull Button buttonChooseMachine, @NonNull Button buttonPhone, @NonNull Button buttonShowFees,
      @NonNull CardView cardViewMachine, @NonNull CardView cardViewRewards,
      @NonNull CardView cardViewStore, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText editTextMachineNumber, @NonNull ImageView imageView,
      @NonNull ImageView imageViewIconMachine, @NonNull ImageView imageViewIconRewards,
      @NonNull ImageView imageViewIconStore, @NonNull ImageView imageViewQrScan,
      @NonNull LinearLayout linearLayoutBottom, @NonNull LinearLayout linearLayoutMachine,
      @NonNull LinearLayout linearLayoutStore, @NonNull TextView rewardCardTitle,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout spinnerHolder,
      @NonNull TextView textViewAddress, @NonNull TextView textViewLocation,
      @NonNull TextView textViewRewardCredit, @NonNull TextView textViewRewardDetail,
      @NonNull TextView textViewRewardSubtitle, @NonNull TextView textViewTextMachine,
      @NonNull TextView textViewTitleMachine, @NonNull TextView textViewTitleStore) {
    this.rootView = rootView;
    this.buttonAvailableMachines = buttonAvailableMachines;
    this.buttonChangeStore = buttonChangeStore;
    this.buttonChooseMachine = buttonChooseMachine;
    this.buttonPhone = buttonPhone;
    this.buttonShowFees = buttonShowFees;
    this.cardViewMachine = cardViewMachine;
    this.cardViewRewards = cardViewRewards;
    this.cardViewStore = cardViewStore;
    this.constraintLayout = constraintLayout;
    this.editTextMachineNumber = editTextMachineNumber;
    this.imageView = imageView;
    this.imageViewIconMachine = imageViewIconMachine;
    this.imageViewIconRewards = imageViewIconRewards;
    this.imageViewIconStore = imageViewIconStore;
    this.imageViewQrScan = imageViewQrScan;
    this.linearLayoutBottom = linearLayoutBottom;
    this.linearLayoutMachine = linearLayoutMachine;
    this.linearLayoutStore = linearLayoutStore;
    this.rewardCardTitle = rewardCardTitle;
    this.scrollView = scrollView;
    this.spinnerHolder = spinnerHolder;
    this.textViewAddress = textViewAddress;
    this.textViewLocation = textViewLocation;
    this.textViewRewardCredit = textViewRewardCredit;
    this.textViewRewardDetail = textViewRewardDetail;
    this.textViewRewardSubtitle = textViewRewardSubtitle;
    this.textViewTextMachine = textViewTextMachine;
    this.textViewTitleMachine = textViewTitleMachine;
    this.textViewTitleStore = textViewTitleStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the root element are not applied and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With true, inflate would return parent, and bind would then
    // search under the parent and cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_choose_machine, parent, false);
    // A true attachToParent requires a non-null parent. The root is added only after inflation has
    // finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMachineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves exactly the id that came back null
    // and skips all later lookups.
    missingId: {
      id = R.id.button_availableMachines;
      // The declared Button type fixes the cast applied to the found view. A different widget
      // under this id throws ClassCastException here instead of breaking out.
      Button buttonAvailableMachines = ViewBindings.findChildViewById(rootView, id);
      if (buttonAvailableMachines == null) {
        break missingId;
      }

      id = R.id.button_changeStore;
      Button buttonChangeStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeStore == null) {
        break missingId;
      }

      id = R.id.button_chooseMachine;
      Button buttonChooseMachine = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseMachine == null) {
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

      id = R.id.cardView_machine;
      CardView cardViewMachine = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMachine == null) {
        break missingId;
      }

      id = R.id.cardView_rewards;
      CardView cardViewRewards = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRewards == null) {
        break missingId;
      }

      id = R.id.cardView_store;
      CardView cardViewStore = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStore == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editText_machineNumber;
      EditText editTextMachineNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextMachineNumber == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView_icon_machine;
      ImageView imageViewIconMachine = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconMachine == null) {
        break missingId;
      }

      id = R.id.imageView_icon_rewards;
      ImageView imageViewIconRewards = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconRewards == null) {
        break missingId;
      }

      id = R.id.imageView_icon_store;
      ImageView imageViewIconStore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconStore == null) {
        break missingId;
      }

      id = R.id.imageView_qrScan;
      ImageView imageViewQrScan = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrScan == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout_machine;
      LinearLayout linearLayoutMachine = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMachine == null) {
        break missingId;
      }

      id = R.id.linearLayout_store;
      LinearLayout linearLayoutStore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStore == null) {
        break missingId;
      }

      id = R.id.rewardCard_title;
      TextView rewardCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardCardTitle == null) {
        break missingId;
      }

      // scrollView is required like every looked-up child; if it is absent, bind stops here with
      // this id in the message.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // No lookup and no id update: spinnerHolder reuses the root, so this step cannot break. A
      // root of another type throws ClassCastException here, after the twenty earlier lookups have
      // passed and before textView_address is checked.
      ConstraintLayout spinnerHolder = (ConstraintLayout) rootView;

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      // The reward credit, detail and subtitle texts are all required. If the tree lacks all
      // three, bind stops at textView_reward_credit, the first of them in this order.
      id = R.id.textView_reward_credit;
      TextView textViewRewardCredit = ViewBindings.findChildViewById(rootView, id);
      if (textViewRewardCredit == null) {
        break missingId;
      }

      id = R.id.textView_reward_detail;
      TextView textViewRewardDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewRewardDetail == null) {
        break missingId;
      }

      id = R.id.textView_reward_subtitle;
      TextView textViewRewardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRewardSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_text_machine;
      TextView textViewTextMachine = ViewBindings.findChildViewById(rootView, id);
      if (textViewTextMachine == null) {
        break missingId;
      }

      id = R.id.textView_title_machine;
      TextView textViewTitleMachine = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleMachine == null) {
        break missingId;
      }

      id = R.id.textView_title_store;
      TextView textViewTitleStore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleStore == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. rootView is cast again here, giving
      // the same ConstraintLayout as spinnerHolder.
      return new FragmentChooseMachineBinding((ConstraintLayout) rootView,
          buttonAvailableMachines, buttonChangeStore, buttonChooseMachine, buttonPhone,
          buttonShowFees, cardViewMachine, cardViewRewards, cardViewStore, constraintLayout,
          editTextMachineNumber, imageView, imageViewIconMachine, imageViewIconRewards,
          imageViewIconStore, imageViewQrScan, linearLayoutBottom, linearLayoutMachine,
          linearLayoutStore, rewardCardTitle, scrollView, spinnerHolder, textViewAddress,
          textViewLocation, textViewRewardCredit, textViewRewardDetail, textViewRewardSubtitle,
          textViewTextMachine, textViewTitleMachine, textViewTitleStore);
    }
    // id holds the first id whose lookup returned null. For example, if only textView_title_store
    // is missing, every earlier step passes and id ends as R.id.textView_title_store. The message
    // then reads Missing required view with ID: <package>:id/textView_title_store.
    String missingId = rootView.getResources().getResourceName(id);
    // Always a NullPointerException with the resource name appended. A caller that catches it can
    // read from the message which view the tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
