/*
 * Provides static factories that inflate R.layout.activity_me into an ActivityMeBinding or bind an
 * existing view to one. The binding exposes no view fields, only the root through the
 * ViewDataBinding base. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal or
 * bind.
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
 * Binding for the activity_me layout, which has no view with an id the code reads.
 */
public abstract class ActivityMeBinding extends ViewDataBinding {
  /**
   * Takes no views beyond the root; the subclass passes only the component, the root and a field
   * count of zero.
   */
  protected ActivityMeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMeBinding>inflateInternal(inflater, R.layout.activity_me, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root detached, and the caller attaches it.
    return ViewDataBinding.<ActivityMeBinding>inflateInternal(inflater, R.layout.activity_me, null, false, component);
  }

  public static ActivityMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMeBinding)bind(component, view, R.layout.activity_me);
  }
}
