/*
 * Base for device detail fragments whose views follow the device held in a shared view model. The
 * observer is added in onResume and removed in onDetach. It hands each device change to
 * deviceUpdateWithoutUI and, while isUpdateUI is true, to deviceUpdate; subclasses override both
 * hooks. When the view is created, and again when the fragment is shown, it posts its title and
 * pads the root below the status bar.
 */
package com.obririx.earfun.page.device.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.obririx.earfun.device.base.BaseDevice;
import com.obririx.earfun.page.base.BaseFragment;
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel;
import com.obririx.earfun.permission.PermissionHelper;
import com.obririx.earfun.utils.DpUtils;
import com.obririx.earfun.utils.ScreenAdapter;

public abstract class DeviceDetailBaseFragment<T extends ViewDataBinding, R extends BaseDeviceViewModel, H extends BaseDevice> extends BaseFragment<T>  {

    public R deviceViewModel;

    public PermissionHelper permissionHelper;

    /**
     * When false, device changes reach only deviceUpdateWithoutUI.
     */
    public boolean isUpdateUI = true;

    public Observer<BaseDevice> observer = new Observer<BaseDevice>() {
        @Override
        public void onChanged(BaseDevice device) {
            // The non-UI hook runs first, before the isUpdateUI check.
            deviceUpdateWithoutUI((H) device);
            if(!isUpdateUI) return;
            deviceUpdate((H) device);
        }
    };

    public Float getPaddingTop(){
        return 75f;
    };

    public int getTitleId(){
        return 0;
    };

    @Override
    public String getTitle(){
        return "";
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isUpdateUI = true;
        // deviceViewModel must already be set at this point, because it is not null-checked here.
        deviceViewModel.getTopShadowShow().postValue(false);
        if (getTitleId() != 0) deviceViewModel.getTitleText().postValue(getTitleId());
        // Both posts run on the main thread before LiveData dispatches, so a title string
        // overrides a title id when both are given.
        if (getTitle() != "") deviceViewModel.getTitleText().postValue(getTitle());
        // For example, a 72 px status bar plus 75 dp at density 3 (225 px) gives 297 px of top
        // padding, while the other sides keep the view's own padding.
        dataBinding.getRoot().setPadding(view.getPaddingLeft(),
                ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(),getPaddingTop()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if (getTitleId() != 0) deviceViewModel.getTitleText().postValue(getTitleId());
            if (getTitle() != "") deviceViewModel.getTitleText().postValue(getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the activity as lifecycle owner, the observer stays active while this fragment is
        // hidden.
        if(deviceViewModel != null && deviceViewModel.getDeviceLiveData() != null)
            deviceViewModel.getDeviceLiveData().observe(requireActivity(), observer);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if(deviceViewModel != null && deviceViewModel.getDeviceLiveData() != null)
            deviceViewModel.getDeviceLiveData().removeObserver(observer);
    }

    public void deviceUpdate(H device){
    }

    public void deviceUpdateWithoutUI(H device){

    }


    /**
     * 获取某个控件在屏幕上的位置
     *
     * @param view 要获取位置的控件
     * @return 控件左上角的坐标，依次为 x、y
     */
    public int[] getWindowLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

}
