/*
 * Inflates or binds the activity_add_widget layout and exposes its three id'd views as fields.
 * Every inflate overload ends in inflateInternal with that layout id, and every bind overload ends
 * in the static bind, with the default component filled in where the caller gives none. The
 * generated subclass finds the views and hands them to the constructor.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obririx.earfun.R;

/**
 * Binding for the activity_add_widget layout. Each view that has an id is exposed as a final field, set once in
 * the constructor.
 */
public abstract class ActivityAddWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button addBtn;

  @NonNull
  public final LinearLayout pointLlt;

  @NonNull
  public final ViewPager widgetVp;

  /**
   * The subclass passes the views it found in the layout, and the number of observable fields it
   * tracks, which goes on to ViewDataBinding.
   */
  protected ActivityAddWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addBtn, LinearLayout pointLlt, ViewPager widgetVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.pointLlt = pointLlt;
    this.widgetVp = widgetVp;
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app's default binding component; the deprecated overload below does the
    // inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding made for it.
    return ViewDataBinding.<ActivityAddWidgetBinding>inflateInternal(inflater, R.layout.activity_add_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root view's layout params are not built from one, and the view is left
    // unattached.
    return ViewDataBinding.<ActivityAddWidgetBinding>inflateInternal(inflater, R.layout.activity_add_widget, null, false, component);
  }

  public static ActivityAddWidgetBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind looks the layout id up to build the binding; the cast gives the caller this
    // type.
    return (ActivityAddWidgetBinding)bind(component, view, R.layout.activity_add_widget);
  }
}
