/*
 * Declares the data-binding base for fragment_reward_location_footer: a reference to its button
 * plus the footer variable, whose setter the subclass supplies. Every inflate and bind overload
 * ends in a ViewDataBinding call with this layout id. The overloads without a component argument
 * pass the default component from DataBindingUtil.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allanix.dexterpay.R;
import com.allanix.dexterpay.listViews.customList.AdapterModel;

/**
 * Binding for a store's footer row in the rewards list: the see more / see less button. Its label
 * is set by the adapter, so the footer variable binds no view.
 */
public abstract class FragmentRewardLocationFooterBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSeeMore;

  /**
   * Written by the subclass's setFooter and read back by getFooter; it stays null until a footer
   * is set.
   */
  @Bindable
  protected AdapterModel.Footer mFooter;

  protected FragmentRewardLocationFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonSeeMore) {
    // _localFieldCount tells the base class how many observable fields to watch; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSeeMore = buttonSeeMore;
  }

  public abstract void setFooter(@Nullable AdapterModel.Footer footer);

  @Nullable
  public AdapterModel.Footer getFooter() {
    return mFooter;
  }

  @NonNull
  public static FragmentRewardLocationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardLocationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root, so root must then be non-null.
    return ViewDataBinding.<FragmentRewardLocationFooterBinding>inflateInternal(inflater, R.layout.fragment_reward_location_footer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardLocationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardLocationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated view is not attached, and layout parameters from a parent are
    // not applied to its root.
    return ViewDataBinding.<FragmentRewardLocationFooterBinding>inflateInternal(inflater, R.layout.fragment_reward_location_footer, null, false, component);
  }

  public static FragmentRewardLocationFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRewardLocationFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (FragmentRewardLocationFooterBinding)bind(component, view, R.layout.fragment_reward_location_footer);
  }
}
