/*
 * Abstract binding for R.layout.activity_find_device, which maps no views besides the root and so
 * has no fields of its own. Public factories add DataBindingUtil's default component and forward
 * to deprecated overloads. Those inflate the layout through ViewDataBinding.inflateInternal or
 * wrap an existing root.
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

public abstract class ActivityFindDeviceBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the observed-field count comes from the subclass.
   */
  protected ActivityFindDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Attaches the inflated root to parent only if attachToParent is true.
    return ViewDataBinding.<ActivityFindDeviceBinding>inflateInternal(inflater, R.layout.activity_find_device, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached.
    return ViewDataBinding.<ActivityFindDeviceBinding>inflateInternal(inflater, R.layout.activity_find_device, null, false, component);
  }

  @NonNull
  public static ActivityFindDeviceBinding bind(@NonNull View view) {
    // For a view already inflated from activity_find_device.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFindDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be that layout's root.
    return (ActivityFindDeviceBinding)bind(component, view, R.layout.activity_find_device);
  }
}
