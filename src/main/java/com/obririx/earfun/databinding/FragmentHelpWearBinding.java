/*
 * Holds three ImageViews from the fragment_help_wear layout and creates the binding by inflating
 * that layout or by binding an existing root view. The convenience overloads supply
 * DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * R.layout.fragment_help_wear to ViewDataBinding.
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

public abstract class FragmentHelpWearBinding extends ViewDataBinding {
  /**
   * iv1, iv2 and iv3 are told apart only by the order in which the constructor receives them.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  /**
   * All three parameters share one type, so a subclass that passes them in a different order still
   * compiles but binds each field to the wrong image.
   */
  protected FragmentHelpWearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv1, ImageView iv2, ImageView iv3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
  }

  @NonNull
  public static FragmentHelpWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets LayoutInflater build layout params for the root view even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpWearBinding>inflateInternal(inflater, R.layout.fragment_help_wear, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpWearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentHelpWearBinding>inflateInternal(inflater, R.layout.fragment_help_wear, null, false, component);
  }

  public static FragmentHelpWearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpWearBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout is a FragmentHelpWearBinding, so
    // the view should come from fragment_help_wear.
    return (FragmentHelpWearBinding)bind(component, view, R.layout.fragment_help_wear);
  }
}
