/*
 * Gives typed access to the two id-bearing views of fragment_device_name, a CustomEdittext and a
 * TextView, as final fields. The inflate overloads create the view tree and binding together. The
 * bind overloads wrap a tree that is already inflated. Each overload ends in ViewDataBinding,
 * which chooses the concrete subclass from the layout id and passes the resolved views to the
 * protected constructor.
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

import com.obririx.earfun.R;

/**
 * Typed view holder for fragment_device_name: the name field and the tip below it.
 */
public abstract class FragmentDeviceNameBinding extends ViewDataBinding {

    /**
     * Typed as the project's CustomEdittext. A view of another type under this id makes the
     * subclass's cast fail.
     */
    @NonNull
    public final com.obririx.earfun.page.device.weight.CustomEdittext nameEt;

    @NonNull
    public final TextView tipTv;

    /**
     * Only the subclass calls this, with views it has already resolved. The fields are final, so
     * they are assigned exactly once.
     */
    protected FragmentDeviceNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.obririx.earfun.page.device.weight.CustomEdittext nameEt
        , TextView tipTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameEt = nameEt;
        this.tipTv = tipTv;
    }

    @NonNull
    public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component. The binding is returned whether or not the root was
        // attached to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit cast narrows the binding that inflateInternal returns for this layout id.
        return (FragmentDeviceNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false through the overload below, so the new root is not
        // attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
        // caller adds it to a container.
        return (FragmentDeviceNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_name, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentDeviceNameBinding bind(@NonNull View view) {
        // Delegates with the default component, so it behaves like the deprecated overload given
        // that component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDeviceNameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view should come from fragment_device_name, because the layout id decides which
        // binding is created and then cast here.
        return (FragmentDeviceNameBinding)bind(bindingComponent, view, R.layout.fragment_device_name);
    }
}
