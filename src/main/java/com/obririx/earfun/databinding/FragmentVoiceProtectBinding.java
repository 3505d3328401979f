/*
 * Holds typed references to the views of the fragment_voice_protect layout: two AppCompat seek
 * bars, their container, six numbered labels, six numbered plain views, two plain views named
 * disableView1 and disableView2, and several text labels. As in the other holders, every inflate
 * and bind overload passes R.layout.fragment_voice_protect to ViewDataBinding, and a concrete
 * subclass fills the final fields through the protected constructor in one step. Since the fields
 * are typed only as View or TextView where the layout allows, callers can change visibility or
 * text but cannot reach subtype methods without a cast.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obririx.earfun.R;

/**
 * Abstract; the subclass in this document also keeps the root LinearLayout privately, so it is not
 * exposed here.
 */
public abstract class FragmentVoiceProtectBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTv;

  /**
   * Typed as plain View, so only View methods such as setVisibility or setEnabled are available
   * without a cast.
   */
  @NonNull
  public final View disableView1;

  @NonNull
  public final View disableView2;

  @NonNull
  public final TextView lTv;

  @NonNull
  public final AppCompatSeekBar protectSb;

  @NonNull
  public final TextView rTv;

  @NonNull
  public final ConstraintLayout sbClt;

  @NonNull
  public final TextView sountTip;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final AppCompatSeekBar volumeSb;

  /**
   * Twenty-one views in field-declaration order. text1 to text6 and view1 to view6 are runs of
   * identical types, so an off-by-one in a subclass compiles but shifts every label or marker in
   * the run.
   */
  protected FragmentVoiceProtectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceTv, View disableView1, View disableView2, TextView lTv,
      AppCompatSeekBar protectSb, TextView rTv, ConstraintLayout sbClt, TextView sountTip,
      TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6,
      View view1, View view2, View view3, View view4, View view5, View view6,
      AppCompatSeekBar volumeSb) {
    // The subclass passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTv = balanceTv;
    this.disableView1 = disableView1;
    this.disableView2 = disableView2;
    this.lTv = lTv;
    this.protectSb = protectSb;
    this.rTv = rTv;
    this.sbClt = sbClt;
    this.sountTip = sountTip;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.volumeSb = volumeSb;
  }

  @NonNull
  public static FragmentVoiceProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the views are added to root; with false, root only supplies layout
    // parameters for the top view.
    return ViewDataBinding.<FragmentVoiceProtectBinding>inflateInternal(inflater, R.layout.fragment_voice_protect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceProtectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the top view detached, and its layout_ attributes are
    // ignored by LayoutInflater.
    return ViewDataBinding.<FragmentVoiceProtectBinding>inflateInternal(inflater, R.layout.fragment_voice_protect, null, false, component);
  }

  public static FragmentVoiceProtectBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceProtectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding ViewDataBinding creates for view, and the result is cast
    // to this type.
    return (FragmentVoiceProtectBinding)bind(component, view, R.layout.fragment_voice_protect);
  }
}
