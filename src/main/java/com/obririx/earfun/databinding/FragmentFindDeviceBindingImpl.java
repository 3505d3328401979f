/*
 * Connects the eight id views of the find-device layout to typed fields by mapping the inflated
 * tree into a nine-slot array, one slot per id plus the root. The parent constructor takes the
 * views in its own parameter order, so each slot is picked out by index. The binding has no
 * variables. Its only state is a single dirty bit, set by invalidateAll and cleared by
 * executeBindings, and it is read and written under this object's lock.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentFindDeviceBindingImpl extends FragmentFindDeviceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // top_in gets slot 1. The slots follow the order of the put calls and end with point_llt at
    // slot 8.
    sViewsWithIds.put(R.id.top_in, 1);
    sViewsWithIds.put(R.id.find_rlt, 2);
    sViewsWithIds.put(R.id.device_list_rv, 3);
    sViewsWithIds.put(R.id.no_find_rlt, 4);
    sViewsWithIds.put(R.id.system_tv, 5);
    sViewsWithIds.put(R.id.help_tv, 6);
    sViewsWithIds.put(R.id.find_help_vp, 7);
    sViewsWithIds.put(R.id.point_llt, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentFindDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root in slot 0 and the eight ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentFindDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parameter order differs from the slot order. The RecyclerView from slot 3 comes first
    // and the top_in view from slot 1 comes last. Each cast throws ClassCastException if the
    // layout uses a different widget type at that id.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[1]
        );
    // The layout root must be a LinearLayout, or this cast throws.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found from that view.
    setRootTag(root);
    // Sets the dirty bit to 0x1 and queues the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means executeBindings has not yet run since the last invalidation.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag ends the pending state that hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
