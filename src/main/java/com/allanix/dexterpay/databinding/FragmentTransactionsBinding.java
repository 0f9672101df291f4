/*
 * Binds the transactions layout: a FrameLayout root holding amount, date and description text
 * views. inflate produces the view tree from the layout and passes its root to bind. bind looks up
 * the three text views in order and either wraps them with the root or throws naming the first one
 * missing.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_transactions}.
 */
public final class FragmentTransactionsBinding implements ViewBinding {

    /**
     * bind casts the given view to FrameLayout, so the layout root must be one.
     */
    private final FrameLayout rootView;

    public final TextView textViewAmount;

    public final TextView textViewDate;

    public final TextView textViewDescription;

    private FragmentTransactionsBinding(FrameLayout rootView, TextView textViewAmount,
                                        TextView textViewDate, TextView textViewDescription) {
        this.rootView = rootView;
        this.textViewAmount = textViewAmount;
        this.textViewDate = textViewDate;
        this.textViewDescription = textViewDescription;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The layout root is returned rather than parent, because the inflater is told not to
        // attach.
        View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so with several ids missing the error names this one.
            id = R.id.textView_amount;
            TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewAmount == null) {
                break missingId;
            }

            id = R.id.textView_date;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.textView_description;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            // Requires rootView to be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentTransactionsBinding((FrameLayout) rootView, textViewAmount,
                    textViewDate, textViewDescription);
        }
        // Every id here comes from R, so the name lookup finds a resource for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
