/*
 * Gives typed access to the single RecyclerView in the fragment_equailzer_list layout. Instances
 * come from the static inflate factories, which create the layout, or from bind, which wraps an
 * existing root. A concrete subclass supplies the resolved view through the protected constructor.
 * The overloads without a component argument fill in DataBindingUtil's default component.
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

public abstract class FragmentEquailzerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView equailzerRv;

  protected FragmentEquailzerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView equailzerRv) {
    // _localFieldCount sizes the base class's listener slots for observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.equailzerRv = equailzerRv;
  }

  @NonNull
  public static FragmentEquailzerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only lends layout parameters, and the caller adds getRoot()
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEquailzerListBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEquailzerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the result is a detached tree.
    return ViewDataBinding.<FragmentEquailzerListBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_list, null, false, component);
  }

  public static FragmentEquailzerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEquailzerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_equailzer_list layout. The general binding
    // is cast to this type.
    return (FragmentEquailzerListBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_equailzer_list);
  }
}
