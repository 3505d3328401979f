/*
 * Concrete reset-password binding. Nine ids map to slots 1–9, and mapBindings fills a ten-slot
 * array from the RelativeLayout root. The private constructor hands the cast views to the parent,
 * tags the root and calls invalidateAll. Rebind state lives in one long field guarded by the
 * object's lock.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentResetPwdBindingImpl extends FragmentResetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow this listing. The constructor passes bindings[9], the back_login_btn slot,
        // first, because the parent's parameters start with backLoginBtn.
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.pwd_et, 2);
        sViewsWithIds.put(R.id.pwd_see_iv, 3);
        sViewsWithIds.put(R.id.confirm_pwd_et, 4);
        sViewsWithIds.put(R.id.pwd_confirm_see_iv, 5);
        sViewsWithIds.put(R.id.reset_btn, 6);
        sViewsWithIds.put(R.id.remember_llt, 7);
        sViewsWithIds.put(R.id.success_llt, 8);
        sViewsWithIds.put(R.id.back_login_btn, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentResetPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0 for the root plus ids 1–9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentResetPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Here the root is a RelativeLayout rather than a NestedScrollView; the cast must match
        // the layout's top element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks a pending pass, and requestRebind schedules
                // executeBindings to reset it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes, so the result matches the latest
            // invalidateAll or bind pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Clearing is the whole pass, since no variables or expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
