/*
 * Gives typed access to the views of the fragment_login_regist layout: two text views, a
 * NoScrollViewPager, two containers and a plain view. Instances come from the inflate overloads,
 * which inflate that layout, or from bind, which wraps a view tree already inflated from it. Every
 * path hands the same layout id to ViewDataBinding, and a concrete subclass fills the final fields
 * through the protected constructor. Callers then read the fields instead of searching the tree by
 * id.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;
import com.obririx.earfun.page.login.weight.NoScrollViewPager;

/**
 * Abstract because the subclass resolves the views and passes them up; the static factories return
 * this type.
 */
public abstract class FragmentLoginRegistBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginTv;

  @NonNull
  public final NoScrollViewPager loginVp;

  @NonNull
  public final TextView registTv;

  @NonNull
  public final RelativeLayout selectBgLlt;

  @NonNull
  public final LinearLayout selectLlt;

  @NonNull
  public final View selectView;

  /**
   * Each reference is stored once in a final field, so a binding stays tied to the views it was
   * built with. _localFieldCount goes to the base class as the number of watched fields.
   */
  protected FragmentLoginRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginTv, NoScrollViewPager loginVp, TextView registTv, RelativeLayout selectBgLlt,
      LinearLayout selectLlt, View selectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginTv = loginTv;
    this.loginVp = loginVp;
    this.registTv = registTv;
    this.selectBgLlt = selectBgLlt;
    this.selectLlt = selectLlt;
    this.selectView = selectView;
  }

  @NonNull
  public static FragmentLoginRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentLoginRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginRegistBinding>inflateInternal(inflater, R.layout.fragment_login_regist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)} instead
   */
  @NonNull
  @Deprecated
  public static FragmentLoginRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the new root view gets no parent layout
    // parameters until the caller attaches it.
    return ViewDataBinding.<FragmentLoginRegistBinding>inflateInternal(inflater, R.layout.fragment_login_regist, null, false, component);
  }

  public static FragmentLoginRegistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)} instead
   */
  @Deprecated
  public static FragmentLoginRegistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_login_regist.
    return (FragmentLoginRegistBinding)bind(component, view, R.layout.fragment_login_regist);
  }
}
