/*
 * Gives typed access to the twelve id-bearing views of fragment_device_translate. These include
 * text and image views, two LinearLayouts, a RelativeLayout, two plain Views, a ViewPager and a
 * ViewPager2. The inflate methods create the view tree and the binding together, and bind wraps a
 * tree that is already inflated. Both go through ViewDataBinding, which uses the layout id to
 * create the concrete subclass. That subclass casts each mapped view and passes it to the
 * protected constructor.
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
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.obririx.earfun.R;

public abstract class FragmentDeviceTranslateBinding extends ViewDataBinding {
  @NonNull
  public final TextView faceTv;

  /**
   * A plain View, taken from slot 11 just before guideVp in slot 12.
   */
  @NonNull
  public final View guideView;

  /**
   * The older ViewPager class, unlike translateVp2, which is a ViewPager2. The two cannot be
   * swapped without changing both the field type and the subclass's cast.
   */
  @NonNull
  public final ViewPager guideVp;

  @NonNull
  public final ImageView historyIv;

  @NonNull
  public final TextView realTv;

  @NonNull
  public final ImageView rotationIv;

  /**
   * selectBgLlt comes from slot 4 and selectLlt from slot 2, so the two LinearLayouts are not
   * adjacent in the mapped array.
   */
  @NonNull
  public final LinearLayout selectBgLlt;

  @NonNull
  public final LinearLayout selectLlt;

  @NonNull
  public final View selectView;

  @NonNull
  public final TextView titleTv;

  /**
   * Taken from slot 1, the first view after the root.
   */
  @NonNull
  public final RelativeLayout topRlt;

  @NonNull
  public final ViewPager2 translateVp2;

  /**
   * Parameters come in alphabetical field order. The subclass reorders its slots to match, for
   * example faceTv from slot 5 and translateVp2 from slot 10. Adding a view means changing this
   * signature, the field list and that call together.
   */
  protected FragmentDeviceTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView faceTv, View guideView, ViewPager guideVp, ImageView historyIv, TextView realTv, ImageView rotationIv, LinearLayout selectBgLlt, LinearLayout selectLlt, View selectView, TextView titleTv, RelativeLayout topRlt, ViewPager2 translateVp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceTv = faceTv;
    this.guideView = guideView;
    this.guideVp = guideVp;
    this.historyIv = historyIv;
    this.realTv = realTv;
    this.rotationIv = rotationIv;
    this.selectBgLlt = selectBgLlt;
    this.selectLlt = selectLlt;
    this.selectView = selectView;
    this.titleTv = titleTv;
    this.topRlt = topRlt;
    this.translateVp2 = translateVp2;
  }

  @NonNull
  public static FragmentDeviceTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default component. The binding is returned whether or not the root was
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_device_translate and returns the binding registered for
    // that id.
    return ViewDataBinding.<FragmentDeviceTranslateBinding>inflateInternal(inflater, R.layout.fragment_device_translate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, which passes a null parent and false, so the root stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied until the caller adds the view
    // to a container.
    return ViewDataBinding.<FragmentDeviceTranslateBinding>inflateInternal(inflater, R.layout.fragment_device_translate, null, false, component);
  }

  public static FragmentDeviceTranslateBinding bind(@NonNull View view) {
    // Delegates with the default component, matching the deprecated overload called with that
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceTranslateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to attach to the existing view
    // before the cast.
    return (FragmentDeviceTranslateBinding)bind(component, view, R.layout.fragment_device_translate);
  }
}
