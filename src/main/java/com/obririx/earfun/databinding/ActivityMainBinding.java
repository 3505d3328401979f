/*
 * Holds typed references to the main screen's eighteen id'd views and provides static factories
 * for R.layout.activity_main. Among the views are three groups, each made of a RelativeLayout, an
 * ImageView and a TextView. The factories either inflate the layout or bind an existing view. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which reach inflateInternal or bind.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * Binding for activity_main. Each view with an id is kept as a final field.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryIv;

  @NonNull
  public final LinearLayout bottomLlt;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomPaddingView;

  @NonNull
  public final ImageView communityIv;

  @NonNull
  public final RelativeLayout communityRlt;

  @NonNull
  public final TextView communityTv;

  @NonNull
  public final FrameLayout containFlt;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final RelativeLayout deviceRlt;

  @NonNull
  public final TextView deviceTv;

  @NonNull
  public final ImageView meIv;

  @NonNull
  public final RelativeLayout meRlt;

  @NonNull
  public final TextView meTv;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final FrameLayout noiseBgFlt;

  @NonNull
  public final FrameLayout noiseContainFlt;

  @NonNull
  public final LinearLayout topLlt;

  @NonNull
  public final View topPaddingView;

  /**
   * Takes eighteen view parameters in alphabetical field order, and each is assigned to the field
   * at the same position, so the subclass must pass its binding slots in exactly this order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batteryIv, LinearLayout bottomLlt, View bottomPaddingView, ImageView communityIv, RelativeLayout communityRlt, TextView communityTv, FrameLayout containFlt, ImageView deviceIv, RelativeLayout deviceRlt, TextView deviceTv, ImageView meIv, RelativeLayout meRlt, TextView meTv, ImageView messageIv, FrameLayout noiseBgFlt, FrameLayout noiseContainFlt, LinearLayout topLlt, View topPaddingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryIv = batteryIv;
    this.bottomLlt = bottomLlt;
    this.bottomPaddingView = bottomPaddingView;
    this.communityIv = communityIv;
    this.communityRlt = communityRlt;
    this.communityTv = communityTv;
    this.containFlt = containFlt;
    this.deviceIv = deviceIv;
    this.deviceRlt = deviceRlt;
    this.deviceTv = deviceTv;
    this.meIv = meIv;
    this.meRlt = meRlt;
    this.meTv = meTv;
    this.messageIv = messageIv;
    this.noiseBgFlt = noiseBgFlt;
    this.noiseContainFlt = noiseContainFlt;
    this.topLlt = topLlt;
    this.topPaddingView = topPaddingView;
  }

  /**
   * Each call inflates a new tree and returns a new binding; with attachToRoot true, the tree is
   * also added to root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the layout id, then narrows the result to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
