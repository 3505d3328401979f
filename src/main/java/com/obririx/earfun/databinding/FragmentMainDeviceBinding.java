/*
 * Gives typed access to the 14 referenced views of the fragment_main_device layout, including a
 * SwipeRefreshLayout, a NestedScrollView, a RecyclerView and several image and text views. Inflate
 * overloads create the view tree from that layout and bind overloads wrap one that already exists.
 * Each path gives the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass resolves the views and passes them through the protected constructor into final fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obririx.earfun.R;

public abstract class FragmentMainDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addDeviceIv;

  @NonNull
  public final ImageView addDeviceListIv;

  /**
   * Only the view reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView deviceListRv;

  @NonNull
  public final NestedScrollView deviceNestsl;

  @NonNull
  public final RelativeLayout deviceNoneRlt;

  /**
   * Typed SwipeRefreshLayout, so refresh listeners and the refreshing state are set through this
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout deviceNsl;

  @NonNull
  public final ImageView downIv;

  @NonNull
  public final RelativeLayout errorLlt;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ImageView notificationDeleteIv;

  @NonNull
  public final RelativeLayout notificationLlt;

  @NonNull
  public final ImageView titleIv;

  @NonNull
  public final RelativeLayout titleRlt;

  @NonNull
  public final ImageView upIv;

  /**
   * Parameters arrive in alphabetical order of field name. The subclass maps its slots onto this
   * order, so the two lists must change together.
   */
  protected FragmentMainDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addDeviceIv, ImageView addDeviceListIv, RecyclerView deviceListRv,
      NestedScrollView deviceNestsl, RelativeLayout deviceNoneRlt, SwipeRefreshLayout deviceNsl,
      ImageView downIv, RelativeLayout errorLlt, TextView errorTv, ImageView notificationDeleteIv,
      RelativeLayout notificationLlt, ImageView titleIv, RelativeLayout titleRlt, ImageView upIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceIv = addDeviceIv;
    this.addDeviceListIv = addDeviceListIv;
    this.deviceListRv = deviceListRv;
    this.deviceNestsl = deviceNestsl;
    this.deviceNoneRlt = deviceNoneRlt;
    this.deviceNsl = deviceNsl;
    this.downIv = downIv;
    this.errorLlt = errorLlt;
    this.errorTv = errorTv;
    this.notificationDeleteIv = notificationDeleteIv;
    this.notificationLlt = notificationLlt;
    this.titleIv = titleIv;
    this.titleRlt = titleRlt;
    this.upIv = upIv;
  }

  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentMainDeviceBinding>inflateInternal(inflater, R.layout.fragment_main_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, leaving the caller to add the returned root
    // view.
    return ViewDataBinding.<FragmentMainDeviceBinding>inflateInternal(inflater, R.layout.fragment_main_device, null, false, component);
  }

  public static FragmentMainDeviceBinding bind(@NonNull View view) {
    // Wraps an existing view tree from fragment_main_device with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} instead
   */
  @Deprecated
  public static FragmentMainDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library builds for this layout id, cast to this type.
    return (FragmentMainDeviceBinding)bind(component, view, R.layout.fragment_main_device);
  }
}
