/*
 * Binds the views of the fragment_loads_list layout, whose root is a ConstraintLayout, to typed
 * fields. inflate builds the layout and passes its root to bind. bind finds five child views by id
 * in order, and it fills constraintLayout by casting the root rather than by a lookup. The first
 * view that cannot be found aborts bind with an exception naming it, so a returned object has
 * every field set.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentLoadsListBinding implements ViewBinding {
  /**
   * Returned by getRoot, and passed in as the same cast object as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNewLoad;

  /**
   * Always the root view itself, because bind casts the root instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayoutBottom;

  @NonNull
  public final RecyclerView listLoads;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so callers need a cast to reach any subclass-specific methods.
   */
  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private FragmentLoadsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNewLoad, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout linearLayoutBottom, @NonNull RecyclerView listLoads,
      @NonNull TextView textView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonNewLoad = buttonNewLoad;
    this.constraintLayout = constraintLayout;
    this.linearLayoutBottom = linearLayoutBottom;
    this.listLoads = listLoads;
    this.textView = textView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout parameters without attaching; addView below does the
    // attaching and fails when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_loads_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out here with id still holding that view's id, so the code after the
    // block can name it.
    missingId: {
      id = R.id.button_newLoad;
      Button buttonNewLoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewLoad == null) {
        break missingId;
      }

      // Taken from the root by cast, between the lookups; a root of any other type throws
      // ClassCastException at this point.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.linearLayout_bottom;
      LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottom == null) {
        break missingId;
      }

      id = R.id.list_loads;
      RecyclerView listLoads = ViewBindings.findChildViewById(rootView, id);
      if (listLoads == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentLoadsListBinding((ConstraintLayout) rootView, buttonNewLoad,
          constraintLayout, linearLayoutBottom, listLoads, textView, viewLine);
    }
    // For example, if button_newLoad and linearLayout_bottom are found but list_loads is not, id
    // is still R.id.list_loads and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
