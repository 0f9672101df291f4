/*
 * Declares the binding type that callers hold for the location header layout: the two view
 * references, the Header variable and static factories. Each overload without a component passes
 * DataBindingUtil's default component. Every path ends in ViewDataBinding's inflateInternal or
 * bind with fragment_reward_location_header, which produces the concrete subclass that does the
 * writing.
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

/**
 * Binding for a store's header row in the rewards list: location number and credits (title0), store name (title1). The concrete subclass writes the header's titles into the two TextViews.
 */
public abstract class FragmentRewardLocationHeaderBinding extends ViewDataBinding {

    /**
     * Set from the constructor's first TextView argument; the shown implementation writes the
     * header's title1 here.
     */
    public final TextView textViewLocationName;

    /**
     * Set from the second TextView argument; it receives title0.
     */
    public final TextView textViewLocationNumber;

    @Bindable
    protected AdapterModel.Header mHeader;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the shown
     * implementation passes 0.
     */
    protected FragmentRewardLocationHeaderBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, TextView textViewLocationName, TextView textViewLocationNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textViewLocationName = textViewLocationName;
        this.textViewLocationNumber = textViewLocationNumber;
    }

    /**
     * The implementation stores the header and marks it dirty, and the views change only on the
     * next binding pass.
     */
    public abstract void setHeader(@Nullable AdapterModel.Header header);

    /**
     * Returns the last value given to setHeader, or null before any call.
     */
    @Nullable
    public AdapterModel.Header getHeader() {
        return mHeader;
    }

    @NonNull
    public static FragmentRewardLocationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRewardLocationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated view to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentRewardLocationHeaderBinding>inflateInternal(inflater, R.layout.fragment_reward_location_header, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRewardLocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRewardLocationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the caller must add the returned root view itself.
        return ViewDataBinding.<FragmentRewardLocationHeaderBinding>inflateInternal(inflater, R.layout.fragment_reward_location_header, null, false, component);
    }

    /**
     * The view must have been inflated from fragment_reward_location_header, because the result is
     * cast to this type.
     */
    public static FragmentRewardLocationHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRewardLocationHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated, so no new views are made.
        return (FragmentRewardLocationHeaderBinding)bind(component, view, R.layout.fragment_reward_location_header);
    }
}
