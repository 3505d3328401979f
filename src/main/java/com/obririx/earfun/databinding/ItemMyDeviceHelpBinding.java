/*
 * Holds typed references to the five views in the item_my_device_help layout and provides the
 * static inflate and bind factories for it. Each factory resolves through ViewDataBinding with
 * R.layout.item_my_device_help and returns a subclass whose protected constructor stores the views
 * in final fields. inflate builds a fresh tree, optionally attached to a parent, while bind wraps
 * a tree that is already inflated.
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

import com.obririx.earfun.R;

public abstract class ItemMyDeviceHelpBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView headmountedIv;

  @NonNull
  public final ImageView headsetLeftIv;

  @NonNull
  public final ImageView headsetRightIv;

  @NonNull
  public final RelativeLayout imageRlt;

  /**
   * The views arrive already looked up. Nothing here inspects or changes them; the constructor
   * only keeps the references.
   */
  protected ItemMyDeviceHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceNameTv, ImageView headmountedIv, ImageView headsetLeftIv,
      ImageView headsetRightIv, RelativeLayout imageRlt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceNameTv = deviceNameTv;
    this.headmountedIv = headmountedIv;
    this.headsetLeftIv = headsetLeftIv;
    this.headsetRightIv = headsetRightIv;
    this.imageRlt = imageRlt;
  }

  @NonNull
  public static ItemMyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the intended parent, even with attachToRoot false, lets the root view take its
    // layout params from that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyDeviceHelpBinding>inflateInternal(inflater, R.layout.item_my_device_help, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params declared on the root in the XML are dropped, so use the
    // three-argument overload when they matter.
    return ViewDataBinding.<ItemMyDeviceHelpBinding>inflateInternal(inflater, R.layout.item_my_device_help, null, false, component);
  }

  public static ItemMyDeviceHelpBinding bind(@NonNull View view) {
    // Uses the default component, and the view must be the root of item_my_device_help.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyDeviceHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyDeviceHelpBinding)bind(component, view, R.layout.item_my_device_help);
  }
}
