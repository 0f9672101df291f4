/*
 * Gives typed, final references to the views of the fragment_machine_settings layout, so callers
 * read fields instead of searching the view tree themselves. Both inflate overloads inflate the
 * layout without letting the inflater attach it, add the root to the parent themselves when asked,
 * and then hand the root to bind. bind looks up each required child ID in a fixed order, casts the
 * root to ConstraintLayout and passes the root and every child to the private constructor. The
 * first lookup that returns null aborts with a NullPointerException naming that ID, so an instance
 * exists only when every reference is non-null.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

/**
 * Implements ViewBinding, whose contract here is getRoot alone. Every other member is either a
 * field assigned once by the constructor or a static factory, so the type has no setters and holds
 * no state that changes after creation.
 */
public final class FragmentMachineSettingsBinding implements ViewBinding {
    /**
     * The view passed to bind, kept private and read through getRoot. bind passes the same object
     * as the constraintLayout argument, so this field and constraintLayout refer to one instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.button_minus. Each public field takes its name from its ID with underscores
     * removed and the following letter capitalised, so button_minusExtensions becomes
     * buttonMinusExtensions.
     */
    @NonNull
    public final Button buttonMinus;

    @NonNull
    public final Button buttonMinusExtensions;

    /**
     * No listener is registered on this or any other view during binding. bind only finds and
     * stores references, so click handling for the buttons is attached by the code that uses the
     * binding.
     */
    @NonNull
    public final Button buttonNext;

    @NonNull
    public final Button buttonPlus;

    @NonNull
    public final Button buttonPlusExtensions;

    /**
     * Bound from R.id.cardView_2_5_options. Under the same naming rule, dropping the underscores
     * around the digits turns that ID into cardView25Options, so the digits in the field name come
     * straight from the ID.
     */
    @NonNull
    public final CardView cardView25Options;

    @NonNull
    public final CardView cardViewDry;

    @NonNull
    public final CardView cardViewOptions;

    @NonNull
    public final CardView cardViewTime;

    @NonNull
    public final CardView cardViewTimeSeconds;

    @NonNull
    public final CardView cardViewWater;

    /**
     * Not found by ID like the other fields. bind fills it by casting the root view itself, so it
     * is the same object getRoot returns, not a child of it.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Like every public field, this is non-null once construction finishes, so callers may use it
     * without a null check. A layout lacking this ID makes bind throw instead of producing a
     * binding with a null field.
     */
    @NonNull
    public final FrameLayout frameLayoutExtendedWash;

    @NonNull
    public final FrameLayout frameLayoutExtraRinse;

    @NonNull
    public final FrameLayout frameLayoutPreWash;

    @NonNull
    public final FrameLayout frameLayoutReversible;

    @NonNull
    public final FrameLayout frameLayoutSuperWash;

    @NonNull
    public final FrameLayout frameLayoutTime;

    @NonNull
    public final FrameLayout frameLayoutTimeSeconds;

    /**
     * Views are referenced, not owned. The binding keeps each of them, and through them the whole
     * view tree, reachable for as long as the caller holds the binding.
     */
    @NonNull
    public final ImageView imageViewDryerHigh;

    @NonNull
    public final ImageView imageViewDryerLow;

    @NonNull
    public final ImageView imageViewDryerMedium;

    @NonNull
    public final ImageView imageViewIcon25Options;

    @NonNull
    public final ImageView imageViewIconDry;

    @NonNull
    public final ImageView imageViewIconOptions;

    @NonNull
    public final ImageView imageViewIconTime;

    @NonNull
    public final ImageView imageViewIconTimeSeconds;

    @NonNull
    public final ImageView imageViewIconWater;

    @NonNull
    public final ImageView imageViewWasherCold;

    @NonNull
    public final ImageView imageViewWasherHot;

    @NonNull
    public final ImageView imageViewWasherWarm;

    @NonNull
    public final LinearLayout linearLayoutAddTime;

