/*
 * Exposes a TextView and a RecyclerView from the message screen as typed fields and supplies
 * static factories that inflate R.layout.activity_message or bind an existing view. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those
 * call inflateInternal or bind with the layout id and cast the result.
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

/**
 * Binding for the activity_message layout. Each view that has an id is exposed as a final field, set once in
 * the constructor.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTv;

  /**
   * Holds the RecyclerView itself; nothing in this type sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView messageRv;

  /**
   * Parameters are stored in the order given; the subclass passes slot 1 as emptyTv and slot 2 as
   * messageRv.
   */
  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyTv, RecyclerView messageRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTv = emptyTv;
    this.messageRv = messageRv;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and its XML layout params are not applied
    // against any parent.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
