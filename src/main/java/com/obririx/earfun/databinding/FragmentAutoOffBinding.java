/*
 * Gives typed access to the RecyclerView autoOffRv and the TextView tipTv of the fragment_auto_off
 * layout. The binding is built by inflating that layout or by binding a view already inflated from
 * it. The one-argument and three-argument inflate methods and bind(View) supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms. Those forms call
 * into ViewDataBinding with R.layout.fragment_auto_off.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentAutoOffBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView autoOffRv;

  @NonNull
  public final TextView tipTv;

  /**
   * Both views are stored once in final fields; the two view arguments have different types, so a
   * swapped order would not compile.
   */
  protected FragmentAutoOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView autoOffRv, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoOffRv = autoOffRv;
    this.tipTv = tipTv;
  }

  @NonNull
  public static FragmentAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoOffBinding>inflateInternal(inflater, R.layout.fragment_auto_off, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutoOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAutoOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout parameters apply to the
    // returned root.
    return ViewDataBinding.<FragmentAutoOffBinding>inflateInternal(inflater, R.layout.fragment_auto_off, null, false, component);
  }

  public static FragmentAutoOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoOffBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAutoOffBinding)bind(component, view, R.layout.fragment_auto_off);
  }
}
