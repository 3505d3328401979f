/*
 * Connects a voice wizard layout to its binding. mapBindings fills a nine-slot array with the root
 * LinearLayout at 0 and eight views at 1 to 8: three TextViews, a LinearLayout, a RecyclerView,
 * two ImageViews and an AppCompatSeekBar. The private constructor passes slots 1 to 8 to the
 * superclass in order and keeps slot 0. One dirty flag under the instance lock is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

/**
 * Binding for R.layout.fragment_voice_wizard. It has no variables, so a rebind only clears the dirty flag.
 */
public class FragmentVoiceWizardBindingImpl extends FragmentVoiceWizardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so these ids take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sount_tip, 1);
        sViewsWithIds.put(R.id.sure_tv, 2);
        sViewsWithIds.put(R.id.tip_tv, 3);
        sViewsWithIds.put(R.id.voice_llt, 4);
        sViewsWithIds.put(R.id.voice_rv, 5);
        sViewsWithIds.put(R.id.vol1_iv, 6);
        sViewsWithIds.put(R.id.vol2_iv, 7);
        sViewsWithIds.put(R.id.volume_sb, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVoiceWizardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = the root in slot 0 plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceWizardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order 1 to 8; each must match the view type at that id, and the 0
        // means there are no local observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            );
        // The root LinearLayout in slot 0 is a different view from voice_llt, the LinearLayout in
        // slot 4.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root; setRootTag then stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used to mean pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked so a value written by invalidateAll or executeBindings on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and ignored; the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the full rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
