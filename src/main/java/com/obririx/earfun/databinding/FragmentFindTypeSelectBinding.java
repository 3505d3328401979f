/*
 * Creates bindings for the fragment_find_type_select layout, either by inflating it or by wrapping
 * a view that already exists. Every overload resolves to ViewDataBinding with this layout's id.
 * ViewDataBinding builds the concrete subclass, and the subclass calls the protected constructor,
 * which takes no views.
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
 * Binding for the fragment_find_type_select layout, which has no view with an id the code reads.
 */
public abstract class FragmentFindTypeSelectBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count go to ViewDataBinding, since no views are held here.
   */
  protected FragmentFindTypeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFindTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The view joins root only when attachToRoot is true
    // and root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is a plain Object, and the explicit type argument types the result.
    return ViewDataBinding.<FragmentFindTypeSelectBinding>inflateInternal(inflater, R.layout.fragment_find_type_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached.
    return ViewDataBinding.<FragmentFindTypeSelectBinding>inflateInternal(inflater, R.layout.fragment_find_type_select, null, false, component);
  }

  public static FragmentFindTypeSelectBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindTypeSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view belongs to, and the result is cast
    // to this type.
    return (FragmentFindTypeSelectBinding)bind(component, view, R.layout.fragment_find_type_select);
  }
}
