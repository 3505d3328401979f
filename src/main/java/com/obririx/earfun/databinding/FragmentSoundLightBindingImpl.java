/*
 * Concrete holder for fragment_sound_light. It finds each view once, hands the views to the
 * abstract base in that constructor's parameter order, and keeps a dirty flag for the rebind
 * cycle. A static table maps view ids to slots in an array that ViewDataBinding.mapBindings fills
 * while walking the root view. No variables or observable fields are bound, so a rebind pass only
 * clears the flag.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentSoundLightBindingImpl extends FragmentSoundLightBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Numbering starts at 1 because slot 0
     * holds the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id color_pk goes to slot 9, and the private constructor casts
        // bindings[9] to ColorPickerView for colorPk.
        sViewsWithIds.put(R.id.light_bg_iv, 1);
        sViewsWithIds.put(R.id.light_iv, 2);
        sViewsWithIds.put(R.id.apply_tv, 3);
        sViewsWithIds.put(R.id.defualt_tv, 4);
        sViewsWithIds.put(R.id.vibes_tv, 5);
        sViewsWithIds.put(R.id.vibes_rv, 6);
        sViewsWithIds.put(R.id.color_tv, 7);
        sViewsWithIds.put(R.id.present_rv, 8);
        sViewsWithIds.put(R.id.color_pk, 9);
        sViewsWithIds.put(R.id.r_tv, 10);
        sViewsWithIds.put(R.id.red_tv, 11);
        sViewsWithIds.put(R.id.r_bg, 12);
        sViewsWithIds.put(R.id.r_sb, 13);
        sViewsWithIds.put(R.id.g_tv, 14);
        sViewsWithIds.put(R.id.green_tv, 15);
        sViewsWithIds.put(R.id.g_bg, 16);
        sViewsWithIds.put(R.id.g_sb, 17);
        sViewsWithIds.put(R.id.b_tv, 18);
        sViewsWithIds.put(R.id.blue_tv, 19);
        sViewsWithIds.put(R.id.b_bg, 20);
        sViewsWithIds.put(R.id.b_sb, 21);
        sViewsWithIds.put(R.id.bright_sb, 22);
        sViewsWithIds.put(R.id.bright_tv, 23);
        sViewsWithIds.put(R.id.bright_et, 24);
    }

    public FragmentSoundLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots are the root's slot 0 plus the 24 ids registered above. Adding a view means
        // adding a table entry and raising this count together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentSoundLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so the slot numbers jump
        // around. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.SeekBar) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[24]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (top.defaults.colorpicker.ColorPickerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // parentNsl comes from slot 0, the root; its plain tag is cleared now that mapping is
        // done.
        this.parentNsl.setTag(null);
        // Records this binding on the root view so a later bind or DataBindingUtil.getBinding on
        // that view returns this instance.
        setRootTag(root);
        // Must run last, after all fields are set: it marks the binding dirty and schedules a
        // rebind, so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; executeBindings resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps no value, so a variable set here never reaches the
        // views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change notification triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views, so executing only resets the flags, and
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
