/*
 * Registers the view holders for five sound-page row types on top of the ones that
 * DeviceDetailBaseAdapter sets up. The constructor passes the type list, device and view model
 * straight to the base class. This class only adds entries to deviceDetailType in
 * initViewHolderList, and each entry is built by inflating its own layout through getView.
 */
package com.obririx.earfun.page.device.sound.adapter

import android.view.ViewGroup

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.DeviceDetailBaseAdapter
import com.obririx.earfun.page.device.sound.adapter.viewholder.SoundBatteryViewHolder
import com.obririx.earfun.page.device.sound.adapter.viewholder.SoundCallFunctionViewHolder
import com.obririx.earfun.page.device.sound.adapter.viewholder.SoundCustomFunctionViewHolder
import com.obririx.earfun.page.device.sound.adapter.viewholder.SoundOtherViewHolder
import com.obririx.earfun.page.device.sound.adapter.viewholder.SoundVideoModeViewHolder
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel

import java.util.ArrayList

class SoundDetailAdapter(typeList: ArrayList<Int>, baseDevice: BaseDevice, baseViewModel: SoundDetailViewModel) : DeviceDetailBaseAdapter(typeList, baseDevice, baseViewModel) {
    /**
     * Row type numbers 21 to 25, used as keys into deviceDetailType. A new row type needs its own
     * unused number here and a matching registration in initViewHolderList.
     */
    companion object {
        const val TYPE_VEDIO_MODE = 22
        const val TYPE_BATTERY = 21
        const val TYPE_CALL_FUNCTION = 23
        const val TYPE_OTHER = 25
        const val TYPE_CUSTOM_FUNCTION = 24
    }


    override fun initViewHolderList(parent: ViewGroup) {
        // The base registrations run first, so a key below that is the same as a base key replaces
        // the base holder for that type.
        super.initViewHolderList(parent)
        deviceDetailType[TYPE_VEDIO_MODE] = SoundVideoModeViewHolder(getView(parent, R.layout.item_video_mode))
        deviceDetailType[TYPE_BATTERY] = SoundBatteryViewHolder(getView(parent, R.layout.item_sound_battery))
        deviceDetailType[TYPE_CALL_FUNCTION] = SoundCallFunctionViewHolder(getView(parent, R.layout.item_call_function))
        deviceDetailType[TYPE_OTHER] = SoundOtherViewHolder(getView(parent, R.layout.item_detail_other))
        deviceDetailType[TYPE_CUSTOM_FUNCTION] = SoundCustomFunctionViewHolder(getView(parent, R.layout.item_custom_function))
    }
}
