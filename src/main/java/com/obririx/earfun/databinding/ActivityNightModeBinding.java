/*
 * Offers static factories that inflate R.layout.activity_night_mode into an
 * ActivityNightModeBinding or bind a view that is already inflated to one. The type holds no view
 * fields, so callers reach views through the root from ViewDataBinding. Each overload without a
 * component supplies DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which
 * calls inflateInternal or bind.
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
 * Binding for the activity_night_mode layout, which has no view with an id the code reads.
 */
public abstract class ActivityNightModeBinding extends ViewDataBinding {
  /**
   * Only the component, the root and the observable field count are passed on, and the base class
   * stores them.
   */
  protected ActivityNightModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root as well as held by the
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNightModeBinding>inflateInternal(inflater, R.layout.activity_night_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNightModeBinding>inflateInternal(inflater, R.layout.activity_night_mode, null, false, component);
  }

  public static ActivityNightModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNightModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result to this type by the layout id.
    return (ActivityNightModeBinding)bind(component, view, R.layout.activity_night_mode);
  }
}
