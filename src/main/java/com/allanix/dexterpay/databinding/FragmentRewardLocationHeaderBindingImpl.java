/*
 * Implements the location header binding: mapBindings fills three slots from the layout's binding
 * tags, and slot 2 and slot 1 become the name and number TextViews. Dirty bits, guarded by
 * synchronizing on the binding, track work: setHeader ORs in 0x1 and invalidateAll assigns 0x2,
 * and each then asks for a rebind. executeBindings takes and clears the bits, then writes title1
 * to the name view and title0 to the number view.
 */
package com.allanix.dexterpay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentRewardLocationHeaderBindingImpl extends FragmentRewardLocationHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRewardLocationHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the ConstraintLayout root and slots 1 and 2 the TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRewardLocationHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers after mapBindings has used them.
        this.mboundView0.setTag(null);
        this.textViewLocationName.setTag(null);
        this.textViewLocationNumber.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views are written even if setHeader is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so a full invalidation rewrites both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the header variable
        if (2 == variableId) {
            setHeader((com.allanix.dexterpay.listViews.customList.AdapterModel.Header) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(@Nullable com.allanix.dexterpay.listViews.customList.AdapterModel.Header Header) {
        this.mHeader = Header;
        synchronized(this) {
            // OR keeps a full refresh already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerTitle1 = null;
        java.lang.String headerTitle0 = null;
        // One read of the field keeps both titles from the same Header during the pass.
        com.allanix.dexterpay.listViews.customList.AdapterModel.Header header = mHeader;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null header both texts are set to null, clearing the old ones.
                if (header != null) {
                    // read header.title1
                    headerTitle1 = header.getTitle1();
                    // read header.title0
                    headerTitle0 = header.getTitle0();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLocationName, headerTitle1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLocationNumber, headerTitle0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
