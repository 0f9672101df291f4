/*
 * Holds the two views of the frag_preload_locations layout for data binding, a label and a
 * RecyclerView, both fixed when the object is built. Callers get an instance in one of two ways:
 * an inflate overload, which ends in ViewDataBinding.inflateInternal with this layout id, or bind,
 * which wraps a view that is already inflated. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(), so every path uses the same component. The class is
 * abstract, and a subclass supplies the views it resolves from the layout.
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

public abstract class FragPreloadLocationsBinding extends ViewDataBinding {
  @NonNull
  public final TextView listLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Hands the component, root and count of watched fields to ViewDataBinding, then stores the
   * views that the subclass resolved.
   */
  protected FragPreloadLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listLabel, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLabel = listLabel;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragPreloadLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers of this overload need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPreloadLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The three-argument inflate and the component-taking inflate both end here with the same
    // layout id.
    return ViewDataBinding.<FragPreloadLocationsBinding>inflateInternal(inflater, R.layout.frag_preload_locations, root, attachToRoot, component);
  }

  @NonNull
  public static FragPreloadLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPreloadLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the view detached, and the caller must add it to a
    // hierarchy itself.
    return ViewDataBinding.<FragPreloadLocationsBinding>inflateInternal(inflater, R.layout.frag_preload_locations, null, false, component);
  }

  public static FragPreloadLocationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragPreloadLocationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from frag_preload_locations, because the binding is
    // looked up by that layout id.
    return (FragPreloadLocationsBinding)bind(component, view, R.layout.frag_preload_locations);
  }
}
