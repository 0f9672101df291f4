/*
 * Binds the help screen layout, a CoordinatorLayout root containing a toolbar and a separate title
 * text view. inflate builds the view tree and calls bind, which requires both views and throws
 * naming the first id not found.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#help_activity}.
 */
public final class HelpActivityBinding implements ViewBinding {

    /**
     * bind casts the given view to CoordinatorLayout, so the layout root must be one.
     */
    private final CoordinatorLayout rootView;

    /**
     * The androidx Toolbar type, so the view with this id must be that class, or the assignment in
     * bind fails with ClassCastException.
     */
    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    private HelpActivityBinding(CoordinatorLayout rootView, Toolbar toolbar,
                                TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help_activity, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelpActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so if both ids are missing the error names the toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The lookup searches the whole tree under rootView, so the title is found whether or
            // not it sits inside the toolbar.
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a CoordinatorLayout.
            return new HelpActivityBinding((CoordinatorLayout) rootView, toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
