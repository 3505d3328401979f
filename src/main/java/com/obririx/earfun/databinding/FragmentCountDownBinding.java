/*
 * Exposes the nine views with ids in the fragment_count_down layout as typed fields, among them a
 * WheelPicker from the aigestudio wheelpicker library and the LinearLayout selectCountLlt. The
 * constructor only stores the views the subclass passes in. Instances come from the static inflate
 * and bind methods. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_count_down, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Binding for fragment_count_down. Each view with an id is kept as a final field.
 */
public abstract class FragmentCountDownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView countBackTv;

  @NonNull
  public final TextView countConitueTv;

  @NonNull
  public final TextView countEndTv;

  @NonNull
  public final TextView countPauseTv;

  @NonNull
  public final TextView countStartTv;

  @NonNull
  public final TextView countTv;

  /**
   * Picker view from com.aigestudio.wheelpicker. The layout must declare that type at count_wp, or
   * the subclass cast fails.
   */
  @NonNull
  public final WheelPicker countWp;

  @NonNull
  public final LinearLayout selectCountLlt;

  /**
   * The parameters come in the subclass's slot order from 1 to 9, with closeIv first and
   * selectCountLlt last.
   */
  protected FragmentCountDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, TextView countBackTv, TextView countConitueTv, TextView countEndTv, TextView countPauseTv, TextView countStartTv, TextView countTv, WheelPicker countWp, LinearLayout selectCountLlt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.countBackTv = countBackTv;
    this.countConitueTv = countConitueTv;
    this.countEndTv = countEndTv;
    this.countPauseTv = countPauseTv;
    this.countStartTv = countStartTv;
    this.countTv = countTv;
    this.countWp = countWp;
    this.selectCountLlt = selectCountLlt;
  }

  @NonNull
  public static FragmentCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<FragmentCountDownBinding>inflateInternal(inflater, R.layout.fragment_count_down, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is built detached and without layout params from a
    // container.
    return ViewDataBinding.<FragmentCountDownBinding>inflateInternal(inflater, R.layout.fragment_count_down, null, false, component);
  }

  public static FragmentCountDownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountDownBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from fragment_count_down.
    return (FragmentCountDownBinding)bind(component, view, R.layout.fragment_count_down);
  }
}
