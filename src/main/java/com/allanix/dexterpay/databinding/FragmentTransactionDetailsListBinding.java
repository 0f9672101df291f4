/*
 * Holds typed references to the transaction-details list layout: a phone button, two fee rows with
 * their amount labels, a ListView, and text views for address, amount, date and location, all
 * under a ConstraintLayout root. Callers create it with inflate, which inflates the layout and
 * calls bind, or they call bind on an existing root. bind performs ten id lookups in a fixed order
 * and throws at the first that yields nothing, so a layout that matches only in part never
 * produces a binding. Each fee row and its amount label are separate fields, so the row and its
 * text can be reached independently.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_transaction_details_list}.
 */
public final class FragmentTransactionDetailsListBinding implements ViewBinding {

    /**
     * bind casts the given view to ConstraintLayout, so the layout root must be one.
     */
    private final ConstraintLayout rootView;

    public final Button buttonPhone;

    /**
     * Container for the convenience-fee row; its amount label is bound separately as
     * textViewConvenienceFeeAmount.
     */
    public final LinearLayout linearLayoutConvenienceFee;

    /**
     * Container for the minimum-fee row; its amount label is bound separately as
     * textViewMinimumFeeAmount.
     */
    public final LinearLayout linearLayoutMinimumFee;

    /**
     * A ListView, so whatever fills it must be given as a ListAdapter.
     */
    public final ListView listTransactionDetails;

    public final TextView textViewAddress;

    public final TextView textViewAmount;

    public final TextView textViewConvenienceFeeAmount;

    public final TextView textViewDate;

    public final TextView textViewLocation;

    public final TextView textViewMinimumFeeAmount;

    /**
     * Private, so instances come only from bind, which guarantees every field is non-null.
     */
    private FragmentTransactionDetailsListBinding(ConstraintLayout rootView, Button buttonPhone,
                                                  LinearLayout linearLayoutConvenienceFee,
                                                  LinearLayout linearLayoutMinimumFee,
                                                  ListView listTransactionDetails,
                                                  TextView textViewAddress, TextView textViewAmount,
                                                  TextView textViewConvenienceFeeAmount,
                                                  TextView textViewDate, TextView textViewLocation,
                                                  TextView textViewMinimumFeeAmount) {
        this.rootView = rootView;
        this.buttonPhone = buttonPhone;
        this.linearLayoutConvenienceFee = linearLayoutConvenienceFee;
        this.linearLayoutMinimumFee = linearLayoutMinimumFee;
        this.listTransactionDetails = listTransactionDetails;
        this.textViewAddress = textViewAddress;
        this.textViewAmount = textViewAmount;
        this.textViewConvenienceFeeAmount = textViewConvenienceFeeAmount;
        this.textViewDate = textViewDate;
        this.textViewLocation = textViewLocation;
        this.textViewMinimumFeeAmount = textViewMinimumFeeAmount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionDetailsListBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // Inflated against parent without attaching, so layout params come from parent while the
        // returned view is the layout root.
        View root = inflater.inflate(R.layout.fragment_transaction_details_list, parent, false);
        // parent is dereferenced here, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With several ids missing, only the first in this order is reported, so fixing one may expose
     * the next on the following run.
     */
    @NonNull
    public static FragmentTransactionDetailsListBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup below skips the return and lands on the exception after the
        // block.
        missingId: {
            id = R.id.button_phone;
            Button buttonPhone = ViewBindings.findChildViewById(rootView, id);
            if (buttonPhone == null) {
                break missingId;
            }

            id = R.id.linearLayout_convenienceFee;
            LinearLayout linearLayoutConvenienceFee = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutConvenienceFee == null) {
                break missingId;
            }

            id = R.id.linearLayout_minimumFee;
            LinearLayout linearLayoutMinimumFee = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutMinimumFee == null) {
                break missingId;
            }

            id = R.id.list_transactionDetails;
            ListView listTransactionDetails = ViewBindings.findChildViewById(rootView, id);
            if (listTransactionDetails == null) {
                break missingId;
            }

            id = R.id.textView_address;
            TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddress == null) {
                break missingId;
            }

            // The id name textView_amount also appears in other layouts; the search is confined to
            // the tree under rootView, so it resolves to this layout's view.
            id = R.id.textView_amount;
            TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewAmount == null) {
                break missingId;
            }

            id = R.id.textView_convenienceFeeAmount;
            TextView textViewConvenienceFeeAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewConvenienceFeeAmount == null) {
                break missingId;
            }

            id = R.id.textView_date;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.textView_location;
            TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocation == null) {
                break missingId;
            }

            id = R.id.textView_minimumFeeAmount;
            TextView textViewMinimumFeeAmount = ViewBindings.findChildViewById(rootView, id);
            if (textViewMinimumFeeAmount == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; the last five are all
            // TextViews, so a swap among them would still compile but bind the wrong views.
            return new FragmentTransactionDetailsListBinding((ConstraintLayout) rootView, buttonPhone,
                    linearLayoutConvenienceFee, linearLayoutMinimumFee, listTransactionDetails,
                    textViewAddress, textViewAmount, textViewConvenienceFeeAmount, textViewDate,
                    textViewLocation, textViewMinimumFeeAmount);
        }
        // Turns the failed numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
