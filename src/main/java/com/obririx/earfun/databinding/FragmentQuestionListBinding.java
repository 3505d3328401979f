/*
 * Holds the feedback text view and the question RecyclerView of the question list layout, and
 * offers static inflate and bind entry points for it. Every inflate form ends in inflateInternal
 * with R.layout.fragment_question_list. The shorter public forms only add the default binding
 * component, and bind casts the base class result to this type.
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

public abstract class FragmentQuestionListBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final RecyclerView questionRv;

  protected FragmentQuestionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedbackTv, RecyclerView questionRv) {
    // Both views are stored once into final non-null fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackTv = feedbackTv;
    this.questionRv = questionRv;
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the root is added to parent; with false, parent only lends
    // layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The three-argument form lands here with the default component.
    return ViewDataBinding.<FragmentQuestionListBinding>inflateInternal(inflater, R.layout.fragment_question_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes this the parentless form.
    return ViewDataBinding.<FragmentQuestionListBinding>inflateInternal(inflater, R.layout.fragment_question_list, null, false, component);
  }

  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's general binding to this type.
    return (FragmentQuestionListBinding)bind(component, view, R.layout.fragment_question_list);
  }
}
