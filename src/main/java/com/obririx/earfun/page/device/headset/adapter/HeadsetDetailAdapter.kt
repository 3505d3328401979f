/*
 * Builds the headset detail list by adding fourteen headset row types to those the base adapter
 * registers. Each TYPE_ constant is the key under which initViewHolderList stores one view holder
 * in the inherited deviceDetailType table. Each holder is built around a view inflated from its
 * own layout. The typeList, device and view model go straight to DeviceDetailBaseAdapter. The
 * device must be a HeadsetDevice, because the noise row casts it to read its config.
 */
package com.obririx.earfun.page.device.headset.adapter

import android.view.ViewGroup

import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.DeviceDetailBaseAdapter
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetAuracastViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetBatteryViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetCheckEarViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetCombineMode2ViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetCombineModeViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetDisableKeyViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetGameModeViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetGoogleFastPairViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetLeAudioViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetModelSelectViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetNoiseViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetOtherViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetSpatialAudioViewHolder
import com.obririx.earfun.page.device.headset.adapter.viewholder.HeadsetUsbChargeViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

import java.util.ArrayList

/**
 * Takes a HeadsetDetailViewModel rather than the base view-model type, so only a headset detail
 * page can build this adapter.
 */
class HeadsetDetailAdapter(
    typeList: ArrayList<Int>,
    baseDevice: BaseDevice, baseViewModel: HeadsetDetailViewModel
) : DeviceDetailBaseAdapter(typeList, baseDevice, baseViewModel) {

    /**
     * Keys run from 21 to 34 with no gaps. A new row type needs a constant here and a matching
     * entry in initViewHolderList, or it has no holder.
     */
    companion object {
        const val TYPE_BATTERY = 21                 // battery info
        const val TYPE_GAME_MODE = 22               // game mode
        const val TYPE_DISABLE_KEY = 23             // disable key
        const val TYPE_OTHER = 24                   // others
        const val TYPE_NOISE = 25                   // noise
        const val TYPE_CHECK_EAR = 26               // Wear detection
        const val TYPE_SPATAIL_AUDIO = 27           // Spatial audio
        const val TYPE_GOOGLE_FAST_PAIR = 28        // google fast pair
        const val TYPE_MODE = 29                    // Model selection
        const val TYPE_LE_AUDIO = 30                // Le Audio
        const val TYPE_AURACAST = 31                // Auracast
        const val TYPE_USB_CHARGE = 32              // Usb charge
        const val TYPE_COMBINE_MODE = 33            // Combine mode
        const val TYPE_COMBINE_MODE_2 = 34          // Combine mode 2
    }

    override fun initViewHolderList(parent: ViewGroup) {
        // The base method runs first, so any key set again below replaces the entry the base
        // method stored under it.
        super.initViewHolderList(parent)

        deviceDetailType[TYPE_CHECK_EAR] =
            HeadsetCheckEarViewHolder(getView(parent, R.layout.item_check_ear))
        deviceDetailType[TYPE_BATTERY] =
            HeadsetBatteryViewHolder(getView(parent, R.layout.item_detail_battery))
        deviceDetailType[TYPE_GAME_MODE] =
            HeadsetGameModeViewHolder(getView(parent, R.layout.item_game_mode))
        deviceDetailType[TYPE_DISABLE_KEY] =
            HeadsetDisableKeyViewHolder(getView(parent, R.layout.item_disable_key))
        deviceDetailType[TYPE_OTHER] =
            HeadsetOtherViewHolder(getView(parent, R.layout.item_detail_other))
        // The noise row uses item_detail_noise_new or item_detail_noise, chosen by
        // headsetConfig.isNewNoiseView. The cast throws if baseDevice is not a HeadsetDevice.
        deviceDetailType[TYPE_NOISE] = HeadsetNoiseViewHolder(
            getView(
                parent,
                if ((baseDevice as HeadsetDevice).headsetConfig.isNewNoiseView) R.layout.item_detail_noise_new
                else R.layout.item_detail_noise
            )
        )
              deviceDetailType[TYPE_SPATAIL_AUDIO] =
            HeadsetSpatialAudioViewHolder(getView(parent, R.layout.item_spatial_audio))
        deviceDetailType[TYPE_GOOGLE_FAST_PAIR] =
            HeadsetGoogleFastPairViewHolder(getView(parent, R.layout.item_google_fast_pair))
        deviceDetailType[TYPE_LE_AUDIO] =
            HeadsetLeAudioViewHolder(getView(parent, R.layout.item_le_audio))
        // TYPE_MODE is bound to the item_game_theater layout, not to one named after model
        // selection.
        deviceDetailType[TYPE_MODE] =
            HeadsetModelSelectViewHolder(getView(parent, R.layout.item_game_theater))
        deviceDetailType[TYPE_AURACAST] =
            HeadsetAuracastViewHolder(getView(parent, R.layout.item_auracast))

        deviceDetailType[TYPE_USB_CHARGE] =
            HeadsetUsbChargeViewHolder(getView(parent, R.layout.item_usb_charge))
        // Both combine-mode rows inflate item_detail_combine, each into its own view, and differ
        // only in the view holder class that fills it.
        deviceDetailType[TYPE_COMBINE_MODE] =
            HeadsetCombineModeViewHolder(getView(parent, R.layout.item_detail_combine))
        deviceDetailType[TYPE_COMBINE_MODE_2] =
            HeadsetCombineMode2ViewHolder(getView(parent, R.layout.item_detail_combine))
    }
}
