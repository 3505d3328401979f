/*
 * Concrete binding for fragment_device_help_list. A static table assigns each of the fifteen view
 * ids a slot from 1 to 15, and mapBindings fills a sixteen-slot array from the inflated tree, with
 * the root LinearLayout in slot 0. The private constructor casts each slot to its view type and
 * passes them to the parent in its alphabetical parameter order. No variables or observed fields
 * exist, so the only state is mDirtyFlags, set by invalidateAll and cleared by executeBindings.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentDeviceHelpListBindingImpl extends FragmentDeviceHelpListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots follow the order of the ids in the table, from parent_nsl at 1 to feedback_tv at 15.
    // Each slot must match the cast used for it in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.parent_nsl, 1);
    sViewsWithIds.put(R.id.my_device_tv, 2);
    sViewsWithIds.put(R.id.my_device_rv, 3);
    sViewsWithIds.put(R.id.headset_rlt, 4);
    sViewsWithIds.put(R.id.headset_line, 5);
    sViewsWithIds.put(R.id.open_headset_rlt, 6);
    sViewsWithIds.put(R.id.open_headset_line, 7);
    sViewsWithIds.put(R.id.headmounted_rlt, 8);
    sViewsWithIds.put(R.id.headmounted_line, 9);
    sViewsWithIds.put(R.id.sound_rlt, 10);
    sViewsWithIds.put(R.id.more_rlt, 11);
    sViewsWithIds.put(R.id.more_nsv, 12);
    sViewsWithIds.put(R.id.more_llt, 13);
    sViewsWithIds.put(R.id.more_sub_tv, 14);
    sViewsWithIds.put(R.id.feedback_tv, 15);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentDeviceHelpListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the array length: slot 0 for the root plus the fifteen mapped ids. A smaller value
    // would leave no room for the last slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceHelpListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments are listed in the parent's alphabetical order. For example, the first argument
    // is slot 15 (feedbackTv) and the second is slot 9 (headmountedLine). A cast fails if the
    // layout puts a different view type under that id.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.view.View) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.core.widget.NestedScrollView) bindings[12]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (android.widget.RelativeLayout) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag records this binding on the root for later
    // lookup.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with one pending pass, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag in use. Setting it replaces the all-ones starting value.
        mDirtyFlags = 0x1L;
    }
    // Queues a rebind, so executeBindings runs later rather than inside this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables declared, any id is accepted and reported as set, and nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, because none is observed and a change cannot mark the binding
    // dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass binds nothing, so zeroing the flags is all it does.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
