/*
 * Declares the data-binding type for one preload history card: three TextViews and a bindable item
 * whose titles fill them. Callers set the item through the abstract setItem and read it back with
 * getItem. The concrete subclass implements setItem to store the item and schedule a rebind. The
 * inflate and bind overloads mirror those of the screen binding. They use the
 * fragment_preload_history_card layout, and DataBindingUtil's default component when none is
 * given.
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
import com.allanix.dexterpay.listViews.customList.AdapterModel;

public abstract class FragmentPreloadHistoryCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView preloadAmount;

  @NonNull
  public final TextView preloadDate;

  @NonNull
  public final TextView preloadDescription;

  /**
   * Bindable variable that is read during rebinds. It stays null until setItem is called, and
   * setItem accepts null.
   */
  @Bindable
  protected AdapterModel.Item mItem;

  protected FragmentPreloadHistoryCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView preloadAmount, TextView preloadDate,
      TextView preloadDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preloadAmount = preloadAmount;
    this.preloadDate = preloadDate;
    this.preloadDescription = preloadDescription;
  }

  /**
   * Abstract so that the subclass can mark the item dirty and request a rebind as well as storing
   * it.
   */
  public abstract void setItem(@Nullable AdapterModel.Item item);

  @Nullable
  public AdapterModel.Item getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentPreloadHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreloadHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreloadHistoryCardBinding>inflateInternal(inflater, R.layout.fragment_preload_history_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreloadHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreloadHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreloadHistoryCardBinding>inflateInternal(inflater, R.layout.fragment_preload_history_card, null, false, component);
  }

  public static FragmentPreloadHistoryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreloadHistoryCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_preload_history_card.
    return (FragmentPreloadHistoryCardBinding)bind(component, view, R.layout.fragment_preload_history_card);
  }
}
