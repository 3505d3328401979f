/*
 * Declares typed view handles for the fragment_withe_noise_history layout and the static entry
 * points that build them. The inflate overloads all funnel into ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads wrap a view that is already inflated. Because the
 * class is abstract, each call returns an instance of a concrete subclass, which passes the seven
 * views to the protected constructor. The fields are final and set once there, so callers read
 * views straight from the returned object instead of calling findViewById.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentWitheNoiseHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView moreRv;

  @NonNull
  public final TextView playAllCountTv;

  @NonNull
  public final LinearLayout playAllLlt;

  @NonNull
  public final TextView playAllTv;

  @NonNull
  public final ImageView topBackIv;

  @NonNull
  public final RelativeLayout topParentRlt;

  @NonNull
  public final TextView topTitleTv;

  /**
   * Receives views the subclass has already resolved. _localFieldCount is the number of observable
   * fields the binding tracks, and it goes to ViewDataBinding unchanged.
   */
  protected FragmentWitheNoiseHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView moreRv, TextView playAllCountTv, LinearLayout playAllLlt,
      TextView playAllTv, ImageView topBackIv, RelativeLayout topParentRlt, TextView topTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreRv = moreRv;
    this.playAllCountTv = playAllCountTv;
    this.playAllLlt = playAllLlt;
    this.playAllTv = playAllTv;
    this.topBackIv = topBackIv;
    this.topParentRlt = topParentRlt;
    this.topTitleTv = topTitleTv;
  }

  @NonNull
  public static FragmentWitheNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWitheNoiseHistoryBinding>inflateInternal(inflater, R.layout.fragment_withe_noise_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWitheNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWitheNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no container supplies layout params, so the caller must
    // attach the returned root view itself.
    return ViewDataBinding.<FragmentWitheNoiseHistoryBinding>inflateInternal(inflater, R.layout.fragment_withe_noise_history, null, false, component);
  }

  public static FragmentWitheNoiseHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWitheNoiseHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_withe_noise_history layout, because the
    // layout id decides which binding class is built.
    return (FragmentWitheNoiseHistoryBinding)bind(component, view, R.layout.fragment_withe_noise_history);
  }
}
