/*
 * Holds typed references to the views of the fragment_voice_wizard layout: three text labels, a
 * linear container, a recycler view, two image views and an AppCompat seek bar. Each inflate and
 * bind overload passes R.layout.fragment_voice_wizard to ViewDataBinding, using DataBindingUtil's
 * default component unless one is given. A subclass sets the final fields once through the
 * protected constructor, and they keep those views for the holder's lifetime.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

/**
 * Abstract; callers work through the fields and static factories, while a subclass provides the
 * views.
 */
public abstract class FragmentVoiceWizardBinding extends ViewDataBinding {
  @NonNull
  public final TextView sountTip;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final LinearLayout voiceLlt;

  @NonNull
  public final RecyclerView voiceRv;

  @NonNull
  public final ImageView vol1Iv;

  @NonNull
  public final ImageView vol2Iv;

  @NonNull
  public final AppCompatSeekBar volumeSb;

  /**
   * sountTip, sureTv and tipTv share a type, as do vol1Iv and vol2Iv, so the argument order is the
   * only thing keeping each field on its intended view.
   */
  protected FragmentVoiceWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sountTip, TextView sureTv, TextView tipTv, LinearLayout voiceLlt,
      RecyclerView voiceRv, ImageView vol1Iv, ImageView vol2Iv, AppCompatSeekBar volumeSb) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.sountTip = sountTip;
    this.sureTv = sureTv;
    this.tipTv = tipTv;
    this.voiceLlt = voiceLlt;
    this.voiceRv = voiceRv;
    this.vol1Iv = vol1Iv;
    this.vol2Iv = vol2Iv;
    this.volumeSb = volumeSb;
  }

  @NonNull
  public static FragmentVoiceWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated views to root; false uses root only for the top view's
    // layout parameters.
    return ViewDataBinding.<FragmentVoiceWizardBinding>inflateInternal(inflater, R.layout.fragment_voice_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the top view's layout_ attributes, so the caller must
    // provide layout parameters when attaching it.
    return ViewDataBinding.<FragmentVoiceWizardBinding>inflateInternal(inflater, R.layout.fragment_voice_wizard, null, false, component);
  }

  public static FragmentVoiceWizardBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view; the result is cast to
    // this type.
    return (FragmentVoiceWizardBinding)bind(component, view, R.layout.fragment_voice_wizard);
  }
}
