/*
 * Binds a layout whose root is itself a RecyclerView, so there are no children to look up. bind
 * only checks the root for null and casts it, and the same RecyclerView object serves as both the
 * root and listTransactions.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_transactions_list}.
 */
public final class FragmentTransactionsListBinding implements ViewBinding {

    private final RecyclerView rootView;

    /**
     * Same object as rootView, so setting an adapter or layout manager through either reference
     * affects the one list.
     */
    public final RecyclerView listTransactions;

    private FragmentTransactionsListBinding(RecyclerView rootView, RecyclerView listTransactions) {
        this.rootView = rootView;
        this.listTransactions = listTransactions;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionsListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflated without attaching, so the RecyclerView root itself is returned and bound.
        View root = inflater.inflate(R.layout.fragment_transactions_list, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionsListBinding bind(@NonNull View rootView) {
        // With no lookups in bind, a null root would otherwise pass the cast unnoticed and yield a
        // binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is any other view type.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentTransactionsListBinding((RecyclerView) rootView, recyclerView);
    }
}
