/*
 * Connects the views of the fragment_ai_translate layout to the fields of
 * FragmentAiTranslateBinding and runs the Data Binding rebind cycle for that screen. The public
 * constructor has mapBindings walk the inflated tree into a 36-slot array, placing views by the
 * static id table or by their binding tags. The private constructor then casts each slot and
 * passes it to the superclass. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's lock; executeBindings only resets it and writes nothing to any
 * view.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentAiTranslateBindingImpl extends FragmentAiTranslateBinding {

    /**
     * No included layouts are mapped, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example R.id.top_et maps to 8,
        // so that TextView lands in bindings[8]. Slots 0, 1 and 2 have no entry, so the views
        // there are placed by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_recording, 3);
        sViewsWithIds.put(R.id.bottom_recording, 4);
        sViewsWithIds.put(R.id.top_rlt, 5);
        sViewsWithIds.put(R.id.top_scale_iv, 6);
        sViewsWithIds.put(R.id.top_scroll, 7);
        sViewsWithIds.put(R.id.top_et, 8);
        sViewsWithIds.put(R.id.top_point, 9);
        sViewsWithIds.put(R.id.top_tip_tv, 10);
        sViewsWithIds.put(R.id.up_play_rlt, 11);
        sViewsWithIds.put(R.id.up_play_state_iv, 12);
        sViewsWithIds.put(R.id.up_play_loading_pb, 13);
        sViewsWithIds.put(R.id.up_play_iv, 14);
        sViewsWithIds.put(R.id.top_arrow_iv, 15);
        sViewsWithIds.put(R.id.top_lang_llt, 16);
        sViewsWithIds.put(R.id.top_lang_tv, 17);
        sViewsWithIds.put(R.id.top_sub_tv, 18);
        sViewsWithIds.put(R.id.top_record_iv, 19);
        sViewsWithIds.put(R.id.rotation_iv, 20);
        sViewsWithIds.put(R.id.bottom_rlt, 21);
        sViewsWithIds.put(R.id.bottom_scale_iv, 22);
        sViewsWithIds.put(R.id.bottom_scroll, 23);
        sViewsWithIds.put(R.id.bottom_et, 24);
        sViewsWithIds.put(R.id.bottom_point, 25);
        sViewsWithIds.put(R.id.bottom_tip_tv, 26);
        sViewsWithIds.put(R.id.bottom_play_rlt, 27);
        sViewsWithIds.put(R.id.bottom_play_state_iv, 28);
        sViewsWithIds.put(R.id.bottom_play_loading_pb, 29);
        sViewsWithIds.put(R.id.bottom_play_iv, 30);
        sViewsWithIds.put(R.id.bottom_arrow_iv, 31);
        sViewsWithIds.put(R.id.bottom_lang_llt, 32);
        sViewsWithIds.put(R.id.bottom_lang_tv, 33);
        sViewsWithIds.put(R.id.bottom_sub_tv, 34);
        sViewsWithIds.put(R.id.bottom_record_iv, 35);
    }
    /**
     * Root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAiTranslateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 36 is one more than the highest slot in the id table, 35, so every mapped index
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentAiTranslateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; the first is slot 31. A
        // cast that does not match the view at that slot makes this constructor throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (com.obririx.earfun.page.ai.weight.PointLoadingView) bindings[25]
            , (android.widget.ImageView) bindings[35]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ScrollView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.obririx.earfun.page.ai.weight.PointLoadingView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find the root and the two tagged
        // RelativeLayouts, leaving those tags free for other use.
        this.mboundView0.setTag(null);
        this.recordRlt.setTag(null);
        this.topRecordRlt.setTag(null);
        // Stores this binding on the root view so later lookups by that view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending; 1 replaces the all-ones starting
                // value from field initialisation.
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
        // Nothing in this class reads a variable: the method stores nothing and returns true for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observable is watched and no change can
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; afterwards hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