    @NonNull
    public final LinearLayout linearLayoutAddTimeMinSec;

    @NonNull
    public final LinearLayout linearLayoutBottom;

    @NonNull
    public final LinearLayout linearLayoutExtendedWash;

    @NonNull
    public final LinearLayout linearLayoutExtraRinse;

    @NonNull
    public final LinearLayout linearLayoutPreWash;

    @NonNull
    public final LinearLayout linearLayoutReversible;

    @NonNull
    public final LinearLayout linearLayoutStepper;

    @NonNull
    public final LinearLayout linearLayoutStepperExtensions;

    @NonNull
    public final LinearLayout linearLayoutSuperWash;

    @NonNull
    public final LinearLayout linearLayoutTime;

    @NonNull
    public final LinearLayout linearLayoutTimeSeconds;

    /**
     * Bound from R.id.scrollView, an ID already written in camelCase, so the field name and the ID
     * match exactly.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Typed as the AndroidX SwitchCompat. The lookup result is assigned to this type, so a view of
     * another class carrying this ID would raise ClassCastException in bind rather than the
     * missing-ID error.
     */
    @NonNull
    public final SwitchCompat switchExtendedWash;

    @NonNull
    public final SwitchCompat switchExtraRinse;

    @NonNull
    public final SwitchCompat switchPreWash;

    @NonNull
    public final SwitchCompat switchReversible;

    @NonNull
    public final SwitchCompat switchSuperWash;

    @NonNull
    public final TextView textViewAddedExtensions;

    @NonNull
    public final TextView textViewAddedTime;

    @NonNull
    public final TextView textViewCombinedTime;

    @NonNull
    public final TextView textViewDryerHigh;

    @NonNull
    public final TextView textViewDryerLow;

    @NonNull
    public final TextView textViewDryerMedium;

    @NonNull
    public final TextView textViewInitialTime;

    @NonNull
    public final TextView textViewInitialTimeMinSec;

    /**
     * Stored with whatever visibility and text the layout gives it. bind never changes the
     * visibility, text or enabled state of any view, so conditions such as when this message shows
     * are decided by the caller.
     */
    @NonNull
    public final TextView textViewMaxTimeReached;

    @NonNull
    public final TextView textViewNoMoreExtensions;

    /**
     * Bound from R.id.textViewReverseIncluded, which, unlike the other text view IDs, has no
     * underscore after textView. Its field name is therefore the ID unchanged.
     */
    @NonNull
    public final TextView textViewReverseIncluded;

    @NonNull
    public final TextView textViewTimeExtension;

    @NonNull
    public final TextView textViewTitle25Options;

    @NonNull
    public final TextView textViewTitleDry;

    @NonNull
    public final TextView textViewTitleOptions;

    @NonNull
    public final TextView textViewTitleTime;

    @NonNull
    public final TextView textViewTitleTimeSeconds;

    @NonNull
    public final TextView textViewTitleWater;

    @NonNull
    public final TextView textViewTotalPrice;

    @NonNull
    public final TextView textViewWasherCold;

    @NonNull
    public final TextView textViewWasherHot;

    @NonNull
    public final TextView textViewWasherWarm;

