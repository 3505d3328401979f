/*
 * Describes a two-earbud headset to the app: which features and battery readouts appear, the
 * default gesture for each tap type on each side, the operations offered when remapping a gesture,
 * and fixed image resources for each screen. The only mutable state is keyFunction2, the list of
 * selectable operations. setKeyFunction swaps it, and keyFunction hands that same list out for all
 * four gesture types, so a change through either path shows up for every gesture on the next read.
 * Image getters ignore the color argument and return one resource whatever color is passed.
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

class ATVEL_TW201Config : HeadsetConfig() {

    /**
     * Nine operations offered for remapping. Every default in getLeftKeyDefault and
     * getRightKeyDefault is among them, so a reset always lands on an option the list contains.
     */
    private var keyFunction2 = arrayListOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS,
        KeyOperateEnum.OPERATE_VOICE_MINUS,
        KeyOperateEnum.OPERATE_NEXT,
        KeyOperateEnum.OPERATE_PRE,
        KeyOperateEnum.OPERATE_PLAY_PAUSE,
        KeyOperateEnum.OPERATE_GAME_MODE,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        KeyOperateEnum.OPERATE_NOISE_CONTROL,
        KeyOperateEnum.OPERATE_NOT_SET
    )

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
     * Returns the live list rather than a copy, so edits by the caller change what keyFunction
     * reports for every gesture type.
     */
    fun getKeyFunction_2(): ArrayList<KeyOperateEnum> {
        return keyFunction2
    }

    /**
     * Replaces the reference without copying it, so later reads of keyFunction and
     * getKeyFunction_2 return the passed list itself.
     */
    fun setKeyFunction(keyFunction: ArrayList<KeyOperateEnum>) {
        keyFunction2 = keyFunction
    }

    /**
     * Left and right defaults differ on single click (volume down vs up), triple click (game mode
     * vs previous) and long press (noise control vs voice assistant), while double click is
     * play/pause on both.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_GAME_MODE),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_NOISE_CONTROL),
        )
    }

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_PRE),
            Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_VOICE_ASSISTANT),
        )
    }

    /**
     * Builds a new map on each read, but all four values are the same keyFunction2 instance, so
     * every gesture type offers an identical option list.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            Pair(KeyTypeEnum.ONE_CLICK, keyFunction2),
            Pair(KeyTypeEnum.DOUBLE_CLICK, keyFunction2),
            Pair(KeyTypeEnum.TRIPLE_CLICK, keyFunction2),
            Pair(KeyTypeEnum.LONG_PRESS, keyFunction2),
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM
        )
    }

    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw201_devicelist
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    /**
     * Overrides the inherited delay with a fixed 1000, whereas the TW300 config keeps the
     * inherited value.
     */
    override val resetKeyDelay: Long get() {
        return 1000
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw201_left_s
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw201_right_s
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw201_detail
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw201_dialog
    }

    /**
     * Returns presets_6 followed by customeq. When customEquailerList is non-null it is assigned
     * to customeq's equailzerList before returning, and a null argument leaves that list as it
     * was.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?,adapterEquailerList:ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_6,
            customeq.also { if (customEquailerList != null) it.equailzerList = customEquailerList })
    }

    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("63", "180", "500", "1K", "8K", "15K")
    }

    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.ava_tw201_help
    }

    // Third "_"-separated field without its "v"/"V" marker; empty if there is none
    override fun getFwVersion(version: String): String {
        // Example: "AB_CD_v1.2.3" splits into ["AB","CD","v1.2.3"], index 2 gives "v1.2.3", and
        // the result is "1.2.3". With only two fields, get(2) throws IndexOutOfBoundsException,
        // which the catch turns into "". Every v or V in the field is removed, not only a leading
        // one.
        return try {
            version.split("_")?.get(2)?.replace("v", "")?.replace("V", "") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1ZcAUedPW85yDLhWiQuZeRBYGR4-LJ7CV/view?usp=sharing"
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw201_key_r
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.ava_tw201_key_l
    }
}
