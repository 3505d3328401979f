/*
 * Gives typed access to three views of the fragment_headset_detail layout: a RecyclerView, a
 * NestedScrollView and an ImageView. Its static factories either inflate that layout or attach to
 * a view tree that already exists. Each convenience factory fills in DataBindingUtil's default
 * component and forwards to a deprecated overload, and only those overloads name the layout id.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentHeadsetDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView headsetDetailRv;

  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final ImageView titleIv;

  /**
   * A concrete subclass calls this once it has found the three views in the inflated tree. The
   * fields are final, so a binding never switches to different views after construction.
   */
  protected FragmentHeadsetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView headsetDetailRv, NestedScrollView parentNsl, ImageView titleIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headsetDetailRv = headsetDetailRv;
    this.parentNsl = parentNsl;
    this.titleIv = titleIv;
  }

  @NonNull
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was registered with
    // DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHeadsetDetailBinding>inflateInternal(inflater, R.layout.fragment_headset_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHeadsetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout's root view comes back unattached, and
    // LayoutInflater applies no parent-derived layout params to it.
    return ViewDataBinding.<FragmentHeadsetDetailBinding>inflateInternal(inflater, R.layout.fragment_headset_detail, null, false, component);
  }

  public static FragmentHeadsetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeadsetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_headset_detail tree, because that layout
    // id is what the lookup is keyed on.
    return (FragmentHeadsetDetailBinding)bind(component, view, R.layout.fragment_headset_detail);
  }
}
