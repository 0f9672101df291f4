/*
 * Gives typed access to the views of the upper/lower selection layout, whose root is a
 * FrameLayout. The inflate methods inflate that layout and pass its root to bind, and bind can
 * also be called on a view already inflated from it. bind finds five children by id in a fixed
 * order and throws naming the first missing one. Otherwise it wraps them with the root in a
 * binding whose fields never change.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_select_upper_lower}.
 */
public final class FragmentSelectUpperLowerBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final CardView cardView;

    /**
     * A child FrameLayout, separate from the root FrameLayout that getRoot returns.
     */
    public final FrameLayout frameLayout;

    public final ImageButton imageButton;

    public final ImageView imageView;

    /**
     * Here spinnerHolder is a child looked up by id rather than the root itself.
     */
    public final ConstraintLayout spinnerHolder;

    private FragmentSelectUpperLowerBinding(FrameLayout rootView, CardView cardView,
                                            FrameLayout frameLayout, ImageButton imageButton,
                                            ImageView imageView, ConstraintLayout spinnerHolder) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.spinnerHolder = spinnerHolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectUpperLowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectUpperLowerBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflating against parent without attaching yields parent-based layout params while still
        // returning the layout's own root.
        View root = inflater.inflate(R.layout.fragment_select_upper_lower, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, so when several ids are missing the exception names only the
     * first.
     */
    @NonNull
    public static FragmentSelectUpperLowerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.spinnerHolder;
            ConstraintLayout spinnerHolder = ViewBindings.findChildViewById(rootView, id);
            if (spinnerHolder == null) {
                break missingId;
            }

            // Requires rootView to be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentSelectUpperLowerBinding((FrameLayout) rootView, cardView, frameLayout,
                    imageButton, imageView, spinnerHolder);
        }
        // Reached only through a break, so id holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
