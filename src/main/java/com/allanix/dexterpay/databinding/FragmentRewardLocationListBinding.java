/*
 * Binds a layout whose root is a ConstraintLayout holding a RecyclerView and a TextView, giving
 * typed references to both. inflate builds the tree from R.layout.fragment_reward_location_list
 * and hands it to bind, which looks each required child up by id and either returns a binding or
 * throws naming the first id it could not find.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentRewardLocationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView rewardName;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null; rootView and
   * constraintLayout receive the same object.
   */
  private FragmentRewardLocationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView list,
      @NonNull TextView rewardName) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.list = list;
    this.rewardName = rewardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reward_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardLocationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rewardName;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      return new FragmentRewardLocationListBinding((ConstraintLayout) rootView, constraintLayout,
          list, rewardName);
    }
    // id still holds the last id tried, so the message names the view whose lookup failed, e.g.
    // <package>:id/rewardName when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
