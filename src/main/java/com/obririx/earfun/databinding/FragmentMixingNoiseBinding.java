/*
 * Exposes the nine id-bearing views of fragment_mixing_noise as public final fields. Fragment code
 * reaches the mix lists, the play icon, the count and name labels, and the save and settings
 * controls through them without findViewById. The static inflate and bind factories hand the fixed
 * layout id to ViewDataBinding, and a concrete subclass supplies the views through the protected
 * constructor. The short overloads route through DataBindingUtil's default component, while the
 * deprecated forms accept an explicit one.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;
import com.obririx.earfun.page.main.weight.ViewpagerRecyclerView;

public abstract class FragmentMixingNoiseBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentMixNameTv;

  @NonNull
  public final TextView mixingNumberTv;

  @NonNull
  public final ImageView mixingPlayIv;

  @NonNull
  public final RecyclerView mixingRv;

  @NonNull
  public final TextView mixingSaveTv;

  @NonNull
  public final RelativeLayout mixingSetRlt;

  /**
   * This field is typed as the app's own RecyclerView subclass from the main page package, unlike
   * mixingRv, which is a plain RecyclerView.
   */
  @NonNull
  public final ViewpagerRecyclerView myMixingRv;

  @NonNull
  public final TextView myMixingTv;

  @NonNull
  public final TextView setingTv;

  /**
   * Arguments arrive in alphabetical field order, which differs from the slot order the subclass
   * uses. For example, currentMixNameTv comes first here but sits in slot 7, so a subclass must
   * match arguments by name rather than by slot position.
   */
  protected FragmentMixingNoiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentMixNameTv, TextView mixingNumberTv, ImageView mixingPlayIv,
      RecyclerView mixingRv, TextView mixingSaveTv, RelativeLayout mixingSetRlt,
      ViewpagerRecyclerView myMixingRv, TextView myMixingTv, TextView setingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentMixNameTv = currentMixNameTv;
    this.mixingNumberTv = mixingNumberTv;
    this.mixingPlayIv = mixingPlayIv;
    this.mixingRv = mixingRv;
    this.mixingSaveTv = mixingSaveTv;
    this.mixingSetRlt = mixingSetRlt;
    this.myMixingRv = myMixingRv;
    this.myMixingTv = myMixingTv;
    this.setingTv = setingTv;
  }

  @NonNull
  public static FragmentMixingNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMixingNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned root is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentMixingNoiseBinding>inflateInternal(inflater, R.layout.fragment_mixing_noise, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMixingNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMixingNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMixingNoiseBinding>inflateInternal(inflater, R.layout.fragment_mixing_noise, null, false, component);
  }

  public static FragmentMixingNoiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMixingNoiseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMixingNoiseBinding)bind(component, view, R.layout.fragment_mixing_noise);
  }
}
