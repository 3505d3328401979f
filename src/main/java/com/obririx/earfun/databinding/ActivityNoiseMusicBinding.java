/*
 * Gives typed access to the activity_noise_music layout and creates instances of its concrete
 * subclass. The static inflate methods all lead to ViewDataBinding.inflateInternal with
 * R.layout.activity_noise_music. bind instead wraps a view tree that was already inflated from
 * that layout. The constructor only stores the view that the subclass hands to it.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * Binding for activity_noise_music. Each view with an id is kept as a final field.
 */
public abstract class ActivityNoiseMusicBinding extends ViewDataBinding {
  /**
   * The layout's TextureView, which the subclass takes from binding slot 1. Because the field is
   * final, it refers to the same view for the binding's whole life.
   */
  @NonNull
  public final TextureView textureView;

  protected ActivityNoiseMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextureView textureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textureView = textureView;
  }

  @NonNull
  public static ActivityNoiseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoiseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoiseMusicBinding>inflateInternal(inflater, R.layout.activity_noise_music, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoiseMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoiseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNoiseMusicBinding>inflateInternal(inflater, R.layout.activity_noise_music, null, false, component);
  }

  public static ActivityNoiseMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoiseMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_noise_music.
    return (ActivityNoiseMusicBinding)bind(component, view, R.layout.activity_noise_music);
  }
}
