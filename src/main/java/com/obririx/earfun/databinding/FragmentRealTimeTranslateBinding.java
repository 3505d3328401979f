/*
 * Exposes the fifteen views of the real-time translate layout as final non-null fields, with
 * static inflate and bind entry points for R.layout.fragment_real_time_translate. The protected
 * constructor takes the views in a fixed order and stores each one. The public two-argument and
 * three-argument inflate forms, and the one-argument bind, fill in the default binding component
 * and defer to the deprecated forms that take it. Those forms call inflateInternal or the base
 * class bind for this layout and return the binding typed as this class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentRealTimeTranslateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomRlt;

  @NonNull
  public final ImageView changeIv;

  @NonNull
  public final LinearLayout langLlt;

  @NonNull
  public final RelativeLayout leftRlt;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final RelativeLayout parentRlt;

  @NonNull
  public final RecyclerView realTimeRv;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast of their own.
   */
  @NonNull
  public final View realtimeRecord;

  @NonNull
  public final ImageView recordIv;

  @NonNull
  public final RelativeLayout recordingRlt;

  @NonNull
  public final RelativeLayout rightRlt;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final ImageView scaleIv;

  @NonNull
  public final TextView tipRecordTv;

  @NonNull
  public final TextView tipTv;

  protected FragmentRealTimeTranslateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomRlt, ImageView changeIv, LinearLayout langLlt,
      RelativeLayout leftRlt, TextView leftTv, RelativeLayout parentRlt, RecyclerView realTimeRv,
      View realtimeRecord, ImageView recordIv, RelativeLayout recordingRlt,
      RelativeLayout rightRlt, TextView rightTv, ImageView scaleIv, TextView tipRecordTv,
      TextView tipTv) {
    // _localFieldCount sizes the base class's table of observed fields;
    // FragmentRealTimeTranslateBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is set exactly once, in parameter order. Two parameters of one type, such
    // as leftRlt and rightRlt or the four RelativeLayouts, can be swapped by a caller without any
    // compile error.
    this.bottomRlt = bottomRlt;
    this.changeIv = changeIv;
    this.langLlt = langLlt;
    this.leftRlt = leftRlt;
    this.leftTv = leftTv;
    this.parentRlt = parentRlt;
    this.realTimeRv = realTimeRv;
    this.realtimeRecord = realtimeRecord;
    this.recordIv = recordIv;
    this.recordingRlt = recordingRlt;
    this.rightRlt = rightRlt;
    this.rightTv = rightTv;
    this.scaleIv = scaleIv;
    this.tipRecordTv = tipRecordTv;
    this.tipTv = tipTv;
  }

  @NonNull
  public static FragmentRealTimeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. With attachToParent false, parent only supplies layout
    // parameters and the root stays detached.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealTimeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // All the parent-taking inflates end here, in inflateInternal with this layout id.
    return ViewDataBinding.<FragmentRealTimeTranslateBinding>inflateInternal(inflater, R.layout.fragment_real_time_translate, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRealTimeTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is never attached to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealTimeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes this the parentless form.
    return ViewDataBinding.<FragmentRealTimeTranslateBinding>inflateInternal(inflater, R.layout.fragment_real_time_translate, null, false, component);
  }

  @NonNull
  public static FragmentRealTimeTranslateBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealTimeTranslateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding for the layout id, and the cast narrows it to this
    // type.
    return (FragmentRealTimeTranslateBinding)bind(component, view, R.layout.fragment_real_time_translate);
  }
}
