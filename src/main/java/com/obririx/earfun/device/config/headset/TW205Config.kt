/*
 * Supplies the fixed settings for one headset model: the default and allowed button actions for
 * each gesture on each earbud, the supported feature lists, the auto-off and prompt-volume
 * defaults, the image resources for each color, and the equalizer presets. Most members build a
 * new value from constants on every call, so this class keeps no state of its own. The exceptions
 * read inherited state: getHardwareModel reads currentColor, and getEquailerList fills the
 * inherited customeq. The color getters map COLOR_WITHE and COLOR_BLUE to their own resources and
 * send every other value, null included, to the base resource.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

/**
 * Overrides HeadsetConfig members only and adds no fields, so any instance behaves the same apart
 * from the inherited currentColor and customeq.
 */
class TW205Config : HeadsetConfig() {

    /**
     * The right earbud's defaults differ from the left's in two places. One click raises the
     * volume here but lowers it on the left, and three clicks skips to the next track here but
     * goes to the previous one on the left.
     */
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        //默认设置 右
        return mapOf(
            Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
        )
    }

    /**
     * Every default here appears in keyFunction's option list for the same gesture; for example,
     * OPERATE_PRE under TRIPLE_CLICK is in that gesture's ten options. A default outside its
     * gesture's list would not match any option the user can pick.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        //默认设置 左
        return mapOf(
            Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
        )
    }

    /**
     * Being a getter, this builds new maps and lists on each access, so a caller that edits the
     * returned lists changes nothing for later callers. ONE_CLICK and DOUBLE_CLICK offer seven
     * actions. TRIPLE_CLICK and LONG_PRESS offer ten, adding OPERATE_GAME_MODE, OPERATE_TURN_OFF
     * and OPERATE_CALL_REPEAT. Every list ends with OPERATE_NOT_SET.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_TURN_OFF,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            Pair(
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_TURN_OFF,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            )
        )
    }

    /**
     * Two audio-quality choices are offered, LDAC and STABLE, in that order; the getter returns a
     * new list each time.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(BleAudioQualityFunction.LDAC, BleAudioQualityFunction.STABLE)
    }

    /**
     * Only FINDEAR and AUTO_TURNOFF are listed; getAutoOffList and getDefuleAutoOff supply the
     * choices and the default for the second.
     */
    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(OtherFunction.FINDEAR,OtherFunction.AUTO_TURNOFF)
    }

    /**
     * Battery is reported for the LEFT and RIGHT earbuds only.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT)
    }


    /**
     * Six detail entries are listed, in the order given.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY, DetailFunction.DEVICE_NAME, DetailFunction.GAME_MODE,
            DetailFunction.EQ, DetailFunction.KEY_CUSTOM, DetailFunction.OTHER
        )
    }

    /**
     * The returned list holds the single entry CUSTOM.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * The version string is passed back unchanged, with no trimming or reformatting.
     */
    override fun getFwVersion(version: String): String {
        return version
    }


    /**
     * The version argument is ignored; the result depends only on the inherited currentColor, read
     * at call time. For example, COLOR_BLUE gives "TW205_Purple".
     */
    override fun getHardwareModel(version: String): String {

        // No color known yet gives an empty model; unlisted colors fall back to black
        val hardware = when (currentColor) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> "TW205_White"
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> "TW205_Purple"
            null -> ""
            else -> {
                "TW205_Black"
            }
        }

        return hardware
    }

    /**
     * Always returns true, whatever the state.
     */
    override fun changeVoiceNeedReset(): Boolean {
        return true
    }

    /**
     * MINUTE_10 is one of the seven entries in getAutoOffList, so the default can be shown as a
     * selected item there.
     */
    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.MINUTE_10
    }

    /**
     * Always returns VOICE_75.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_75
    }

    /**
     * A null colorEnum falls to the else branch and gets the base image, whereas getHardwareModel
     * returns an empty string when currentColor is null.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.product_tw205_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.product_tw205_p
            else -> R.mipmap.product_tw205
        }
    }

    /**
     * Same three-way color mapping as getDeviceListIcon, using the dialog resources.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw205_dialog_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw205_dialog_p
            else -> R.mipmap.tw205_dialog
        }
    }

    /**
     * The color argument is unused, so every color gets the same resource.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.toast_load
    }

    /**
     * Follows the same mapping as the other color getters: COLOR_WITHE gives the _w resource,
     * COLOR_BLUE gives the _p resource, and anything else gives the plain one.
     */
    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.product_tw205_l_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.product_tw205_l_p
            else -> R.mipmap.product_tw205_l
        }
    }

    /**
     * Timed options run upward from MINUTE_5 to MINUTE_120, with NOT_OFF placed last. The list
     * contains the default from getDefuleAutoOff.
     */
    override fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(
            BaseProtocolParser.AutoOffEnum.MINUTE_5,
            BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_90,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
    }

    /**
     * Mirrors getLeftImage with the right-earbud resources.
     */
    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.product_tw205_r_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.product_tw205_r_p
            else -> R.mipmap.product_tw205_r
        }
    }

    /**
     * Takes no color, so the help image is the same for every variant.
     */
    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw205
    }


    /**
     * Takes no color and returns one fixed resource.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adapter_tw400
    }

    /**
     * Returns two groups: the preset group built here, then the inherited customeq. The
     * adapterEquailerList parameter is not read.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // Each preset carries ten values, one for each of the ten labels from getEquailerYAxis.
        // Across all presets the values range from -10 to 10. The leading numbers run from 0 to 30
        // with each used exactly once, 31 presets in all, but they are listed in display order
        // rather than numeric order: 30 first, then 5 through 19, then 0. Several pairs are exact
        // negatives of each other, such as 29 and 28, 21 and 23, 2 and 4, and 25 and 27.
        return arrayListOf(
            EquailzerListModel(
                EquailzerType.PRESENTS,
                R.string.preset_equalizer,
                "",
                0,
                R.mipmap.eq_preset,
                arrayListOf(
                    EquailzerModel(
                        30,
                        "",
                        arrayListOf(-8, -4, -1, -1, 1, 2, 1, -2, -3, -2),
                        R.mipmap.eq_fg,
                        R.string.fernanda_gunsan
                    ),

                    EquailzerModel(5, "", arrayListOf(4, 5, 2, 0, 0, 1, 2, 3, 3, 2), R.mipmap.eq_rock, R.string.ef_eq_rock),//摇滚
                    EquailzerModel(6, "", arrayListOf(3, 4, 0, 0, 0, 0, 2, 3, 3, 3), R.mipmap.eq_pop, R.string.ef_eq_pop),//流行
                    EquailzerModel(7, "", arrayListOf(0, 1, 0, 0, 1, 0, 0, 2, 1, 2), R.mipmap.eq_country, R.string.ef_eq_country),//乡村

                    EquailzerModel(8, "", arrayListOf(2, 3, 1, 0, 0, 0, 1, 2, 0, 1), R.mipmap.eq_rb, R.string.ef_eq_rb),//R&B
                    EquailzerModel(9, "", arrayListOf(-2, -2, -1, 1, 1, 0, 1, 1, 2, 3), R.mipmap.eq_classical, R.string.ef_eq_cla),//古典

                    EquailzerModel(10, "", arrayListOf(0, 0, 0, 1, 1, 0, 1, 2, 1, 2), R.mipmap.eq_jazz, R.string.ef_eq_jazz),//爵士
                    EquailzerModel(11, "", arrayListOf(1, 2, 0, 0, 2, 0, 2, 4, 6, 4), R.mipmap.eq_electronic, R.string.ef_eq_ele),//电子
                    EquailzerModel(12, "", arrayListOf(0, 4, 0, 0, 2, 0, 2, 4, 1, 0), R.mipmap.eq_dance, R.string.ef_eq_dan),//舞曲
                    EquailzerModel(13, "", arrayListOf(2, 4, 0, 0, 3, 2, 1, 7, 0, 0), R.mipmap.eq_hip, R.string.ef_eq_hip),//嘻哈
                    EquailzerModel(14, "", arrayListOf(0, 2, 0, 2, 3, 0, 2, 4, 6, 7), R.mipmap.eq_metal, R.string.ef_eq_metal),//金属乐
                    EquailzerModel(15, "", arrayListOf(0, 0, 0, 1, 2, 0, 1, 3, 1, 2), R.mipmap.eq_blues, R.string.ef_eq_blues),//蓝调
                    EquailzerModel(16, "", arrayListOf(3, 3, 1, 0, 0, 0, 1, 2, 2, 2), R.mipmap.eq_soul, R.string.ef_eq_soul),//灵魂乐
                    EquailzerModel(17, "", arrayListOf(2, 4, 1, -1, 0, 3, 1, 3, 0, 0), R.mipmap.eq_hits, R.string.ef_eq_hits),//热门
                    EquailzerModel(18, "", arrayListOf(3, 3, 0, 0, 0, 3, 0, 2, 0, 2), R.mipmap.eq_latin, R.string.ef_eq_latin),//拉丁
                    EquailzerModel(19, "", arrayListOf(-5, -4, -2, 0, -1, -1, 0, -1, 0, 0), R.mipmap.eq_natural, R.string.ef_eq_nat),//自然
                    EquailzerModel(0, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_default, R.string.ef_eq_def),//默认
                    EquailzerModel(29, "", arrayListOf(0, 0, 0, 1, 4, 5, 4, 2, 0, 0), R.mipmap.eq_vocal_plus, R.string.ef_people_add),//增强人声
                    EquailzerModel(28, "", arrayListOf(0, 0, 0, -1, -4, -5, -4, -2, 0, 0), R.mipmap.eq_vocal_minus, R.string.ef_people_jian),//抑制人声
                    EquailzerModel(20, "", arrayListOf(2, 3, 0, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_plus, R.string.ef_eq_di_1),//低音增强1
                    EquailzerModel(1, "", arrayListOf(3, 6, 0, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_plus2, R.string.ef_eq_di_2),//低音增强2
                    EquailzerModel(24, "", arrayListOf(4, 9, 0, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_plus3, R.string.ef_eq_di_3),//低音增强3
                    EquailzerModel(21, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, 2, 3, 3), R.mipmap.eq_high_plus, R.string.ef_eq_gao_1),//高音增强1
                    EquailzerModel(2, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, 3, 6, 6), R.mipmap.eq_high_plus2, R.string.ef_eq_gao_2),//高音增强2
                    EquailzerModel(25, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, 6, 10, 10), R.mipmap.eq_high_plus3, R.string.ef_eq_gao_3),//高音增强3
                    EquailzerModel(22, "", arrayListOf(-4, -3, -2, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_minus, R.string.ef_eq_di_jian_1),//低音削弱1
                    EquailzerModel(3, "", arrayListOf(-8, -6, -3, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_minus2, R.string.ef_eq_di_jian_2),//低音削弱2
                    EquailzerModel(26, "", arrayListOf(-10, -10, -6, 0, 0, 0, 0, 0, 0, 0), R.mipmap.eq_low_minus3, R.string.ef_eq_di_jian_3),//低音削弱3
                    EquailzerModel(23, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, -2, -3, -3), R.mipmap.eq_high_minus, R.string.ef_eq_gao_jian_1),//高音削弱1
                    EquailzerModel(4, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, -3, -6, -6), R.mipmap.eq_high_minus2, R.string.ef_eq_gao_jian_2),//高音削弱2
                    EquailzerModel(27, "", arrayListOf(0, 0, 0, 0, 0, 0, 0, -6, -10, -10), R.mipmap.eq_high_minus3, R.string.ef_eq_gao_jian_3),//高音削弱3

                ),
                "",
                R.string.earfun_style,
                R.string.preset_eq_tips
            ),
            customeq.apply {
                // The custom list replaces the default from customeq only when the caller
                // supplies one. A null leaves the defaults, and an empty list is kept as empty.
                customEquailerList?.let {
                    // This assigns the caller's list object itself, not a copy, so later changes
                    // to that list show through customeq.
                    this.equailzerList = it
                }
            }
        )
    }

    /**
     * Ten labels from 32 up to 16K; their count must match the ten values in every preset.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("32", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    /**
     * Same color mapping as the other getters, using the detail resources.
     */
    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.tw205_detail_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.tw205_detail_p
            else -> R.mipmap.tw205_detail
        }
    }

    /**
     * The color argument is unused, so every color gets the same first wear image.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw210
    }

    /**
     * The color argument is unused, as in getWearImage1.
     */
    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw210
    }

    /**
     * The color argument is unused, as in getWearImage1.
     */
    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw210
    }

    /**
     * Returns a fixed string resource, with no color or version input.
     */
    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    /**
     * Uses the right-earbud key resources, with the same color mapping as getKeyLeftImage.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw205_r_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw205_r_p
            else -> R.mipmap.key_tw205_r
        }
    }

    /**
     * COLOR_WITHE and COLOR_BLUE get their own key images; every other color, and null, gets the
     * base one.
     */
    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_tw205_l_w
            BaseProtocolParser.ColorEnum.COLOR_BLUE -> R.mipmap.key_tw205_l_p
            else -> R.mipmap.key_tw205_l
        }
    }

    /**
     * Returns a fixed constant string and does not depend on color or version.
     */
    override fun getGuideUrl(): String {
      return "https://docs.example/guide/tw205"
    }


}
