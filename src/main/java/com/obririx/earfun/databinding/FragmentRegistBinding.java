/*
 * Exposes the fourteen views of the registration layout as final non-null fields, and offers
 * static inflate and bind entry points for R.layout.fragment_regist. The protected constructor
 * receives the views in a fixed order and stores each one. The public inflate and bind forms
 * without a component fill in the default binding component and defer to the deprecated forms.
 * Those forms call inflateInternal or the base class bind for this layout id and return the
 * binding typed as this class.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

public abstract class FragmentRegistBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final ProgressBar checkPb;

  @NonNull
  public final CustomEdittext confirmPwdEt;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final CustomEdittext emailEt;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final LinearLayout privateLlt;

  @NonNull
  public final ImageView pwdConfirmSeeIv;

  @NonNull
  public final CustomEdittext pwdEt;

  @NonNull
  public final ImageView pwdSeeIv;

  @NonNull
  public final Button registBtn;

  @NonNull
  public final LinearLayout registLlt;

  protected FragmentRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeTv, ProgressBar checkPb, CustomEdittext confirmPwdEt, TextView countryText,
      TextView countryTv, CustomEdittext emailEt, ImageView ivAgree, TextView loginTv,
      LinearLayout privateLlt, ImageView pwdConfirmSeeIv, CustomEdittext pwdEt, ImageView pwdSeeIv,
      Button registBtn, LinearLayout registLlt) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is set exactly once. The three CustomEdittext parameters, emailEt, pwdEt
    // and confirmPwdEt, share a type, so a caller that swaps them compiles but wires the wrong
    // input.
    this.agreeTv = agreeTv;
    this.checkPb = checkPb;
    this.confirmPwdEt = confirmPwdEt;
    // countryText and countryTv are two separate TextViews, passed in that order, fourth and
    // fifth.
    this.countryText = countryText;
    this.countryTv = countryTv;
    this.emailEt = emailEt;
    this.ivAgree = ivAgree;
    this.loginTv = loginTv;
    this.privateLlt = privateLlt;
    this.pwdConfirmSeeIv = pwdConfirmSeeIv;
    this.pwdEt = pwdEt;
    this.pwdSeeIv = pwdSeeIv;
    this.registBtn = registBtn;
    this.registLlt = registLlt;
  }

  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only lends layout parameters and the returned root stays
    // detached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent-taking inflates end here, in inflateInternal with the registration layout id.
    return ViewDataBinding.<FragmentRegistBinding>inflateInternal(inflater, R.layout.fragment_regist, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes this the parentless form.
    return ViewDataBinding.<FragmentRegistBinding>inflateInternal(inflater, R.layout.fragment_regist, null, false, component);
  }

  @NonNull
  public static FragmentRegistBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegistBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding for the layout id, and the cast narrows it to this
    // type.
    return (FragmentRegistBinding)bind(component, view, R.layout.fragment_regist);
  }
}
