/*
 * Concrete binding for fragment_device_translate. A static table gives each of the twelve view ids
 * a slot from 1 to 12. mapBindings fills a thirteen-slot array from the inflated tree, with the
 * root RelativeLayout in slot 0. The private constructor casts each slot and passes the views to
 * the parent in its alphabetical parameter order. No variables or observed fields exist, so the
 * only state is mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentDeviceTranslateBindingImpl extends FragmentDeviceTranslateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the table order from top_rlt at 1 to guide_vp at 12. Each slot must agree
        // with the cast used for it in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_rlt, 1);
        sViewsWithIds.put(R.id.select_llt, 2);
        sViewsWithIds.put(R.id.select_view, 3);
        sViewsWithIds.put(R.id.select_bg_llt, 4);
        sViewsWithIds.put(R.id.face_tv, 5);
        sViewsWithIds.put(R.id.real_tv, 6);
        sViewsWithIds.put(R.id.title_tv, 7);
        sViewsWithIds.put(R.id.history_iv, 8);
        sViewsWithIds.put(R.id.rotation_iv, 9);
        sViewsWithIds.put(R.id.translate_vp2, 10);
        sViewsWithIds.put(R.id.guide_view, 11);
        sViewsWithIds.put(R.id.guide_vp, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDeviceTranslateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: slot 0 for the root plus twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceTranslateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical order. For example, the first is slot 5
        // (faceTv) and the last is slot 10 (translateVp2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        // The root here is a RelativeLayout, unlike the LinearLayout roots of the other layouts.
        // The cast must change if the layout's root type changes.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag records this binding on the root so later
        // lookups return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with one pass pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses. Setting it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later frame rather than calling it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting all-ones value, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and reported as set without being
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change can never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. The pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
