/*
 * Concrete binding for the registration screen. A static table gives fourteen view ids the slots
 * 1–14 of a fifteen-slot array. mapBindings fills that array from the inflated root, and the
 * private constructor casts each slot into the parent class's typed fields. One long of dirty
 * flags tracks whether a rebind is pending: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentRegistBindingImpl extends FragmentRegistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must agree with the indices cast in the private constructor. Slot 0 is
        // kept for the root, so R.id.regist_llt takes 1 and R.id.login_tv takes the highest slot,
        // 14.
        sViewsWithIds.put(R.id.regist_llt, 1);
        sViewsWithIds.put(R.id.country_text, 2);
        sViewsWithIds.put(R.id.country_tv, 3);
        sViewsWithIds.put(R.id.email_et, 4);
        sViewsWithIds.put(R.id.check_pb, 5);
        sViewsWithIds.put(R.id.pwd_et, 6);
        sViewsWithIds.put(R.id.pwd_see_iv, 7);
        sViewsWithIds.put(R.id.confirm_pwd_et, 8);
        sViewsWithIds.put(R.id.pwd_confirm_see_iv, 9);
        sViewsWithIds.put(R.id.private_llt, 10);
        sViewsWithIds.put(R.id.iv_agree, 11);
        sViewsWithIds.put(R.id.agree_tv, 12);
        sViewsWithIds.put(R.id.regist_btn, 13);
        sViewsWithIds.put(R.id.login_tv, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRegistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the array size: one root slot plus the fourteen id slots. It must reach
        // past the highest slot, 14, or writing that slot would overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRegistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. The first
        // view passed is bindings[12], which the table maps from R.id.agree_tv, and the last is
        // bindings[1], regist_llt. The leading 0 is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[5]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.obririx.earfun.page.device.weight.CustomEdittext) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used on the root before setRootTag stores this binding
        // on the view, so the binding can later be found from it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because executeBindings evaluates nothing per variable; any
                // nonzero value means one pass is pending.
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
        // Returns true for any id and keeps nothing.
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
            // A bind pass here only clears the flags, so hasPendingBindings reports false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
