/*
 * Abstract binding for R.layout.activity_feed_back. It exposes eighteen views as final fields: a
 * button, a NestedScrollView, an ImageView, two RelativeLayouts, seven TextViews, two EditTexts,
 * two LinearLayouts and two RecyclerViews. The subclass maps each view by id to a slot and passes
 * the casts positionally to this constructor. The inflate overloads build a new tree through
 * ViewDataBinding.inflateInternal, and bind wraps an existing one. The public overloads supply
 * DataBindingUtil's default component.
 */
package com.obririx.earfun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * The fields are public and final, so activity code reads the views directly, and none can be
 * reassigned after construction.
 */
public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final Button commitBtn;

  @NonNull
  public final NestedScrollView commitNsl;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final RelativeLayout deviceSelectRlt;

  @NonNull
  public final TextView devicenameTv;

  /**
   * This is one of two EditText fields. The two differ only by the slot they come from: 6 here and
   * 7 for editEmail.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final LinearLayout feedBackInternalLlt;

  /**
   * historyRv and imageRv share a type and come from slots 9 and 10.
   */
  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView picNumTv;

  @NonNull
  public final TextView picTv;

  @NonNull
  public final RelativeLayout selectImageRlt;

  @NonNull
  public final LinearLayout successLlt;

  /**
   * title1Tv to title3Tv come from slots 15, 16 and 17, in that order.
   */
  @NonNull
  public final TextView title1Tv;

  @NonNull
  public final TextView title2Tv;

  @NonNull
  public final TextView title3Tv;

  @NonNull
  public final TextView tvTips;

  /**
   * Arguments are positional, and several share a type, such as the seven TextViews. Swapping two
   * of them in the subclass call would still compile but bind the wrong views. The order follows
   * the view ids alphabetically, the same as the slot order.
   */
  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount, Button commitBtn, NestedScrollView commitNsl, ImageView deviceIv, RelativeLayout deviceSelectRlt, TextView devicenameTv, EditText editContent, EditText editEmail, LinearLayout feedBackInternalLlt, RecyclerView historyRv, RecyclerView imageRv, TextView picNumTv, TextView picTv, RelativeLayout selectImageRlt, LinearLayout successLlt, TextView title1Tv, TextView title2Tv, TextView title3Tv, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitBtn = commitBtn;
    this.commitNsl = commitNsl;
    this.deviceIv = deviceIv;
    this.deviceSelectRlt = deviceSelectRlt;
    this.devicenameTv = devicenameTv;
    this.editContent = editContent;
    this.editEmail = editEmail;
    this.feedBackInternalLlt = feedBackInternalLlt;
    this.historyRv = historyRv;
    this.imageRv = imageRv;
    this.picNumTv = picNumTv;
    this.picTv = picTv;
    this.selectImageRlt = selectImageRlt;
    this.successLlt = successLlt;
    this.title1Tv = title1Tv;
    this.title2Tv = title2Tv;
    this.title3Tv = title3Tv;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the layout into parent, attaching it only when attachToParent is true.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_feed_back.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of that layout.
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
