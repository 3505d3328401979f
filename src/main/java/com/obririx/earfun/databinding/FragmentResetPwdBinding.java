/*
 * Holds the reset-password layout's nine views as public final fields, which the protected
 * constructor fills once. Static inflate and bind factories resolve R.layout.fragment_reset_pwd
 * through the library and cast the returned binding to this class. Besides two buttons, two image
 * views and a title text view, it exposes two LinearLayout groups, rememberLlt and successLlt.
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

/**
 * Typed view holder for fragment_reset_pwd. The two password fields are CustomEdittext rather than
 * plain EditText, so callers get that type directly.
 */
public abstract class FragmentResetPwdBinding extends  ViewDataBinding {

    @NonNull
    public final android.widget.Button backLoginBtn;

    @NonNull
    public final com.obririx.earfun.page.device.weight.CustomEdittext confirmPwdEt;

    @NonNull
    public final android.widget.ImageView pwdConfirmSeeIv;

    @NonNull
    public final com.obririx.earfun.page.device.weight.CustomEdittext pwdEt;

    @NonNull
    public final android.widget.ImageView pwdSeeIv;

    @NonNull
    public final android.widget.LinearLayout rememberLlt;

    @NonNull
    public final android.widget.Button resetBtn;

    @NonNull
    public final android.widget.LinearLayout successLlt;

    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * Views arrive already cast by the subclass. _localFieldCount goes to ViewDataBinding, which
     * sizes its observable-field listener array from it.
     */
    protected FragmentResetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backLoginBtn
        , com.obririx.earfun.page.device.weight.CustomEdittext confirmPwdEt
        , android.widget.ImageView pwdConfirmSeeIv
        , com.obririx.earfun.page.device.weight.CustomEdittext pwdEt
        , android.widget.ImageView pwdSeeIv
        , android.widget.LinearLayout rememberLlt
        , android.widget.Button resetBtn
        , android.widget.LinearLayout successLlt
        , android.widget.TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLoginBtn = backLoginBtn;
        this.confirmPwdEt = confirmPwdEt;
        this.pwdConfirmSeeIv = pwdConfirmSeeIv;
        this.pwdEt = pwdEt;
        this.pwdSeeIv = pwdSeeIv;
        this.rememberLlt = rememberLlt;
        this.resetBtn = resetBtn;
        this.successLlt = successLlt;
        this.titleTv = titleTv;
    }

    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on inflateInternal returning the binding registered for
        // fragment_reset_pwd.
        return (FragmentResetPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reset_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
        // returned root to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument form with root null and attachToRoot false.
        return (FragmentResetPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reset_pwd, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentResetPwdBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating one; view should be the root inflated
        // from fragment_reset_pwd.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResetPwdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the library can look up the matching binding class for the
        // view's tag.
        return (FragmentResetPwdBinding)bind(bindingComponent, view, R.layout.fragment_reset_pwd);
    }
}
