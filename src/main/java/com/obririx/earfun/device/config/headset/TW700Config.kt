/*
 * Describes one headset model to the generic headset code by overriding HeadsetConfig members:
 * which widgets, detail and about screens, key gestures, noise and ambient modes, equalizer
 * presets, images and feature flags apply. The class declares no fields of its own, and its list
 * and map properties are computed getters that build a new collection on every read. The
 * colour-dependent image methods return a white variant only for COLOR_WITHE and the standard
 * artwork for any other value, null included. Version strings come in from outside: getFwVersion
 * cuts the firmware part out of a full version string, and getVersionNumber turns a dotted version
 * into a weighted integer.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.AutoOffEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.TipVolumeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.AmbientModeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.CheckEarModeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseCancelModeEnum
import kotlin.math.pow

class TW700Config : HeadsetConfig() {

    override fun getOtherFunctionTitle(): Int = R.string.other_title

    /**
     * A new list is built on each read, so a caller that edits it changes only its own copy.
     */
    override val widgetFunction: ArrayList<WidgetFunction> get() {
        return arrayListOf(
            WidgetFunction.WIDGET_GAME_MODE,
            WidgetFunction.WIDGET_EQ,
            WidgetFunction.WIDGET_FIND_HEADSET,
            WidgetFunction.WIDGET_CHECK_EAR
        )
    }

    override val aboutFunctionList: ArrayList<AboutFunction> get() {
        return arrayListOf(
            AboutFunction.PRODUCT_BOOK,
            AboutFunction.FAQ,
            AboutFunction.OTA,
            AboutFunction.SN,
        )
    }

    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
            BatteryFunction.BOX
        )
    }

    /**
     * Holds the same eight entries as detailFunctionInOrder, but with TRANSLATE before COMBIEN,
     * where the ordered list has them the other way round.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.TRANSLATE,
            DetailFunction.COMBIEN,
            DetailFunction.OTHER,
        )
    }

    override val detailFunctionInOrder: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.COMBIEN,
            DetailFunction.TRANSLATE,
            DetailFunction.OTHER,
        )
    }

    /**
     * A single group under the control title holds CHECK_EAR and KEY_CUSTOM, and its map pairs
     * each of the two with its own tip string resource.
     */
    override val combineModeFunctionList: ArrayList<CombineFunction> get() {
        return arrayListOf(
            CombineFunction(
                R.string.control, arrayListOf(
                    DetailFunction.CHECK_EAR,
                    DetailFunction.KEY_CUSTOM,
                ), mapOf(
                    Pair(DetailFunction.CHECK_EAR, R.string.ef_inear_tip),
                    Pair(DetailFunction.KEY_CUSTOM, R.string.disable_key_set_tips)
                ), 0
            )
        )
    }

    override val keyCustomFunction: List<KeyCustomFunction> get() {
        return arrayListOf(
            KeyCustomFunction.DISABLE,
            KeyCustomFunction.CUSTOM,
            KeyCustomFunction.DISABLE_LEFT_RIGHT
        )
    }

    // Each dot-separated part is weighted by 100, 10, 1; a parse failure keeps the sum so far
    override fun getVersionNumber(version: String?) : Int {
        // Stays 0 when version is null or its first part does not parse.
        var versionTime = 0
        try {
            // A null version skips the block entirely, so the result is 0.
            version?.run {
                split(".").forEachIndexed { index, s ->
                    versionTime += s.toInt() * 10.0.pow(2 - index).toFloat().toInt()
                }
            }
        }catch (e: Exception) { }
        // On failure the swallowed exception leaves the partial sum, so 1.2.x returns 120.
        return versionTime
    }

    // 開關

    override val isOpenDoubleConnectNeedReset get() = true

    override fun isOtaNeedShowSuccessDialog() = true

    override fun isSupportAudioMode(): Boolean = true

    override val isNewNoiseView: Boolean get() = true

    override fun isSupportTurnOff(): Boolean = true

    override val isLdacGameModeConfict: Boolean get() = true

    override val isLdacDoubleConnectConflictDialog: Boolean get() = true

    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.LDAC,
            BleAudioQualityFunction.APTX_LOSSLESS,
            BleAudioQualityFunction.APTX,
            BleAudioQualityFunction.APTX_ADAPTIVE,
            BleAudioQualityFunction.STABLE
        )
    }

    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(
            OtherFunction.DOUBLE_CONNECT,
            OtherFunction.BLE_QUALITY,
            OtherFunction.MICROPHONE,
            OtherFunction.VOICEWIZARD,
            OtherFunction.VOICE_PROTECT,
            OtherFunction.FINDEAR,
            OtherFunction.LAB
        )
    }

    override fun getDefuleVoiceVolume() = TipVolumeEnum.VOICE_75

    override val labFunctionList: ArrayList<LabFunction> get() {
        return arrayListOf(
            LabFunction.GOOGLE_FAST_PAIR,
            LabFunction.LE_AUDIO,
            LabFunction.AUARACAST
        )
    }

    /**
     * Left and right defaults share double-click and call triple-click and differ in single click
     * (volume down or up), triple click (previous or next) and long press.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> = mapOf(
        Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_MINUS),
        Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
        Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_PRE),
        Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_NOISE_CONTROL),
        Pair(KeyTypeEnum.CALL_TRIPLE_CLICK, KeyOperateEnum.OPERATE_CALL_CHANGE),
    )
    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> = mapOf(
        Pair(KeyTypeEnum.ONE_CLICK, KeyOperateEnum.OPERATE_VOICE_PLUS),
        Pair(KeyTypeEnum.DOUBLE_CLICK, KeyOperateEnum.OPERATE_PLAY_PAUSE),
        Pair(KeyTypeEnum.TRIPLE_CLICK, KeyOperateEnum.OPERATE_NEXT),
        Pair(KeyTypeEnum.LONG_PRESS, KeyOperateEnum.OPERATE_VOICE_ASSISTANT),
        Pair(KeyTypeEnum.CALL_TRIPLE_CLICK,KeyOperateEnum.OPERATE_CALL_CHANGE),
    )

    /**
     * CALL_TRIPLE_CLICK offers only call operations. Single and double click offer the same nine
     * choices, each ending with OPERATE_NOT_SET.
     */
    override val keyFunction: Map<KeyTypeEnum, List<KeyOperateEnum>> get() {
        // Triple click and long press share the same option list
        val list = arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_GAME_MODE,
            KeyOperateEnum.OPERATE_ANC_NORMAL,
            KeyOperateEnum.OPERATE_CALL_REPEAT,
            KeyOperateEnum.OPERATE_NOT_SET,
        )
        // TRIPLE_CLICK and LONG_PRESS map to the same list instance, so a change made through one
        // key of the returned map shows up under the other.
        return mapOf(
            Pair(KeyTypeEnum.CALL_TRIPLE_CLICK, arrayListOf(
                KeyOperateEnum.OPERATE_CALL_ACCEPT,
                KeyOperateEnum.OPERATE_CALL_VOICE_PLUS,
                KeyOperateEnum.OPERATE_CALL_VOICE_MINUS,
                KeyOperateEnum.OPERATE_CALL_DENIAL,
                KeyOperateEnum.OPERATE_CALL_MUTE,
                KeyOperateEnum.OPERATE_CALL_CHANGE,
                KeyOperateEnum.OPERATE_CALL_ANC_NORMAL,
                KeyOperateEnum.OPERATE_NOT_SET,
            )),
            Pair(KeyTypeEnum.ONE_CLICK, arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_VOICE_COMMOND,
                KeyOperateEnum.OPERATE_NOT_SET,
            )),
            Pair(KeyTypeEnum.DOUBLE_CLICK, arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_VOICE_COMMOND,
                KeyOperateEnum.OPERATE_NOT_SET,
            )),
            Pair(KeyTypeEnum.TRIPLE_CLICK, list),
            Pair(KeyTypeEnum.LONG_PRESS, list),
        )
    }

    /**
     * Only COLOR_WITHE selects the _w resource. Every other colour, and null, gets the default
     * image.
     */
    override fun getDeviceListIcon(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_product_w else R.mipmap.tw700_product

    override fun getAdapterEquailzerImage() = R.mipmap.adaptive_tw700

    override fun getBoxImage(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_box_w else R.mipmap.tw700_box

    /**
     * The earbud images for both sides come from the tw600 resource set, not tw700.
     */
    override fun getRightImage(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw600_right_w else R.mipmap.tw600_right

    override fun getLeftImage(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw600_left_w else R.mipmap.tw600_left

    override fun getHeadsetDetail(colorEnum: ColorEnum?) =  if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_detail_w else R.mipmap.tw700_detail

    override fun getEquailerList(
        customEquailerList: java.util.ArrayList<EquailzerModel>?,
        adapterEquailerList: java.util.ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // The list starts empty here and is filled in the apply block below.
        val presetEqModels = EquailzerListModel(
            EquailzerType.PRESENTS,
            R.string.preset_equalizer,
            "",
            0,
            R.mipmap.eq_preset,
            arrayListOf(),
            "",
            R.string.earfun_style,
            R.string.preset_eq_tips
        ).apply {
            // The shared presets go in first. The extra model below is then inserted at index 0,
            // so it comes first in the preset list.
            equailzerList.addAll(presets_10.equailzerList)
            // Its ten gains line up one to one with the ten labels from getEquailerYAxis.
            equailzerList.add(
                0, EquailzerModel(
                    30,
                    "",
                    arrayListOf(-2,2,0,1,2,3,-1,-3,-4,0),
                    R.mipmap.eq_fg,
                    R.string.fernanda_gunsan
                )
            )
        }
        // Returned in a fixed order: presets, then custom, then adaptive.
        return arrayListOf(
            presetEqModels,
            customeq.apply {
                // A null argument leaves whatever equailzerList customeq already holds. A non-null
                // one replaces it with the caller's list object itself.
                customEquailerList?.run {equailzerList = this}
            },
            adaptereq.apply {
                // Same rule as for customeq: only a non-null list replaces the current one.
                adapterEquailerList?.run {equailzerList = this}
            }
        )
    }

    /**
     * Ten labels, one per gain value in an equalizer model, in ascending frequency order.
     */
    override fun getEquailerYAxis() = arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")

    override fun getFindHelpImage() = R.mipmap.tw700_help

    /**
     * Two in-ear detection modes, each with a title and a tip string: one for play and pause, one
     * for calls.
     */
    override val checkEarStateModeList: ArrayList<CheckEarStateMode> get() {
        return arrayListOf(
            CheckEarStateMode(
                R.string.tw700_play,
                R.string.tw700_auto_inear_tip,
                CheckEarModeEnum.PLAY_PAUSE
            ),
            CheckEarStateMode(
                R.string.tw700_auto_jieting,
                R.string.tw700_inear_jieting,
                CheckEarModeEnum.PEAK_CALL
            ),
        )
    }

    /**
     * Takes the third underscore-separated field and removes every "v" in it, so a_b_v1.2.3
     * becomes 1.2.3. With fewer than three fields the index error is caught and an empty string is
     * returned.
     */
    override fun getFwVersion(version: String) = try {
        val versionList = version.split("_")
        versionList[2].replace("v", "")
    }catch (e: Exception) { "" }

    /**
     * LEVEL2 and LEVEL3 pass 0 where LEVEL1 and LEVEL4 pass a string resource, so only the two
     * outer levels carry a label.
     */
    override val noiseCancelLevelList get() = arrayListOf(
        NoiseCancelMode(
            R.string.noise_level_min,
            NoiseCancelModeEnum.LEVEL1,
            0,
            0,
            imageId = R.drawable.noise_cancel_level1
        ),
        NoiseCancelMode(
            0,
            NoiseCancelModeEnum.LEVEL2,
            0,
            0,
            imageId = R.drawable.noise_cancel_level2
        ),
        NoiseCancelMode(
            0,
            NoiseCancelModeEnum.LEVEL3,
            0,
            0,
            imageId = R.drawable.noise_cancel_level3
        ),
        NoiseCancelMode(
            R.string.ef_eq_def,
            NoiseCancelModeEnum.LEVEL4,
            0,
            0,
            imageId = R.drawable.noise_cancel_level4
        ),
    )

    /**
     * The version argument is not used, so every firmware gets the same three modes.
     */
    override fun getNoiseCancelModeList(version: String): MutableList<NoiseCancelMode> {
        return arrayListOf(
            NoiseCancelMode(
                R.string.ef_600_a_anc,
                NoiseCancelModeEnum.ADAPTIVE,
                R.string.ef_600_a_anc,
                R.string.ef_600_a_anc_tip,
            ),
            NoiseCancelMode(
                R.string.ef_600_ear_anc,
                NoiseCancelModeEnum.EAR_ADAPTIVE,
                R.string.ef_600_ear_anc,
                R.string.ef_600_ear_anc_tip,
            ),
            NoiseCancelMode(
                R.string.set_mode_wind_noise_cancel,
                NoiseCancelModeEnum.WIND,
                R.string.set_mode_wind_noise_cancel,
                R.string.set_mode_wind_noise_cancel_tips
            )
        )
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_key_r_w  else R.mipmap.tw700_key_r

    /**
     * Like the noise modes, version is ignored and the two entries are fixed.
     */
    override fun getAmbientModeList(version: String): MutableList<AmbientSoundMode> {
        return arrayListOf(
            AmbientSoundMode(
                R.string.call_mic_set_auto,
                AmbientModeEnum.DEFAULT,
                0,
                0
            ),
            AmbientSoundMode(
                R.string.oluv_eq_natural,
                AmbientModeEnum.TOTAL,
                0,
                0
            )
        )
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_key_l_w  else R.mipmap.tw700_key_l

    override fun getFindDialogIcon(colorEnum: ColorEnum?) = if (colorEnum == ColorEnum.COLOR_WITHE) R.mipmap.tw700_dialog_w else R.mipmap.tw700_dialog

    /**
     * The timeouts are listed in ascending order, with NOT_OFF last.
     */
    override fun getAutoOffList() = arrayListOf(
        AutoOffEnum.MINUTE_5,
        AutoOffEnum.MINUTE_10,
        AutoOffEnum.MINUTE_30,
        AutoOffEnum.MINUTE_60,
        AutoOffEnum.MINUTE_120,
        AutoOffEnum.NOT_OFF
    )

    /**
     * A constant string. No device state or argument affects it.
     */
    override fun getGuideUrl() = "https://drive.google.com/file/d/1UA5YBtX3EdFT2KA_tvDnW-asypg51X8B/view?usp=sharing"
}
