/*
 * Concrete binding for fragment_main_commutiy that resolves 27 views and binds no variables. The
 * static id table assigns each referenced view a slot, and mapBindings walks the inflated tree to
 * fill an array of 28 slots. The private constructor casts the slots into the parent's fields
 * before marking the binding dirty. Each later binding pass only clears the dirty flag, because
 * nothing in the layout is bound to data.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentMainCommutiyBindingImpl extends FragmentMainCommutiyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root view, so the ids run from 1 to 27 with no gaps. Adding a view
        // means a new slot and a larger count in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.parent_rlt, 2);
        sViewsWithIds.put(R.id.ad_clt, 3);
        sViewsWithIds.put(R.id.ad_vp, 4);
        sViewsWithIds.put(R.id.point_llt, 5);
        sViewsWithIds.put(R.id.sub_title_tv, 6);
        sViewsWithIds.put(R.id.more_tv, 7);
        sViewsWithIds.put(R.id.noise_clt, 8);
        sViewsWithIds.put(R.id.mask_view, 9);
        sViewsWithIds.put(R.id.music_tip_tv, 10);
        sViewsWithIds.put(R.id.count_tv, 11);
        sViewsWithIds.put(R.id.play_state_iv, 12);
        sViewsWithIds.put(R.id.playing_state_iv, 13);
        sViewsWithIds.put(R.id.music_title_tv, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.noise_play_iv, 16);
        sViewsWithIds.put(R.id.countdown_tv, 17);
        sViewsWithIds.put(R.id.bottom_view, 18);
        sViewsWithIds.put(R.id.bottom_rlt, 19);
        sViewsWithIds.put(R.id.time_rlt, 20);
        sViewsWithIds.put(R.id.time_tv, 21);
        sViewsWithIds.put(R.id.time_sb, 22);
        sViewsWithIds.put(R.id.all_time_tv, 23);
        sViewsWithIds.put(R.id.pause_iv, 24);
        sViewsWithIds.put(R.id.pre_iv, 25);
        sViewsWithIds.put(R.id.next_iv, 26);
        sViewsWithIds.put(R.id.repeat_iv, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentMainCommutiyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 28 is the 27 id slots plus slot 0. Example: time_sb is slot 22, so
        // bindings[22] becomes timeSb.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentMainCommutiyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the first is bindings[3]
        // for ad_clt, and the third is bindings[23] for all_time_tv. The 0 tells the base class
        // that no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (com.obririx.earfun.page.device.weight.MaskHollowView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag of the slot-0 view; setRootTag then records this binding on root so it
        // can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and asks for a rebind.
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
        // Reads the flags under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since the constructor registered 0 watched fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
