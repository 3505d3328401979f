/*
 * Exposes forty-one views of the fragment_key_custom layout as final, non-null fields and provides
 * the same inflate and bind factories as the other bindings, all keyed to that layout id. Most
 * fields come in groups of four sharing a prefix: a RelativeLayout, two TextViews and an
 * ImageView. There are six such groups: oneClick, doubleClick, tripleClick, longPress,
 * callTripleClick and callLongPress. The other fields cover the headset and headmounted
 * containers, left and right image pairs, and several single images and texts. A subclass locates
 * every view and passes them all to the protected constructor in one fixed order.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentKeyCustomBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of name, and the constructor takes its parameters in
   * the same order.
   */
  @NonNull
  public final LinearLayout callLlt;

  /**
   * callLongPress is a TextView despite its verb-like name. The same holds for callTripleClick,
   * doubleClick, longPress, oneClick and tripleClick, each the label-style TextView of its group
   * next to the Tv-suffixed one.
   */
  @NonNull
  public final TextView callLongPress;

  @NonNull
  public final ImageView callLongPressIv;

  /**
   * callLongPressRlt is the RelativeLayout of the call long-press group. callLongPress,
   * callLongPressIv and callLongPressTv share its prefix.
   */
  @NonNull
  public final RelativeLayout callLongPressRlt;

  @NonNull
  public final TextView callLongPressTv;

  @NonNull
  public final TextView callTitleTv;

  @NonNull
  public final TextView callTripleClick;

  @NonNull
  public final ImageView callTripleClickIv;

  @NonNull
  public final RelativeLayout callTripleClickRlt;

  @NonNull
  public final TextView callTripleClickTv;

  @NonNull
  public final TextView doubleClick;

  @NonNull
  public final ImageView doubleClickIv;

  @NonNull
  public final RelativeLayout doubleClickRlt;

  @NonNull
  public final TextView doubleClickTv;

  /**
   * headmountedIv and headmountedRlt are one image and container, and headsetRlt is a separate
   * container with no image field of its own.
   */
  @NonNull
  public final ImageView headmountedIv;

  @NonNull
  public final RelativeLayout headmountedRlt;

  @NonNull
  public final RelativeLayout headsetRlt;

  /**
   * keyBottomLine and keyDisableIn are typed as plain View, so callers reach only View members
   * through them unless they cast.
   */
  @NonNull
  public final View keyBottomLine;

  @NonNull
  public final View keyDisableIn;

  @NonNull
  public final TextView keyDisableTipTv;

  @NonNull
  public final LinearLayout keyLlt;

  /**
   * leftIv and leftSelectIv form one pair of ImageViews, and rightIv and rightSelectIv form the
   * matching pair.
   */
  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final ImageView leftSelectIv;

  @NonNull
  public final TextView longPress;

  @NonNull
  public final ImageView longPressIv;

  @NonNull
  public final RelativeLayout longPressRlt;

  @NonNull
  public final TextView longPressTv;

  @NonNull
  public final ImageView minusIv;

  @NonNull
  public final ImageView ncIv;

  @NonNull
  public final TextView oneClick;

  @NonNull
  public final ImageView oneClickIv;

  @NonNull
  public final RelativeLayout oneClickRlt;

  @NonNull
  public final TextView oneClickTv;

  @NonNull
  public final ImageView plusIv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final ImageView rightSelectIv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView tripleClick;

  @NonNull
  public final ImageView tripleClickIv;

  @NonNull
  public final RelativeLayout tripleClickRlt;

  @NonNull
  public final TextView tripleClickTv;

  /**
   * The views arrive in alphabetical field order. There are fifteen TextViews, fourteen
   * ImageViews, eight RelativeLayouts and two each of LinearLayout and View. Swapping two
   * parameters of the same type therefore compiles but silently binds those fields to each other's
   * views, so any change to this list must match the order the subclass passes its slots in.
   */
  protected FragmentKeyCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callLlt, TextView callLongPress, ImageView callLongPressIv,
      RelativeLayout callLongPressRlt, TextView callLongPressTv, TextView callTitleTv,
      TextView callTripleClick, ImageView callTripleClickIv, RelativeLayout callTripleClickRlt,
      TextView callTripleClickTv, TextView doubleClick, ImageView doubleClickIv,
      RelativeLayout doubleClickRlt, TextView doubleClickTv, ImageView headmountedIv,
      RelativeLayout headmountedRlt, RelativeLayout headsetRlt, View keyBottomLine,
      View keyDisableIn, TextView keyDisableTipTv, LinearLayout keyLlt, ImageView leftIv,
      ImageView leftSelectIv, TextView longPress, ImageView longPressIv,
      RelativeLayout longPressRlt, TextView longPressTv, ImageView minusIv, ImageView ncIv,
      TextView oneClick, ImageView oneClickIv, RelativeLayout oneClickRlt, TextView oneClickTv,
      ImageView plusIv, ImageView rightIv, ImageView rightSelectIv, TextView tipTv,
      TextView tripleClick, ImageView tripleClickIv, RelativeLayout tripleClickRlt,
      TextView tripleClickTv) {
    // The superclass call has to come first. The assignments after it only copy the already-found
    // references and look nothing up.
    super(_bindingComponent, _root, _localFieldCount);
    this.callLlt = callLlt;
    this.callLongPress = callLongPress;
    this.callLongPressIv = callLongPressIv;
    this.callLongPressRlt = callLongPressRlt;
    this.callLongPressTv = callLongPressTv;
    this.callTitleTv = callTitleTv;
    this.callTripleClick = callTripleClick;
    this.callTripleClickIv = callTripleClickIv;
    this.callTripleClickRlt = callTripleClickRlt;
    this.callTripleClickTv = callTripleClickTv;
    this.doubleClick = doubleClick;
    this.doubleClickIv = doubleClickIv;
    this.doubleClickRlt = doubleClickRlt;
    this.doubleClickTv = doubleClickTv;
    this.headmountedIv = headmountedIv;
    this.headmountedRlt = headmountedRlt;
    this.headsetRlt = headsetRlt;
    this.keyBottomLine = keyBottomLine;
    this.keyDisableIn = keyDisableIn;
    this.keyDisableTipTv = keyDisableTipTv;
    this.keyLlt = keyLlt;
    this.leftIv = leftIv;
    this.leftSelectIv = leftSelectIv;
    this.longPress = longPress;
    this.longPressIv = longPressIv;
    this.longPressRlt = longPressRlt;
    this.longPressTv = longPressTv;
    this.minusIv = minusIv;
    this.ncIv = ncIv;
    this.oneClick = oneClick;
    this.oneClickIv = oneClickIv;
    this.oneClickRlt = oneClickRlt;
    this.oneClickTv = oneClickTv;
    this.plusIv = plusIv;
    this.rightIv = rightIv;
    this.rightSelectIv = rightSelectIv;
    this.tipTv = tipTv;
    this.tripleClick = tripleClick;
    this.tripleClickIv = tripleClickIv;
    this.tripleClickRlt = tripleClickRlt;
    this.tripleClickTv = tripleClickTv;
  }

  @NonNull
  public static FragmentKeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the one place the three-argument inflate names R.layout.fragment_key_custom. The
    // convenience overload above reaches the layout only through this method.
    return ViewDataBinding.<FragmentKeyCustomBinding>inflateInternal(inflater, R.layout.fragment_key_custom, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKeyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view's layout params are not generated from a
    // container.
    return ViewDataBinding.<FragmentKeyCustomBinding>inflateInternal(inflater, R.layout.fragment_key_custom, null, false, component);
  }

  public static FragmentKeyCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKeyCustomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_key_custom tree, because the bind lookup
    // is keyed on that layout id.
    return (FragmentKeyCustomBinding)bind(component, view, R.layout.fragment_key_custom);
  }
}
