/*
 * Declares the data-binding holder for a single reward history entry: amount, date and description
 * text views plus an Item variable. setItem is abstract and left to the implementation subclass,
 * and getItem returns the last stored value. The inflate and bind factories pass the
 * fragment_reward_history_card layout id to ViewDataBinding so it builds the right subclass, using
 * DataBindingUtil's default component when none is given.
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

public abstract class FragmentRewardHistoryCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final TextView rewardDate;

  @NonNull
  public final TextView rewardDescription;

  @Bindable
  protected Item mItem;

  protected FragmentRewardHistoryCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rewardAmount, TextView rewardDate,
      TextView rewardDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardAmount = rewardAmount;
    this.rewardDate = rewardDate;
    this.rewardDescription = rewardDescription;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentRewardHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRewardHistoryCardBinding>inflateInternal(inflater, R.layout.fragment_reward_history_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<FragmentRewardHistoryCardBinding>inflateInternal(inflater, R.layout.fragment_reward_history_card, null, false, component);
  }

  public static FragmentRewardHistoryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardHistoryCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to fragment_reward_history_card; the layout id lets
    // ViewDataBinding build the binding for it.
    return (FragmentRewardHistoryCardBinding)bind(component, view, R.layout.fragment_reward_history_card);
  }
}
