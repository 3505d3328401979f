/*
 * Holds the two RecyclerViews and the TextView of the fragment_ai_translate_download layout.
 * Static factories build the binding either by inflating that layout or by attaching to a view
 * already inflated from it. Every inflate overload ends in inflateInternal with that layout id,
 * and every bind overload ends in ViewDataBinding.bind; the shorter overloads only add
 * DataBindingUtil.getDefaultComponent() as the component. The views reach the final fields through
 * the protected constructor, which a concrete subclass calls.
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

public abstract class FragmentAiTranslateDownloadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView downloadRv;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final RecyclerView localRv;

  protected FragmentAiTranslateDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView downloadRv, TextView downloadTv, RecyclerView localRv) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadRv = downloadRv;
    this.downloadTv = downloadTv;
    this.localRv = localRv;
  }

  @NonNull
  public static FragmentAiTranslateDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiTranslateDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<FragmentAiTranslateDownloadBinding>inflateInternal(inflater, R.layout.fragment_ai_translate_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiTranslateDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiTranslateDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<FragmentAiTranslateDownloadBinding>inflateInternal(inflater, R.layout.fragment_ai_translate_download, null, false, component);
  }

  public static FragmentAiTranslateDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiTranslateDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAiTranslateDownloadBinding)bind(component, view, R.layout.fragment_ai_translate_download);
  }
}
