/*
 * Declares the data-binding holder for the reward card layout: three text views plus an Item
 * variable whose value drives their text. Concrete instances come from the inflate and bind
 * factories, which hand the layout id to ViewDataBinding so the matching implementation subclass
 * is built. setItem is left abstract for that subclass, which stores the value in mItem and
 * schedules a rebind. Overloads without a component use DataBindingUtil's default component.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allanix.dexterpay.R;
import com.allanix.dexterpay.listViews.customList.AdapterModel.Item;

public abstract class FragmentRewardCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView rewardDescription;

  @NonNull
  public final TextView rewardProgramAndBalance;

  @NonNull
  public final TextView tapHere;

  /**
   * Written by the subclass's setItem and read by getItem; a null item leaves all three texts null
   * on the next binding pass.
   */
  @Bindable
  protected Item mItem;

  protected FragmentRewardCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rewardDescription, TextView rewardProgramAndBalance, TextView tapHere) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardDescription = rewardDescription;
    this.rewardProgramAndBalance = rewardProgramAndBalance;
    this.tapHere = tapHere;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentRewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRewardCardBinding>inflateInternal(inflater, R.layout.fragment_reward_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRewardCardBinding>inflateInternal(inflater, R.layout.fragment_reward_card, null, false, component);
  }

  public static FragmentRewardCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view, and the
    // result is cast to this type.
    return (FragmentRewardCardBinding)bind(component, view, R.layout.fragment_reward_card);
  }
}
