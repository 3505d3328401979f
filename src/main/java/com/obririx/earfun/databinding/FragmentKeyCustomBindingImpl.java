/*
 * Concrete binding for fragment_key_custom. A static table maps each view id to a slot in a
 * 43-element array, and mapBindings fills that array from the inflated tree. The private
 * constructor casts slots 2 to 42 into the superclass fields and keeps slots 0 and 1, a ScrollView
 * and a LinearLayout, for itself. The binding holds no variables and observes no fields, so its
 * rebind cycle only sets and clears a dirty flag: invalidateAll marks it, requestRebind schedules
 * executeBindings, and executeBindings clears it without touching any view.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentKeyCustomBindingImpl extends FragmentKeyCustomBinding  {

    /**
     * Left null, so mapBindings receives no table of included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps each R.id to an array slot. For example, R.id.long_press_iv maps to 30,
        // and bindings[30] is later cast to ImageView and stored as longPressIv. Slots 0 and 1
        // have no key here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.key_disable_in, 2);
        sViewsWithIds.put(R.id.headset_rlt, 3);
        sViewsWithIds.put(R.id.left_iv, 4);
        sViewsWithIds.put(R.id.right_iv, 5);
        sViewsWithIds.put(R.id.left_select_iv, 6);
        sViewsWithIds.put(R.id.right_select_iv, 7);
        sViewsWithIds.put(R.id.tip_tv, 8);
        sViewsWithIds.put(R.id.headmounted_rlt, 9);
        sViewsWithIds.put(R.id.headmounted_iv, 10);
        sViewsWithIds.put(R.id.plus_iv, 11);
        sViewsWithIds.put(R.id.minus_iv, 12);
        sViewsWithIds.put(R.id.nc_iv, 13);
        sViewsWithIds.put(R.id.key_disable_tip_tv, 14);
        sViewsWithIds.put(R.id.key_llt, 15);
        sViewsWithIds.put(R.id.one_click_rlt, 16);
        sViewsWithIds.put(R.id.one_click, 17);
        sViewsWithIds.put(R.id.one_click_iv, 18);
        sViewsWithIds.put(R.id.one_click_tv, 19);
        sViewsWithIds.put(R.id.double_click_rlt, 20);
        sViewsWithIds.put(R.id.double_click, 21);
        sViewsWithIds.put(R.id.double_click_iv, 22);
        sViewsWithIds.put(R.id.double_click_tv, 23);
        sViewsWithIds.put(R.id.triple_click_rlt, 24);
        sViewsWithIds.put(R.id.triple_click, 25);
        sViewsWithIds.put(R.id.triple_click_iv, 26);
        sViewsWithIds.put(R.id.triple_click_tv, 27);
        sViewsWithIds.put(R.id.long_press_rlt, 28);
        sViewsWithIds.put(R.id.long_press, 29);
        sViewsWithIds.put(R.id.long_press_iv, 30);
        sViewsWithIds.put(R.id.long_press_tv, 31);
        sViewsWithIds.put(R.id.key_bottom_line, 32);
        sViewsWithIds.put(R.id.call_title_tv, 33);
        sViewsWithIds.put(R.id.call_llt, 34);
        sViewsWithIds.put(R.id.call_triple_click_rlt, 35);
        sViewsWithIds.put(R.id.call_triple_click, 36);
        sViewsWithIds.put(R.id.call_triple_click_iv, 37);
        sViewsWithIds.put(R.id.call_triple_click_tv, 38);
        sViewsWithIds.put(R.id.call_long_press_rlt, 39);
        sViewsWithIds.put(R.id.call_long_press, 40);
        sViewsWithIds.put(R.id.call_long_press_iv, 41);
        sViewsWithIds.put(R.id.call_long_press_tv, 42);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * mboundView1 is the LinearLayout in slot 1. Like the ScrollView in slot 0, it is kept private
     * and is not exposed through a superclass field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * 43 is the array length, one more than the highest slot (42). A view added at a new slot
     * needs this number raised and a matching table entry.
     */
    public FragmentKeyCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentKeyCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter list, not slot order. The
        // first, callLlt, comes from slot 34 and the last, tripleClickTv, from slot 27. Each cast
        // fails if the view in that slot has a different class.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[27]
            );
        // Slots 0 and 1 are not in the id table, so they are captured directly here and their tags
        // are set to null once they are held.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Starts the first bind pass: the dirty flag drops from all ones to 1, and a rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same monitor as hasPendingBindings and executeBindings, so the flag is never
        // read and written at the same time.
        synchronized(this) {
                // Only bit 0 is set. Any non-zero value counts as pending, so this single bit
                // stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings runs, because the field starts at
        // all ones and invalidateAll leaves it at 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags and writes nothing to the views, because no binding expression
            // reads them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
