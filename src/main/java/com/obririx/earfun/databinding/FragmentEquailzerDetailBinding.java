/*
 * Exposes typed references to the views of the fragment_equailzer_detail layout. These are a
 * title, a subtitle, a reset image, an EqLineView inside a ConstraintLayout, a RecyclerView and a
 * placeholder view, all inside a NestedScrollView. A concrete subclass resolves the views and
 * passes them to the protected constructor. Callers obtain instances through the static inflate
 * factories, which create the layout, or through bind, which wraps an inflated root. The overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.page.device.weight.EqLineView;

public abstract class FragmentEquailzerDetailBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final ConstraintLayout eqClt;

  @NonNull
  public final EqLineView eqLine;

  @NonNull
  public final RecyclerView eqRv;

  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final ImageView resetIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The parameter order must match the field order used by subclasses. The two TextViews,
   * subtitleTv and titleTv, share a type, so mixing them up would not be caught at compile time.
   */
  protected FragmentEquailzerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View emptyView, ConstraintLayout eqClt, EqLineView eqLine,
      RecyclerView eqRv, NestedScrollView parentNsl, ImageView resetIv, TextView subtitleTv,
      TextView titleTv) {
    // The base class uses _localFieldCount to size its observable-field listener array.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.eqClt = eqClt;
    this.eqLine = eqLine;
    this.eqRv = eqRv;
    this.parentNsl = parentNsl;
    this.resetIv = resetIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentEquailzerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root immediately. Otherwise root
    // only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEquailzerDetailBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEquailzerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEquailzerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller is responsible for adding getRoot() to a
    // container.
    return ViewDataBinding.<FragmentEquailzerDetailBinding>inflateInternal(inflater, com.obririx.earfun.R.layout.fragment_equailzer_detail, null, false, component);
  }

  public static FragmentEquailzerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEquailzerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view that is the root of a fragment_equailzer_detail layout. The base result
    // is cast to this type.
    return (FragmentEquailzerDetailBinding)bind(component, view, com.obririx.earfun.R.layout.fragment_equailzer_detail);
  }
}
