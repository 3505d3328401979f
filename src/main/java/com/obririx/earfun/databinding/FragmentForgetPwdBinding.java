/*
 * Gives typed access to the emailEt and sendBtn views of the fragment_forget_pwd layout, plus
 * factories that build the binding. The inflate overloads create the view tree, and bind wraps one
 * that already exists. Every path reaches ViewDataBinding with this layout's id. ViewDataBinding
 * creates the subclass, which finds both views and calls the protected constructor in the order
 * email field, then button.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

/**
 * Binding for the fragment_forget_pwd layout. Each view that has an id is exposed as a final field, set once in
 * the constructor.
 */
public abstract class FragmentForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final CustomEdittext emailEt;

  @NonNull
  public final Button sendBtn;

  /**
   * emailEt must be the CustomEdittext view and sendBtn the Button. ViewDataBinding is set up with
   * the root and the local field count first.
   */
  protected FragmentForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomEdittext emailEt, Button sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEt = emailEt;
    this.sendBtn = sendBtn;
  }

  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. The view is added to root only when
    // attachToRoot is true and root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is a plain Object, and the explicit type argument types the result.
    return ViewDataBinding.<FragmentForgetPwdBinding>inflateInternal(inflater, R.layout.fragment_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root.
    return ViewDataBinding.<FragmentForgetPwdBinding>inflateInternal(inflater, R.layout.fragment_forget_pwd, null, false, component);
  }

  public static FragmentForgetPwdBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view from fragment_forget_pwd, which is the layout id given here.
    return (FragmentForgetPwdBinding)bind(component, view, R.layout.fragment_forget_pwd);
  }
}
