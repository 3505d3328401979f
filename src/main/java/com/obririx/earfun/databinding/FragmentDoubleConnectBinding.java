/*
 * Holds typed references to the views of the fragment_double_connect layout and offers static
 * factories that create them. A caller either inflates the layout with one of the inflate
 * overloads or wraps an existing view with bind. Both paths go through ViewDataBinding, which
 * builds the concrete subclass and passes the found views to the protected constructor. The view
 * fields are final and are set once there, so they stay the same for the life of a binding.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentDoubleConnectBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectNewTv;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final RecyclerView currentPhoneRv;

  @NonNull
  public final LinearLayout deviceLlt;

  @NonNull
  public final TextView disconnectTv;

  @NonNull
  public final Switch doubleSw;

  @NonNull
  public final RecyclerView phoneRv;

  @NonNull
  public final TextView tipTv;

  /**
   * Takes the views in the parameter order the subclass supplies and stores each in its field
   * unchanged. _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentDoubleConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView connectNewTv, TextView connectTv, RecyclerView currentPhoneRv, LinearLayout deviceLlt, TextView disconnectTv, Switch doubleSw, RecyclerView phoneRv, TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectNewTv = connectNewTv;
    this.connectTv = connectTv;
    this.currentPhoneRv = currentPhoneRv;
    this.deviceLlt = deviceLlt;
    this.disconnectTv = disconnectTv;
    this.doubleSw = doubleSw;
    this.phoneRv = phoneRv;
    this.tipTv = tipTv;
  }

  @NonNull
  public static FragmentDoubleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil. When attachToRoot is true and
    // root is non-null, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoubleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the result, and the component is passed as a plain Object.
    return ViewDataBinding.<FragmentDoubleConnectBinding>inflateInternal(inflater, R.layout.fragment_double_connect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoubleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoubleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentDoubleConnectBinding>inflateInternal(inflater, R.layout.fragment_double_connect, null, false, component);
  }

  public static FragmentDoubleConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoubleConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view must come from, and the result is
    // cast to this type.
    return (FragmentDoubleConnectBinding)bind(component, view, R.layout.fragment_double_connect);
  }
}
