/*
 * Builds the concrete binding for fragment_equailzer_adapter_set by walking the inflated tree once
 * and collecting views into an array. It then hands the array slots to the abstract parent's typed
 * fields. The layout declares no variables or observable fields, so the rebind cycle only tracks a
 * dirty flag. invalidateAll sets the flag and schedules a rebind. executeBindings clears the flag,
 * and hasPendingBindings reports whether it is still set.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentEquailzerAdapterSetBindingImpl extends FragmentEquailzerAdapterSetBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.seek_iv is put at
        // 9, so bindings[9] becomes seekIv. Slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_nsl, 1);
        sViewsWithIds.put(R.id.eq_clt, 2);
        sViewsWithIds.put(R.id.eq_line, 3);
        sViewsWithIds.put(R.id.tri_rlt, 4);
        sViewsWithIds.put(R.id.tri_iv, 5);
        sViewsWithIds.put(R.id.seek_rlt, 6);
        sViewsWithIds.put(R.id.seek_bg2_iv, 7);
        sViewsWithIds.put(R.id.seek_bg_iv, 8);
        sViewsWithIds.put(R.id.seek_iv, 9);
        sViewsWithIds.put(R.id.pre_tv, 10);
        sViewsWithIds.put(R.id.next_tv, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentEquailzerAdapterSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 12 slots, slot 0 for the root plus the 11 ids above. The size must grow if an
        // id is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEquailzerAdapterSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since there are no observable fields to listen to.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.obririx.earfun.page.device.weight.EqLineView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so that later lookups on that view return
        // this instance.
        setRootTag(root);
        // Marks everything dirty right away, so a first binding pass is requested before the view
        // is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit. It is assigned rather than OR-ed because only one bit
                // exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, because the layout has no
        // variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag under the lock, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
