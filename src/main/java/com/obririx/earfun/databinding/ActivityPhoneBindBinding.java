/*
 * Gives typed access to the views of the activity_phone_bind layout and static entry points that
 * build a binding for it. The inflate overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the overload that passes
 * R.layout.activity_phone_bind to ViewDataBinding.inflateInternal. bind does the same through
 * ViewDataBinding.bind for a view that is already inflated. A subclass finds the views and passes
 * them to the constructor, which stores each in a final field.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

public abstract class ActivityPhoneBindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CustomEdittext codeEt;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final CustomEdittext phoneEt;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments arrive in alphabetical field order. phoneEt and codeEt share a type, as do
   * getCodeBtn and loginBtn, so swapping either pair compiles yet wires the wrong view.
   */
  protected ActivityPhoneBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, CustomEdittext codeEt, Button getCodeBtn, ImageView iconIv, Button loginBtn,
      CustomEdittext phoneEt, TextView skipTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.codeEt = codeEt;
    this.getCodeBtn = getCodeBtn;
    this.iconIv = iconIv;
    this.loginBtn = loginBtn;
    this.phoneEt = phoneEt;
    this.skipTv = skipTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneBindBinding>inflateInternal(inflater, R.layout.activity_phone_bind, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back unattached and without
    // parent layout params, so the caller has to add it to a hierarchy, for example through
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityPhoneBindBinding>inflateInternal(inflater, R.layout.activity_phone_bind, null, false, component);
  }

  public static ActivityPhoneBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.activity_phone_bind, so view should
    // be the root of that layout.
    return (ActivityPhoneBindBinding)bind(component, view, R.layout.activity_phone_bind);
  }
}
