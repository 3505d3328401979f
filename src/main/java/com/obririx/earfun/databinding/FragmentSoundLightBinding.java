/*
 * Holds typed references to the views of the fragment_sound_light layout and offers static ways to
 * create such a holder, either by inflating the layout or by attaching to a view tree that already
 * exists. Every inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.fragment_sound_light. A concrete subclass fills the public fields through the protected
 * constructor. Because the fields are final, each one refers to the same view for the holder's
 * whole life, and callers configure the seek bars, edit texts, color picker and recycler views
 * directly through them.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

import top.defaults.colorpicker.ColorPickerView;

/**
 * Abstract; a subclass supplies the views to the constructor, and callers only use this type's
 * fields and static factories.
 */
public abstract class FragmentSoundLightBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyTv;

  @NonNull
  public final ImageView bBg;

  @NonNull
  public final SeekBar bSb;

  @NonNull
  public final TextView bTv;

  @NonNull
  public final EditText blueTv;

  @NonNull
  public final EditText brightEt;

  @NonNull
  public final SeekBar brightSb;

  @NonNull
  public final TextView brightTv;

  @NonNull
  public final ColorPickerView colorPk;

  @NonNull
  public final TextView colorTv;

  @NonNull
  public final TextView defualtTv;

  @NonNull
  public final ImageView gBg;

  @NonNull
  public final SeekBar gSb;

  @NonNull
  public final TextView gTv;

  @NonNull
  public final EditText greenTv;

  @NonNull
  public final ImageView lightBgIv;

  @NonNull
  public final ImageView lightIv;

  @NonNull
  public final NestedScrollView parentNsl;

  @NonNull
  public final RecyclerView presentRv;

  @NonNull
  public final RelativeLayout rBg;

  @NonNull
  public final SeekBar rSb;

  @NonNull
  public final TextView rTv;

  @NonNull
  public final EditText redTv;

  @NonNull
  public final RecyclerView vibesRv;

  @NonNull
  public final TextView vibesTv;

  /**
   * Takes the views in field-declaration order and stores each one. A subclass must keep this
   * order exactly: neighbouring parameters often share a type (several TextViews, SeekBars and
   * EditTexts), so a swapped pair still compiles but points a field at the wrong view.
   */
  protected FragmentSoundLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyTv, ImageView bBg, SeekBar bSb, TextView bTv, EditText blueTv, EditText brightEt,
      SeekBar brightSb, TextView brightTv, ColorPickerView colorPk, TextView colorTv,
      TextView defualtTv, ImageView gBg, SeekBar gSb, TextView gTv, EditText greenTv,
      ImageView lightBgIv, ImageView lightIv, NestedScrollView parentNsl, RecyclerView presentRv,
      RelativeLayout rBg, SeekBar rSb, TextView rTv, EditText redTv, RecyclerView vibesRv,
      TextView vibesTv) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass in
    // this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.applyTv = applyTv;
    this.bBg = bBg;
    this.bSb = bSb;
    this.bTv = bTv;
    this.blueTv = blueTv;
    this.brightEt = brightEt;
    this.brightSb = brightSb;
    this.brightTv = brightTv;
    this.colorPk = colorPk;
    this.colorTv = colorTv;
    this.defualtTv = defualtTv;
    this.gBg = gBg;
    this.gSb = gSb;
    this.gTv = gTv;
    this.greenTv = greenTv;
    this.lightBgIv = lightBgIv;
    this.lightIv = lightIv;
    this.parentNsl = parentNsl;
    this.presentRv = presentRv;
    this.rBg = rBg;
    this.rSb = rSb;
    this.rTv = rTv;
    this.redTv = redTv;
    this.vibesRv = vibesRv;
    this.vibesTv = vibesTv;
  }

  @NonNull
  public static FragmentSoundLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's app-wide default component, which is null unless one was
    // installed with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSoundLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters for the top view.
    return ViewDataBinding.<FragmentSoundLightBinding>inflateInternal(inflater, R.layout.fragment_sound_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSoundLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSoundLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the top view detached, and LayoutInflater then
    // ignores its layout_ attributes, so whoever adds it to a parent must provide layout
    // parameters.
    return ViewDataBinding.<FragmentSoundLightBinding>inflateInternal(inflater, R.layout.fragment_sound_light, null, false, component);
  }

  public static FragmentSoundLightBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout, such as a fragment's existing view,
    // rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSoundLightBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view; the result is then cast
    // to this type.
    return (FragmentSoundLightBinding)bind(component, view, R.layout.fragment_sound_light);
  }
}
