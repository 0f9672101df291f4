/*
 * Wraps the account navigation host layout, exposing only its root view. inflate inflates the
 * layout and passes the root to bind, which rejects null and stores the view as is, with no cast
 * and no child lookups.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#nav_host_fragment_account}.
 */
public final class NavHostFragmentAccountBinding implements ViewBinding {
    /**
     * Typed as plain View, so any root view class in the layout is accepted.
     */
    private final View rootView;

    private NavHostFragmentAccountBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHostFragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHostFragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflated without attaching, so the layout root itself is returned and wrapped.
        View root = inflater.inflate(R.layout.nav_host_fragment_account, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHostFragmentAccountBinding bind(@NonNull View rootView) {
        // With no lookups or cast in bind, this check is the only thing that stops a null root
        // from producing a binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new NavHostFragmentAccountBinding(rootView);
    }
}
