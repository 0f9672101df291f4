/*
 * Binds the frag_card_store layout: a CardView holding a store title, location and address text,
 * plus phone, info and change-store buttons. inflate builds the card and passes it to bind, which
 * fetches the six children by id and creates the binding only when all exist; otherwise it throws
 * a NullPointerException naming the first missing id. Only the three-argument inflate exists, so
 * callers always state a parent and whether to attach.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#frag_card_store}.
 */
public final class FragCardStoreBinding implements ViewBinding {
  /**
   * The card at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnChangeStore;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button buttonPhone;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewTitleStore;

  /**
   * Reached only through bind, after all six views were found.
   */
  private FragCardStoreBinding(@NonNull CardView rootView, @NonNull Button btnChangeStore,
      @NonNull Button btnInfo, @NonNull Button buttonPhone, @NonNull TextView textViewAddress,
      @NonNull TextView textViewLocation, @NonNull TextView textViewTitleStore) {
    this.rootView = rootView;
    this.btnChangeStore = btnChangeStore;
    this.btnInfo = btnInfo;
    this.buttonPhone = buttonPhone;
    this.textViewAddress = textViewAddress;
    this.textViewLocation = textViewLocation;
    this.textViewTitleStore = textViewTitleStore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, as addView is called on it otherwise.
   */
  @NonNull
  public static FragCardStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the card, not parent, and applies parent's layout params to
    // it; attaching is done below.
    View root = inflater.inflate(R.layout.frag_card_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run btn_changeStore, btn_info, button_phone, then the three text views. For example,
   * with button_phone absent, two lookups succeed and the message names button_phone.
   */
  @NonNull
  public static FragCardStoreBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message.
    int id;
    missingId: {
      id = R.id.btn_changeStore;
      Button btnChangeStore = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStore == null) {
        break missingId;
      }

      id = R.id.btn_info;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.button_phone;
      Button buttonPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhone == null) {
        break missingId;
      }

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

      id = R.id.textView_title_store;
      TextView textViewTitleStore = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleStore == null) {
        break missingId;
      }

      // The view given must be a CardView or this cast throws ClassCastException.
      return new FragCardStoreBinding((CardView) rootView, btnChangeStore, btnInfo, buttonPhone,
          textViewAddress, textViewLocation, textViewTitleStore);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
