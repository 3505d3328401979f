/*
 * Exposes typed references to the views of the fragment_find_device layout. These are a device
 * RecyclerView, a ViewPager with a LinearLayout beside it, two RelativeLayout sections, two
 * TextViews and a plain View named topIn. A concrete subclass resolves the views and passes them
 * through the protected constructor. Instances come only from the static inflate factories, which
 * build the layout, or from bind, which wraps an inflated root. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class FragmentFindDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView deviceListRv;

  @NonNull
  public final ViewPager findHelpVp;

  @NonNull
  public final RelativeLayout findRlt;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final RelativeLayout noFindRlt;

  @NonNull
  public final LinearLayout pointLlt;

  @NonNull
  public final TextView systemTv;

  @NonNull
  public final View topIn;

  /**
   * Arguments must follow the field order. The two RelativeLayouts and the two TextViews share
   * types, so a swapped pair would compile but bind the wrong views.
   */
  protected FragmentFindDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView deviceListRv, ViewPager findHelpVp, RelativeLayout findRlt, TextView helpTv,
      RelativeLayout noFindRlt, LinearLayout pointLlt, TextView systemTv, View topIn) {
    // _localFieldCount tells the base class how many observable-field listener slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceListRv = deviceListRv;
    this.findHelpVp = findHelpVp;
    this.findRlt = findRlt;
    this.helpTv = helpTv;
    this.noFindRlt = noFindRlt;
    this.pointLlt = pointLlt;
    this.systemTv = systemTv;
    this.topIn = topIn;
  }

  @NonNull
  public static FragmentFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree joins root or only takes layout parameters
    // from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFindDeviceBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_find_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, leaving the caller to add getRoot() to the hierarchy.
    return ViewDataBinding.<FragmentFindDeviceBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_find_device, null, false, component);
  }

  public static FragmentFindDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_find_device layout. The binding returned by the base
    // method is cast to this type.
    return (FragmentFindDeviceBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_find_device);
  }
}
