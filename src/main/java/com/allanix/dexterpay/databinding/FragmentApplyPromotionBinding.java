/*
 * Binds the fragment_apply_promotion layout, a ConstraintLayout root with fifteen required
 * children. They include a promotion code input, an apply button, a delete image button, two
 * cards, a promotions RecyclerView, two linear containers, a spacer and two divider views. inflate
 * creates the tree detached, adds it to the parent only if asked, and then calls bind. bind
 * resolves each child by id in field order and builds the binding only when all are found; at the
 * first absent id it throws a NullPointerException carrying that id's resource name.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentApplyPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApplyPromotion;

  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final CardView cardViewAddPromotionCode;

  @NonNull
  public final CardView cardViewEnteredPromotions;

  /**
   * A Material TextInputEditText; the cast in bind needs editText_addPromotionCode to be this
   * class or a subclass in the layout.
   */
  @NonNull
  public final TextInputEditText editTextAddPromotionCode;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final RecyclerView listPromotions;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textViewAddPromotionCode;

  @NonNull
  public final TextView textViewEnteredPromotions;

  @NonNull
  public final TextView textViewValidPromotions;

  /**
   * Spelled with a lowercase v like its id textview_enteredPromotionCode, so it is a separate view
   * from textViewEnteredPromotions.
   */
  @NonNull
  public final TextView textviewEnteredPromotionCode;

  /**
   * Typed as a plain View, so bind accepts any view class under view_line without a narrower cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineTop;

  /**
   * Receives only views that bind has already found; the constructor is private, so bind is the
   * only way to build the binding.
   */
  private FragmentApplyPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApplyPromotion, @NonNull ImageButton buttonDelete,
      @NonNull CardView cardViewAddPromotionCode, @NonNull CardView cardViewEnteredPromotions,
      @NonNull TextInputEditText editTextAddPromotionCode,
      @NonNull LinearLayout linearLayoutBottom, @NonNull LinearLayout linearLayoutTop,
      @NonNull RecyclerView listPromotions, @NonNull Space spacer,
      @NonNull TextView textViewAddPromotionCode, @NonNull TextView textViewEnteredPromotions,
      @NonNull TextView textViewValidPromotions, @NonNull TextView textviewEnteredPromotionCode,
      @NonNull View viewLine, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.buttonApplyPromotion = buttonApplyPromotion;
    this.buttonDelete = buttonDelete;
    this.cardViewAddPromotionCode = cardViewAddPromotionCode;
    this.cardViewEnteredPromotions = cardViewEnteredPromotions;
    this.editTextAddPromotionCode = editTextAddPromotionCode;
    this.linearLayoutBottom = linearLayoutBottom;
    this.linearLayoutTop = linearLayoutTop;
    this.listPromotions = listPromotions;
    this.spacer = spacer;
    this.textViewAddPromotionCode = textViewAddPromotionCode;
    this.textViewEnteredPromotions = textViewEnteredPromotions;
    this.textViewValidPromotions = textViewValidPromotions;
    this.textviewEnteredPromotionCode = textviewEnteredPromotionCode;
    this.viewLine = viewLine;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the return value is the layout's own root, which bind casts to ConstraintLayout;
    // parent only supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_apply_promotion, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyPromotionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A lookup that finds nothing breaks out of this labeled block with id set to its id; falling
    // through to the return means all fifteen children were found.
    missingId: {
      id = R.id.button_applyPromotion;
      Button buttonApplyPromotion = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyPromotion == null) {
        break missingId;
      }

      id = R.id.button_delete;
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.cardView_addPromotionCode;
      CardView cardViewAddPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAddPromotionCode == null) {
        break missingId;
      }

      id = R.id.cardView_enteredPromotions;
      CardView cardViewEnteredPromotions = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEnteredPromotions == null) {
        break missingId;
      }

      id = R.id.editText_addPromotionCode;
      // The generic findChildViewById takes its type from the variable, so a view of a different
      // class under this id throws ClassCastException instead of returning null.
      TextInputEditText editTextAddPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddPromotionCode == null) {
        break missingId;
      }

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.linearLayout_top;
      LinearLayout linearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTop == null) {
        break missingId;
      }

      id = R.id.list_promotions;
      RecyclerView listPromotions = ViewBindings.findChildViewById(rootView, id);
      if (listPromotions == null) {
        break missingId;
      }

      id = R.id.spacer;
      // The spacer is required like every other child, so removing it from the layout makes bind
      // throw.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView_addPromotionCode;
      TextView textViewAddPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddPromotionCode == null) {
        break missingId;
      }

      id = R.id.textView_enteredPromotions;
      TextView textViewEnteredPromotions = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnteredPromotions == null) {
        break missingId;
      }

      id = R.id.textView_validPromotions;
      TextView textViewValidPromotions = ViewBindings.findChildViewById(rootView, id);
      if (textViewValidPromotions == null) {
        break missingId;
      }

      id = R.id.textview_enteredPromotionCode;
      TextView textviewEnteredPromotionCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnteredPromotionCode == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Also fetched as a plain View, like view_line_top below, so only its presence is checked.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // The root cast assumes the top element of fragment_apply_promotion is a ConstraintLayout.
      return new FragmentApplyPromotionBinding((ConstraintLayout) rootView, buttonApplyPromotion,
          buttonDelete, cardViewAddPromotionCode, cardViewEnteredPromotions,
          editTextAddPromotionCode, linearLayoutBottom, linearLayoutTop, listPromotions, spacer,
          textViewAddPromotionCode, textViewEnteredPromotions, textViewValidPromotions,
          textviewEnteredPromotionCode, viewLine, viewLineTop);
    }
    // Example: if view_line_top is the only absent id, the fourteen earlier lookups pass, id stays
    // R.id.view_line_top, and its resource name, in package:id/view_line_top form, ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here, a binding it returns never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
