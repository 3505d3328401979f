/*
 * Holds typed references to 24 views of the fragment_bluetooth_quality layout, named with prefixes
 * such as ldac, aptx, adaptive, loss and stable, plus confirmTv. The binding is built by inflating
 * that layout or by binding a view already inflated from it. The views come in through the
 * protected constructor and are stored in final fields, so a binding never changes which views it
 * points at. Every static factory reduces to inflateInternal or bind with
 * R.layout.fragment_bluetooth_quality; the forms without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentBluetoothQualityBinding extends ViewDataBinding {
  @NonNull
  public final View adaptiveLine;

  @NonNull
  public final RelativeLayout adaptiveRlt;

  /**
   * Fields ending in Sw are typed as ImageView, not as a switch widget class.
   */
  @NonNull
  public final ImageView adaptiveSw;

  @NonNull
  public final ImageView adpxIv;

  @NonNull
  public final ImageView adpxLossIv;

  @NonNull
  public final ImageView aptxAdaptiveIv;

  @NonNull
  public final ImageView aptxAdaptiveTipIv;

  @NonNull
  public final View aptxLine;

  @NonNull
  public final ImageView aptxLossTipIv;

  @NonNull
  public final RelativeLayout aptxRlt;

  @NonNull
  public final ImageView aptxSw;

  @NonNull
  public final ImageView aptxTipIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView ladcIv;

  @NonNull
  public final RelativeLayout ldacRlt;

  @NonNull
  public final ImageView ldacSw;

  @NonNull
  public final ImageView ldacTipIv;

  @NonNull
  public final TextView ldacTipTv;

  @NonNull
  public final View lossLine;

  @NonNull
  public final RelativeLayout lossRlt;

  @NonNull
  public final ImageView lossSw;

  @NonNull
  public final RelativeLayout stableRlt;

  @NonNull
  public final ImageView stableSw;

  @NonNull
  public final TextView stableTitle;

  /**
   * Takes the 24 views in field order. Most arguments share a type (thirteen ImageViews), so a
   * swapped pair still compiles and wires the wrong view; callers must keep this order.
   */
  protected FragmentBluetoothQualityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View adaptiveLine, RelativeLayout adaptiveRlt, ImageView adaptiveSw,
      ImageView adpxIv, ImageView adpxLossIv, ImageView aptxAdaptiveIv,
      ImageView aptxAdaptiveTipIv, View aptxLine, ImageView aptxLossTipIv, RelativeLayout aptxRlt,
      ImageView aptxSw, ImageView aptxTipIv, TextView confirmTv, ImageView ladcIv,
      RelativeLayout ldacRlt, ImageView ldacSw, ImageView ldacTipIv, TextView ldacTipTv,
      View lossLine, RelativeLayout lossRlt, ImageView lossSw, RelativeLayout stableRlt,
      ImageView stableSw, TextView stableTitle) {
    // _localFieldCount goes to ViewDataBinding unchanged; FragmentBluetoothQualityBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptiveLine = adaptiveLine;
    this.adaptiveRlt = adaptiveRlt;
    this.adaptiveSw = adaptiveSw;
    this.adpxIv = adpxIv;
    this.adpxLossIv = adpxLossIv;
    this.aptxAdaptiveIv = aptxAdaptiveIv;
    this.aptxAdaptiveTipIv = aptxAdaptiveTipIv;
    this.aptxLine = aptxLine;
    this.aptxLossTipIv = aptxLossTipIv;
    this.aptxRlt = aptxRlt;
    this.aptxSw = aptxSw;
    this.aptxTipIv = aptxTipIv;
    this.confirmTv = confirmTv;
    this.ladcIv = ladcIv;
    this.ldacRlt = ldacRlt;
    this.ldacSw = ldacSw;
    this.ldacTipIv = ldacTipIv;
    this.ldacTipTv = ldacTipTv;
    this.lossLine = lossLine;
    this.lossRlt = lossRlt;
    this.lossSw = lossSw;
    this.stableRlt = stableRlt;
    this.stableSw = stableSw;
    this.stableTitle = stableTitle;
  }

  @NonNull
  public static FragmentBluetoothQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBluetoothQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentBluetoothQualityBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_quality, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBluetoothQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBluetoothQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller places the returned root view itself.
    return ViewDataBinding.<FragmentBluetoothQualityBinding>inflateInternal(inflater, R.layout.fragment_bluetooth_quality, null, false, component);
  }

  public static FragmentBluetoothQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBluetoothQualityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this layout's binding type.
    return (FragmentBluetoothQualityBinding)bind(component, view, R.layout.fragment_bluetooth_quality);
  }
}
