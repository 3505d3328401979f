/*
 * Gives typed access to fragment_lab, exposing feedbackTv and labRv. The inflate and bind
 * overloads funnel into the base class's inflateInternal or bind with R.layout.fragment_lab,
 * filling in DataBindingUtil.getDefaultComponent() when no component is given. The subclass
 * constructor supplies both views in the order declared here.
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

public abstract class FragmentLabBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final RecyclerView labRv;

  protected FragmentLabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedbackTv, RecyclerView labRv) {
    // _localFieldCount reaches the base class before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackTv = feedbackTv;
    this.labRv = labRv;
  }

  @NonNull
  public static FragmentLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater.inflate; the result is the binding chosen
    // for fragment_lab.
    return ViewDataBinding.<FragmentLabBinding>inflateInternal(inflater, R.layout.fragment_lab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the root is returned unattached, without layout params from a container.
    return ViewDataBinding.<FragmentLabBinding>inflateInternal(inflater, R.layout.fragment_lab, null, false, component);
  }

  public static FragmentLabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_lab, because the base bind chooses
    // the class by layout id.
    return (FragmentLabBinding)bind(component, view, R.layout.fragment_lab);
  }
}
