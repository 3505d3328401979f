/*
 * Abstract base for the binding of R.layout.fragment_withe_noise, exposing 24 views as final
 * fields: ImageViews, TextViews, LinearLayouts, RelativeLayouts, a TabLayout, a ViewPager2, a
 * ProgressBar, two plain Views and two project layout classes. The protected constructor is the
 * only place these fields are set, so a subclass must pass all 24 views there in its parameter
 * order. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind with this layout id, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obririx.earfun.R;
import com.google.android.material.tabs.TabLayout;
import com.obririx.earfun.page.main.weight.WitheNoiseNestScrollView;
import com.obririx.earfun.page.main.weight.WitheNoiseViewpagerLinearLayout;

/**
 * Binding for fragment_withe_noise. Each view with an id is kept as a final field.
 */
public abstract class FragmentWitheNoiseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final LinearLayout bottomLlt;

  @NonNull
  public final RelativeLayout centerRlt;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final LinearLayout historyLlt;

  @NonNull
  public final RelativeLayout moreCollectRlt;

  @NonNull
  public final RelativeLayout moreHistoryRlt;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView musicTitleTv;

  @NonNull
  public final ImageView noisePlayIv;

  /**
   * A Material Components TabLayout.
   */
  @NonNull
  public final TabLayout noiseTab;

  @NonNull
  public final ViewPager2 noiseVp;

  @NonNull
  public final ImageView playStateIv;

  @NonNull
  public final RelativeLayout playStateRlt;

  @NonNull
  public final ImageView playingStateIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectMusicTv;

  /**
   * A project scroll view class; only ViewDataBinding code here refers to it.
   */
  @NonNull
  public final WitheNoiseNestScrollView selectNsl;

  @NonNull
  public final TextView setCountTv;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View showView;

  @NonNull
  public final RelativeLayout topRlt;

  /**
   * Also a plain View, unlike most fields, which carry a concrete widget type.
   */
  @NonNull
  public final View topView;

  /**
   * A project LinearLayout class held under its own type.
   */
  @NonNull
  public final WitheNoiseViewpagerLinearLayout vpLlt;

  /**
   * The 24 view parameters run in alphabetical order of field name, from arrowIv to vpLlt, not
   * layout order. A view added to the layout gets its place by name, and the subclass call must
   * insert its cast at the same position.
   */
  protected FragmentWitheNoiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIv, LinearLayout bottomLlt, RelativeLayout centerRlt, TextView collectTv, TextView countTv, LinearLayout historyLlt, RelativeLayout moreCollectRlt, RelativeLayout moreHistoryRlt, ImageView moreIv, TextView musicTitleTv, ImageView noisePlayIv, TabLayout noiseTab, ViewPager2 noiseVp, ImageView playStateIv, RelativeLayout playStateRlt, ImageView playingStateIv, ProgressBar progressBar, TextView selectMusicTv, WitheNoiseNestScrollView selectNsl, TextView setCountTv, View showView, RelativeLayout topRlt, View topView, WitheNoiseViewpagerLinearLayout vpLlt) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned once here and never changes after construction.
    this.arrowIv = arrowIv;
    this.bottomLlt = bottomLlt;
    this.centerRlt = centerRlt;
    this.collectTv = collectTv;
    this.countTv = countTv;
    this.historyLlt = historyLlt;
    this.moreCollectRlt = moreCollectRlt;
    this.moreHistoryRlt = moreHistoryRlt;
    this.moreIv = moreIv;
    this.musicTitleTv = musicTitleTv;
    this.noisePlayIv = noisePlayIv;
    this.noiseTab = noiseTab;
    this.noiseVp = noiseVp;
    this.playStateIv = playStateIv;
    this.playStateRlt = playStateRlt;
    this.playingStateIv = playingStateIv;
    this.progressBar = progressBar;
    this.selectMusicTv = selectMusicTv;
    this.selectNsl = selectNsl;
    this.setCountTv = setCountTv;
    this.showView = showView;
    this.topRlt = topRlt;
    this.topView = topView;
    this.vpLlt = vpLlt;
  }

  @NonNull
  public static FragmentWitheNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentWitheNoiseBinding>inflateInternal(inflater, R.layout.fragment_withe_noise, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWitheNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the view detached, with no parent layout
    // params.
    return ViewDataBinding.<FragmentWitheNoiseBinding>inflateInternal(inflater, R.layout.fragment_withe_noise, null, false, component);
  }

  public static FragmentWitheNoiseBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of fragment_withe_noise.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWitheNoiseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning a binding for fragment_withe_noise.
    return (FragmentWitheNoiseBinding)bind(component, view, R.layout.fragment_withe_noise);
  }
}
