/*
 * Data binding for the reward history card. setItem stores the item and sets flag 0x1, while
 * invalidateAll sets flag 0x2, and both then request a rebind. Later, executeBindings takes the
 * dirty flags and clears them while holding the object's lock. If either flag was set, it reads
 * the item's titles and writes them into the views. Every access to mDirtyFlags is synchronized on
 * this, so setters on any thread and the binding pass never lose a flag.
 */
package com.allanix.dexterpay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Copies the bound Item's title0 (date), title1 (description) and title2 (amount) into the three
 * text views. A null item clears all three.
 */
public class FragmentRewardHistoryCardBindingImpl extends FragmentRewardHistoryCardBinding  {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra views looked up by
     * id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRewardHistoryCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views, the root plus three text views, into array slots 0 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRewardHistoryCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is rewardDate, slot 2 rewardAmount and slot 3 rewardDescription.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapBindings has found the views, their binding tags are no longer needed and are
        // cleared.
        this.mboundView0.setTag(null);
        this.rewardAmount.setTag(null);
        this.rewardDate.setTag(null);
        this.rewardDescription.setTag(null);
        setRootTag(root);
        // This fills the views on the first pass even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since 0x2 alone marks everything stale; the 0x3
                // mask in executeBindings includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while a setItem or invalidateAll call has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding id of the "item" variable
        if (3 == variableId) {
            setItem((com.allanix.dexterpay.listViews.customList.AdapterModel.Item) variable);
        }
        else {
            // A false result tells the caller that the variable id does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.allanix.dexterpay.listViews.customList.AdapterModel.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps any pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setItem arriving during the pass
        // sets a fresh flag and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title1 = null;
        java.lang.String title0 = null;
        java.lang.String title2 = null;
        com.allanix.dexterpay.listViews.customList.AdapterModel.Item item = mItem;

        // This is true for either flag; for example, after invalidateAll, 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.title1
                title1 = item.getTitle1();
                // read item.title0
                title0 = item.getTitle0();
                // read item.title2
                title2 = item.getTitle2();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardAmount, title2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardDate, title0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rewardDescription, title1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
