/*
 * Fills the phone-bind binding from an inflated view tree: a static table gives each view id a
 * slot, mapBindings fills an array by those slots, and the constructor casts each slot into the
 * parent's fields. The layout has no variables or observed fields, so a rebind only resets
 * mDirtyFlags to zero.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class ActivityPhoneBindBindingImpl extends ActivityPhoneBindBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 holds the root LinearLayout and the eight ids take slots 1 to 8, which is why
    // mapBindings is called with size 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_iv, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.icon_iv, 3);
    sViewsWithIds.put(R.id.phone_et, 4);
    sViewsWithIds.put(R.id.code_et, 5);
    sViewsWithIds.put(R.id.get_code_btn, 6);
    sViewsWithIds.put(R.id.login_btn, 7);
    sViewsWithIds.put(R.id.skip_tv, 8);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityPhoneBindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPhoneBindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices follow the slot table: phone_et is slot 4, so phoneEt comes from bindings[4], and
    // code_et is slot 5, giving codeEt. Changing the table means changing these indices too.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[7]
        , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on root so that a later bind on the same view can reuse it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the only work ever requested is a full rebind.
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
