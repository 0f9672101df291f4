/*
 * Concrete binding for frag_bottomsheet_buttons. The public constructor has mapBindings walk the
 * tree once, placing the root and the four views with ids in a five-slot array that the private
 * constructor unpacks into fields. The class holds no variables and observes no fields, so the
 * dirty flag only records that a pass is pending and executeBindings just clears it.
 */
package com.allanix.dexterpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allanix.dexterpay.R;

public class FragBottomsheetButtonsBindingImpl extends FragBottomsheetButtonsBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot so mapBindings can place views found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots in the bindings array, in layout order; the root takes 0.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.button1, 2);
        sViewsWithIds.put(R.id.button2, 3);
        sViewsWithIds.put(R.id.button3, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 5 is the root plus four views with ids; every index used below is under 5.
     */
    public FragBottomsheetButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragBottomsheetButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Title sits in slot 1 but is passed last, while the buttons in slots 2
        // to 4 come first, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root view, leaving the tag free for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later bind calls on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it replaces the all-bits value the field
                // starts with.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id returns true and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The fragment sets the title and buttons itself; there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
