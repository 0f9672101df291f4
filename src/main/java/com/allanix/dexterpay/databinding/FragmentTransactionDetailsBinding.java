/*
 * Binds the transaction-details layout, exposing its amount and machine text views beside the
 * LinearLayout root. inflate creates the view tree and hands it to bind, which requires both text
 * views to be present and throws naming the first absent id.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_transaction_details}.
 */
public final class FragmentTransactionDetailsBinding implements ViewBinding {

    /**
     * bind casts the given view to LinearLayout, so the layout root must be one.
     */
    private final LinearLayout rootView;

    public final TextView textViewAmount;

    public final TextView textViewMachine;

    private FragmentTransactionDetailsBinding(LinearLayout rootView, TextView textViewAmount,
                                              TextView textViewMachine) {
        this.rootView = rootView;
        this.textViewAmount = textViewAmount;
        this.textViewMachine = textViewMachine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflated without attaching so the layout root, not parent, is returned and bound.
        View root = inflater.inflate(R.layout.fragment_transaction_details, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both ids are missing the error names this one.
            id = R.id.textView_amount;
            TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewAmount == null) {
                break missingId;
            }

            id = R.id.textView_machine;
            TextView textViewMachine = ViewBindings.findChildViewById(rootView, id);
            if (textViewMachine == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout, otherwise ClassCastException is
            // thrown.
            return new FragmentTransactionDetailsBinding((LinearLayout) rootView, textViewAmount,
                    textViewMachine);
        }
        // id still holds the failed lookup's value, because each lookup assigned it just before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
