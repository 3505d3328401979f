/*
 * Turns the inflated OTA layout into a binding object that holds twelve views and runs a rebind
 * cycle with no data. The public constructor has mapBindings build an array indexed by the slots
 * in sViewsWithIds, with slot 0 holding the root. The private constructor then hands that array to
 * the superclass, cast in the superclass's parameter order. One long flag, guarded by the instance
 * lock, tracks dirty state: invalidateAll sets it and requests a rebind, hasPendingBindings reads
 * it, and executeBindings clears it.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentOtaBindingImpl extends FragmentOtaBinding {

    /**
     * Null, so mapBindings is given no included layouts to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, which is
        // why the numbers start at 1 and the array size below is 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.now_version_tv, 1);
        sViewsWithIds.put(R.id.new_version_llt, 2);
        sViewsWithIds.put(R.id.new_version_tv, 3);
        sViewsWithIds.put(R.id.ota_sb, 4);
        sViewsWithIds.put(R.id.progress_tv, 5);
        sViewsWithIds.put(R.id.new_version_tip_tv, 6);
        sViewsWithIds.put(R.id.download_rlt, 7);
        sViewsWithIds.put(R.id.download_tv, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.ota_tip_tv, 10);
        sViewsWithIds.put(R.id.no_version_tv, 11);
    }

    public FragmentOtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array is built before any field is set, so the private constructor can cast
        // straight from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on its slot matching the superclass parameter order. For example, slot
        // 7 goes first as a RelativeLayout, and slot 0, the root, goes tenth as a
        // NestedScrollView. A wrong pairing throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.parentNsl.setTag(null);
        setRootTag(root);
        // Starts with the flag set, so one rebind is requested as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored: the id and value are ignored, and true is returned for any
            // id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push to views, so clearing the flag under the lock is
            // the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
