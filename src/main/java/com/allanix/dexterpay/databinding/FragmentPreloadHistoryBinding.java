/*
 * Declares the data-binding type for the preload history screen, whose only exposed view is a
 * RecyclerView. Each inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_preload_history layout. Each bind overload ends in ViewDataBinding's bind with the same
 * layout id. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allanix.dexterpay.R;

public abstract class FragmentPreloadHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected, so it is called by a concrete subclass. The subclass passes in the RecyclerView it
   * mapped from the layout, along with its local field count.
   */
  protected FragmentPreloadHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPreloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreloadHistoryBinding>inflateInternal(inflater, R.layout.fragment_preload_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreloadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreloadHistoryBinding>inflateInternal(inflater, R.layout.fragment_preload_history, null, false, component);
  }

  public static FragmentPreloadHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreloadHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_preload_history. The layout id lets the
    // data binding library choose the binding class that matches it.
    return (FragmentPreloadHistoryBinding)bind(component, view, R.layout.fragment_preload_history);
  }
}