    /**
     * Declared as plain View, the only field not narrowed to a widget class. As a result, bind
     * accepts a view of any class carrying R.id.view_line.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind. Parameters follow field declaration order and
     * many share a type, so swapping two TextView arguments at the call still compiles and
     * silently binds the wrong views.
     */
    private FragmentMachineSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonMinus,
            @NonNull Button buttonMinusExtensions, @NonNull Button buttonNext, @NonNull Button buttonPlus,
            @NonNull Button buttonPlusExtensions, @NonNull CardView cardView25Options,
            @NonNull CardView cardViewDry, @NonNull CardView cardViewOptions, @NonNull CardView cardViewTime,
            @NonNull CardView cardViewTimeSeconds, @NonNull CardView cardViewWater,
            @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayoutExtendedWash,
            @NonNull FrameLayout frameLayoutExtraRinse, @NonNull FrameLayout frameLayoutPreWash,
            @NonNull FrameLayout frameLayoutReversible, @NonNull FrameLayout frameLayoutSuperWash,
            @NonNull FrameLayout frameLayoutTime, @NonNull FrameLayout frameLayoutTimeSeconds,
            @NonNull ImageView imageViewDryerHigh, @NonNull ImageView imageViewDryerLow,
            @NonNull ImageView imageViewDryerMedium, @NonNull ImageView imageViewIcon25Options,
            @NonNull ImageView imageViewIconDry, @NonNull ImageView imageViewIconOptions,
            @NonNull ImageView imageViewIconTime, @NonNull ImageView imageViewIconTimeSeconds,
            @NonNull ImageView imageViewIconWater, @NonNull ImageView imageViewWasherCold,
            @NonNull ImageView imageViewWasherHot, @NonNull ImageView imageViewWasherWarm,
            @NonNull LinearLayout linearLayoutAddTime, @NonNull LinearLayout linearLayoutAddTimeMinSec,
            @NonNull LinearLayout linearLayoutBottom, @NonNull LinearLayout linearLayoutExtendedWash,
            @NonNull LinearLayout linearLayoutExtraRinse, @NonNull LinearLayout linearLayoutPreWash,
            @NonNull LinearLayout linearLayoutReversible, @NonNull LinearLayout linearLayoutStepper,
            @NonNull LinearLayout linearLayoutStepperExtensions, @NonNull LinearLayout linearLayoutSuperWash,
            @NonNull LinearLayout linearLayoutTime, @NonNull LinearLayout linearLayoutTimeSeconds,
            @NonNull ScrollView scrollView, @NonNull SwitchCompat switchExtendedWash,
            @NonNull SwitchCompat switchExtraRinse, @NonNull SwitchCompat switchPreWash,
            @NonNull SwitchCompat switchReversible, @NonNull SwitchCompat switchSuperWash,
            @NonNull TextView textViewAddedExtensions, @NonNull TextView textViewAddedTime,
            @NonNull TextView textViewCombinedTime, @NonNull TextView textViewDryerHigh,
            @NonNull TextView textViewDryerLow, @NonNull TextView textViewDryerMedium,
            @NonNull TextView textViewInitialTime, @NonNull TextView textViewInitialTimeMinSec,
            @NonNull TextView textViewMaxTimeReached, @NonNull TextView textViewNoMoreExtensions,
            @NonNull TextView textViewReverseIncluded, @NonNull TextView textViewTimeExtension,
            @NonNull TextView textViewTitle25Options, @NonNull TextView textViewTitleDry,
            @NonNull TextView textViewTitleOptions, @NonNull TextView textViewTitleTime,
            @NonNull TextView textViewTitleTimeSeconds, @NonNull TextView textViewTitleWater,
            @NonNull TextView textViewTotalPrice, @NonNull TextView textViewWasherCold,
            @NonNull TextView textViewWasherHot, @NonNull TextView textViewWasherWarm,
            @NonNull View viewLine) {
        // Assigns without checks. The NonNull annotations record what bind guarantees but are not
        // enforced at run time.
        this.rootView = rootView;
        this.buttonMinus = buttonMinus;
        this.buttonMinusExtensions = buttonMinusExtensions;
        this.buttonNext = buttonNext;
        this.buttonPlus = buttonPlus;
        this.buttonPlusExtensions = buttonPlusExtensions;
        this.cardView25Options = cardView25Options;
        this.cardViewDry = cardViewDry;
        this.cardViewOptions = cardViewOptions;
        this.cardViewTime = cardViewTime;
        this.cardViewTimeSeconds = cardViewTimeSeconds;
        this.cardViewWater = cardViewWater;
        this.constraintLayout = constraintLayout;
        this.frameLayoutExtendedWash = frameLayoutExtendedWash;
        this.frameLayoutExtraRinse = frameLayoutExtraRinse;
        this.frameLayoutPreWash = frameLayoutPreWash;
        this.frameLayoutReversible = frameLayoutReversible;
        this.frameLayoutSuperWash = frameLayoutSuperWash;
        this.frameLayoutTime = frameLayoutTime;
        this.frameLayoutTimeSeconds = frameLayoutTimeSeconds;
        this.imageViewDryerHigh = imageViewDryerHigh;
        this.imageViewDryerLow = imageViewDryerLow;
        this.imageViewDryerMedium = imageViewDryerMedium;
        this.imageViewIcon25Options = imageViewIcon25Options;
        this.imageViewIconDry = imageViewIconDry;
        this.imageViewIconOptions = imageViewIconOptions;
        this.imageViewIconTime = imageViewIconTime;
        this.imageViewIconTimeSeconds = imageViewIconTimeSeconds;
        this.imageViewIconWater = imageViewIconWater;
        this.imageViewWasherCold = imageViewWasherCold;
        this.imageViewWasherHot = imageViewWasherHot;
        this.imageViewWasherWarm = imageViewWasherWarm;
        this.linearLayoutAddTime = linearLayoutAddTime;
        this.linearLayoutAddTimeMinSec = linearLayoutAddTimeMinSec;
        this.linearLayoutBottom = linearLayoutBottom;
        this.linearLayoutExtendedWash = linearLayoutExtendedWash;
        this.linearLayoutExtraRinse = linearLayoutExtraRinse;
        this.linearLayoutPreWash = linearLayoutPreWash;
        this.linearLayoutReversible = linearLayoutReversible;
        this.linearLayoutStepper = linearLayoutStepper;
        this.linearLayoutStepperExtensions = linearLayoutStepperExtensions;
        this.linearLayoutSuperWash = linearLayoutSuperWash;
        this.linearLayoutTime = linearLayoutTime;
        this.linearLayoutTimeSeconds = linearLayoutTimeSeconds;
        this.scrollView = scrollView;
        this.switchExtendedWash = switchExtendedWash;
        this.switchExtraRinse = switchExtraRinse;
        this.switchPreWash = switchPreWash;
        this.switchReversible = switchReversible;
        this.switchSuperWash = switchSuperWash;
        this.textViewAddedExtensions = textViewAddedExtensions;
        this.textViewAddedTime = textViewAddedTime;
        this.textViewCombinedTime = textViewCombinedTime;
        this.textViewDryerHigh = textViewDryerHigh;
        this.textViewDryerLow = textViewDryerLow;
        this.textViewDryerMedium = textViewDryerMedium;
        this.textViewInitialTime = textViewInitialTime;
        this.textViewInitialTimeMinSec = textViewInitialTimeMinSec;
        this.textViewMaxTimeReached = textViewMaxTimeReached;
        this.textViewNoMoreExtensions = textViewNoMoreExtensions;
        this.textViewReverseIncluded = textViewReverseIncluded;
        this.textViewTimeExtension = textViewTimeExtension;
        this.textViewTitle25Options = textViewTitle25Options;
        this.textViewTitleDry = textViewTitleDry;
        this.textViewTitleOptions = textViewTitleOptions;
        this.textViewTitleTime = textViewTitleTime;
        this.textViewTitleTimeSeconds = textViewTitleTimeSeconds;
        this.textViewTitleWater = textViewTitleWater;
        this.textViewTotalPrice = textViewTotalPrice;
        this.textViewWasherCold = textViewWasherCold;
        this.textViewWasherHot = textViewWasherHot;
        this.textViewWasherWarm = textViewWasherWarm;
        this.viewLine = viewLine;
    }

    /**
     * Fulfils ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows for an override. The result is the exact View that was given to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflater has no ViewGroup from which to build layout params for the
     * root. The root's layout_ attributes from the XML are therefore not applied.
     */
    @NonNull
    public static FragmentMachineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent must be false here because parent is null. Passing true would reach
        // parent.addView and throw a NullPointerException.
        return inflate(inflater, null, false);
    }

    /**
     * parent is optional when attachToParent is false; it then serves only to generate layout
     * params for the root. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static FragmentMachineSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater. With true, LayoutInflater returns the parent
        // instead of the layout root, and bind would then search from the parent and cast it.
        // Attaching is done separately below, so root is always the layout's own top view.
        View root = inflater.inflate(R.layout.fragment_machine_settings, parent, false);
        // This condition is the only place attachToParent is read. With true and a null parent,
        // the next line throws before any lookup runs.
        if (attachToParent) {
            // Runs before bind. If bind then throws for a missing ID, the inflated tree stays
            // attached to parent even though no binding is returned.
            parent.addView(root);
        }
        // Both inflate overloads end here, so the lookups and null checks live only in bind.
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, as long as it is the top view of this layout. It must be
     * a ConstraintLayout, which only the casts check, and every required ID must be found under
     * it.
     */
    @NonNull
    public static FragmentMachineSettingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump, with break, to the shared error path
        // after it. id keeps the ID tried last, which is the one that failed.
        missingId: {
            // id is set before every lookup, never after. At a break, it therefore names exactly
            // the ID whose lookup came back null.
            id = R.id.button_minus;
            // ViewBindings.findChildViewById returns null when no view under rootView has the ID.
            // The generic result is cast to Button at this assignment, so a view of the wrong
            // widget class fails here with ClassCastException.
            Button buttonMinus = ViewBindings.findChildViewById(rootView, id);
            // Checks stop at the first miss, so only one ID is ever reported. If both button_plus
            // and view_line were absent, the message would name button_plus, because its lookup
            // comes first.
            if (buttonMinus == null) {
                break missingId;
            }

            id = R.id.button_minusExtensions;
            Button buttonMinusExtensions = ViewBindings.findChildViewById(rootView, id);
            if (buttonMinusExtensions == null) {
                break missingId;
            }

            id = R.id.button_next;
            Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.button_plus;
            Button buttonPlus = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlus == null) {
                break missingId;
            }

            id = R.id.button_plusExtensions;
            Button buttonPlusExtensions = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlusExtensions == null) {
                break missingId;
            }

            id = R.id.cardView_2_5_options;
            CardView cardView25Options = ViewBindings.findChildViewById(rootView, id);
            if (cardView25Options == null) {
                break missingId;
            }

            id = R.id.cardView_dry;
            CardView cardViewDry = ViewBindings.findChildViewById(rootView, id);
            if (cardViewDry == null) {
                break missingId;
            }

            id = R.id.cardView_options;
            CardView cardViewOptions = ViewBindings.findChildViewById(rootView, id);
            if (cardViewOptions == null) {
                break missingId;
            }

            id = R.id.cardView_time;
            CardView cardViewTime = ViewBindings.findChildViewById(rootView, id);
            if (cardViewTime == null) {
                break missingId;
            }

            id = R.id.cardView_timeSeconds;
            CardView cardViewTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (cardViewTimeSeconds == null) {
                break missingId;
            }

            id = R.id.cardView_water;
            CardView cardViewWater = ViewBindings.findChildViewById(rootView, id);
            if (cardViewWater == null) {
                break missingId;
            }

            // The root is cast here, after the card lookups and before the frame layouts. A root
            // of another class therefore fails with ClassCastException only if every earlier ID
            // was found; otherwise the missing-ID error comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // The remaining lookups each follow the same pattern: set id, look up, break on null.
            // Adding a view to the binding means adding a step of that shape, plus a field, a
            // constructor parameter and an argument in the matching position.
            id = R.id.frameLayout_extendedWash;
            FrameLayout frameLayoutExtendedWash = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutExtendedWash == null) {
                break missingId;
            }

            id = R.id.frameLayout_extraRinse;
            FrameLayout frameLayoutExtraRinse = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutExtraRinse == null) {
                break missingId;
            }

            id = R.id.frameLayout_preWash;
            FrameLayout frameLayoutPreWash = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutPreWash == null) {
                break missingId;
            }

            id = R.id.frameLayout_reversible;
            FrameLayout frameLayoutReversible = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutReversible == null) {
                break missingId;
            }

            id = R.id.frameLayout_superWash;
            FrameLayout frameLayoutSuperWash = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutSuperWash == null) {
                break missingId;
            }

            id = R.id.frameLayout_time;
            FrameLayout frameLayoutTime = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutTime == null) {
                break missingId;
            }

            id = R.id.frameLayout_timeSeconds;
            FrameLayout frameLayoutTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutTimeSeconds == null) {
                break missingId;
            }

            id = R.id.imageView_dryer_high;
            ImageView imageViewDryerHigh = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDryerHigh == null) {
                break missingId;
            }

            id = R.id.imageView_dryer_low;
            ImageView imageViewDryerLow = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDryerLow == null) {
                break missingId;
            }

            id = R.id.imageView_dryer_medium;
            ImageView imageViewDryerMedium = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDryerMedium == null) {
                break missingId;
            }

            id = R.id.imageView_icon_2_5_options;
            ImageView imageViewIcon25Options = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon25Options == null) {
                break missingId;
            }

            id = R.id.imageView_icon_dry;
            ImageView imageViewIconDry = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconDry == null) {
                break missingId;
            }

            id = R.id.imageView_icon_options;
            ImageView imageViewIconOptions = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconOptions == null) {
                break missingId;
            }

            id = R.id.imageView_icon_time;
            ImageView imageViewIconTime = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconTime == null) {
                break missingId;
            }

            id = R.id.imageView_icon_timeSeconds;
            ImageView imageViewIconTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconTimeSeconds == null) {
                break missingId;
            }

            id = R.id.imageView_icon_water;
            ImageView imageViewIconWater = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconWater == null) {
                break missingId;
            }

            id = R.id.imageView_washer_cold;
            ImageView imageViewWasherCold = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWasherCold == null) {
                break missingId;
            }

            id = R.id.imageView_washer_hot;
            ImageView imageViewWasherHot = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWasherHot == null) {
                break missingId;
            }

            id = R.id.imageView_washer_warm;
            ImageView imageViewWasherWarm = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWasherWarm == null) {
                break missingId;
            }

            id = R.id.linearLayout_addTime;
            LinearLayout linearLayoutAddTime = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutAddTime == null) {
                break missingId;
            }

            id = R.id.linearLayout_addTimeMinSec;
            LinearLayout linearLayoutAddTimeMinSec = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutAddTimeMinSec == null) {
                break missingId;
            }

            id = R.id.linearLayout_bottom;
            LinearLayout linearLayoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutBottom == null) {
                break missingId;
            }

            id = R.id.linearLayout_extendedWash;
            LinearLayout linearLayoutExtendedWash = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutExtendedWash == null) {
                break missingId;
            }

            id = R.id.linearLayout_extraRinse;
            LinearLayout linearLayoutExtraRinse = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutExtraRinse == null) {
                break missingId;
            }

            id = R.id.linearLayout_preWash;
            LinearLayout linearLayoutPreWash = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutPreWash == null) {
                break missingId;
            }

            id = R.id.linearLayout_reversible;
            LinearLayout linearLayoutReversible = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutReversible == null) {
                break missingId;
            }

            id = R.id.linearLayout_stepper;
            LinearLayout linearLayoutStepper = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutStepper == null) {
                break missingId;
            }

            id = R.id.linearLayout_stepperExtensions;
            LinearLayout linearLayoutStepperExtensions = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutStepperExtensions == null) {
                break missingId;
            }

            id = R.id.linearLayout_superWash;
            LinearLayout linearLayoutSuperWash = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutSuperWash == null) {
                break missingId;
            }

            id = R.id.linearLayout_time;
            LinearLayout linearLayoutTime = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTime == null) {
                break missingId;
            }

            id = R.id.linearLayout_timeSeconds;
            LinearLayout linearLayoutTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutTimeSeconds == null) {
                break missingId;
            }

            // R.id.scrollView is searched for as a child under rootView, not taken as the root.
            // The root is always the ConstraintLayout cast above.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The switches are found like any other view. bind reads no checked state from them,
            // leaving their values entirely to the caller.
            id = R.id.switch_extendedWash;
            SwitchCompat switchExtendedWash = ViewBindings.findChildViewById(rootView, id);
            if (switchExtendedWash == null) {
                break missingId;
            }

            id = R.id.switch_extraRinse;
            SwitchCompat switchExtraRinse = ViewBindings.findChildViewById(rootView, id);
            if (switchExtraRinse == null) {
                break missingId;
            }

            id = R.id.switch_preWash;
            SwitchCompat switchPreWash = ViewBindings.findChildViewById(rootView, id);
            if (switchPreWash == null) {
                break missingId;
            }

            id = R.id.switch_reversible;
            SwitchCompat switchReversible = ViewBindings.findChildViewById(rootView, id);
            if (switchReversible == null) {
                break missingId;
            }

            id = R.id.switch_superWash;
            SwitchCompat switchSuperWash = ViewBindings.findChildViewById(rootView, id);
            if (switchSuperWash == null) {
                break missingId;
            }

            id = R.id.textView_addedExtensions;
            TextView textViewAddedExtensions = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddedExtensions == null) {
                break missingId;
            }

            id = R.id.textView_addedTime;
            TextView textViewAddedTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddedTime == null) {
                break missingId;
            }

            id = R.id.textView_combinedTime;
            TextView textViewCombinedTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewCombinedTime == null) {
                break missingId;
            }

            id = R.id.textView_dryer_high;
            TextView textViewDryerHigh = ViewBindings.findChildViewById(rootView, id);
            if (textViewDryerHigh == null) {
                break missingId;
            }

            id = R.id.textView_dryer_low;
            TextView textViewDryerLow = ViewBindings.findChildViewById(rootView, id);
            if (textViewDryerLow == null) {
                break missingId;
            }

            id = R.id.textView_dryer_medium;
            TextView textViewDryerMedium = ViewBindings.findChildViewById(rootView, id);
            if (textViewDryerMedium == null) {
                break missingId;
            }

            id = R.id.textView_initialTime;
            TextView textViewInitialTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewInitialTime == null) {
                break missingId;
            }

            id = R.id.textView_initialTimeMinSec;
            TextView textViewInitialTimeMinSec = ViewBindings.findChildViewById(rootView, id);
            if (textViewInitialTimeMinSec == null) {
                break missingId;
            }

            id = R.id.textView_maxTimeReached;
            TextView textViewMaxTimeReached = ViewBindings.findChildViewById(rootView, id);
            if (textViewMaxTimeReached == null) {
                break missingId;
            }

            id = R.id.textView_noMoreExtensions;
            TextView textViewNoMoreExtensions = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoMoreExtensions == null) {
                break missingId;
            }

            // This lookup uses the one textView ID spelled without an underscore. A reference to
            // R.id.textView_reverseIncluded would name a different constant.
            id = R.id.textViewReverseIncluded;
            TextView textViewReverseIncluded = ViewBindings.findChildViewById(rootView, id);
            if (textViewReverseIncluded == null) {
                break missingId;
            }

            id = R.id.textView_timeExtension;
            TextView textViewTimeExtension = ViewBindings.findChildViewById(rootView, id);
            if (textViewTimeExtension == null) {
                break missingId;
            }

            id = R.id.textView_title_2_5_options;
            TextView textViewTitle25Options = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle25Options == null) {
                break missingId;
            }

            id = R.id.textView_title_dry;
            TextView textViewTitleDry = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleDry == null) {
                break missingId;
            }

            id = R.id.textView_title_options;
            TextView textViewTitleOptions = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleOptions == null) {
                break missingId;
            }

            id = R.id.textView_title_time;
            TextView textViewTitleTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleTime == null) {
                break missingId;
            }

            id = R.id.textView_title_timeSeconds;
            TextView textViewTitleTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleTimeSeconds == null) {
                break missingId;
            }

            id = R.id.textView_title_water;
            TextView textViewTitleWater = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleWater == null) {
                break missingId;
            }

            // Bound like every other text view. Nothing in this class computes or formats a price,
            // so whatever this view shows is set by the code using the binding.
            id = R.id.textView_totalPrice;
            TextView textViewTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (textViewTotalPrice == null) {
                break missingId;
            }

            id = R.id.textView_washer_cold;
            TextView textViewWasherCold = ViewBindings.findChildViewById(rootView, id);
            if (textViewWasherCold == null) {
                break missingId;
            }

            id = R.id.textView_washer_hot;
            TextView textViewWasherHot = ViewBindings.findChildViewById(rootView, id);
            if (textViewWasherHot == null) {
                break missingId;
            }

            id = R.id.textView_washer_warm;
            TextView textViewWasherWarm = ViewBindings.findChildViewById(rootView, id);
            if (textViewWasherWarm == null) {
                break missingId;
            }

            // The last lookup. Once it passes, every required view is known to be non-null, and
            // the constructor call below cannot receive null.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root is cast again for the first argument. This cast cannot fail, because the
            // same cast already succeeded above. Arguments are positional and must stay in
            // constructor parameter order.
            return new FragmentMachineSettingsBinding((ConstraintLayout) rootView, buttonMinus,
                    buttonMinusExtensions, buttonNext, buttonPlus, buttonPlusExtensions,
                    cardView25Options, cardViewDry, cardViewOptions, cardViewTime,
                    cardViewTimeSeconds, cardViewWater, constraintLayout, frameLayoutExtendedWash,
                    frameLayoutExtraRinse, frameLayoutPreWash, frameLayoutReversible,
                    frameLayoutSuperWash, frameLayoutTime, frameLayoutTimeSeconds,
                    imageViewDryerHigh, imageViewDryerLow, imageViewDryerMedium,
                    imageViewIcon25Options, imageViewIconDry, imageViewIconOptions, imageViewIconTime,
                    imageViewIconTimeSeconds, imageViewIconWater, imageViewWasherCold,
                    imageViewWasherHot, imageViewWasherWarm, linearLayoutAddTime,
                    linearLayoutAddTimeMinSec, linearLayoutBottom, linearLayoutExtendedWash,
                    linearLayoutExtraRinse, linearLayoutPreWash, linearLayoutReversible,
                    linearLayoutStepper, linearLayoutStepperExtensions, linearLayoutSuperWash,
                    linearLayoutTime, linearLayoutTimeSeconds, scrollView, switchExtendedWash,
                    switchExtraRinse, switchPreWash, switchReversible, switchSuperWash,
                    textViewAddedExtensions, textViewAddedTime, textViewCombinedTime,
                    textViewDryerHigh, textViewDryerLow, textViewDryerMedium, textViewInitialTime,
                    textViewInitialTimeMinSec, textViewMaxTimeReached, textViewNoMoreExtensions,
                    textViewReverseIncluded, textViewTimeExtension, textViewTitle25Options,
                    textViewTitleDry, textViewTitleOptions, textViewTitleTime, textViewTitleTimeSeconds,
                    textViewTitleWater, textViewTotalPrice, textViewWasherCold, textViewWasherHot,
                    textViewWasherWarm, viewLine);
        }
        // Execution reaches this line only through a break, because the block otherwise ends with
        // a return. getResourceName gives the full name in package:type/entry form, so a missing
        // button_next is reported as "com.allanix.dexterpay:id/button_next".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the NonNull return promise, so callers never
        // receive a partly filled binding. concat builds the message from the fixed prefix and the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
