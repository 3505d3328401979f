/*
 * Abstract binding for R.layout.activity_ai. Only the root is mapped, so it declares no view
 * fields. The public factories supply DataBindingUtil's default component to deprecated overloads.
 * Those either inflate the layout through ViewDataBinding.inflateInternal or wrap a view that is
 * already inflated.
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

public abstract class ActivityAiBinding extends ViewDataBinding {
  /**
   * The count passes straight to ViewDataBinding; ActivityAiBindingImpl passes 0 because it
   * observes no fields.
   */
  protected ActivityAiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and adds the root to parent only when attachToParent is
    // true. Either way it returns the binding for the new root.
    return ViewDataBinding.<ActivityAiBinding>inflateInternal(inflater, R.layout.activity_ai, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the root's layout_ attributes have nothing to resolve against; the
    // caller must give it layout params when adding it.
    return ViewDataBinding.<ActivityAiBinding>inflateInternal(inflater, R.layout.activity_ai, null, false, component);
  }

  @NonNull
  public static ActivityAiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated activity_ai layout.
    return (ActivityAiBinding)bind(component, view, R.layout.activity_ai);
  }
}
