/*
 * Connects the 24 views with ids in the fragment_bluetooth_quality layout to the fields of
 * FragmentBluetoothQualityBinding and keeps the rebind state for it. The public constructor has
 * mapBindings fill a 25-slot array from the static id table, with the NestedScrollView root in
 * slot 0. The private constructor then casts each slot into the superclass fields. mDirtyFlags,
 * guarded by the object's lock, is set by invalidateAll, read by hasPendingBindings and zeroed by
 * executeBindings, which binds no values to views.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentBluetoothQualityBindingImpl extends FragmentBluetoothQualityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id one slot from 1 to 24, one per superclass field. For example
        // R.id.ldac_rlt maps to 1, so that RelativeLayout ends up in bindings[1] and then in
        // ldacRlt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ldac_rlt, 1);
        sViewsWithIds.put(R.id.ladc_iv, 2);
        sViewsWithIds.put(R.id.ldac_tip_iv, 3);
        sViewsWithIds.put(R.id.ldac_sw, 4);
        sViewsWithIds.put(R.id.ldac_tip_tv, 5);
        sViewsWithIds.put(R.id.aptx_line, 6);
        sViewsWithIds.put(R.id.aptx_rlt, 7);
        sViewsWithIds.put(R.id.adpx_iv, 8);
        sViewsWithIds.put(R.id.aptx_tip_iv, 9);
        sViewsWithIds.put(R.id.aptx_sw, 10);
        sViewsWithIds.put(R.id.adaptive_line, 11);
        sViewsWithIds.put(R.id.adaptive_rlt, 12);
        sViewsWithIds.put(R.id.aptx_adaptive_iv, 13);
        sViewsWithIds.put(R.id.aptx_adaptive_tip_iv, 14);
        sViewsWithIds.put(R.id.adaptive_sw, 15);
        sViewsWithIds.put(R.id.loss_line, 16);
        sViewsWithIds.put(R.id.loss_rlt, 17);
        sViewsWithIds.put(R.id.adpx_loss_iv, 18);
        sViewsWithIds.put(R.id.aptx_loss_tip_iv, 19);
        sViewsWithIds.put(R.id.loss_sw, 20);
        sViewsWithIds.put(R.id.stable_rlt, 21);
        sViewsWithIds.put(R.id.stable_title, 22);
        sViewsWithIds.put(R.id.stable_sw, 23);
        sViewsWithIds.put(R.id.confirm_tv, 24);
    }
    /**
     * Root of the layout, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentBluetoothQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the highest mapped slot, 24, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentBluetoothQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 11 comes first as
        // adaptiveLine. A cast that does not match the view in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root is found by tag, since slots 1 to 24 all come from the id table; clearing
        // its tag frees it for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups by that view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit, replacing the all-ones value from field initialisation;
                // requestRebind then schedules executeBindings.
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
        // Returns true for any id without storing anything.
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
            // Clearing the flag is the whole rebind, since no view receives a bound value.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
