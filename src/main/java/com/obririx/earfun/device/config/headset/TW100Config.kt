/*
 * Describes one headset model to the rest of the app as a fixed set of values: which battery
 * readings and detail features it shows, which actions each earbud gesture can be bound to and its
 * default bindings, its image resources, and its equalizer groups. Each value comes from an
 * override of HeadsetConfig. The property getters build a new list or map on every read, so a
 * caller that edits a returned list does not change what the next read returns.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum

/***
 * TW100
 */
class TW100Config : HeadsetConfig() {
    /**
     * A get() with an expression body runs on each access, so every read returns a new ArrayList
     * holding left, right and box in this order.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get()
        = arrayListOf(
        BatteryFunction.LEFT,
        BatteryFunction.RIGHT,
        BatteryFunction.BOX
    )

    override val detailFunction: ArrayList<DetailFunction> get()
        = arrayListOf(
        DetailFunction.BATTERY,
        DetailFunction.DEVICE_NAME,
        DetailFunction.GAME_MODE,
        DetailFunction.EQ,
        DetailFunction.KEY_CUSTOM,
    )


    override val keyCustomFunction : ArrayList<KeyCustomFunction> get()
     = arrayListOf(
        KeyCustomFunction.CUSTOM
    )

    /**
     * Left and right defaults differ for one click (volume down on the left, up on the right),
     * triple click (previous against next) and long press (game mode against voice assistant),
     * while double click is play/pause on both sides. Each default here is among the keyFunction
     * choices for the same gesture.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> =
        mapOf<KeyTypeEnum, KeyOperateEnum>(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_GAME_MODE
        )

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> = mapOf<KeyTypeEnum, KeyOperateEnum>(
        KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
        KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
        KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
        KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT
    )

    /**
     * Choices offered per gesture. OPERATE_GAME_MODE is offered only for triple click and long
     * press, so a one-click or double-click binding cannot select it. OPERATE_NOT_SET is in all
     * four lists, so any gesture can be left unbound.
     */
    override val keyFunction : Map<KeyTypeEnum, java.util.ArrayList<KeyOperateEnum>> get() = mapOf(
        KeyTypeEnum.ONE_CLICK to arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_NOT_SET
        ),
        KeyTypeEnum.DOUBLE_CLICK to arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_NOT_SET
        ),
        KeyTypeEnum.TRIPLE_CLICK to arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_GAME_MODE,
            KeyOperateEnum.OPERATE_NOT_SET
        ),
        KeyTypeEnum.LONG_PRESS to arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_GAME_MODE,
            KeyOperateEnum.OPERATE_NOT_SET
        )
    )


    /**
     * No image getter in this class reads colorEnum, so every color, null included, yields the
     * same resource.
     */
    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int = R.mipmap.product_tw100
    override fun getAdapterEquailzerImage(): Int = R.mipmap.adapter_tw400
    override fun getRightImage(colorEnum: ColorEnum?): Int =  R.mipmap.tw100s_right_s
    override fun getBoxImage(colorEnum: ColorEnum?): Int = R.mipmap.tw100_box
    override fun getLeftImage(colorEnum: ColorEnum?): Int = R.mipmap.tw100s_left_s

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int = R.mipmap.tw100_dialog

    /**
     * Returns two groups in a fixed order: presets_6 first, then customeq. The apply block assigns
     * the caller's list to customeq's equailzerList only when that list is non-null. A null
     * argument leaves whatever list customeq already held.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_6,
            customeq.apply { customEquailerList?.let { this.equailzerList = it } }
        )
    }

    /**
     * Six labels ordered from low to high, where K means thousands, so 1K stands for 1000 and 15K
     * for 15000.
     */
    override fun getEquailerYAxis(): ArrayList<String> =  arrayListOf("63", "180", "500", "1K", "8K", "15K")
    override fun getWearImage1(colorEnum: ColorEnum?): Int =  R.mipmap.wear_pic1_tw100s
    override fun getWearImage2(colorEnum: ColorEnum?): Int = R.mipmap.wear_pic2_tw100s
    override fun getWearImage3(colorEnum: ColorEnum?): Int = R.mipmap.wear_pic3_tw100s
    override fun getFindHelpImage(): Int = R.mipmap.iv_product_help_tw100s
    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int = R.mipmap.tw100_detail
    override fun getKeyRightImage(colorEnum: ColorEnum?): Int = R.mipmap.key_tw100_r
    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int = R.mipmap.key_tw100_l

    /**
     * Returns the version string unchanged, so what is shown is exactly what was passed in.
     */
    override fun getFwVersion(version: String): String {
        return version
    }

    /**
     * The guide link is a constant and does not depend on color or any other argument.
     */
    override fun getGuideUrl() : String {
        return "https://guides.example/file/tw100/view"
    }
}
