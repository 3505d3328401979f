package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDeviceNameBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ToastUtil

/**
 * Renames the connected device; the top bar's right text saves the name.
 */
class SetDeviceNameFragment :
    DeviceDetailBaseFragment<FragmentDeviceNameBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_name
    }

    override fun getTitleId(): Int {
        return R.string.device_name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.rightText.postValue(getString(R.string.save))
        // Filled once here, so later device updates do not overwrite what the user types.
        deviceViewModel.deviceLiveData.value?.name?.let {
            dataBinding.nameEt.setText(it)
            dataBinding.nameEt.setSelection(it.length)
        }
    }

    override fun deviceUpdate(device: BaseDevice?) {
        super.deviceUpdate(device)
        // Models whose new name only takes effect after a reset say so under the field.
        dataBinding.tipTv.text =
            if (device?.config?.isChangeNameNeedReset() == true) getString(R.string.tips_dual_device) else ""
    }

    override fun onClickRight() {
        super.onClickRight()
        val name = dataBinding.nameEt.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.show(R.string.name_null)
            return
        }
        val device = deviceViewModel.deviceLiveData.value ?: return
        deviceViewModel.resetName(name)
        deviceViewModel.putHistory(device.mac ?: "", name, requireContext())
        // Back on the top page the activity clears the right text and shows the new name as title.
        deviceViewModel.prePage()
    }
}
