/*
 * Fills the abstract mixing-noise binding by scanning the inflated tree once and casting each
 * found view into its slot. The layout declares no variables or observable fields, so rebinding
 * does nothing but clear a dirty flag. invalidateAll marks the binding dirty and requests a
 * rebind, executeBindings resets the flag, and hasPendingBindings reports whether that reset is
 * still outstanding.
 */
package com.obririx.earfun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentMixingNoiseBindingImpl extends FragmentMixingNoiseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. For example,
        // R.id.current_mix_name_tv goes to slot 7, which the constructor casts to TextView and
        // passes as currentMixNameTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_mixing_tv, 1);
        sViewsWithIds.put(R.id.my_mixing_rv, 2);
        sViewsWithIds.put(R.id.mixing_rv, 3);
        sViewsWithIds.put(R.id.mixing_set_rlt, 4);
        sViewsWithIds.put(R.id.mixing_play_iv, 5);
        sViewsWithIds.put(R.id.mixing_number_tv, 6);
        sViewsWithIds.put(R.id.current_mix_name_tv, 7);
        sViewsWithIds.put(R.id.seting_tv, 8);
        sViewsWithIds.put(R.id.mixing_save_tv, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMixingNoiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are ten slots: slot 0 holds the root RelativeLayout and slots 1 to 9 hold the
        // id-mapped views, so the count must grow with any new entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMixingNoiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.obririx.earfun.page.main.weight.ViewpagerRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on root so
        // DataBindingUtil.getBinding(root) can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
