/*
 * Wraps the fragment_available_machine layout, whose root is a FrameLayout with no children looked
 * up by id. inflate creates the tree detached, adds it to the parent only when attachToParent is
 * true, and returns the result of bind, which just casts the root.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allanix.dexterpay.R;

public final class FragmentAvailableMachineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAvailableMachineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the FrameLayout root itself rather than the parent, which
    // the cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_available_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableMachineBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException that names rootView
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new FragmentAvailableMachineBinding((FrameLayout) rootView);
  }
}
