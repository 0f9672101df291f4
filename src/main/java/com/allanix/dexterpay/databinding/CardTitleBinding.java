/*
 * Binds the card_title layout, whose CardView root contains a clickable ConstraintLayout, a
 * switch, a checkmark, delete and action buttons, and a title and subtitle. bind resolves each
 * child by id below the root, in the order written, and treats the root as the card field instead
 * of searching for it. Any missing child aborts with a NullPointerException that names its id, so
 * every field of a built binding is non-null.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Binding for card_title, the card included by the pay, preload and auto-reload screens. The root
 * is the card itself, so cardView is the root view whatever id the include gives it.
 */
public final class CardTitleBinding implements ViewBinding {
  /**
   * The CardView the layout starts at; the same object is also exposed through cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout cardButton;

  @NonNull
  public final SwitchCompat cardSwitch;

  /**
   * Always the same reference as rootView, since bind fills both from the view it is given.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Called only from bind once all lookups are done.
   */
  private CardTitleBinding(@NonNull CardView rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout cardButton, @NonNull SwitchCompat cardSwitch,
      @NonNull CardView cardView, @NonNull ImageView checkmark, @NonNull ImageButton deleteButton,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardButton = cardButton;
    this.cardSwitch = cardSwitch;
    this.cardView = cardView;
    this.checkmark = checkmark;
    this.deleteButton = deleteButton;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates card_title, optionally attaching it to parent, and returns its binding.
   */
  @NonNull
  public static CardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself, which bind needs as its root; a
    // true flag would have the inflater return parent.
    View root = inflater.inflate(R.layout.card_title, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in order before and after the root cast. For example, if checkmark is absent,
   * actionButton, cardButton and cardSwitch are already found, id holds R.id.checkmark, and the
   * exception names it.
   */
  @NonNull
  public static CardTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cardButton;
      ConstraintLayout cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.cardSwitch;
      SwitchCompat cardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardSwitch == null) {
        break missingId;
      }

      // The root is taken as the card without a lookup, so this step cannot fail for a missing id;
      // a root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and cardView receive the same object.
      return new CardTitleBinding((CardView) rootView, actionButton, cardButton, cardSwitch,
          cardView, checkmark, deleteButton, textSubtitle, textTitle);
    }
    // getResourceName reads the name of whichever id stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
