/*
 * Fills the welcome binding from an inflated view tree: a static table gives each of sixteen view
 * ids a slot, mapBindings fills an array by slot, and the constructor casts each slot into the
 * parent's fields. The layout declares no variables and no observed fields, so setVariable stores
 * nothing, onFieldChange reports no change and executeBindings only clears mDirtyFlags.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root RelativeLayout and the ids take slots 1 to 16, which is why mapBindings
    // is called with size 17.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textureView, 1);
    sViewsWithIds.put(R.id.welcome_bg, 2);
    sViewsWithIds.put(R.id.ad_rlt, 3);
    sViewsWithIds.put(R.id.ad_iv, 4);
    sViewsWithIds.put(R.id.skip_tv, 5);
    sViewsWithIds.put(R.id.welcome_rlt, 6);
    sViewsWithIds.put(R.id.welcome_iv, 7);
    sViewsWithIds.put(R.id.welcome_slogan, 8);
    sViewsWithIds.put(R.id.login_bottom_rlt, 9);
    sViewsWithIds.put(R.id.standalone_btn, 10);
    sViewsWithIds.put(R.id.login_llt, 11);
    sViewsWithIds.put(R.id.google_llt, 12);
    sViewsWithIds.put(R.id.apple_login_llt, 13);
    sViewsWithIds.put(R.id.google_login_llt, 14);
    sViewsWithIds.put(R.id.login_btn, 15);
    sViewsWithIds.put(R.id.jumplogin_tv, 16);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each index matches the table above: welcome_rlt is slot 6, so bindings[6] becomes
    // welcomeRlt, cast to LinearLayout. The cast fails at run time if the layout holds another
    // type at that id.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.Button) bindings[15]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[10]
        , (android.view.TextureView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[8]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared, then setRootTag stores this binding on root so that a later bind
    // finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty at once, so hasPendingBindings returns true until the first
    // executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices since the only pending work is a full rebind; requestRebind then
        // schedules executeBindings.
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
