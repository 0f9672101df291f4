/*
 * Binds the fragment_contact_information layout to typed, final fields for its twenty-seven child
 * views, from the update button and the name, address, city, zip and cell inputs to the country
 * and region spinners, the checkbox and their labels. Either inflate overload creates the view
 * tree and passes its root to bind. bind looks up each id in a fixed order and constructs the
 * binding only when all are present. The first absent view aborts with a NullPointerException
 * naming its resource id, and getRoot returns the ConstraintLayout at the top of the layout.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind because the constructor is private; the twenty-eight fields, the
 * root included, are assigned once and never reassigned.
 */
public final class FragmentContactInformationBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root it receives to that class before
     * constructing the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like every public field below, this is non-null only because bind refuses to construct the
     * object until every lookup has returned a view.
     */
    @NonNull
    public final Button buttonUpdate;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CheckBox checkBox;

    /**
     * The six TextInputEditText fields are separate lookups by their own ids; the binding does not
     * link them to the TextInputLayout fields further down.
     */
    @NonNull
    public final TextInputEditText editTextAddress;

    @NonNull
    public final TextInputEditText editTextCell;

    @NonNull
    public final TextInputEditText editTextCity;

    @NonNull
    public final TextInputEditText editTextFirstName;

    @NonNull
    public final TextInputEditText editTextLastName;

    @NonNull
    public final TextInputEditText editTextZip;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Both spinners are bound as plain references; this class sets no adapter or selection on
     * them.
     */
    @NonNull
    public final Spinner spinnerCountry;

    @NonNull
    public final Spinner spinnerRegion;

    @NonNull
    public final TextInputLayout textInputLayoutCell;

    @NonNull
    public final TextInputLayout textInputLayoutFirstName;

    @NonNull
    public final TextView textViewAddress;

    @NonNull
    public final TextView textViewCell;

    /**
     * The validation text views are only looked up here; the binding sets no text or visibility on
     * them.
     */
    @NonNull
    public final TextView textViewCellValidation;

    @NonNull
    public final TextView textViewCity;

    @NonNull
    public final TextView textViewCountry;

    @NonNull
    public final TextView textViewFirstName;

    @NonNull
    public final TextView textViewFirstNameValidation;

    @NonNull
    public final TextView textViewLastName;

    @NonNull
    public final TextView textViewRequired;

    @NonNull
    public final TextView textViewState;

    @NonNull
    public final TextView textViewZip;

    @NonNull
    public final View viewLine;

    /**
     * Only copies its twenty-eight arguments into fields. Many arguments share a type, such as the
     * eleven TextViews, so a swapped pair would still compile but bind the wrong view.
     */
    private FragmentContactInformationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonUpdate, @NonNull CardView cardView, @NonNull CheckBox checkBox,
            @NonNull TextInputEditText editTextAddress, @NonNull TextInputEditText editTextCell,
            @NonNull TextInputEditText editTextCity, @NonNull TextInputEditText editTextFirstName,
            @NonNull TextInputEditText editTextLastName, @NonNull TextInputEditText editTextZip,
            @NonNull LinearLayout linearLayout, @NonNull ScrollView scrollView,
            @NonNull Spinner spinnerCountry, @NonNull Spinner spinnerRegion,
            @NonNull TextInputLayout textInputLayoutCell,
            @NonNull TextInputLayout textInputLayoutFirstName, @NonNull TextView textViewAddress,
            @NonNull TextView textViewCell, @NonNull TextView textViewCellValidation,
            @NonNull TextView textViewCity, @NonNull TextView textViewCountry,
            @NonNull TextView textViewFirstName, @NonNull TextView textViewFirstNameValidation,
            @NonNull TextView textViewLastName, @NonNull TextView textViewRequired,
            @NonNull TextView textViewState, @NonNull TextView textViewZip, @NonNull View viewLine) {
        this.rootView = rootView;
        this.buttonUpdate = buttonUpdate;
        this.cardView = cardView;
        this.checkBox = checkBox;
        this.editTextAddress = editTextAddress;
        this.editTextCell = editTextCell;
        this.editTextCity = editTextCity;
        this.editTextFirstName = editTextFirstName;
        this.editTextLastName = editTextLastName;
        this.editTextZip = editTextZip;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.spinnerCountry = spinnerCountry;
        this.spinnerRegion = spinnerRegion;
        this.textInputLayoutCell = textInputLayoutCell;
        this.textInputLayoutFirstName = textInputLayoutFirstName;
        this.textViewAddress = textViewAddress;
        this.textViewCell = textViewCell;
        this.textViewCellValidation = textViewCellValidation;
        this.textViewCity = textViewCity;
        this.textViewCountry = textViewCountry;
        this.textViewFirstName = textViewFirstName;
        this.textViewFirstNameValidation = textViewFirstNameValidation;
        this.textViewLastName = textViewLastName;
        this.textViewRequired = textViewRequired;
        this.textViewState = textViewState;
        this.textViewZip = textViewZip;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflated root receives no layout parameters from a container and
     * stays detached.
     */
    @NonNull
    public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's root, which bind
        // needs, rather than the parent; a supplied parent is still used to build layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_contact_information, parent, false);
        // Passing true with a null parent calls addView on null, so callers that pass true must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactInformationBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block to the code after it, leaving id set to the
        // view that could not be found; only a complete set reaches the return.
        missingId: {
            // Order matters only for reporting: if both checkBox and textView_zip were absent, the
            // lookups stop at checkBox, the third of the twenty-seven, and the message names that
            // one alone.
            id = R.id.button_update;
            Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdate == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.editText_address;
            TextInputEditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
            if (editTextAddress == null) {
                break missingId;
            }

            id = R.id.editText_cell;
            TextInputEditText editTextCell = ViewBindings.findChildViewById(rootView, id);
            if (editTextCell == null) {
                break missingId;
            }

            id = R.id.editText_city;
            TextInputEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
            if (editTextCity == null) {
                break missingId;
            }

            id = R.id.editText_firstName;
            TextInputEditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
            if (editTextFirstName == null) {
                break missingId;
            }

            id = R.id.editText_lastName;
            TextInputEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
            if (editTextLastName == null) {
                break missingId;
            }

            id = R.id.editText_zip;
            TextInputEditText editTextZip = ViewBindings.findChildViewById(rootView, id);
            if (editTextZip == null) {
                break missingId;
            }

            // These ids are searched for only beneath rootView, so a view with the same id in
            // another layout, such as the confirm-password screen, does not satisfy the check.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.spinner_country;
            Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCountry == null) {
                break missingId;
            }

            id = R.id.spinner_region;
            Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRegion == null) {
                break missingId;
            }

            id = R.id.textInputLayout_cell;
            TextInputLayout textInputLayoutCell = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutCell == null) {
                break missingId;
            }

            id = R.id.textInputLayout_firstName;
            TextInputLayout textInputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutFirstName == null) {
                break missingId;
            }

            id = R.id.textView_address;
            TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddress == null) {
                break missingId;
            }

            id = R.id.textView_cell;
            TextView textViewCell = ViewBindings.findChildViewById(rootView, id);
            if (textViewCell == null) {
                break missingId;
            }

            id = R.id.textView_cellValidation;
            TextView textViewCellValidation = ViewBindings.findChildViewById(rootView, id);
            if (textViewCellValidation == null) {
                break missingId;
            }

            id = R.id.textView_city;
            TextView textViewCity = ViewBindings.findChildViewById(rootView, id);
            if (textViewCity == null) {
                break missingId;
            }

            id = R.id.textView_country;
            TextView textViewCountry = ViewBindings.findChildViewById(rootView, id);
            if (textViewCountry == null) {
                break missingId;
            }

            id = R.id.textView_firstName;
            TextView textViewFirstName = ViewBindings.findChildViewById(rootView, id);
            if (textViewFirstName == null) {
                break missingId;
            }

            id = R.id.textView_firstNameValidation;
            TextView textViewFirstNameValidation = ViewBindings.findChildViewById(rootView, id);
            if (textViewFirstNameValidation == null) {
                break missingId;
            }

            id = R.id.textView_lastName;
            TextView textViewLastName = ViewBindings.findChildViewById(rootView, id);
            if (textViewLastName == null) {
                break missingId;
            }

            id = R.id.textView_required;
            TextView textViewRequired = ViewBindings.findChildViewById(rootView, id);
            if (textViewRequired == null) {
                break missingId;
            }

            id = R.id.textView_state;
            TextView textViewState = ViewBindings.findChildViewById(rootView, id);
            if (textViewState == null) {
                break missingId;
            }

            id = R.id.textView_zip;
            TextView textViewZip = ViewBindings.findChildViewById(rootView, id);
            if (textViewZip == null) {
                break missingId;
            }

            // view_line is the last lookup; reaching the return below means all twenty-seven views
            // exist.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type throws ClassCastException even when every child was found.
            return new FragmentContactInformationBinding((ConstraintLayout) rootView, buttonUpdate,
                    cardView, checkBox, editTextAddress, editTextCell, editTextCity,
                    editTextFirstName, editTextLastName, editTextZip, linearLayout, scrollView,
                    spinnerCountry, spinnerRegion, textInputLayoutCell, textInputLayoutFirstName,
                    textViewAddress, textViewCell, textViewCellValidation, textViewCity,
                    textViewCountry, textViewFirstName, textViewFirstNameValidation, textViewLastName,
                    textViewRequired, textViewState, textViewZip, viewLine);
        }
        // This line is only reached through a break. The label and this local can share the name
        // missingId because Java keeps labels in their own namespace. getResourceName turns the
        // numeric id into its full name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries only the first missing id; views later in the order were never
        // checked, so restoring one view may reveal another missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
