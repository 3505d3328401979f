/*
 * Concrete binding for fragment_device_translate_history. A static table assigns each of the
 * eighteen view ids a slot from 1 to 18. mapBindings fills a nineteen-slot array from the inflated
 * tree, with the root LinearLayout in slot 0. The private constructor casts each slot and passes
 * the views to the parent in its alphabetical order. The layout has no variables or observed
 * fields, so the only state is mDirtyFlags: invalidateAll sets it and requests a pass,
 * executeBindings zeroes it, and hasPendingBindings reads it.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentDeviceTranslateHistoryBindingImpl extends FragmentDeviceTranslateHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the table order from top_rlt at 1 to history_detail_rv at 18. Each slot
        // must match the cast applied to it in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_rlt, 1);
        sViewsWithIds.put(R.id.select_llt, 2);
        sViewsWithIds.put(R.id.select_view, 3);
        sViewsWithIds.put(R.id.select_bg_llt, 4);
        sViewsWithIds.put(R.id.face_tv, 5);
        sViewsWithIds.put(R.id.real_tv, 6);
        sViewsWithIds.put(R.id.edit_iv, 7);
        sViewsWithIds.put(R.id.edit_rlt, 8);
        sViewsWithIds.put(R.id.select_all_tv, 9);
        sViewsWithIds.put(R.id.delete_tv, 10);
        sViewsWithIds.put(R.id.translate_rlt, 11);
        sViewsWithIds.put(R.id.translate_vp2, 12);
        sViewsWithIds.put(R.id.null_tv, 13);
        sViewsWithIds.put(R.id.long_nsl, 14);
        sViewsWithIds.put(R.id.detail_date_tv, 15);
        sViewsWithIds.put(R.id.left_lang_tv, 16);
        sViewsWithIds.put(R.id.right_lang_tv, 17);
        sViewsWithIds.put(R.id.history_detail_rv, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeviceTranslateHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array length: slot 0 for the root plus eighteen mapped ids. A smaller count
        // would leave no room for the last entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceTranslateHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are listed in the parent's alphabetical order, not slot order. For
        // example, the first is slot 10 (deleteTv), the sixth is slot 18 (historyDetailRv) and the
        // last is slot 12 (translateVp2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[12]
            );
        // Slot 0 is always the root. Here it is cast to LinearLayout and kept only as a private
        // field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root, then setRootTag stores this binding on the root so
        // a later bind returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0, the only flag in use. The lock
                // keeps the flag consistent across threads.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass for a later frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still owed. That includes the starting all-ones
            // value if invalidateAll had not run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass writes nothing to the views, and clearing the flags makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
