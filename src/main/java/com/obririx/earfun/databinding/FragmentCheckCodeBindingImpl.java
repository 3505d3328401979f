/*
 * Binds the fragment_check_code layout, a LinearLayout root that holds eleven views with ids: nine
 * TextViews, a LinearLayout and an EditText. The public constructor has mapBindings walk the tree
 * into a twelve-slot array. The private constructor casts slots 1 to 11 into the superclass and
 * keeps slot 0 as the root, and invalidateAll then schedules a rebind. mDirtyFlags is read and
 * written under the instance lock and only tracks whether that rebind is still pending.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * This layout declares no variables or expressions, so a rebind only clears the dirty flag.
 */
public class FragmentCheckCodeBindingImpl extends FragmentCheckCodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.error_tv, 1);
    // input1_tv to input6_tv take consecutive slots 2 to 7, in id order.
    sViewsWithIds.put(R.id.input1_tv, 2);
    sViewsWithIds.put(R.id.input2_tv, 3);
    sViewsWithIds.put(R.id.input3_tv, 4);
    sViewsWithIds.put(R.id.input4_tv, 5);
    sViewsWithIds.put(R.id.input5_tv, 6);
    sViewsWithIds.put(R.id.input6_tv, 7);
    sViewsWithIds.put(R.id.input_llt, 8);
    sViewsWithIds.put(R.id.select_et, 9);
    sViewsWithIds.put(R.id.send_again_tv, 10);
    sViewsWithIds.put(R.id.title_tv, 11);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentCheckCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 = the root plus the eleven mapped ids. Every index cast below must stay under this size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentCheckCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are passed in order from 1 to 11. Slot 8 is the LinearLayout input_llt and slot 9
    // is the EditText select_et; all the others are TextViews.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, once every field is set, so the scheduled rebind starts from a complete
    // binding.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
