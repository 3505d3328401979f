/*
 * Concrete binding for fragment_count_down that finds its nine views once and hands them to the
 * superclass fields. mapBindings walks the root tree into a ten-slot array keyed by sViewsWithIds.
 * The private constructor casts slots 1 to 9 in the superclass's parameter order and keeps slot 0
 * as the root LinearLayout, then tags the root and invalidates. After construction the only state
 * is mDirtyFlags, which invalidateAll sets to 1, executeBindings clears and hasPendingBindings
 * checks, each under the instance lock.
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
public class FragmentCountDownBindingImpl extends FragmentCountDownBinding  {

    /**
     * Null, because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids run from 1 to 9 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_iv, 1);
        sViewsWithIds.put(R.id.count_back_tv, 2);
        sViewsWithIds.put(R.id.count_conitue_tv, 3);
        sViewsWithIds.put(R.id.count_end_tv, 4);
        sViewsWithIds.put(R.id.count_pause_tv, 5);
        sViewsWithIds.put(R.id.count_start_tv, 6);
        sViewsWithIds.put(R.id.count_tv, 7);
        sViewsWithIds.put(R.id.count_wp, 8);
        sViewsWithIds.put(R.id.select_count_llt, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCountDownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 = the root in slot 0 plus 9 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCountDownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 must be the WheelPicker at count_wp and slot 9 the LinearLayout select_count_llt.
        // The other casts are one ImageView and six TextViews.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call, the binding would hold the all-ones start flag but have no rebind
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; 1 is the value used here.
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
        // Accepts every id but stores nothing, because the layout declares no variables.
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
