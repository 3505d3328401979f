/*
 * Gives typed access to the one RecyclerView in the fragment_feature_list layout. A concrete
 * subclass resolves that view and passes it to the protected constructor. Callers use the static
 * inflate factories to create the layout, or bind to wrap a root view that already exists. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentFeatureListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView featrueListRv;

  protected FragmentFeatureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView featrueListRv) {
    // The base class sizes its observable-field listener array from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.featrueListRv = featrueListRv;
  }

  @NonNull
  public static FragmentFeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. Otherwise root only informs layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeatureListBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_feature_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is off, so the caller must insert getRoot() into a
    // container.
    return ViewDataBinding.<FragmentFeatureListBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_feature_list, null, false, component);
  }

  public static FragmentFeatureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeatureListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a fragment_feature_list layout, and casts the base result to this
    // type.
    return (FragmentFeatureListBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_feature_list);
  }
}
