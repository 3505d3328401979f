/*
 * Gives typed access to the one RecyclerView of the fragment_find_help layout and factory methods
 * that create the binding. The inflate overloads create the view tree, and bind wraps a tree that
 * already exists. Both hand this layout's id to ViewDataBinding, which builds the subclass and
 * passes the found RecyclerView to the protected constructor.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentFindHelpBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView helpRv;

  /**
   * Stores the RecyclerView once, after ViewDataBinding is set up with the root and the local
   * field count.
   */
  protected FragmentFindHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView helpRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpRv = helpRv;
  }

  @NonNull
  public static FragmentFindHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in DataBindingUtil's default component. The inflated view joins parent only when
    // attachToParent is true and parent is non-null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The component is typed as a plain Object, and the explicit type argument types the result.
    return ViewDataBinding.<FragmentFindHelpBinding>inflateInternal(inflater, R.layout.fragment_find_help, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentFindHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached.
    return ViewDataBinding.<FragmentFindHelpBinding>inflateInternal(inflater, R.layout.fragment_find_help, null, false, component);
  }

  @NonNull
  public static FragmentFindHelpBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the view to fragment_find_help, and the result is cast to this type.
    return (FragmentFindHelpBinding)bind(component, view, R.layout.fragment_find_help);
  }
}
