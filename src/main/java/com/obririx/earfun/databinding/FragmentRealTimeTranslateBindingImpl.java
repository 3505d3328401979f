/*
 * Builds the real-time translate binding from an inflated view tree and runs a rebind cycle with
 * no data. The public constructor has mapBindings fill a sixteen-slot array. The private
 * constructor casts each slot to the type of its superclass parameter, clears the tags on
 * bottomRlt and the root, and stores the root RelativeLayout in rootView. One dirty flag, guarded
 * by the instance lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.obririx.earfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obririx.earfun.R;

public class FragmentRealTimeTranslateBindingImpl extends FragmentRealTimeTranslateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is not in this map, yet the constructor reads it as bottomRlt and clears its tag,
        // as it does for the root. That view is therefore located through its tag rather than its
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.realtime_record, 2);
        sViewsWithIds.put(R.id.parent_rlt, 3);
        sViewsWithIds.put(R.id.real_time_rv, 4);
        sViewsWithIds.put(R.id.tip_tv, 5);
        sViewsWithIds.put(R.id.lang_llt, 6);
        sViewsWithIds.put(R.id.left_rlt, 7);
        sViewsWithIds.put(R.id.left_tv, 8);
        sViewsWithIds.put(R.id.change_iv, 9);
        sViewsWithIds.put(R.id.right_rlt, 10);
        sViewsWithIds.put(R.id.right_tv, 11);
        sViewsWithIds.put(R.id.recording_rlt, 12);
        sViewsWithIds.put(R.id.scale_iv, 13);
        sViewsWithIds.put(R.id.record_iv, 14);
        sViewsWithIds.put(R.id.tip_record_tv, 15);
    }
    /**
     * Holds the root itself; parentRlt in the superclass is a different RelativeLayout, taken from
     * slot 3.
     */
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public FragmentRealTimeTranslateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 slots are the root at 0, bottomRlt at 1 and the fourteen mapped ids at 2 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRealTimeTranslateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, bottomRlt
        // comes from slot 1 as a ConstraintLayout, while realtimeRecord comes from slot 2 cast
        // only to View.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that located this view, so it does not remain once mapping is done.
        this.bottomRlt.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag so one rebind is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; only bit 1 is ever set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored: any id is accepted and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can request a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
