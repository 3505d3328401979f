/*
 * Exposes the device detail screen's views as final fields filled by the subclass constructor. The
 * inflate overloads create a fresh view tree from R.layout.activity_device_detail, and bind wraps
 * one that is already inflated. Each public overload supplies DataBindingUtil's default component
 * to a deprecated one.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * Binding for activity_device_detail: the background image, the root it colours and the included
 * top bar, which is typed only as View.
 */
public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
  /**
   * Filled from bindings slot 1, id bg_iv.
   */
  @NonNull
  public final ImageView bgIv;

  /**
   * Filled from slot 0, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout detailBgRlt;

  /**
   * Comes from slot 2, id top_in. Because its type is View, callers must cast it or look up its
   * children to reach anything inside.
   */
  @NonNull
  public final View topIn;

  /**
   * Parameter order is bgIv, detailBgRlt, topIn, matching the casts in the subclass constructor.
   */
  protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgIv, RelativeLayout detailBgRlt, View topIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIv = bgIv;
    this.detailBgRlt = detailBgRlt;
    this.topIn = topIn;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the tree is inflated detached from any parent.
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
  }

  /**
   * Wraps an already inflated root rather than creating a new tree.
   */
  public static ActivityDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of activity_device_detail.
    return (ActivityDeviceDetailBinding)bind(component, view, R.layout.activity_device_detail);
  }
}
