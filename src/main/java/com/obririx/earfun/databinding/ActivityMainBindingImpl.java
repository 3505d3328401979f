/*
 * Builds the main screen binding from one walk of the inflated tree. mapBindings puts the
 * RelativeLayout root in slot 0 and each of the eighteen id'd views in the slot that sViewsWithIds
 * gives it, and the private constructor casts each slot into the matching parent field. After
 * tagging the root with this binding, it calls invalidateAll, so one rebind is queued. With no
 * variables or observables, executeBindings only resets the dirty flag, after which
 * hasPendingBindings returns false.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * This layout has no variables, so binding work reduces to clearing the dirty flag.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids run from 1 to 18 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noise_bg_flt, 1);
        sViewsWithIds.put(R.id.top_padding_view, 2);
        sViewsWithIds.put(R.id.top_llt, 3);
        sViewsWithIds.put(R.id.message_iv, 4);
        sViewsWithIds.put(R.id.battery_iv, 5);
        sViewsWithIds.put(R.id.contain_flt, 6);
        sViewsWithIds.put(R.id.noise_contain_flt, 7);
        sViewsWithIds.put(R.id.bottom_llt, 8);
        sViewsWithIds.put(R.id.device_rlt, 9);
        sViewsWithIds.put(R.id.device_iv, 10);
        sViewsWithIds.put(R.id.device_tv, 11);
        sViewsWithIds.put(R.id.community_rlt, 12);
        sViewsWithIds.put(R.id.community_iv, 13);
        sViewsWithIds.put(R.id.community_tv, 14);
        sViewsWithIds.put(R.id.me_rlt, 15);
        sViewsWithIds.put(R.id.me_iv, 16);
        sViewsWithIds.put(R.id.me_tv, 17);
        sViewsWithIds.put(R.id.bottom_padding_view, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 = the root in slot 0 plus 18 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, which differs from slot order:
        // batteryIv is slot 5 and bottomLlt is slot 8. Each cast must therefore match both the
        // slot's view type and the parameter's position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Called last, so that every field is assigned before a rebind is requested.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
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
            // There is nothing to apply to views, so the pending rebind only resets the flag to
            // zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
