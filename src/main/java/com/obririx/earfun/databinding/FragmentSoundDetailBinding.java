/*
 * Typed handle for fragment_sound_detail. It exposes a RecyclerView and its enclosing-scroll
 * NestedScrollView as final fields set once by the protected constructor. Static inflate and bind
 * factories resolve this layout through the library and cast the returned binding; the overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentSoundDetailBinding extends  ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView headsetDetailRv;

    @NonNull
    public final androidx.core.widget.NestedScrollView parentNsl;

    /**
     * The subclass passes headsetDetailRv before parentNsl. Their types differ, so passing them in
     * the wrong order fails to compile.
     */
    protected FragmentSoundDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView headsetDetailRv
        , androidx.core.widget.NestedScrollView parentNsl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headsetDetailRv = headsetDetailRv;
        this.parentNsl = parentNsl;
    }

    @NonNull
    public static FragmentSoundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSoundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSoundDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sound_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSoundDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSoundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSoundDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sound_detail, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSoundDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSoundDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSoundDetailBinding)bind(bindingComponent, view, R.layout.fragment_sound_detail);
    }
}
