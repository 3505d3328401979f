/*
 * Concrete binding for fragment_regist_setuserinfo. Six view ids go to slots 1–6, and mapBindings
 * fills a seven-slot array from the NestedScrollView root. The private constructor casts those
 * slots into the parent's fields, then tags the root and queues a first rebind. Dirty state is one
 * long read and written under the object's lock.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentRegistSetuserinfoBindingImpl extends FragmentRegistSetuserinfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The constructor does not pass views in this listing's order. For example,
        // R.id.birthday_tv is slot 4 but is passed first.
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.first_name_et, 2);
        sViewsWithIds.put(R.id.second_name_et, 3);
        sViewsWithIds.put(R.id.birthday_tv, 4);
        sViewsWithIds.put(R.id.sex_tv, 5);
        sViewsWithIds.put(R.id.regist_btn, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRegistSetuserinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 for the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRegistSetuserinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or construction throws
        // ClassCastException. Both name fields are plain EditText on this screen.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks a pass as pending; requestRebind schedules
                // executeBindings, which resets it.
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
        // Returns true for any id and stores nothing.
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
            // No expressions are evaluated here. Zeroing the flags ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
