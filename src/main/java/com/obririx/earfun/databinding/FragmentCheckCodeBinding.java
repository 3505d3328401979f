/*
 * Holds typed references to eleven views of the fragment_check_code layout: an EditText, a
 * LinearLayout and nine TextViews, six of them numbered input1Tv to input6Tv. A concrete subclass
 * passes the views to the protected constructor, which stores each in a final field. The static
 * inflate and bind factories return the binding as this type through ViewDataBinding with
 * R.layout.fragment_check_code. They use DataBindingUtil.getDefaultComponent() as the component
 * when none is given.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

public abstract class FragmentCheckCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView input1Tv;

  @NonNull
  public final TextView input2Tv;

  @NonNull
  public final TextView input3Tv;

  @NonNull
  public final TextView input4Tv;

  @NonNull
  public final TextView input5Tv;

  @NonNull
  public final TextView input6Tv;

  @NonNull
  public final LinearLayout inputLlt;

  @NonNull
  public final EditText selectEt;

  @NonNull
  public final TextView sendAgainTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Nine of the eleven view arguments are TextViews, so swapping two of them still compiles and
   * wires the wrong view; the order must match the field list.
   */
  protected FragmentCheckCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorTv, TextView input1Tv, TextView input2Tv, TextView input3Tv, TextView input4Tv,
      TextView input5Tv, TextView input6Tv, LinearLayout inputLlt, EditText selectEt,
      TextView sendAgainTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTv = errorTv;
    this.input1Tv = input1Tv;
    this.input2Tv = input2Tv;
    this.input3Tv = input3Tv;
    this.input4Tv = input4Tv;
    this.input5Tv = input5Tv;
    this.input6Tv = input6Tv;
    this.inputLlt = inputLlt;
    this.selectEt = selectEt;
    this.sendAgainTv = sendAgainTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // detached.
    return ViewDataBinding.<FragmentCheckCodeBinding>inflateInternal(inflater, R.layout.fragment_check_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<FragmentCheckCodeBinding>inflateInternal(inflater, R.layout.fragment_check_code, null, false, component);
  }

  public static FragmentCheckCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this layout's binding type.
    return (FragmentCheckCodeBinding)bind(component, view, R.layout.fragment_check_code);
  }
}
