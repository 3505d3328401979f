/*
 * Turns headset events into a recording start on the bottom side, only when the translate type is
 * 0 and the top record button is not selected; without microphone permission it posts a permission
 * request instead of recording.
 */
package com.obririx.earfun.page.ai.fragment

import com.obririx.earfun.databinding.FragmentAiTranslateBinding
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.permission.PermissionUtil

import android.Manifest

import kotlinx.coroutines.flow.FlowCollector

internal class AiTranslateFragmentEventCollector(
    private val fragment: AiTranslateFragment,
) : FlowCollector<HeadsetProtocolParser.HeadsetEven> {
    /**
     * The event's content is not read, so every emission is handled the same way.
     */
    override suspend fun emit(value: HeadsetProtocolParser.HeadsetEven) {
        if (fragment.deviceViewModel.currentTranslateType == 0) {
            // Ignore headset events while the top side is already recording
            if ((fragment.dataBinding as FragmentAiTranslateBinding).topRecordIv.isSelected) {
                return
            }
            // Set before the permission check, so the bottom button stays the record target even
            // when only a request is posted.
            fragment.recordView = (fragment.dataBinding as FragmentAiTranslateBinding).bottomRecordIv
            if (PermissionUtil.lacksPermission(fragment.requireContext(), arrayOf(Manifest.permission.RECORD_AUDIO))) {
                (fragment.deviceViewModel as HeadsetDetailViewModel).requestAudioPermission.postValue(0)
            } else {
                fragment.startRecord()
            }
        }
    }
}
