/*
 * Gives typed access to the fragment_login layout. It exposes 15 views: text views, linear
 * layouts, two image views, a button, a relative layout, and two CustomEdittext fields, pwdEt and
 * usernameEt. Every inflate and bind overload reaches the base class's inflateInternal or bind
 * with R.layout.fragment_login. The overloads with no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

/**
 * Binding for the fragment_login layout. Each view that has an id is exposed as a final field, set once in
 * the constructor.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final LinearLayout appleLoginLlt;

  @NonNull
  public final TextView changePhoneTv;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final LinearLayout googleLlt;

  @NonNull
  public final LinearLayout googleLoginLlt;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout privateLlt;

  @NonNull
  public final CustomEdittext pwdEt;

  @NonNull
  public final RelativeLayout pwdRlt;

  @NonNull
  public final TextView rememberTv;

  @NonNull
  public final ImageView seeIv;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final CustomEdittext usernameEt;

  /**
   * Each argument goes to the field of the same name, so a subclass must pass the views in exactly
   * this parameter order, or views of the same type, such as the TextViews or LinearLayouts, would
   * be swapped without any cast failing.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView agreeTv, LinearLayout appleLoginLlt, TextView changePhoneTv, TextView forgetPwdTv, LinearLayout googleLlt, LinearLayout googleLoginLlt, ImageView ivAgree, Button loginBtn, LinearLayout privateLlt, CustomEdittext pwdEt, RelativeLayout pwdRlt, TextView rememberTv, ImageView seeIv, TextView skipTv, CustomEdittext usernameEt) {
    // The base class receives the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeTv = agreeTv;
    this.appleLoginLlt = appleLoginLlt;
    this.changePhoneTv = changePhoneTv;
    this.forgetPwdTv = forgetPwdTv;
    this.googleLlt = googleLlt;
    this.googleLoginLlt = googleLoginLlt;
    this.ivAgree = ivAgree;
    this.loginBtn = loginBtn;
    this.privateLlt = privateLlt;
    this.pwdEt = pwdEt;
    this.pwdRlt = pwdRlt;
    this.rememberTv = rememberTv;
    this.seeIv = seeIv;
    this.skipTv = skipTv;
    this.usernameEt = usernameEt;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_login with the same root and attachToRoot meaning as
    // LayoutInflater.inflate, and returns the binding chosen for that layout.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is returned unattached and gets no layout params from
    // a container.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_login, since the base bind selects the
    // binding class by layout id.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
