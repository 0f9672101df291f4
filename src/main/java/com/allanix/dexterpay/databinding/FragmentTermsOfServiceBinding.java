/*
 * Maps the terms-of-service layout onto typed fields: two buttons, a bottom LinearLayout, a
 * ScrollView, a plain View and a WebView under a LinearLayout root. inflate builds the view tree
 * from the layout resource and delegates to bind. bind checks each required id in turn and either
 * builds the binding or throws naming the first id it did not find. Callers read the public fields
 * and getRoot; nothing here sets content, listeners or web settings.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_terms_of_service}.
 */
public final class FragmentTermsOfServiceBinding implements ViewBinding {

    /**
     * bind casts the given view to LinearLayout, so the layout root must be one.
     */
    private final LinearLayout rootView;

    public final Button buttonAccept;

    public final Button buttonLogOut;

    public final LinearLayout linearLayoutBottom;

    public final ScrollView scrollView;

    /**
     * Held only as a View, so callers get no widget-specific methods through it.
     */
    public final View viewLine;

    public final WebView webView;

    private FragmentTermsOfServiceBinding(LinearLayout rootView, Button buttonAccept,
                                          Button buttonLogOut, LinearLayout linearLayoutBottom,
                                          ScrollView scrollView, View viewLine, WebView webView) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonLogOut = buttonLogOut;
        this.linearLayoutBottom = linearLayoutBottom;
        this.scrollView = scrollView;
        this.viewLine = viewLine;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The layout is inflated without attaching so the returned view is the layout root;
        // attaching happens next only if asked.
        View root = inflater.inflate(R.layout.fragment_terms_of_service, parent, false);
        // parent is used without a null check, so it must be supplied when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups run in the order below; the first that comes back null ends the search and leads
     * to the exception.
     */
    @NonNull
    public static FragmentTermsOfServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_accept;
            Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
            if (buttonAccept == null) {
                break missingId;
            }

            id = R.id.button_logOut;
            Button buttonLogOut = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogOut == null) {
                break missingId;
            }

            id = R.id.linearLayout_bottom;
            LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutBottom == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // A plain View lookup accepts any view type, so this check fails only when the id is
            // absent.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout, even after all six
            // children were found.
            return new FragmentTermsOfServiceBinding((LinearLayout) rootView, buttonAccept,
                    buttonLogOut, linearLayoutBottom, scrollView, viewLine, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though the cause is a missing layout
        // child, so code catching this failure must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
