/*
 * Concrete binding for frag_preload_location_card. The public constructor has mapBindings scan the
 * card once into a seven-slot array, the private one unpacks the slots into the superclass fields,
 * and the binding then marks itself dirty. With no variables or observed fields, executeBindings
 * only clears the flag, so the views keep whatever other code sets on them.
 */
package com.allanix.dexterpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allanix.dexterpay.R;

public class FragPreloadLocationCardBindingImpl extends FragPreloadLocationCardBinding  {

    /**
     * Null because the card includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot map that mapBindings uses to place each child view.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots in the bindings array, in layout order; the root card takes 0.
        sViewsWithIds.put(R.id.topTitle, 1);
        sViewsWithIds.put(R.id.valueTitle, 2);
        sViewsWithIds.put(R.id.subTitleIcon, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
        sViewsWithIds.put(R.id.leftButton, 5);
        sViewsWithIds.put(R.id.rightButton, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * 7 slots: the card at 0 and six children with ids at 1 to 6.
     */
    public FragPreloadLocationCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragPreloadLocationCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: leftButton is slot 5,
        // rightButton 6, subTitle 4, subTitleIcon 3, topTitle 1 and valueTitle 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Frees the card's tag for other use.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so binding the same view again returns it.
        setRootTag(root);
        // Sets the dirty flag and asks for a pass, which does nothing but clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 alone stands for a pending pass; it overwrites the all-bits start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any flag bit is set; executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is discarded and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The adapter sets every view itself; there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
