/*
 * Holds typed references to the user-info screen's views: three text actions and a recycler view
 * from the fragment_user_info layout. Each inflate and bind overload delegates to ViewDataBinding
 * with R.layout.fragment_user_info, using DataBindingUtil's default component unless one is passed
 * in. A subclass supplies the views once, and they stay fixed in final fields.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePwdTv;

  @NonNull
  public final TextView deleteUserTv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final RecyclerView userinfoRv;

  /**
   * Three adjacent TextView parameters share a type, so callers must keep this exact order or
   * fields will point at the wrong views.
   */
  protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changePwdTv, TextView deleteUserTv, TextView logoutTv, RecyclerView userinfoRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePwdTv = changePwdTv;
    this.deleteUserTv = deleteUserTv;
    this.logoutTv = logoutTv;
    this.userinfoRv = userinfoRv;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views are added to root or root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the top view's layout_ attributes are ignored and it is not attached
    // anywhere.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the result is cast to this type.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
