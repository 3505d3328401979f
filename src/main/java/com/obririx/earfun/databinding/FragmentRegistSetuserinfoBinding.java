/*
 * Typed entry point for the fragment_regist_setuserinfo layout. It exposes the screen's six views
 * as public final fields, which the protected constructor sets once, and offers static inflate and
 * bind factories. Each factory ends in a library call keyed by
 * R.layout.fragment_regist_setuserinfo and casts the result to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentRegistSetuserinfoBinding extends  ViewDataBinding {

    @NonNull
    public final android.widget.TextView birthdayTv;

    @NonNull
    public final android.widget.EditText firstNameEt;

    @NonNull
    public final android.widget.Button registBtn;

    @NonNull
    public final android.widget.EditText secondNameEt;

    @NonNull
    public final android.widget.TextView sexTv;

    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * Subclasses must pass views in this parameter order. It runs birthday, first name, button,
     * second name, sex, title, and differs from the layout's slot order.
     */
    protected FragmentRegistSetuserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView birthdayTv
        , android.widget.EditText firstNameEt
        , android.widget.Button registBtn
        , android.widget.EditText secondNameEt
        , android.widget.TextView sexTv
        , android.widget.TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthdayTv = birthdayTv;
        this.firstNameEt = firstNameEt;
        this.registBtn = registBtn;
        this.secondNameEt = secondNameEt;
        this.sexTv = sexTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static FragmentRegistSetuserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegistSetuserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the library returns the binding registered for this layout id.
        return (FragmentRegistSetuserinfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_regist_setuserinfo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegistSetuserinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegistSetuserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentRegistSetuserinfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_regist_setuserinfo, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRegistSetuserinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegistSetuserinfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentRegistSetuserinfoBinding)bind(bindingComponent, view, R.layout.fragment_regist_setuserinfo);
    }
}
