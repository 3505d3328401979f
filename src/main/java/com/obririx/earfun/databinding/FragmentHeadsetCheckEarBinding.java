/*
 * Gives typed access to the views of R.layout.fragment_headset_check_ear, which exposes one
 * RecyclerView, checkEarRv. Every inflate and bind overload ends in the base class's
 * inflateInternal or bind with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass constructor finds the RecyclerView in the view
 * tree and passes it up through the protected constructor.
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

public abstract class FragmentHeadsetCheckEarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView checkEarRv;

  protected FragmentHeadsetCheckEarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView checkEarRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkEarRv = checkEarRv;
  }

  @NonNull
  public static FragmentHeadsetCheckEarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeadsetCheckEarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the same root and attachToRoot meaning as
    // LayoutInflater.inflate, and returns the binding built for it.
    return ViewDataBinding.<FragmentHeadsetCheckEarBinding>inflateInternal(inflater, R.layout.fragment_headset_check_ear, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeadsetCheckEarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeadsetCheckEarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the root unattached, and the root gets no layout params
    // from a container.
    return ViewDataBinding.<FragmentHeadsetCheckEarBinding>inflateInternal(inflater, R.layout.fragment_headset_check_ear, null, false, component);
  }

  public static FragmentHeadsetCheckEarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeadsetCheckEarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view came from this layout, because the base bind picks the
    // binding class by layout id.
    return (FragmentHeadsetCheckEarBinding)bind(component, view, R.layout.fragment_headset_check_ear);
  }
}
