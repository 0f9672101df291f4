/*
 * Declares the typed fields of the frag_bottomsheet_buttons data binding, a title and three
 * buttons, and the static entry points that create it. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with R.layout.frag_bottomsheet_buttons, which build the concrete
 * subclass and pass the found views to the protected constructor. Overloads without a component
 * parameter use DataBindingUtil's default component.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allanix.dexterpay.R;

/**
 * Data binding base for the bottom sheet: a title and three buttons.
 */
public abstract class FragBottomsheetButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
   * subclass tracks; the views arrive already found.
   */
  protected FragBottomsheetButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button1, Button button2, Button button3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.title = title;
  }

  /**
   * Uses DataBindingUtil's default component and forwards to the component overload.
   */
  @NonNull
  public static FragBottomsheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and wraps it in its binding; with attachToRoot true the
    // tree is added to root.
    return ViewDataBinding.<FragBottomsheetButtonsBinding>inflateInternal(inflater, R.layout.frag_bottomsheet_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static FragBottomsheetButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragBottomsheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the tree comes back detached.
    return ViewDataBinding.<FragBottomsheetButtonsBinding>inflateInternal(inflater, R.layout.frag_bottomsheet_buttons, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one.
   */
  public static FragBottomsheetButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragBottomsheetButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from frag_bottomsheet_buttons, whose id is
    // passed so the matching binding is built.
    return (FragBottomsheetButtonsBinding)bind(component, view, R.layout.frag_bottomsheet_buttons);
  }
}
