/*
 * Typed handle for fragment_set_name. It exposes the two CustomEdittext name fields, which the
 * protected constructor sets once. Static inflate and bind factories look up this layout through
 * the library and cast the result; the overloads without a component argument use the default
 * component.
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

public abstract class FragmentSetNameBinding extends  ViewDataBinding {

    @NonNull
    public final com.obririx.earfun.page.device.weight.CustomEdittext firstNameEt;

    @NonNull
    public final com.obririx.earfun.page.device.weight.CustomEdittext secondNameEt;

    /**
     * Subclasses pass the first-name view before the second-name view. The two share one type, so
     * swapping them would compile and silently cross the fields.
     */
    protected FragmentSetNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.obririx.earfun.page.device.weight.CustomEdittext firstNameEt
        , com.obririx.earfun.page.device.weight.CustomEdittext secondNameEt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstNameEt = firstNameEt;
        this.secondNameEt = secondNameEt;
    }

    @NonNull
    public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSetNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSetNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_name, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSetNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetNameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSetNameBinding)bind(bindingComponent, view, R.layout.fragment_set_name);
    }
}
