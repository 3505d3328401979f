/*
 * Exposes a Button and two TextViews from the activity_no_blue screen as typed fields, with static
 * factories that inflate that layout or bind an existing view to this type. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those end in
 * inflateInternal or bind with R.layout.activity_no_blue and cast the result.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * Binding for the activity_no_blue layout. Each view that has an id is exposed as a final field, set once in
 * the constructor.
 */
public abstract class ActivityNoBlueBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGo;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The subclass passes slots 1, 2 and 3 as btnGo, tipTv and titleTv, so the parameter order must
   * match its casts.
   */
  protected ActivityNoBlueBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnGo, TextView tipTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGo = btnGo;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityNoBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each call inflates anew; with attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoBlueBinding>inflateInternal(inflater, R.layout.activity_no_blue, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNoBlueBinding>inflateInternal(inflater, R.layout.activity_no_blue, null, false, component);
  }

  public static ActivityNoBlueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoBlueBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and narrows the result.
    return (ActivityNoBlueBinding)bind(component, view, R.layout.activity_no_blue);
  }
}
