/*
 * Gives typed access to the eighteen id-bearing views of fragment_device_translate_history. These
 * include text views, an image view, RelativeLayouts, two LinearLayouts, a plain View, a
 * NestedScrollView, a RecyclerView and a ViewPager2. The inflate methods create the view tree and
 * the binding together, and bind attaches a binding to an inflated tree. Both rely on
 * ViewDataBinding to pick the concrete subclass by layout id. That subclass resolves all views
 * from one array and passes them to the protected constructor, so each field is set once.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obririx.earfun.R;

public abstract class FragmentDeviceTranslateHistoryBinding extends ViewDataBinding {
  /**
   * Taken from slot 10, right after selectAllTv in slot 9.
   */
  @NonNull
  public final TextView deleteTv;

  /**
   * Taken from slot 15, directly after longNsl in slot 14.
   */
  @NonNull
  public final TextView detailDateTv;

  /**
   * editIv comes from slot 7 and editRlt from slot 8.
   */
  @NonNull
  public final ImageView editIv;

  @NonNull
  public final RelativeLayout editRlt;

  @NonNull
  public final TextView faceTv;

  /**
   * The layout's only RecyclerView, taken from the last slot, 18.
   */
  @NonNull
  public final RecyclerView historyDetailRv;

  /**
   * leftLangTv and rightLangTv come from slots 16 and 17, just before historyDetailRv.
   */
  @NonNull
  public final TextView leftLangTv;

  @NonNull
  public final NestedScrollView longNsl;

  /**
   * Taken from slot 13, between translateVp2 in slot 12 and longNsl in slot 14.
   */
  @NonNull
  public final TextView nullTv;

  @NonNull
  public final TextView realTv;

  @NonNull
  public final TextView rightLangTv;

  @NonNull
  public final TextView selectAllTv;

  @NonNull
  public final LinearLayout selectBgLlt;

  @NonNull
  public final LinearLayout selectLlt;

  @NonNull
  public final View selectView;

  /**
   * topRlt comes from slot 1 and translateRlt from slot 11, so the two RelativeLayout rows are far
   * apart in the mapped array.
   */
  @NonNull
  public final RelativeLayout topRlt;

  @NonNull
  public final RelativeLayout translateRlt;

  /**
   * A ViewPager2, taken from slot 12.
   */
  @NonNull
  public final ViewPager2 translateVp2;

  /**
   * Parameters come in alphabetical field order. The subclass reorders its slots to match, for
   * example deleteTv from slot 10 and translateVp2 from slot 12. A new view therefore needs
   * matching changes to this signature, the fields and that call.
   */
  protected FragmentDeviceTranslateHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteTv, TextView detailDateTv, ImageView editIv, RelativeLayout editRlt, TextView faceTv, RecyclerView historyDetailRv, TextView leftLangTv, NestedScrollView longNsl, TextView nullTv, TextView realTv, TextView rightLangTv, TextView selectAllTv, LinearLayout selectBgLlt, LinearLayout selectLlt, View selectView, RelativeLayout topRlt, RelativeLayout translateRlt, ViewPager2 translateVp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteTv = deleteTv;
    this.detailDateTv = detailDateTv;
    this.editIv = editIv;
    this.editRlt = editRlt;
    this.faceTv = faceTv;
    this.historyDetailRv = historyDetailRv;
    this.leftLangTv = leftLangTv;
    this.longNsl = longNsl;
    this.nullTv = nullTv;
    this.realTv = realTv;
    this.rightLangTv = rightLangTv;
    this.selectAllTv = selectAllTv;
    this.selectBgLlt = selectBgLlt;
    this.selectLlt = selectLlt;
    this.selectView = selectView;
    this.topRlt = topRlt;
    this.translateRlt = translateRlt;
    this.translateVp2 = translateVp2;
  }

  @NonNull
  public static FragmentDeviceTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default component. The binding is returned whether or not the root was
    // attached to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_device_translate_history and returns the binding created
    // for that layout id.
    return ViewDataBinding.<FragmentDeviceTranslateHistoryBinding>inflateInternal(inflater, R.layout.fragment_device_translate_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false through the overload below, so the inflated root is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentDeviceTranslateHistoryBinding>inflateInternal(inflater, R.layout.fragment_device_translate_history, null, false, component);
  }

  public static FragmentDeviceTranslateHistoryBinding bind(@NonNull View view) {
    // Delegates with the default component, matching the deprecated overload given that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceTranslateHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should come from fragment_device_translate_history, because the layout id decides
    // which binding class is attached and then cast.
    return (FragmentDeviceTranslateHistoryBinding)bind(component, view, R.layout.fragment_device_translate_history);
  }
}
