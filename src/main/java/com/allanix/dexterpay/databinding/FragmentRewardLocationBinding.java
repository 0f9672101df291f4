/*
 * Wraps an inflated fragment_reward_location view and holds direct references to its root
 * LinearLayout and four TextViews. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and hand the root to bind. bind looks up each child by id in a
 * fixed order and fails with an exception naming the first id it cannot find.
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

/**
 * Binding for fragment_reward_location: one store of a reward program with its three dates.
 */
public final class FragmentRewardLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeLastEarnDate;

  @NonNull
  public final TextView storeLastRedeemDate;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeStartDate;

  private FragmentRewardLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView storeLastEarnDate, @NonNull TextView storeLastRedeemDate,
      @NonNull TextView storeName, @NonNull TextView storeStartDate) {
    this.rootView = rootView;
    this.storeLastEarnDate = storeLastEarnDate;
    this.storeLastRedeemDate = storeLastRedeemDate;
    this.storeName = storeName;
    this.storeStartDate = storeStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. Attaching is then done by hand, so a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_reward_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardLocationBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.store_last_earn_date;
      TextView storeLastEarnDate = ViewBindings.findChildViewById(rootView, id);
      if (storeLastEarnDate == null) {
        break missingId;
      }

      id = R.id.store_last_redeem_date;
      TextView storeLastRedeemDate = ViewBindings.findChildViewById(rootView, id);
      if (storeLastRedeemDate == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_start_date;
      TextView storeStartDate = ViewBindings.findChildViewById(rootView, id);
      if (storeStartDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRewardLocationBinding((LinearLayout) rootView, storeLastEarnDate,
          storeLastRedeemDate, storeName, storeStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
