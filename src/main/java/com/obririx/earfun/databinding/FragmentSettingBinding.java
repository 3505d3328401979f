/*
 * Typed handle for fragment_setting, whose only exposed view is the settingRv RecyclerView. The
 * inflate and bind factories resolve R.layout.fragment_setting through the library and cast the
 * result to this type; the overloads without a component argument use the default component.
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

public abstract class FragmentSettingBinding extends  ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView settingRv;

    /**
     * settingRv is final and set once, so any adapter or layout manager must be set on this same
     * instance.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView settingRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingRv = settingRv;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSettingBinding)bind(bindingComponent, view, R.layout.fragment_setting);
    }
}
