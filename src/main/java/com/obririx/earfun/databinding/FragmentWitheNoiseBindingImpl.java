/*
 * Connects an inflated fragment_withe_noise layout to its binding. mapBindings fills a 25-slot
 * array with the root RelativeLayout at slot 0 and the 24 mapped views at slots 1 to 24. The
 * private constructor passes those views to the superclass in that class's alphabetical parameter
 * order, so the slot indices in the call are shuffled, and keeps the root for itself.
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears a single dirty flag
 * under the instance lock. The layout has no variables or observed fields, so all rebinds do the
 * same thing.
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
public class FragmentWitheNoiseBindingImpl extends FragmentWitheNoiseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so ids run from 1 to 24 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.select_nsl, 2);
        sViewsWithIds.put(R.id.top_rlt, 3);
        sViewsWithIds.put(R.id.more_iv, 4);
        sViewsWithIds.put(R.id.center_rlt, 5);
        sViewsWithIds.put(R.id.music_title_tv, 6);
        sViewsWithIds.put(R.id.count_tv, 7);
        sViewsWithIds.put(R.id.set_count_tv, 8);
        sViewsWithIds.put(R.id.select_music_tv, 9);
        sViewsWithIds.put(R.id.collect_tv, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.bottom_llt, 12);
        sViewsWithIds.put(R.id.history_llt, 13);
        sViewsWithIds.put(R.id.more_collect_rlt, 14);
        sViewsWithIds.put(R.id.more_history_rlt, 15);
        sViewsWithIds.put(R.id.vp_llt, 16);
        sViewsWithIds.put(R.id.noise_tab, 17);
        sViewsWithIds.put(R.id.noise_vp, 18);
        sViewsWithIds.put(R.id.play_state_rlt, 19);
        sViewsWithIds.put(R.id.play_state_iv, 20);
        sViewsWithIds.put(R.id.playing_state_iv, 21);
        sViewsWithIds.put(R.id.noise_play_iv, 22);
        sViewsWithIds.put(R.id.arrow_iv, 23);
        sViewsWithIds.put(R.id.show_view, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentWitheNoiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 = the root in slot 0 plus 24 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentWitheNoiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: arrow_iv in slot 23
        // goes first, top_view in slot 1 goes second to last and vp_llt in slot 16 goes last. Each
        // of slots 1 to 24 appears exactly once, and each cast must match the view type at that id
        // or a ClassCastException is thrown. The 0 means no local observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.viewpager2.widget.ViewPager2) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.obririx.earfun.page.main.weight.WitheNoiseNestScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[1]
            , (com.obririx.earfun.page.main.weight.WitheNoiseViewpagerLinearLayout) bindings[16]
            );
        // The root is a RelativeLayout; this cast must match the layout's top element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to place the root, before setRootTag stores this binding
        // on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty with its first rebind scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound; any nonzero value means pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write to the flag, so another thread's update
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is kept, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
