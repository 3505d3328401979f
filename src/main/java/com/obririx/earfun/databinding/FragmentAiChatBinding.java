/*
 * Gives typed access to the five views of the fragment_ai_chat layout, plus static inflate and
 * bind entry points. The views are a RecyclerView, an input container, two ImageViews and an
 * EditText. Overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward
 * to overloads that pass R.layout.fragment_ai_chat to ViewDataBinding.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obririx.earfun.R;

public abstract class FragmentAiChatBinding extends ViewDataBinding {
  /**
   * Nothing here sets an adapter or layout manager, and a RecyclerView shows no items until both
   * are set.
   */
  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final RelativeLayout inputRlt;

  @NonNull
  public final ImageView recordIv;

  @NonNull
  public final ImageView sendIv;

  @NonNull
  public final EditText userEt;

  /**
   * recordIv and sendIv share the ImageView type, so swapping them compiles but binds the wrong
   * icon.
   */
  protected FragmentAiChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatRv, RelativeLayout inputRlt, ImageView recordIv, ImageView sendIv,
      EditText userEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRv = chatRv;
    this.inputRlt = inputRlt;
    this.recordIv = recordIv;
    this.sendIv = sendIv;
    this.userEt = userEt;
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only takes layout
    // params from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAiChatBinding>inflateInternal(inflater, R.layout.fragment_ai_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAiChatBinding>inflateInternal(inflater, R.layout.fragment_ai_chat, null, false, component);
  }

  public static FragmentAiChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for R.layout.fragment_ai_chat, so view should be
    // that layout's root.
    return (FragmentAiChatBinding)bind(component, view, R.layout.fragment_ai_chat);
  }
}
