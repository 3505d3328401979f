/*
 * Describes one headset model for the app: which widgets, battery readouts and detail sections it
 * offers, which actions each earbud press can take and starts with, and which drawables, equalizer
 * groups and band labels the screens show. Every member overrides HeadsetConfig and returns a
 * fixed value. The list-valued properties use get() with arrayListOf, so each read builds a fresh
 * list, and a caller that edits one does not change the next read. Each default from
 * getLeftKeyDefault and getRightKeyDefault also appears in the matching keyFunction list, so keep
 * them in step when editing either.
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
import com.obririx.earfun.device.config.base.HeadsetConfig.WidgetFunction
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

class TW300Config : HeadsetConfig() {

    /**
     * Three widget entries. CHECK_EAR also appears in detailFunction below, but the two lists are
     * set independently.
     */
    override val widgetFunction: ArrayList<WidgetFunction> get() {
        return arrayListOf(WidgetFunction.WIDGET_GAME_MODE, WidgetFunction.WIDGET_EQ, WidgetFunction.WIDGET_CHECK_EAR)
    }

    /**
     * Two battery readouts, one per earbud, and no entry for a case.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT)
    }

    /**
     * Seven detail sections in the order listed. KEY_CUSTOM goes with keyCustomFunction, and with
     * keyFunction and the key defaults below.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(DetailFunction.BATTERY, DetailFunction.DEVICE_NAME, DetailFunction.NOISE_CANCEL, DetailFunction.GAME_MODE, DetailFunction.EQ, DetailFunction.CHECK_EAR, DetailFunction.KEY_CUSTOM)
    }
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Factory action for each press type on the left earbud. One click lowers volume here, while
     * the right earbud raises it. Only double click maps to the same action, play/pause, on both
     * sides; triple click and long press differ between the two.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_NOISE_CONTROL,
        )
    }
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        )
    }

    /**
     * Actions a user may pick for each press type. All four lists share the same eight actions,
     * ending with OPERATE_NOT_SET. Triple click and long press also add OPERATE_GAME_MODE, so game
     * mode can only be assigned to those two.
     */
    override val keyFunction: Map<KeyTypeEnum, ArrayList<KeyOperateEnum>> get() {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
            KeyTypeEnum.DOUBLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
            KeyTypeEnum.TRIPLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
            KeyTypeEnum.LONG_PRESS to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_GAME_MODE,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
        )
    }

    /**
     * The colorEnum argument is ignored, so every colour, and null, gets the same icon. The same
     * holds for each image method below that takes colorEnum.
     */
    @DrawableRes
    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.product_tw300
    }
    /**
     * Returns the reported firmware string unchanged, with no reformatting.
     */
    override fun getFwVersion(version: String): String {
        return version
    }


    /**
     * Returns the adapter_tw400 resource, the same one TW306Config returns.
     */
    @DrawableRes
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    @DrawableRes
    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_right_s
    }

    @DrawableRes
    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_left_s
    }

    @DrawableRes
    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw300
    }

    @DrawableRes
    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_detail
    }

    @DrawableRes
    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return R.mipmap.tw300_dialog
        }

    /**
     * Builds a two-entry list with the inherited presets_6 group first, then customeq. When
     * customEquailerList is non-null, apply sets it as customeq's equailzerList before customeq
     * goes into the list. When it is null, customeq keeps whatever list it already held.
     * adapterEquailerList is not read.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_6,
            customeq.apply {
                customEquailerList?.let { this@apply.equailzerList = it }
            },
        )
    }

    /**
     * Six band labels from low to high, given as text, where K stands for thousands: "1K" is 1000
     * and "15K" is 15000.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("63", "180", "500", "1K", "8K", "15K")
    }

    @DrawableRes
    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw300
    }
    @DrawableRes
    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw300
    }
    @DrawableRes
    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw300
    }

    @DrawableRes
    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw300_r
    }
    @DrawableRes
    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return R.mipmap.key_tw300_l
    }

    /**
     * Returns a fixed guide link that does not depend on any device state.
     */
    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1XLuDGmv-SkCEem_B_M8AT1OV3_7U-blO/view?usp=sharing"
    }
}
