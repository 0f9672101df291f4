/*
 * Wraps the push notification list layout, whose root view is itself the RecyclerView, so binding
 * needs no child lookups: bind only checks for null and casts the root.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allanix.dexterpay.R;

public final class FragmentPushNotificationsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listPushNotifications;

  private FragmentPushNotificationsListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listPushNotifications) {
    this.rootView = rootView;
    this.listPushNotifications = listPushNotifications;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added to parent by hand, so parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.fragment_push_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationsListBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below accepts null, so without it a binding holding null
    // views could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list and the root are the same object; a root that is not a RecyclerView fails here with
    // a ClassCastException.
    RecyclerView listPushNotifications = (RecyclerView) rootView;

    return new FragmentPushNotificationsListBinding((RecyclerView) rootView,
        listPushNotifications);
  }
}
