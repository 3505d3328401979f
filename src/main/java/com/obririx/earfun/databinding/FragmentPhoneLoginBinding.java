/*
 * Exposes the thirteen views of the phone login layout as final non-null fields, with static ways
 * to inflate that layout or bind an existing view. Every inflate overload ends in inflateInternal
 * with R.layout.fragment_phone_login. The public two-argument and three-argument forms only fill
 * in the default binding component before deferring to the deprecated forms that take one. bind
 * works the same way through the base class bind, then casts the result to this type.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

public abstract class FragmentPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView changeUsernameTv;

  @NonNull
  public final CustomEdittext codeEt;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final CustomEdittext phoneEt;

  @NonNull
  public final LinearLayout privateLlt;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView wechatIv;

  /**
   * The subclass passes views by position. Swapping two of the same type, such as the two
   * CustomEdittext or the two Button, would still compile but would wire the wrong view.
   */
  protected FragmentPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeTv, ImageView backIv, TextView changeUsernameTv, CustomEdittext codeEt,
      Button getCodeBtn, ImageView iconIv, ImageView ivAgree, Button loginBtn,
      CustomEdittext phoneEt, LinearLayout privateLlt, TextView skipTv, TextView titleTv,
      ImageView wechatIv) {
    // _localFieldCount sizes the base class's table of observed fields;
    // FragmentPhoneLoginBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so each view is fixed for the life of the binding and must be assigned
    // here exactly once.
    this.agreeTv = agreeTv;
    this.backIv = backIv;
    this.changeUsernameTv = changeUsernameTv;
    this.codeEt = codeEt;
    this.getCodeBtn = getCodeBtn;
    this.iconIv = iconIv;
    this.ivAgree = ivAgree;
    this.loginBtn = loginBtn;
    this.phoneEt = phoneEt;
    this.privateLlt = privateLlt;
    this.skipTv = skipTv;
    this.titleTv = titleTv;
    this.wechatIv = wechatIv;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. With attachToParent false, parent only supplies layout
    // parameters and the returned root is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_phone_login and returns its binding; the three-argument public
    // form arrives here.
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no container layout parameters and is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes this the parentless form.
    return ViewDataBinding.<FragmentPhoneLoginBinding>inflateInternal(inflater, R.layout.fragment_phone_login, null, false, component);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding for the layout id, and the cast narrows it to this
    // type.
    return (FragmentPhoneLoginBinding)bind(component, view, R.layout.fragment_phone_login);
  }
}
