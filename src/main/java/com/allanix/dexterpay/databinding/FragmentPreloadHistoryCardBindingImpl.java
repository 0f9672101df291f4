/*
 * Concrete card binding that copies three titles from an AdapterModel.Item into the card's
 * TextViews. setItem stores the item, sets dirty bit 0x1 and requests a rebind; invalidateAll sets
 * bit 0x2 instead. executeBindings takes and clears the flags under the lock, then writes all
 * three texts whenever either bit is set.
 */
package com.allanix.dexterpay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.allanix.dexterpay.listViews.customList.AdapterModel;

public class FragmentPreloadHistoryCardBindingImpl extends FragmentPreloadHistoryCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public FragmentPreloadHistoryCardBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // With sViewsWithIds null, mapBindings fills four slots from the layout: 0 is the root, 1 is
    // preloadDate, 2 is preloadAmount and 3 is preloadDescription. These match the casts in the
    // super call below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentPreloadHistoryCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings read to find these views.
    this.mboundView0.setTag(null);
    this.preloadAmount.setTag(null);
    this.preloadDate.setTag(null);
    this.preloadDescription.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is handled, and its value must be an AdapterModel.Item or null. Any other
    // id returns false, which tells the caller the value was not used.
    if (3 == variableId) {
      setItem((AdapterModel.Item) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable AdapterModel.Item Item) {
    this.mItem = Item;
    synchronized(this) {
      // The OR keeps any pending 0x2 from invalidateAll, so both reasons survive until the next
      // executeBindings.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners using the same id that setVariable accepts.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The copy and clear happen together under the lock, so a setItem that arrives while the
      // texts are being written sets a fresh bit and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle2 = null;
    java.lang.String itemTitle1 = null;
    java.lang.String itemTitle0 = null;
    AdapterModel.Item item = mItem;

    // The 0x3 mask covers both bits. For example, flags of 2 after construction and flags of 1
    // after setItem both pass, so the texts are written even when the item is null.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves all three strings null, so each view receives null text.
        if (item != null) {
          // read item.title2
          itemTitle2 = item.getTitle2();
          // read item.title1
          itemTitle1 = item.getTitle1();
          // read item.title0
          itemTitle0 = item.getTitle0();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The title numbers do not follow the view order: title2 goes to the amount, title0 to the
      // date and title1 to the description.
      TextViewBindingAdapter.setText(this.preloadAmount, itemTitle2);
      TextViewBindingAdapter.setText(this.preloadDate, itemTitle0);
      TextViewBindingAdapter.setText(this.preloadDescription, itemTitle1);
    }
  }
}
