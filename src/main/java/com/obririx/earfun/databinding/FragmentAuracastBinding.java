/*
 * Exposes the RecyclerView of the fragment_auracast layout as brocastRv and builds this binding
 * from a LayoutInflater or from an existing view. The inflate overloads differ only in whether the
 * caller gives a parent, an attach flag and a binding component. Those without a component pass
 * DataBindingUtil.getDefaultComponent() on to the full form.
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

import com.obririx.earfun.R;

public abstract class FragmentAuracastBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brocastRv;

  protected FragmentAuracastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brocastRv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; the field is final and declared @NonNull, so the subclass must pass the view
    // found in the layout.
    this.brocastRv = brocastRv;
  }

  @NonNull
  public static FragmentAuracastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuracastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuracastBinding>inflateInternal(inflater, R.layout.fragment_auracast, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuracastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuracastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAuracastBinding>inflateInternal(inflater, R.layout.fragment_auracast, null, false, component);
  }

  public static FragmentAuracastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuracastBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fragment_auracast layout id so the binding built for the view matches this
    // layout; the cast narrows the base ViewDataBinding result to this type.
    return (FragmentAuracastBinding)bind(component, view, R.layout.fragment_auracast);
  }
}
