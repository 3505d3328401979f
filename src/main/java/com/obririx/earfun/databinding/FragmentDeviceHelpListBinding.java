/*
 * Gives typed access to the fifteen id-bearing views of the fragment_device_help_list layout.
 * These include text views, plain Views, RelativeLayout rows, a LinearLayout, a RecyclerView and
 * two NestedScrollViews. The inflate and bind methods create or attach the binding through
 * ViewDataBinding, which picks the concrete subclass by layout id. That subclass resolves every
 * view from one mapped array and passes it into the protected constructor, so all fields are set
 * once and never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentDeviceHelpListBinding extends ViewDataBinding {
  /**
   * Filled from the last mapped slot, 15.
   */
  @NonNull
  public final TextView feedbackTv;

  /**
   * A plain View rather than a layout, taken from slot 9.
   */
  @NonNull
  public final View headmountedLine;

  @NonNull
  public final RelativeLayout headmountedRlt;

  @NonNull
  public final View headsetLine;

  @NonNull
  public final RelativeLayout headsetRlt;

  /**
   * The only LinearLayout field, taken from slot 13. It sits next to moreNsv in the slot order.
   */
  @NonNull
  public final LinearLayout moreLlt;

  /**
   * One of the two NestedScrollView fields. This one comes from slot 12, and parentNsl comes from
   * slot 1.
   */
  @NonNull
  public final NestedScrollView moreNsv;

  @NonNull
  public final RelativeLayout moreRlt;

  @NonNull
  public final TextView moreSubTv;

  /**
   * The list's RecyclerView, taken from slot 3 right after myDeviceTv in slot 2.
   */
  @NonNull
  public final RecyclerView myDeviceRv;

  @NonNull
  public final TextView myDeviceTv;

  @NonNull
  public final View openHeadsetLine;

  @NonNull
  public final RelativeLayout openHeadsetRlt;

  /**
   * Taken from slot 1, the first id-mapped view after the root.
   */
  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final RelativeLayout soundRlt;

  /**
   * Parameters come in alphabetical field order, not layout order. The subclass reorders its slots
   * to match, for example feedbackTv from slot 15 and parentNsl from slot 1. Adding a view
   * therefore means changing this signature, the field list and that call together.
   */
  protected FragmentDeviceHelpListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView feedbackTv, View headmountedLine, RelativeLayout headmountedRlt, View headsetLine, RelativeLayout headsetRlt, LinearLayout moreLlt, NestedScrollView moreNsv, RelativeLayout moreRlt, TextView moreSubTv, RecyclerView myDeviceRv, TextView myDeviceTv, View openHeadsetLine, RelativeLayout openHeadsetRlt, NestedScrollView parentNsl, RelativeLayout soundRlt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackTv = feedbackTv;
    this.headmountedLine = headmountedLine;
    this.headmountedRlt = headmountedRlt;
    this.headsetLine = headsetLine;
    this.headsetRlt = headsetRlt;
    this.moreLlt = moreLlt;
    this.moreNsv = moreNsv;
    this.moreRlt = moreRlt;
    this.moreSubTv = moreSubTv;
    this.myDeviceRv = myDeviceRv;
    this.myDeviceTv = myDeviceTv;
    this.openHeadsetLine = openHeadsetLine;
    this.openHeadsetRlt = openHeadsetRlt;
    this.parentNsl = parentNsl;
    this.soundRlt = soundRlt;
  }

  @NonNull
  public static FragmentDeviceHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app's default component. The binding is returned whether or not the root was
    // attached to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_device_help_list and returns the binding created for that
    // layout id.
    return ViewDataBinding.<FragmentDeviceHelpListBinding>inflateInternal(inflater, R.layout.fragment_device_help_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDeviceHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, because the overload below passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes do not become LayoutParams until the caller
    // adds the view to a container.
    return ViewDataBinding.<FragmentDeviceHelpListBinding>inflateInternal(inflater, R.layout.fragment_device_help_list, null, false, component);
  }

  @NonNull
  public static FragmentDeviceHelpListBinding bind(@NonNull View view) {
    // Delegates with the default component, so the result matches the deprecated overload called
    // with that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceHelpListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose this layout's binding class for an already
    // inflated view.
    return (FragmentDeviceHelpListBinding)bind(component, view, R.layout.fragment_device_help_list);
  }
}
