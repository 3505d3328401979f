/*
 * Provides typed access to twelve views of fragment_ota. These are several version labels, a
 * download row and its label, two ProgressBars with a progress label, a tip label, a
 * CustomEdittext, and the NestedScrollView parent. The protected constructor stores views supplied
 * by a concrete subclass. The static factories inflate or attach the binding for this layout
 * through ViewDataBinding, adding DataBindingUtil's default component where none is passed.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.device.weight.CustomEdittext;

public abstract class FragmentOtaBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout downloadRlt;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout newVersionLlt;

  /**
   * Despite the field's suffix, this is typed as the app's CustomEdittext from the device page
   * package, not as a plain TextView.
   */
  @NonNull
  public final CustomEdittext newVersionTipTv;

  @NonNull
  public final TextView newVersionTv;

  @NonNull
  public final TextView noVersionTv;

  @NonNull
  public final TextView nowVersionTv;

  @NonNull
  public final ProgressBar otaSb;

  @NonNull
  public final TextView otaTipTv;

  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  /**
   * The twelve views arrive in alphabetical field order, so a subclass must pass them in exactly
   * this sequence.
   */
  protected FragmentOtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout downloadRlt, TextView downloadTv, LinearLayout newVersionLlt,
      CustomEdittext newVersionTipTv, TextView newVersionTv, TextView noVersionTv,
      TextView nowVersionTv, ProgressBar otaSb, TextView otaTipTv, NestedScrollView parentNsl,
      ProgressBar progressBar, TextView progressTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadRlt = downloadRlt;
    this.downloadTv = downloadTv;
    this.newVersionLlt = newVersionLlt;
    this.newVersionTipTv = newVersionTipTv;
    this.newVersionTv = newVersionTv;
    this.noVersionTv = noVersionTv;
    this.nowVersionTv = nowVersionTv;
    this.otaSb = otaSb;
    this.otaTipTv = otaTipTv;
    this.parentNsl = parentNsl;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
  }

  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // root itself.
    return ViewDataBinding.<FragmentOtaBinding>inflateInternal(inflater, R.layout.fragment_ota, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtaBinding>inflateInternal(inflater, R.layout.fragment_ota, null, false, component);
  }

  public static FragmentOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding resolved for fragment_ota to this type, so the view passed in
    // should come from that layout.
    return (FragmentOtaBinding)bind(component, view, R.layout.fragment_ota);
  }
}
