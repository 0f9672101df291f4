/*
 * Binds the card footer layout to typed fields for a MaterialButton, two TextViews and a plain
 * View, all under a ConstraintLayout root. Callers either inflate it, alone or into a parent, or
 * pass an existing tree to bind. bind looks up the four children in order, throws a
 * NullPointerException naming the first one missing, and otherwise builds a binding whose fields
 * are final.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.button.MaterialButton;

public final class CardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton textButton;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed only as View, so any widget class with the view_line id satisfies bind, and no
   * ClassCastException can arise for it.
   */
  @NonNull
  public final View viewLine;

  private CardFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton textButton, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.textButton = textButton;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added to it
    // explicitly after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textButton;
      MaterialButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. The cast runs only after all four lookups succeed, so
      // a missing child is reported before a wrong root class is.
      return new CardFooterBinding((ConstraintLayout) rootView, textButton, textSubtitle, textTitle,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
