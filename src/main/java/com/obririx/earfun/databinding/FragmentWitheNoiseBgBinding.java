/*
 * Abstract base for the binding of R.layout.fragment_withe_noise_bg, exposing five views: two
 * ImageViews, a ViewPager2, an IndefinitePagerIndicator and a RelativeLayout. The protected
 * constructor is the only place these final fields are set, so a subclass must pass every view
 * there. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, each with this layout id and, when none is given,
 * DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager2.widget.ViewPager2;

import com.obririx.earfun.R;
import com.obririx.earfun.page.main.weight.IndefinitePagerIndicator;

/**
 * Binding for fragment_withe_noise_bg. Each view with an id is kept as a final field.
 */
public abstract class FragmentWitheNoiseBgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fallingBallView;

  @NonNull
  public final ViewPager2 noiseBgVp;

  @NonNull
  public final IndefinitePagerIndicator recyclerviewPagerIndicator;

  @NonNull
  public final RelativeLayout textureView;

  @NonNull
  public final ImageView witheBgIv;

  /**
   * Parameters follow the field names in alphabetical order, not layout order, so a subclass must
   * pass each view in this order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentWitheNoiseBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fallingBallView, ViewPager2 noiseBgVp, IndefinitePagerIndicator recyclerviewPagerIndicator, RelativeLayout textureView, ImageView witheBgIv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned only here, so the references never change after
    // construction.
    this.fallingBallView = fallingBallView;
    this.noiseBgVp = noiseBgVp;
    this.recyclerviewPagerIndicator = recyclerviewPagerIndicator;
    this.textureView = textureView;
    this.witheBgIv = witheBgIv;
  }

  @NonNull
  public static FragmentWitheNoiseBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the inflated view is
    // not added to it.
    return ViewDataBinding.<FragmentWitheNoiseBgBinding>inflateInternal(inflater, R.layout.fragment_withe_noise_bg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWitheNoiseBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached view with no parent layout params.
    return ViewDataBinding.<FragmentWitheNoiseBgBinding>inflateInternal(inflater, R.layout.fragment_withe_noise_bg, null, false, component);
  }

  public static FragmentWitheNoiseBgBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from fragment_withe_noise_bg.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWitheNoiseBgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning a binding for fragment_withe_noise_bg.
    return (FragmentWitheNoiseBgBinding)bind(component, view, R.layout.fragment_withe_noise_bg);
  }
}
