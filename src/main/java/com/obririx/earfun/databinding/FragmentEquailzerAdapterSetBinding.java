/*
 * Holds typed references to every id-bearing view in the fragment_equailzer_adapter_set layout.
 * These include a custom EqLineView, the previous and next labels, and several nested
 * RelativeLayout and ImageView groups. A concrete subclass looks the views up and hands them to
 * the protected constructor in a fixed order. Callers obtain instances through the static inflate
 * factories, which create the layout, or through bind, which wraps an existing root. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads that take it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.page.device.weight.EqLineView;

public abstract class FragmentEquailzerAdapterSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout eqClt;

  @NonNull
  public final EqLineView eqLine;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final TextView preTv;

  @NonNull
  public final ImageView seekBg2Iv;

  @NonNull
  public final ImageView seekBgIv;

  @NonNull
  public final View seekIv;

  @NonNull
  public final RelativeLayout seekRlt;

  @NonNull
  public final ImageView triIv;

  @NonNull
  public final RelativeLayout triRlt;

  /**
   * The parameters follow the field order exactly, so a subclass must pass each looked-up view in
   * this position. Swapping two views of the same type, such as the two RelativeLayouts, would
   * compile but wire the wrong widget.
   */
  protected FragmentEquailzerAdapterSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout eqClt, EqLineView eqLine, TextView nextTv,
      NestedScrollView parentNsl, TextView preTv, ImageView seekBg2Iv, ImageView seekBgIv,
      View seekIv, RelativeLayout seekRlt, ImageView triIv, RelativeLayout triRlt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqClt = eqClt;
    this.eqLine = eqLine;
    this.nextTv = nextTv;
    this.parentNsl = parentNsl;
    this.preTv = preTv;
    this.seekBg2Iv = seekBg2Iv;
    this.seekBgIv = seekBgIv;
    this.seekIv = seekIv;
    this.seekRlt = seekRlt;
    this.triIv = triIv;
    this.triRlt = triRlt;
  }

  @NonNull
  public static FragmentEquailzerAdapterSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or only measured against
    // root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerAdapterSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEquailzerAdapterSetBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_adapter_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEquailzerAdapterSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerAdapterSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is off, so the caller must place getRoot() into the
    // hierarchy itself.
    return ViewDataBinding.<FragmentEquailzerAdapterSetBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_adapter_set, null, false, component);
  }

  public static FragmentEquailzerAdapterSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEquailzerAdapterSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view has to be the root of a fragment_equailzer_adapter_set layout. The general binding
    // the base method returns is narrowed here by a cast.
    return (FragmentEquailzerAdapterSetBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_equailzer_adapter_set);
  }
}
