/*
 * Wraps the fragment_noise_bg_list layout and exposes its ImageView witheBgIv. It builds the
 * binding either by inflating the layout or by attaching to an existing view. All overloads funnel
 * into ViewDataBinding with that fixed layout id, and the ones without a component use
 * DataBindingUtil's default.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentNoiseBgListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView witheBgIv;

  /**
   * The subclass supplies the looked-up ImageView, and the final field keeps that reference for
   * the binding's lifetime.
   */
  protected FragmentNoiseBgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView witheBgIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.witheBgIv = witheBgIv;
  }

  @NonNull
  public static FragmentNoiseBgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoiseBgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoiseBgListBinding>inflateInternal(inflater, R.layout.fragment_noise_bg_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoiseBgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoiseBgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned root has no parent and gets no
    // container layout parameters.
    return ViewDataBinding.<FragmentNoiseBgListBinding>inflateInternal(inflater, R.layout.fragment_noise_bg_list, null, false, component);
  }

  public static FragmentNoiseBgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoiseBgListBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding resolved for fragment_noise_bg_list to this type.
    return (FragmentNoiseBgListBinding)bind(component, view, R.layout.fragment_noise_bg_list);
  }
}
