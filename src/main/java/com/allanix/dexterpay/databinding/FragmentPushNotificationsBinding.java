/*
 * Binds the three text views of the push notification layout, whose root is a FrameLayout, into
 * one immutable holder. The inflate overloads inflate the layout detached and pass its root to
 * bind, which looks up the body, date-time and title views in that order and throws, naming the
 * first absent id, if any is missing.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewBody;

  @NonNull
  public final TextView textViewDateTime;

  @NonNull
  public final TextView textViewTitle;

  private FragmentPushNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textViewBody, @NonNull TextView textViewDateTime,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewBody = textViewBody;
    this.textViewDateTime = textViewDateTime;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root rather than parent; with attachToParent
    // true the root is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_push_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it names the view that was not
    // found, which the message below reports.
    missingId: {
      id = R.id.textView_body;
      TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewBody == null) {
        break missingId;
      }

      id = R.id.textView_dateTime;
      TextView textViewDateTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateTime == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentPushNotificationsBinding((FrameLayout) rootView, textViewBody,
          textViewDateTime, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
