/*
 * Gives typed access to the 27 referenced views of the fragment_main_commutiy layout, among them a
 * ViewPager2, two ProgressBars, a MaskHollowView and a set of image and text views. The inflate
 * overloads inflate that layout and the bind overloads wrap an existing view tree from it. All of
 * them pass the layout id to ViewDataBinding, which returns the concrete subclass. That subclass
 * locates each view and hands it to the protected constructor, which stores them in final fields
 * that callers read directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.MaskHollowView;

/**
 * Declares no variable setters, so callers work with the layout only through the public view
 * fields.
 */
public abstract class FragmentMainCommutiyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout adClt;

  @NonNull
  public final ViewPager2 adVp;

  @NonNull
  public final TextView allTimeTv;

  @NonNull
  public final RelativeLayout bottomRlt;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView countdownTv;

  /**
   * Typed as MaskHollowView from the app's device page package, so the layout must declare that
   * class for mask_view or the subclass cast fails.
   */
  @NonNull
  public final MaskHollowView maskView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView musicTipTv;

  @NonNull
  public final TextView musicTitleTv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ConstraintLayout noiseClt;

  @NonNull
  public final ImageView noisePlayIv;

  @NonNull
  public final RelativeLayout parentRlt;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final ImageView playStateIv;

  @NonNull
  public final ImageView playingStateIv;

  @NonNull
  public final LinearLayout pointLlt;

  @NonNull
  public final ImageView preIv;

  /**
   * One of two ProgressBar fields; timeSb is the other, so pick by field name, not by type.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final RelativeLayout timeRlt;

  @NonNull
  public final ProgressBar timeSb;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes 27 views in alphabetical order of field name, which differs from the slot order in the
   * subclass's id table. A swapped argument of the same type would compile but point a field at
   * the wrong view.
   */
  protected FragmentMainCommutiyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adClt, ViewPager2 adVp, TextView allTimeTv, RelativeLayout bottomRlt,
      View bottomView, TextView countTv, TextView countdownTv, MaskHollowView maskView,
      TextView moreTv, TextView musicTipTv, TextView musicTitleTv, ImageView nextIv,
      ConstraintLayout noiseClt, ImageView noisePlayIv, RelativeLayout parentRlt, ImageView pauseIv,
      ImageView playStateIv, ImageView playingStateIv, LinearLayout pointLlt, ImageView preIv,
      ProgressBar progressBar, ImageView repeatIv, TextView subTitleTv, RelativeLayout timeRlt,
      ProgressBar timeSb, TextView timeTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClt = adClt;
    this.adVp = adVp;
    this.allTimeTv = allTimeTv;
    this.bottomRlt = bottomRlt;
    this.bottomView = bottomView;
    this.countTv = countTv;
    this.countdownTv = countdownTv;
    this.maskView = maskView;
    this.moreTv = moreTv;
    this.musicTipTv = musicTipTv;
    this.musicTitleTv = musicTitleTv;
    this.nextIv = nextIv;
    this.noiseClt = noiseClt;
    this.noisePlayIv = noisePlayIv;
    this.parentRlt = parentRlt;
    this.pauseIv = pauseIv;
    this.playStateIv = playStateIv;
    this.playingStateIv = playingStateIv;
    this.pointLlt = pointLlt;
    this.preIv = preIv;
    this.progressBar = progressBar;
    this.repeatIv = repeatIv;
    this.subTitleTv = subTitleTv;
    this.timeRlt = timeRlt;
    this.timeSb = timeSb;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentMainCommutiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then follows the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentMainCommutiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentMainCommutiyBinding>inflateInternal(inflater, R.layout.fragment_main_commutiy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainCommutiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentMainCommutiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created without parent layout parameters.
    return ViewDataBinding.<FragmentMainCommutiyBinding>inflateInternal(inflater, R.layout.fragment_main_commutiy, null, false, component);
  }

  public static FragmentMainCommutiyBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_main_commutiy, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} instead
   */
  @Deprecated
  public static FragmentMainCommutiyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to the matching binding class.
    return (FragmentMainCommutiyBinding)bind(component, view, R.layout.fragment_main_commutiy);
  }
}
