/*
 * Holds typed references to the two recycler views, the two language labels and the scroll
 * container of the fragment_translate_history layout. Each inflate or bind overload delegates to
 * ViewDataBinding with R.layout.fragment_translate_history, and a concrete subclass fills the
 * final fields once through the protected constructor. The overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

/**
 * Abstract; callers use only these fields and the static factories, while a subclass provides the
 * views.
 */
public abstract class FragmentTranslateHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyDetailRv;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final TextView leftLangTv;

  @NonNull
  public final NestedScrollView longNsl;

  @NonNull
  public final TextView rightLangTv;

  /**
   * Parameter order must match what subclasses pass. historyDetailRv and historyRv, and also
   * leftLangTv and rightLangTv, share types, so a swap would compile silently.
   */
  protected FragmentTranslateHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView historyDetailRv, RecyclerView historyRv,
      TextView leftLangTv, NestedScrollView longNsl, TextView rightLangTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyDetailRv = historyDetailRv;
    this.historyRv = historyRv;
    this.leftLangTv = leftLangTv;
    this.longNsl = longNsl;
    this.rightLangTv = rightLangTv;
  }

  @NonNull
  public static FragmentTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the views join root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTranslateHistoryBinding>inflateInternal(inflater, R.layout.fragment_translate_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so LayoutInflater drops the top view's layout_ attributes and the caller must
    // supply layout parameters when attaching it.
    return ViewDataBinding.<FragmentTranslateHistoryBinding>inflateInternal(inflater, R.layout.fragment_translate_history, null, false, component);
  }

  public static FragmentTranslateHistoryBinding bind(@NonNull View view) {
    // For a view tree that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTranslateHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding creates for view; the result is cast to
    // this type.
    return (FragmentTranslateHistoryBinding)bind(component, view, R.layout.fragment_translate_history);
  }
}
