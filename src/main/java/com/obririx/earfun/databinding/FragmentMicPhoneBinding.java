/*
 * Gives typed access to the single RecyclerView of the fragment_mic_phone layout and creates that
 * binding either by inflating the layout or by attaching to an already inflated view. Every
 * inflate and bind overload ends in one of two ViewDataBinding entry points with the layout id
 * fixed, so callers never pass the layout themselves. The overloads without a component argument
 * only add DataBindingUtil's default component before delegating.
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

public abstract class FragmentMicPhoneBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView micRv;

  /**
   * The concrete subclass calls this with a view it has already looked up. The field is final, so
   * the reference is set once here and never replaced.
   */
  protected FragmentMicPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView micRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micRv = micRv;
  }

  @NonNull
  public static FragmentMicPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMicPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentMicPhoneBinding>inflateInternal(inflater, R.layout.fragment_mic_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMicPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMicPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMicPhoneBinding>inflateInternal(inflater, R.layout.fragment_mic_phone, null, false, component);
  }

  public static FragmentMicPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMicPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for fragment_mic_phone and narrows the result to this type.
    return (FragmentMicPhoneBinding)bind(component, view, R.layout.fragment_mic_phone);
  }
}
