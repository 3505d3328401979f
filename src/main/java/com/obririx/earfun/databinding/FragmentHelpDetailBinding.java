/*
 * Binds the fragment_help_detail layout and exposes two of its views as final fields. Every
 * inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with that one layout
 * id, and the shorter overloads first supply the default component.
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

import com.obririx.earfun.R;

public abstract class FragmentHelpDetailBinding extends ViewDataBinding {
  /**
   * This field is typed as plain View rather than a widget class, so only View members are
   * reachable through it without a cast.
   */
  @NonNull
  public final View detailIn;

  @NonNull
  public final TextView systemTv;

  /**
   * A subclass calls this after it has located both views. The references stay fixed for the life
   * of the binding.
   */
  protected FragmentHelpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View detailIn, TextView systemTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailIn = detailIn;
    this.systemTv = systemTv;
  }

  @NonNull
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only takes effect when root is non-null. Without a parent, the returned root
    // view is left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpDetailBinding>inflateInternal(inflater, R.layout.fragment_help_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The two-argument form always inflates without a parent, matching a call with root null and
    // attachToRoot false.
    return ViewDataBinding.<FragmentHelpDetailBinding>inflateInternal(inflater, R.layout.fragment_help_detail, null, false, component);
  }

  public static FragmentHelpDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the caller's component instead of the default one. Like the other overloads that take a
    // component, it is marked deprecated.
    return (FragmentHelpDetailBinding)bind(component, view, R.layout.fragment_help_detail);
  }
}
