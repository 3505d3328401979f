/*
 * Supplies the fixed per-model settings for one headset by overriding HeadsetConfig: which battery
 * readouts and detail-screen features appear, the default and allowed actions for each earbud
 * gesture, the image resources for each screen, and the equalizer entries and band labels. No
 * fields are declared here, and most members return constants or newly built collections. The
 * colorEnum parameters are accepted but never read. Only getEquailerList and getFwVersion do any
 * work on their inputs.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

class TW101SConfig : HeadsetConfig() {
    /**
     * Each read builds a new list, so a caller that edits the result changes nothing on later
     * reads. The other list and map getters here behave the same way.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT)
    }

    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Left and right defaults differ in single click (volume down here, up on the right), triple
     * click (previous versus next) and long press (game mode versus voice assistant). Double click
     * is play/pause on both sides.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_GAME_MODE
            )
    }

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT
            )
    }

    /**
     * Every default from getLeftKeyDefault and getRightKeyDefault appears in the list for its
     * gesture. For example, the left long press OPERATE_GAME_MODE is in the LONG_PRESS list. Only
     * single click offers OPERATE_NOT_SET, and it offers no play/pause, voice assistant or game
     * mode.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_NOT_SET,
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT
                ),
            KeyTypeEnum.DOUBLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT
                ),
            KeyTypeEnum.TRIPLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE
                ),
            KeyTypeEnum.LONG_PRESS to arrayListOf(
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE
            )
        )
    }

    /**
     * Returns the same resource for any colorEnum, null included. The other image getters that
     * take a color do likewise.
     */
    override fun getBoxImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw101_box
    }

    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.product_tw101s
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw101_dialog
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw101s_right_s
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw101s_left_s
    }

    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // apply runs on customeq itself and returns it, so the result is presets_6 followed by
        // that same object. When customEquailerList is null, customeq keeps the equailzerList it
        // already had. adapterEquailerList is never read.
        return arrayListOf(presets_6, customeq.apply {
            customEquailerList?.let {
                this.equailzerList = it
            }
        })
    }

    override fun getEquailerYAxis(): ArrayList<String> {
        // Six axis labels, in order from low to high frequency.
        return arrayListOf("63", "180", "500", "1K", "8K", "15K")
    }

    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw101c
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw101c
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw101c
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw101c
    }

    // Third "-"-separated field without its "v" prefix; empty when it is missing.
    override fun getFwVersion(version: String): String {
        return try {
            // For "x-y-v1.0.3", the third field "v1.0.3" becomes "1.0.3". replace drops every
            // lowercase "v" in that field, not just a leading one. An input with fewer than three
            // fields makes the index throw, and the catch turns that into "".
            val new: String = version.split("-")[2].replace("v", "")
            new
        } catch (e: Exception) {
            ""
        }
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw101_detail
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw101s_r
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw101s_l
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1m_cjconYUn2pv282eNVZGumXo4EHWBfs/view?usp=sharing"
    }
    /**
     * Fixed at 1000 on every read. No unit is defined here.
     */
    override val resetKeyDelay: Long get() {
        return 1000
    }
}
