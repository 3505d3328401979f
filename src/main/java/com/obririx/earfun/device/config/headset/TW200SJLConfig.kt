/*
 * Adapts the TW200S description for a second variant by overriding a handful of answers and
 * inheriting everything else from TW200SConfig. Its equalizer keeps the parent's two-group layout,
 * with presets at index 0 and the custom group at index 1, so a caller-supplied custom list is
 * handled as in the parent.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel

/**
 * This variant keeps the parent's images and key mapping. It adds find-earbud, enables renaming,
 * turns off OTA and takes its presets from presets_10.
 */
class TW200SJLConfig : TW200SConfig() {

    /**
     * This restates the parent's five detail screens unchanged.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM
        )
    }

    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(
            OtherFunction.FINDEAR
        )
    }

    override fun isSupportOta(): Boolean {
        return false
    }

    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        val equailerList = arrayListOf(
            presets_10,
            customeq
        )
        // Index 1 must stay the customeq group, because this assignment writes into it.
        customEquailerList?.let {
            equailerList[1].equailzerList = it
        }
        return equailerList
    }

    override fun changeNameEnable(): Boolean {
        return true
    }
}
