/*
 * Gives typed access to the 35 views of the fragment_ai_translate layout and static entry points
 * that inflate or bind it. The views come in two mirrored groups, top and bottom. Each group has a
 * language row, an arrow, a record icon, a recording view, a PointLoadingView, a ScrollView, text
 * views and a scale icon. There are also play controls prefixed up and bottom. Overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and forward to overloads that pass
 * R.layout.fragment_ai_translate to ViewDataBinding, and the constructor only stores each view in
 * a final field.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.ai.weight.PointLoadingView;

public abstract class FragmentAiTranslateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomArrowIv;

  /**
   * Typed TextView despite the Et suffix, so only TextView methods are available without a cast.
   */
  @NonNull
  public final TextView bottomEt;

  @NonNull
  public final LinearLayout bottomLangLlt;

  @NonNull
  public final TextView bottomLangTv;

  @NonNull
  public final ImageView bottomPlayIv;

  /**
   * This ProgressBar's visibility is never changed by the binding; any switching between it and
   * the bottom play icons is done by callers.
   */
  @NonNull
  public final ProgressBar bottomPlayLoadingPb;

  @NonNull
  public final RelativeLayout bottomPlayRlt;

  @NonNull
  public final ImageView bottomPlayStateIv;

  /**
   * A custom type from the page.ai.weight package; the binding only stores it and calls none of
   * its methods.
   */
  @NonNull
  public final PointLoadingView bottomPoint;

  @NonNull
  public final ImageView bottomRecordIv;

  /**
   * Held as plain View, so a cast is needed for any subclass method; topRecording is the same.
   */
  @NonNull
  public final View bottomRecording;

  @NonNull
  public final RelativeLayout bottomRlt;

  @NonNull
  public final ImageView bottomScaleIv;

  @NonNull
  public final ScrollView bottomScroll;

  @NonNull
  public final TextView bottomSubTv;

  @NonNull
  public final TextView bottomTipTv;

  /**
   * recordRlt and rotationIv carry no top or bottom prefix, unlike the views around them.
   */
  @NonNull
  public final RelativeLayout recordRlt;

  @NonNull
  public final ImageView rotationIv;

  @NonNull
  public final ImageView topArrowIv;

  /**
   * Also a TextView despite the Et suffix.
   */
  @NonNull
  public final TextView topEt;

  @NonNull
  public final LinearLayout topLangLlt;

  @NonNull
  public final TextView topLangTv;

  @NonNull
  public final PointLoadingView topPoint;

  @NonNull
  public final ImageView topRecordIv;

  @NonNull
  public final RelativeLayout topRecordRlt;

  @NonNull
  public final View topRecording;

  @NonNull
  public final RelativeLayout topRlt;

  @NonNull
  public final ImageView topScaleIv;

  @NonNull
  public final ScrollView topScroll;

  @NonNull
  public final TextView topSubTv;

  @NonNull
  public final TextView topTipTv;

  /**
   * These play controls use the prefix up rather than top. upPlayIv, upPlayLoadingPb, upPlayRlt
   * and upPlayStateIv mirror the four bottomPlay fields.
   */
  @NonNull
  public final ImageView upPlayIv;

  @NonNull
  public final ProgressBar upPlayLoadingPb;

  @NonNull
  public final RelativeLayout upPlayRlt;

  @NonNull
  public final ImageView upPlayStateIv;

  /**
   * Arguments arrive in alphabetical field order. With eleven ImageViews, eight TextViews and six
   * RelativeLayouts among them, a swap within one type compiles but binds the wrong view, so the
   * subclass must keep this order.
   */
  protected FragmentAiTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomArrowIv, TextView bottomEt, LinearLayout bottomLangLlt, TextView bottomLangTv,
      ImageView bottomPlayIv, ProgressBar bottomPlayLoadingPb, RelativeLayout bottomPlayRlt,
      ImageView bottomPlayStateIv, PointLoadingView bottomPoint, ImageView bottomRecordIv,
      View bottomRecording, RelativeLayout bottomRlt, ImageView bottomScaleIv,
      ScrollView bottomScroll, TextView bottomSubTv, TextView bottomTipTv,
      RelativeLayout recordRlt, ImageView rotationIv, ImageView topArrowIv, TextView topEt,
      LinearLayout topLangLlt, TextView topLangTv, PointLoadingView topPoint,
      ImageView topRecordIv, RelativeLayout topRecordRlt, View topRecording, RelativeLayout topRlt,
      ImageView topScaleIv, ScrollView topScroll, TextView topSubTv, TextView topTipTv,
      ImageView upPlayIv, ProgressBar upPlayLoadingPb, RelativeLayout upPlayRlt,
      ImageView upPlayStateIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArrowIv = bottomArrowIv;
    this.bottomEt = bottomEt;
    this.bottomLangLlt = bottomLangLlt;
    this.bottomLangTv = bottomLangTv;
    this.bottomPlayIv = bottomPlayIv;
    this.bottomPlayLoadingPb = bottomPlayLoadingPb;
    this.bottomPlayRlt = bottomPlayRlt;
    this.bottomPlayStateIv = bottomPlayStateIv;
    this.bottomPoint = bottomPoint;
    this.bottomRecordIv = bottomRecordIv;
    this.bottomRecording = bottomRecording;
    this.bottomRlt = bottomRlt;
    this.bottomScaleIv = bottomScaleIv;
    this.bottomScroll = bottomScroll;
    this.bottomSubTv = bottomSubTv;
    this.bottomTipTv = bottomTipTv;
    this.recordRlt = recordRlt;
    this.rotationIv = rotationIv;
    this.topArrowIv = topArrowIv;
    this.topEt = topEt;
    this.topLangLlt = topLangLlt;
    this.topLangTv = topLangTv;
    this.topPoint = topPoint;
    this.topRecordIv = topRecordIv;
    this.topRecordRlt = topRecordRlt;
    this.topRecording = topRecording;
    this.topRlt = topRlt;
    this.topScaleIv = topScaleIv;
    this.topScroll = topScroll;
    this.topSubTv = topSubTv;
    this.topTipTv = topTipTv;
    this.upPlayIv = upPlayIv;
    this.upPlayLoadingPb = upPlayLoadingPb;
    this.upPlayRlt = upPlayRlt;
    this.upPlayStateIv = upPlayStateIv;
  }

  @NonNull
  public static FragmentAiTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated layout is
    // also added to root.
    return ViewDataBinding.<FragmentAiTranslateBinding>inflateInternal(inflater, R.layout.fragment_ai_translate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is returned unattached and with no parent layout
    // params.
    return ViewDataBinding.<FragmentAiTranslateBinding>inflateInternal(inflater, R.layout.fragment_ai_translate, null, false, component);
  }

  public static FragmentAiTranslateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiTranslateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.fragment_ai_translate, so view should
    // be that layout's root.
    return (FragmentAiTranslateBinding)bind(component, view, R.layout.fragment_ai_translate);
  }
}
