/*
 * Binds the fragment_help_question layout: a LinearLayout root with two TextViews and a divider
 * view. inflate builds the tree and passes it to bind. bind checks help_answer, help_divider and
 * help_question in that order and throws on the first one missing. The resulting binding exposes
 * the root through getRoot and the three children as final fields.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentHelpQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpAnswer;

  /**
   * Typed as plain View, so any widget class works for this id; only its absence makes bind fail.
   */
  @NonNull
  public final View helpDivider;

  @NonNull
  public final TextView helpQuestion;

  private FragmentHelpQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpAnswer, @NonNull View helpDivider, @NonNull TextView helpQuestion) {
    this.rootView = rootView;
    this.helpAnswer = helpAnswer;
    this.helpDivider = helpDivider;
    this.helpQuestion = helpQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at parent.addView; false leaves the root
    // detached for the caller to add.
    View root = inflater.inflate(R.layout.fragment_help_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error names. If both help_answer and help_question are
      // absent, the message names help_answer.
      id = R.id.help_answer;
      TextView helpAnswer = ViewBindings.findChildViewById(rootView, id);
      if (helpAnswer == null) {
        break missingId;
      }

      id = R.id.help_divider;
      View helpDivider = ViewBindings.findChildViewById(rootView, id);
      if (helpDivider == null) {
        break missingId;
      }

      id = R.id.help_question;
      TextView helpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (helpQuestion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new FragmentHelpQuestionBinding((LinearLayout) rootView, helpAnswer, helpDivider,
          helpQuestion);
    }
    // Converts the first missing id to its package:id/entry name; the exception is thrown instead
    // of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
