/*
 * Holds typed references to the eight id-bearing views of fragment_mixing_set: a close icon, a
 * clear-all label, the mix list, and a playback bar with its count, name and save controls. The
 * protected constructor receives those views from a concrete subclass. The static factories create
 * or attach the binding for this one layout through ViewDataBinding. Overloads without a component
 * argument fill in DataBindingUtil's default component before delegating.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentMixingSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView clearAllTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView currentMixNameTv;

  @NonNull
  public final TextView mixingNumberTv;

  @NonNull
  public final ImageView mixingPlayIv;

  @NonNull
  public final TextView mixingSaveTv;

  @NonNull
  public final RelativeLayout mixingSetRlt;

  /**
   * The mix list here is a plain RecyclerView, keyed by R.id.mxing_rv in the subclass's id table.
   */
  @NonNull
  public final RecyclerView mxingRv;

  /**
   * Parameters follow alphabetical field order, and the subclass maps them from layout slots. For
   * instance, clearAllTv comes from slot 2 and closeIv from slot 1.
   */
  protected FragmentMixingSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearAllTv, ImageView closeIv, TextView currentMixNameTv, TextView mixingNumberTv,
      ImageView mixingPlayIv, TextView mixingSaveTv, RelativeLayout mixingSetRlt,
      RecyclerView mxingRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearAllTv = clearAllTv;
    this.closeIv = closeIv;
    this.currentMixNameTv = currentMixNameTv;
    this.mixingNumberTv = mixingNumberTv;
    this.mixingPlayIv = mixingPlayIv;
    this.mixingSaveTv = mixingSaveTv;
    this.mixingSetRlt = mixingSetRlt;
    this.mxingRv = mxingRv;
  }

  @NonNull
  public static FragmentMixingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMixingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMixingSetBinding>inflateInternal(inflater, R.layout.fragment_mixing_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMixingSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMixingSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentMixingSetBinding>inflateInternal(inflater, R.layout.fragment_mixing_set, null, false, component);
  }

  public static FragmentMixingSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMixingSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding resolved for fragment_mixing_set to this type.
    return (FragmentMixingSetBinding)bind(component, view, R.layout.fragment_mixing_set);
  }
}
