/*
 * Exposes the four ImageViews of the find-headset layout as final fields and offers factories that
 * produce a binding, either by inflating the layout or by wrapping a view that has already been
 * inflated. Each factory reaches ViewDataBinding with this layout's id. ViewDataBinding then
 * creates the concrete subclass, which finds the four views and calls the protected constructor.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentFindHeadsetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final ImageView leftSelectIv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final ImageView rightSelectIv;

  /**
   * Stores the four views in the order given, after ViewDataBinding has been set up with the root
   * and the local field count.
   */
  protected FragmentFindHeadsetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIv, ImageView leftSelectIv, ImageView rightIv, ImageView rightSelectIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIv = leftIv;
    this.leftSelectIv = leftSelectIv;
    this.rightIv = rightIv;
    this.rightSelectIv = rightSelectIv;
  }

  @NonNull
  public static FragmentFindHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is true and root is non-null,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed as a plain Object, and the explicit type argument types the result.
    return ViewDataBinding.<FragmentFindHeadsetBinding>inflateInternal(inflater, R.layout.fragment_find_headset, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return ViewDataBinding.<FragmentFindHeadsetBinding>inflateInternal(inflater, R.layout.fragment_find_headset, null, false, component);
  }

  public static FragmentFindHeadsetBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFindHeadsetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from fragment_find_headset, which is the layout id passed
    // here.
    return (FragmentFindHeadsetBinding)bind(component, view, R.layout.fragment_find_headset);
  }
}
