/*
 * Declares the data-binding type for R.layout.fragment_rewards_list, exposing a RecyclerView and a
 * TextView from that layout. Every inflate and bind overload funnels into ViewDataBinding's
 * inflateInternal or bind with this layout id and a binding component, so the concrete instance is
 * produced by the data-binding runtime rather than by this abstract class.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allanix.dexterpay.R;

public abstract class FragmentRewardsListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewNoRewards;

  /**
   * Subclasses pass in the views they found; _localFieldCount is the number of observable fields
   * the subclass tracks.
   */
  protected FragmentRewardsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, TextView textViewNoRewards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.textViewNoRewards = textViewNoRewards;
  }

  @NonNull
  public static FragmentRewardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered as the process-wide default through DataBindingUtil,
    // which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRewardsListBinding>inflateInternal(inflater, R.layout.fragment_rewards_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRewardsListBinding>inflateInternal(inflater, R.layout.fragment_rewards_list, null, false, component);
  }

  public static FragmentRewardsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind picks the binding from the layout id passed here, and its result is cast
    // back to this type.
    return (FragmentRewardsListBinding)bind(component, view, R.layout.fragment_rewards_list);
  }
}
