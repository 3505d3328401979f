/*
 * Gives typed access to the image, list, text, placeholder and scroll views of the
 * fragment_equailzer_adapter layout. A concrete subclass passes the looked-up views into the
 * protected constructor. Callers get instances only through the static inflate and bind factories.
 * inflate builds the layout fresh, while bind attaches to a root view that was already inflated.
 * Each short overload fills in DataBindingUtil's default component and delegates to the matching
 * overload that takes the component explicitly.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentEquailzerAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adapterIv;

  @NonNull
  public final RecyclerView adapterRv;

  @NonNull
  public final TextView allreadyTv;

  @NonNull
  public final View emptyView;

  @NonNull
  public final NestedScrollView parentNsl;

  /**
   * The view fields are final and assigned once here. _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field listener slots from it.
   */
  protected FragmentEquailzerAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView adapterIv, RecyclerView adapterRv, TextView allreadyTv,
      View emptyView, NestedScrollView parentNsl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterIv = adapterIv;
    this.adapterRv = adapterRv;
    this.allreadyTv = allreadyTv;
    this.emptyView = emptyView;
    this.parentNsl = parentNsl;
  }

  @NonNull
  public static FragmentEquailzerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only supplies layout parameters, and the caller must add
    // getRoot() to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEquailzerAdapterBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEquailzerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root comes back detached and its layout_ attributes are
    // not turned into layout parameters.
    return ViewDataBinding.<FragmentEquailzerAdapterBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_adapter, null, false, component);
  }

  public static FragmentEquailzerAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEquailzerAdapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of an inflated fragment_equailzer_adapter layout. The base bind
    // returns a general ViewDataBinding, which is cast to this type.
    return (FragmentEquailzerAdapterBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_equailzer_adapter);
  }
}
