/*
 * Concrete binding for fragment_withe_noise_history. The public constructor walks the view tree
 * once with mapBindings, using sViewsWithIds to place each view that has an id at a fixed array
 * slot, then hands those slots to the parent constructor. The layout has no variables or
 * expressions, so the dirty-flag methods only record whether a rebind was requested, and
 * executeBindings just clears the flag. mDirtyFlags is read and written under the instance lock
 * because requestRebind can make executeBindings run later, apart from the call that set the flag.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public class FragmentWitheNoiseHistoryBindingImpl extends FragmentWitheNoiseHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor. For example, top_back_iv
        // maps to 2, so bindings[2] becomes topBackIv. Slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_parent_rlt, 1);
        sViewsWithIds.put(R.id.top_back_iv, 2);
        sViewsWithIds.put(R.id.top_title_tv, 3);
        sViewsWithIds.put(R.id.play_all_llt, 4);
        sViewsWithIds.put(R.id.play_all_tv, 5);
        sViewsWithIds.put(R.id.play_all_count_tv, 6);
        sViewsWithIds.put(R.id.more_rv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public FragmentWitheNoiseHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs eight slots: the root at 0 plus the seven views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWitheNoiseHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout uses to mark bound views, then setRootTag links this binding
        // to the root so it can be looked up later.
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One nonzero bit is enough to mark everything stale, since no variable owns a
                // separate bit.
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
        // No variables exist, so the value is discarded and the result is true for any id.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
