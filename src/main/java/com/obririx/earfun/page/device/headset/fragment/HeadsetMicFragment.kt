/*
 * Lists the three call-mic choices as single-choice rows tagged with MicSetEnum names. When the
 * view is created it asks the device for its current setting and sets the checks from the device's
 * micSetValue. A tap sends setMicset straight away, or only after a confirm dialog when
 * isChangeMicNeedReset is set.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMicPhoneBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.MicSetEnum
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.EarfunDialogUtil

/**
 * "micphone" page: picks the call microphone (automatic, left or right earbud). Where the config
 * says a change restarts the headset, the choice is confirmed first and the page waits for the
 * reconnect.
 */
class HeadsetMicFragment :
    DeviceDetailBaseFragment<FragmentMicPhoneBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    /**
     * Kept across view recreation while the fragment stays attached; deviceUpdate changes its
     * check flags in place.
     */
    var normalList = ArrayList<NormalListModel>()
    var normalListAdapter: NormalListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mic_phone
    }

    override fun getTitleId(): Int {
        return R.string.mic
    }

    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        device ?: return
        normalList.forEach {
            // The row whose tag equals the name of micSetValue is checked and the others are
            // cleared; a value matching no tag leaves every row unchecked.
            it.isCheck = it.tag == device.micSetValue.name
        }
        // Before onViewCreated creates the adapter this call does nothing, though the flags in
        // normalList are still updated.
        normalListAdapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the device for its mic setting each time the view is created, whether or not the
        // adapter is rebuilt.
        deviceViewModel.device.getMicSet()
        if (normalListAdapter == null) {
            // Cleared first so a rebuild after onDetach does not append a second set of three
            // rows.
            normalList.clear()
            normalList.add(NormalListModel(getString(R.string.mic_defult), 3, "", MicSetEnum.MIC_DEFAULT.name))
            normalList.add(NormalListModel(getString(R.string.mic_left), 3, "", MicSetEnum.MIC_LEFT.name))
            normalList.add(NormalListModel(getString(R.string.mic_right), 3, "", MicSetEnum.MIC_RIGHT.name))
            normalListAdapter = NormalListAdapter(normalList) { tag ->
                val mode = MicSetEnum.valueOf(tag)
                // With isChangeMicNeedReset false the setting is sent at once with no dialog.
                if (deviceViewModel.device.headsetConfig.isChangeMicNeedReset) {
                    EarfunDialogUtil.showDoubleBtnDialog(
                        requireActivity(),
                        getString(R.string.title_tips),
                        getString(R.string.mic_change_tips),
                        getString(R.string.cancel),
                        {
                            EarfunDialogUtil.dismissDialog()
                            // Back to the device's own choice.
                            deviceUpdate(deviceViewModel.device)
                        },
                        getString(R.string.sure),
                        {
                            EarfunDialogUtil.dismissDialog()
                            // Sets the 20000 ms (20 s) reset wait before setMicset is called, so
                            // the value is already in place when the command is sent.
                            deviceViewModel.resetDeviceTime.value = 20000L
                            deviceViewModel.setMicset(mode)
                        },
                        false
                    )
                } else {
                    deviceViewModel.setMicset(mode)
                }
            }
            dataBinding.micRv.layoutManager = LinearLayoutManager(requireContext())
            dataBinding.micRv.adapter = normalListAdapter
        }
        // Applies the device's current state at once, so the right row is checked before any new
        // update arrives.
        deviceUpdate(deviceViewModel.device)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the adapter makes the next onViewCreated rebuild the row list from scratch.
        normalListAdapter = null
    }
}
