/*
 * Wraps the views of the fragment_load_detail layout so callers reach them through typed fields
 * instead of id lookups. A caller either uses inflate, which builds the layout and passes the new
 * root to bind, or calls bind directly on a view tree it already has. bind looks up eleven child
 * views by id in a fixed order and takes one more field from the root itself. It throws on the
 * first view it cannot find, so a returned object never holds a null field. The root must be a
 * ConstraintLayout, and getRoot returns that same view.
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
import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentLoadDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind passes the same cast root for this and for
   * constraintLayout, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonNewLoad;

  @NonNull
  public final CardView cardView;

  /**
   * Filled by casting the root view rather than by an id lookup, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewCountdown;

  @NonNull
  public final TextView textViewPressStart2;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewWasher;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each argument is
   * already checked.
   */
  private FragmentLoadDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonNewLoad, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SimpleDraweeView imageView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutBottom,
      @NonNull ScrollView scrollView, @NonNull TextView textViewCountdown,
      @NonNull TextView textViewPressStart2, @NonNull TextView textViewTitle,
      @NonNull TextView textViewWasher) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNewLoad = buttonNewLoad;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.linearLayoutBottom = linearLayoutBottom;
    this.scrollView = scrollView;
    this.textViewCountdown = textViewCountdown;
    this.textViewPressStart2 = textViewPressStart2;
    this.textViewTitle = textViewTitle;
    this.textViewWasher = textViewWasher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout parameters suited to that container,
    // while false keeps the root detached. Attaching is done separately by addView below, so
    // attachToParent true needs a non-null parent or the call throws.
    View root = inflater.inflate(R.layout.fragment_load_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block and goes to the error path with id still
    // set; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_newLoad;
      Button buttonNewLoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewLoad == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself stands in for this field, so it needs no lookup; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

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

      id = R.id.textView_countdown;
      TextView textViewCountdown = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountdown == null) {
        break missingId;
      }

      id = R.id.textView_pressStart2;
      TextView textViewPressStart2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPressStart2 == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_washer;
      TextView textViewWasher = ViewBindings.findChildViewById(rootView, id);
      if (textViewWasher == null) {
        break missingId;
      }

      return new FragmentLoadDetailBinding((ConstraintLayout) rootView, buttonCancel, buttonNewLoad,
          cardView, constraintLayout, imageView, linearLayout, linearLayoutBottom, scrollView,
          textViewCountdown, textViewPressStart2, textViewTitle, textViewWasher);
    }
    // Reached only through a break, so id holds the first view that was not found. For example, if
    // button_cancel is present but button_newLoad is absent, the exception names button_newLoad by
    // its full resource name and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
