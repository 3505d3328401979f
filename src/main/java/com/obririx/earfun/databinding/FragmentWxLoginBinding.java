/*
 * Exposes the six views of the fragment_wx_login layout as final fields and offers static
 * factories that produce them. The inflate overloads create a new view tree from that layout
 * through ViewDataBinding.inflateInternal, while the bind overloads attach to a view that already
 * exists. In each case the result is a subclass instance whose constructor assigns the fields
 * once. The overloads without a component argument forward to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent().
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentWxLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final Button wxLoginBtn;

  /**
   * The parameter order is what the subclass must follow when it passes in its resolved views.
   */
  protected FragmentWxLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeTv, ProgressBar progressBar, ImageView qrcodeIv, TextView scanTv,
      TextView skipTv, Button wxLoginBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTv = closeTv;
    this.progressBar = progressBar;
    this.qrcodeIv = qrcodeIv;
    this.scanTv = scanTv;
    this.skipTv = skipTv;
    this.wxLoginBtn = wxLoginBtn;
  }

  @NonNull
  public static FragmentWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. When root is null, no parent
    // layout params apply.
    return ViewDataBinding.<FragmentWxLoginBinding>inflateInternal(inflater, R.layout.fragment_wx_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWxLoginBinding>inflateInternal(inflater, R.layout.fragment_wx_login, null, false, component);
  }

  public static FragmentWxLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWxLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding runtime which concrete class to create, so the view
    // must come from fragment_wx_login.
    return (FragmentWxLoginBinding)bind(component, view, R.layout.fragment_wx_login);
  }
}
