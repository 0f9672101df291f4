/*
 * Binds the views of the select-cycle layout to typed fields, so callers can reach them without
 * repeated lookups. Callers get an instance from one of the inflate methods, which inflate the
 * layout and hand its root to bind, or they call bind directly on a view already inflated from
 * that layout. bind looks up each required child by id in a fixed order and stops at the first one
 * it cannot find, throwing with that id's resource name. Only when every lookup succeeds does it
 * build the binding, whose final fields stay tied to that one view tree.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * View binding class for {@link R.layout#fragment_select_cycle}.
 */
public final class FragmentSelectCycleBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind casts the given view to
     * ConstraintLayout, so the layout root must be one.
     */
    private final ConstraintLayout rootView;

    public final Button buttonDrumClean;

    public final Button buttonNormalCycle;

    public final CardView cardViewNormal;

    public final CardView cardViewSpecialty;

    public final ImageView imageViewIconNormal;

    public final ImageView imageViewIconSpecialty;

    /**
     * Holds the same object as rootView, because bind passes the root layout for both, so anything
     * done through either reference affects the single root.
     */
    public final ConstraintLayout spinnerHolder;

    public final TextView textViewTextMachine;

    public final TextView textViewTitleNormal;

    public final TextView textViewTitleSpecialty;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentSelectCycleBinding(ConstraintLayout rootView, Button buttonDrumClean,
                                       Button buttonNormalCycle, CardView cardViewNormal,
                                       CardView cardViewSpecialty, ImageView imageViewIconNormal,
                                       ImageView imageViewIconSpecialty, ConstraintLayout spinnerHolder,
                                       TextView textViewTextMachine, TextView textViewTitleNormal,
                                       TextView textViewTitleSpecialty) {
        this.rootView = rootView;
        this.buttonDrumClean = buttonDrumClean;
        this.buttonNormalCycle = buttonNormalCycle;
        this.cardViewNormal = cardViewNormal;
        this.cardViewSpecialty = cardViewSpecialty;
        this.imageViewIconNormal = imageViewIconNormal;
        this.imageViewIconSpecialty = imageViewIconSpecialty;
        this.spinnerHolder = spinnerHolder;
        this.textViewTextMachine = textViewTextMachine;
        this.textViewTitleNormal = textViewTitleNormal;
        this.textViewTitleSpecialty = textViewTitleSpecialty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root is not given layout params from
     * a container.
     */
    @NonNull
    public static FragmentSelectCycleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is used directly to add the
     * root.
     */
    @NonNull
    public static FragmentSelectCycleBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the inflater build layout params for parent without
        // attaching, and makes inflate return the layout root rather than parent; attaching, if
        // requested, is done in the next step.
        View root = inflater.inflate(R.layout.fragment_select_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required child id not found under rootView;
     * with several missing, only the earliest in the order below is reported.
     */
    @NonNull
    public static FragmentSelectCycleBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id that failed and the
        // code after the block can name it.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception;
        // the block cannot finish normally because it ends in a return.
        missingId: {
            id = R.id.button_drumClean;
            Button buttonDrumClean = ViewBindings.findChildViewById(rootView, id);
            if (buttonDrumClean == null) {
                break missingId;
            }

            id = R.id.button_normalCycle;
            Button buttonNormalCycle = ViewBindings.findChildViewById(rootView, id);
            if (buttonNormalCycle == null) {
                break missingId;
            }

            id = R.id.cardView_normal;
            CardView cardViewNormal = ViewBindings.findChildViewById(rootView, id);
            if (cardViewNormal == null) {
                break missingId;
            }

            id = R.id.cardView_specialty;
            CardView cardViewSpecialty = ViewBindings.findChildViewById(rootView, id);
            if (cardViewSpecialty == null) {
                break missingId;
            }

            id = R.id.imageView_icon_normal;
            ImageView imageViewIconNormal = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconNormal == null) {
                break missingId;
            }

            id = R.id.imageView_icon_specialty;
            ImageView imageViewIconSpecialty = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconSpecialty == null) {
                break missingId;
            }

            // The root layout itself serves as the spinner holder.
            ConstraintLayout spinnerHolder = (ConstraintLayout) rootView;

            // The cast just above already throws ClassCastException if rootView is not a
            // ConstraintLayout, before the remaining three ids are checked.
            id = R.id.textView_text_machine;
            TextView textViewTextMachine = ViewBindings.findChildViewById(rootView, id);
            if (textViewTextMachine == null) {
                break missingId;
            }

            id = R.id.textView_title_normal;
            TextView textViewTitleNormal = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleNormal == null) {
                break missingId;
            }

            id = R.id.textView_title_specialty;
            TextView textViewTitleSpecialty = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleSpecialty == null) {
                break missingId;
            }

            return new FragmentSelectCycleBinding((ConstraintLayout) rootView, buttonDrumClean,
                    buttonNormalCycle, cardViewNormal, cardViewSpecialty, imageViewIconNormal,
                    imageViewIconSpecialty, spinnerHolder, textViewTextMachine, textViewTitleNormal,
                    textViewTitleSpecialty);
        }
        // Turns the numeric id into its resource name, of the form package:id/name, so the message
        // points at the missing view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
