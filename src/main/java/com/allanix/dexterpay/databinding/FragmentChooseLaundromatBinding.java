/*
 * Wraps the view tree of R.layout.fragment_choose_laundromat in typed final fields: a store-number
 * text field, a look-up button, two images, a title, a card and layouts. inflate builds the tree
 * and passes it to bind, which resolves each child by id and fails on the first missing one. The
 * top element here is a ScrollView, and the scrollView field is that same root rather than a
 * separate child.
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

public final class FragmentChooseLaundromatBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field; bind casts the one root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLookUp;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextStoreNumber;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ImageView imageViewQrScan;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewTitle;

  private FragmentChooseLaundromatBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonLookUp, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editTextStoreNumber,
      @NonNull ImageView imageViewIcon, @NonNull ImageView imageViewQrScan,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutBottom,
      @NonNull ScrollView scrollView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLookUp = buttonLookUp;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.editTextStoreNumber = editTextStoreNumber;
    this.imageViewIcon = imageViewIcon;
    this.imageViewQrScan = imageViewQrScan;
    this.linearLayout = linearLayout;
    this.linearLayoutBottom = linearLayoutBottom;
    this.scrollView = scrollView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLaundromatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseLaundromatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so bind receives the ScrollView root and not the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_choose_laundromat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLaundromatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field-name order starting with button_lookUp. The first one that returns null
    // is the only one reported.
    missingId: {
      id = R.id.button_lookUp;
      Button buttonLookUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonLookUp == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editText_storeNumber;
      EditText editTextStoreNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextStoreNumber == null) {
        break missingId;
      }

      id = R.id.imageView_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.imageView_qrScan;
      ImageView imageViewQrScan = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrScan == null) {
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

      // There is no lookup for scrollView: the root itself is used, and id is not updated. A root
      // that is not a ScrollView throws ClassCastException at this cast, before textView_title is
      // checked, instead of the missing-view exception.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The rootView and scrollView passed here are the same ScrollView, so getRoot() and the
      // scrollView field refer to one view.
      return new FragmentChooseLaundromatBinding((ScrollView) rootView, buttonLookUp, cardView,
          constraintLayout, editTextStoreNumber, imageViewIcon, imageViewQrScan, linearLayout,
          linearLayoutBottom, scrollView, textViewTitle);
    }
    // id still names the lookup that failed. Since the scrollView step never sets id, the message
    // can never point at the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
