/*
 * Declares the typed views of the frag_preload_location_card data binding and the static factories
 * for it; the views are top and value titles, a subtitle with its icon, and left and right
 * buttons. Each inflate or bind overload reaches ViewDataBinding with
 * R.layout.frag_preload_location_card, which constructs the concrete subclass and hands the views
 * to the protected constructor. Overloads without a component use DataBindingUtil's default one.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allanix.dexterpay.R;

/**
 * Data binding base for one card of the preload locations list: store title, balance, auto-reload
 * status with its icon, and the two buttons.
 */
public abstract class FragPreloadLocationCardBinding extends ViewDataBinding {
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView subTitleIcon;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView valueTitle;

  /**
   * The views are passed in already resolved; _localFieldCount tells ViewDataBinding how many
   * observable fields the subclass watches.
   */
  protected FragPreloadLocationCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button leftButton, Button rightButton, TextView subTitle,
      ImageView subTitleIcon, TextView topTitle, TextView valueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.subTitle = subTitle;
    this.subTitleIcon = subTitleIcon;
    this.topTitle = topTitle;
    this.valueTitle = valueTitle;
  }

  /**
   * Forwards with the default component.
   */
  @NonNull
  public static FragPreloadLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPreloadLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the card and wraps it; attachToRoot true adds it to root.
    return ViewDataBinding.<FragPreloadLocationCardBinding>inflateInternal(inflater, R.layout.frag_preload_location_card, root, attachToRoot, component);
  }

  /**
   * Shorthand for inflating with no parent and the default component.
   */
  @NonNull
  public static FragPreloadLocationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPreloadLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: null root and false attach.
    return ViewDataBinding.<FragPreloadLocationCardBinding>inflateInternal(inflater, R.layout.frag_preload_location_card, null, false, component);
  }

  /**
   * Binds an existing view tree rather than inflating one.
   */
  public static FragPreloadLocationCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragPreloadLocationCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding class is built for view; the cast assumes view was
    // inflated from this layout.
    return (FragPreloadLocationCardBinding)bind(component, view, R.layout.frag_preload_location_card);
  }
}
