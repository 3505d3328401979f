/*
 * Describes a second headset model in the same form as TW300Config: fixed battery and detail
 * entries, key defaults and choices, a drawable for each screen, equalizer groups and band labels.
 * It leaves widgetFunction to HeadsetConfig and has no CHECK_EAR detail. Key customisation covers
 * only triple click and long press. List properties build a new list on each read, and
 * getEquailerYAxis looks up localized text through ToastUtil.context on every call.
 */
package com.obririx.earfun.device.config.headset

import androidx.annotation.DrawableRes
import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.config.base.HeadsetConfig.BatteryFunction
import com.obririx.earfun.device.config.base.HeadsetConfig.DetailFunction
import com.obririx.earfun.device.config.base.HeadsetConfig.KeyCustomFunction
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.utils.ToastUtil

class TW306Config : HeadsetConfig() {
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT)
    }

    /**
     * Six detail sections in the order listed. Unlike TW300Config, there is no CHECK_EAR entry.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(DetailFunction.BATTERY, DetailFunction.DEVICE_NAME, DetailFunction.NOISE_CANCEL, DetailFunction.GAME_MODE, DetailFunction.EQ, DetailFunction.KEY_CUSTOM)
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Defaults cover only triple click and long press, the same two press types that keyFunction
     * offers. The left triple click starts on game mode, while the right one starts on next track.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_GAME_MODE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_NOISE_CONTROL,
        )
    }
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        )
    }

    /**
     * Triple click offers five actions and long press offers six. The extra one is
     * OPERATE_PLAY_PAUSE, which therefore cannot be assigned to triple click. Unlike TW300Config,
     * neither list contains OPERATE_NOT_SET.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            KeyTypeEnum.TRIPLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE,

                KeyOperateEnum.OPERATE_NOISE_CONTROL,
            ),
            KeyTypeEnum.LONG_PRESS to arrayListOf(
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
            ),
        )
    }

    /**
     * colorEnum is ignored here and in every image method below, so all colours and null share one
     * drawable.
     */
    @DrawableRes
    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.product_tw306
    }

    /**
     * Returns the same adapter_tw400 resource as TW300Config.
     */
    @DrawableRes
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    @DrawableRes
    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw306_detail
    }

    @DrawableRes
    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw306_right_s
    }

    @DrawableRes
    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw306_left_s
    }

    @DrawableRes
    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw306_dialog
    }

    /**
     * Same shape as in TW300Config but with presets_3 first. customeq takes customEquailerList
     * only when it is non-null, and adapterEquailerList is never read.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_3,
            customeq.apply {
                customEquailerList?.let { this@apply.equailzerList = it }
            },
        )
    }

    /**
     * Three labels for the low, middle and high bands. They are read from string resources through
     * ToastUtil.context on each call, so they follow that context's locale, and the context must
     * be available whenever this is called.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf(
            ToastUtil.context.getString(R.string.bass),
            ToastUtil.context.getString(R.string.alto),
            ToastUtil.context.getString(R.string.treble),
        )
    }

    @DrawableRes
    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw306
    }
    @DrawableRes
    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw306
    }
    @DrawableRes
    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw306
    }

    @DrawableRes
    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw306
    }
    @DrawableRes
    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw306_r
    }
    @DrawableRes
    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw306_l
    }

    /**
     * Returns a fixed guide link that does not depend on any device state.
     */
    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1djd58PF65VCXGsmYbHFW6qBq9s9Q7Sc7/view?usp=sharing"
    }

    /**
     * Passes the firmware version through unchanged.
     */
    override fun getFwVersion(version: String): String {
        return version
    }
}
