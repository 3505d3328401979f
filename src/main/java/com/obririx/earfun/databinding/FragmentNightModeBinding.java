/*
 * Gives typed access to eight views of fragment_night_mode: the bg container, a mode row with
 * normal and dark labels separated by a line view, two tip labels and a top view. A concrete
 * subclass passes those views to the protected constructor. The static inflate and bind factories
 * create or attach the binding for this layout through ViewDataBinding, adding DataBindingUtil's
 * default component where none is given.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentNightModeBinding extends ViewDataBinding {
  /**
   * bg is taken from slot 0, which is the root of the mapped tree, rather than from the id table
   * like the other fields.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView darkTv;

  @NonNull
  public final TextView followTipTv;

  /**
   * line and topIn are typed as plain View, so callers can use only View methods on them unless
   * they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout modeLlt;

  @NonNull
  public final TextView normalTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final View topIn;

  protected FragmentNightModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bg, TextView darkTv, TextView followTipTv, View line, LinearLayout modeLlt,
      TextView normalTv, TextView tipTv, View topIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.darkTv = darkTv;
    this.followTipTv = followTipTv;
    this.line = line;
    this.modeLlt = modeLlt;
    this.normalTv = normalTv;
    this.tipTv = tipTv;
    this.topIn = topIn;
  }

  @NonNull
  public static FragmentNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNightModeBinding>inflateInternal(inflater, R.layout.fragment_night_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentNightModeBinding>inflateInternal(inflater, R.layout.fragment_night_mode, null, false, component);
  }

  public static FragmentNightModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNightModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNightModeBinding)bind(component, view, R.layout.fragment_night_mode);
  }
}
