/*
 * Gives typed access to sixteen views of the activity_welcome layout and static entry points that
 * inflate or bind it. The inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to overloads that pass
 * R.layout.activity_welcome to ViewDataBinding. A subclass locates the views and hands them to the
 * constructor, which stores each in a final field.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adIv;

  @NonNull
  public final RelativeLayout adRlt;

  @NonNull
  public final LinearLayout appleLoginLlt;

  @NonNull
  public final LinearLayout googleLlt;

  @NonNull
  public final LinearLayout googleLoginLlt;

  @NonNull
  public final TextView jumploginTv;

  @NonNull
  public final RelativeLayout loginBottomRlt;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout loginLlt;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final Button standaloneBtn;

  /**
   * A TextureView shows content only once a producer draws into its SurfaceTexture; nothing in
   * this class does so.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ImageView welcomeBg;

  @NonNull
  public final ImageView welcomeIv;

  /**
   * Despite the Rlt suffix this view is a LinearLayout, so casts and layout params must use that
   * type.
   */
  @NonNull
  public final LinearLayout welcomeRlt;

  @NonNull
  public final ImageView welcomeSlogan;

  /**
   * Arguments come in alphabetical field order. Five are LinearLayouts, four are ImageViews, and
   * two each are RelativeLayouts, TextViews and Buttons, so a swapped pair within one type still
   * compiles but binds the wrong view.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adIv, RelativeLayout adRlt, LinearLayout appleLoginLlt, LinearLayout googleLlt,
      LinearLayout googleLoginLlt, TextView jumploginTv, RelativeLayout loginBottomRlt,
      Button loginBtn, LinearLayout loginLlt, TextView skipTv, Button standaloneBtn,
      TextureView textureView, ImageView welcomeBg, ImageView welcomeIv, LinearLayout welcomeRlt,
      ImageView welcomeSlogan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIv = adIv;
    this.adRlt = adRlt;
    this.appleLoginLlt = appleLoginLlt;
    this.googleLlt = googleLlt;
    this.googleLoginLlt = googleLoginLlt;
    this.jumploginTv = jumploginTv;
    this.loginBottomRlt = loginBottomRlt;
    this.loginBtn = loginBtn;
    this.loginLlt = loginLlt;
    this.skipTv = skipTv;
    this.standaloneBtn = standaloneBtn;
    this.textureView = textureView;
    this.welcomeBg = welcomeBg;
    this.welcomeIv = welcomeIv;
    this.welcomeRlt = welcomeRlt;
    this.welcomeSlogan = welcomeSlogan;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view; with
    // true, the inflated layout is also added to root.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.activity_welcome, so view should be
    // that layout's root.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
