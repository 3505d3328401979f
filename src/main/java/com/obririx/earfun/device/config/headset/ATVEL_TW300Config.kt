/*
 * Describes another two-earbud headset: its feature list, left and right battery readouts, default
 * gesture mapping, per-gesture remapping choices, equalizer lists and fixed image resources.
 * Unlike the TW201 config it holds no mutable state. keyFunction builds fresh lists on every read,
 * so changes a caller makes to them are not kept. Its detail screen adds CHECK_EAR, the firmware
 * string passes through unchanged, and resetKeyDelay is not overridden, so the inherited value
 * applies. Image getters ignore the color argument.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.config.base.HeadsetConfig.BatteryFunction
import com.obririx.earfun.device.config.base.HeadsetConfig.DetailFunction
import com.obririx.earfun.device.config.base.HeadsetConfig.KeyCustomFunction
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

class ATVEL_TW300Config : HeadsetConfig() {

    override val aboutFunctionList: ArrayList<BaseConfig.AboutFunction> get() {
        return arrayListOf(BaseConfig.AboutFunction.PRODUCT_BOOK, BaseConfig.AboutFunction.OTA)
    }

    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT
        )
    }

    /**
     * Default for each gesture on the left earbud. Each entry appears in that gesture's list in
     * keyFunction; for example, TRIPLE_CLICK → OPERATE_PRE is in the nine-item triple-click list.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_PRE),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_NOISE_CONTROL),
        )
    }

    /**
     * Mirrors the left side except in three places: single click raises volume instead of lowering
     * it, triple click skips to next instead of previous, and long press starts the voice
     * assistant instead of noise control.
     */
    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_NEXT),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_VOICE_ASSISTANT),
        )
    }

    /**
     * Each read returns a new map with four separate lists. Single and double click offer eight
     * operations without OPERATE_GAME_MODE. Triple click and long press offer nine, adding it just
     * before OPERATE_NOISE_CONTROL. Apart from that entry, the order of items is the same in all
     * four lists.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            Pair(
                KeyTypeEnum.ONE_CLICK, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.DOUBLE_CLICK, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.TRIPLE_CLICK, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                KeyTypeEnum.LONG_PRESS, arrayListOf(
                    KeyOperateEnum.OPERATE_VOICE_PLUS,
                    KeyOperateEnum.OPERATE_VOICE_MINUS,
                    KeyOperateEnum.OPERATE_PRE,
                    KeyOperateEnum.OPERATE_NEXT,
                    KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    KeyOperateEnum.OPERATE_GAME_MODE,
                    KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Seven entries: the TW201 set plus CHECK_EAR, inserted before KEY_CUSTOM.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.CHECK_EAR,
            DetailFunction.KEY_CUSTOM
        )
    }

    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw300_devicelist
    }

    /**
     * Same equalizer image resource the TW201 config returns.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_left_s
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_right_s
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw300_detail
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw300_dialog
    }

    /**
     * Same as TW201: presets_6 then customeq, with customeq's equailzerList replaced only when
     * customEquailerList is non-null. A null argument keeps its current list.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?,adapterEquailerList:ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_6,
            customeq.also { if (customEquailerList != null) it.equailzerList = customEquailerList })
    }

    /**
     * Six labels, identical to the TW201 config's list.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("63", "180", "500", "1K", "8K", "15K")
    }

    /**
     * Wear images use TW300-specific resources, whereas TW201 uses the unsuffixed wear_pic ones.
     */
    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw300
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw300
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw300
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.ava_tw300_help
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw300_key_r
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw300_key_l
    }

    /**
     * Returns the version string as given, with no field extraction. The TW201 config instead
     * keeps only the third "_"-separated field.
     */
    override fun getFwVersion(version: String): String {
        return version
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1XLuDGmv-SkCEem_B_M8AT1OV3_7U-blO/view?usp=sharing"
    }
}
