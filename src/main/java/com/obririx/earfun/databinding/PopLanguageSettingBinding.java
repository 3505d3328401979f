/*
 * Gives typed access to the six views of the pop_language_setting layout: two RecyclerViews, an
 * EditText, an ImageView and two TextViews. Static factories create that access. The inflate
 * overloads build the view tree from the layout and the bind overloads wrap an existing one. Both
 * go through ViewDataBinding and return a subclass that sets the final fields in the protected
 * constructor. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated variants.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class PopLanguageSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView allRv;

  @NonNull
  public final ImageView changeIv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final RecyclerView useRv;

  /**
   * Stores each view exactly as passed, so the subclass decides which resolved view fills which
   * parameter.
   */
  protected PopLanguageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView allRv, ImageView changeIv, TextView leftTv, TextView rightTv, EditText searchEt,
      RecyclerView useRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allRv = allRv;
    this.changeIv = changeIv;
    this.leftTv = leftTv;
    this.rightTv = rightTv;
    this.searchEt = searchEt;
    this.useRv = useRv;
  }

  @NonNull
  public static PopLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this class inflates pop_language_setting whatever the caller
    // passes.
    return ViewDataBinding.<PopLanguageSettingBinding>inflateInternal(inflater, R.layout.pop_language_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PopLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopLanguageSettingBinding>inflateInternal(inflater, R.layout.pop_language_setting, null, false, component);
  }

  public static PopLanguageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopLanguageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind. The view must be the root of
    // pop_language_setting so that the matching class is created.
    return (PopLanguageSettingBinding)bind(component, view, R.layout.pop_language_setting);
  }
}
