/*
 * Gives typed access to the two views of the fragment_device_help_detail layout, a RecyclerView
 * and a TextView, as final fields. The inflate methods build the view tree and its binding in one
 * step. The bind methods attach a binding to a tree that is already inflated. Every path ends in
 * ViewDataBinding, which uses the layout id to pick the concrete subclass that fills these fields.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentDeviceHelpDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView faqRv;

  @NonNull
  public final TextView feedbackTv;

  /**
   * Only a subclass can call this, after it has resolved both views from the inflated tree. The
   * fields are final, so the view references stay fixed for the binding's lifetime.
   */
  protected FragmentDeviceHelpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView faqRv, TextView feedbackTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqRv = faqRv;
    this.feedbackTv = feedbackTv;
  }

  @NonNull
  public static FragmentDeviceHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app's default binding component. When attachToParent is true, the inflated root is
    // added to parent, and the binding is returned in either case.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build for the inflated tree.
    return ViewDataBinding.<FragmentDeviceHelpDetailBinding>inflateInternal(inflater, R.layout.fragment_device_help_detail, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDeviceHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and the caller adds it wherever it is
    // needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the view is added to a container.
    return ViewDataBinding.<FragmentDeviceHelpDetailBinding>inflateInternal(inflater, R.layout.fragment_device_help_detail, null, false, component);
  }

  @NonNull
  public static FragmentDeviceHelpDetailBinding bind(@NonNull View view) {
    // The view should come from fragment_device_help_detail, because the layout id passed on below
    // decides which binding type is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceHelpDetailBinding)bind(component, view, R.layout.fragment_device_help_detail);
  }
}
