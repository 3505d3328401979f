/*
 * Concrete binding for activity_feed_back. A static table gives each of the eighteen view ids a
 * slot from 1 to 18. mapBindings fills a 19-entry array whose slot 0 is the root LinearLayout, and
 * the constructor casts every slot into the parent's fields in slot order. After that the binding
 * only tracks a single dirty bit under its own lock, since the layout has no variables or observed
 * fields.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Adding a view id takes three edits: a new put here, a larger array size in the public
    // constructor, and a new cast at the matching position in the super call.
    sViewsWithIds = new SparseIntArray();
    // Slots follow the ids in alphabetical order, for example commit_btn 1, edit_email 7 and
    // tv_tips 18.
    sViewsWithIds.put(R.id.commit_btn, 1);
    sViewsWithIds.put(R.id.commit_nsl, 2);
    sViewsWithIds.put(R.id.device_iv, 3);
    sViewsWithIds.put(R.id.device_select_rlt, 4);
    sViewsWithIds.put(R.id.devicename_tv, 5);
    sViewsWithIds.put(R.id.edit_content, 6);
    sViewsWithIds.put(R.id.edit_email, 7);
    sViewsWithIds.put(R.id.feed_back_internal_llt, 8);
    sViewsWithIds.put(R.id.history_rv, 9);
    sViewsWithIds.put(R.id.image_rv, 10);
    sViewsWithIds.put(R.id.pic_num_tv, 11);
    sViewsWithIds.put(R.id.pic_tv, 12);
    sViewsWithIds.put(R.id.select_image_rlt, 13);
    sViewsWithIds.put(R.id.success_llt, 14);
    sViewsWithIds.put(R.id.title1_tv, 15);
    sViewsWithIds.put(R.id.title2_tv, 16);
    sViewsWithIds.put(R.id.title3_tv, 17);
    sViewsWithIds.put(R.id.tv_tips, 18);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 entries: 18 mapped ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityFeedBackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast's index equals its put above. For example, slot 7, edit_email, is the seventh view
    // argument and lands in editEmail.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        );
    // The root LinearLayout has no public field; it is kept for the tag reset below.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root so the view tree can lead back to it.
    setRootTag(root);
    // Requests the first rebind after all fields are set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones starting value with one dirty bit.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from invalidateAll until executeBindings clears the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and value without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no views to update, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
