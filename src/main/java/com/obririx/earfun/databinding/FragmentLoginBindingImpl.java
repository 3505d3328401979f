/*
 * Concrete binding for fragment_login, built the same way: a 16-slot id table, an array filled by
 * mapBindings, and a constructor that casts slots 1 to 15 into the superclass views and keeps slot
 * 0, the root LinearLayout, privately. Nothing is bound to data: the dirty flag is set by
 * invalidateAll and cleared by executeBindings, and setVariable and onFieldChange do no work.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps each R.id to its slot. For example, R.id.pwd_et maps to 3, so bindings[3]
        // holds the password field. Slot 0 is absent because the root is taken directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.username_et, 1);
        sViewsWithIds.put(R.id.pwd_rlt, 2);
        sViewsWithIds.put(R.id.pwd_et, 3);
        sViewsWithIds.put(R.id.see_iv, 4);
        sViewsWithIds.put(R.id.remember_tv, 5);
        sViewsWithIds.put(R.id.forget_pwd_tv, 6);
        sViewsWithIds.put(R.id.private_llt, 7);
        sViewsWithIds.put(R.id.iv_agree, 8);
        sViewsWithIds.put(R.id.agree_tv, 9);
        sViewsWithIds.put(R.id.login_btn, 10);
        sViewsWithIds.put(R.id.google_llt, 11);
        sViewsWithIds.put(R.id.apple_login_llt, 12);
        sViewsWithIds.put(R.id.google_login_llt, 13);
        sViewsWithIds.put(R.id.change_phone_tv, 14);
        sViewsWithIds.put(R.id.skip_tv, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one more than the highest slot (15).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Views are passed in alphabetical order of their ids, not in slot order. agree_tv (slot 9)
     * comes first, pwd_et (slot 3) tenth and username_et (slot 1) last.
     */
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 1 must be CustomEdittext in the layout, and slot 10 must be a Button. Any
        // other class fails the cast here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[1]
            );
        // The root LinearLayout fills slot 0 and keeps no tag once captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0 alone, which still counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a bind is still due. It stays true until executeBindings
            // clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is all a bind pass does here, which makes hasPendingBindings
            // false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
