/*
 * Describes one headset model for the rest of the app: which widgets, battery slots, detail
 * sections, key actions, noise-cancel and ambient modes, audio codecs and lab features to offer,
 * plus which image resource to draw for each body color. Nearly every member is a getter or
 * function that builds its answer from constants, so screens can read it as a plain capability
 * table. Some answers depend on firmware: they pass oldVersion through getVersionNumber and
 * compare the number with fixed thresholds of 20, 25 and 27. getEquailerList builds the equalizer
 * groups, putting caller-supplied custom and adaptive lists into the customeq and adaptereq
 * models. Parse failures are caught and give the older-firmware answer, a zero or an empty string.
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
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import kotlin.math.pow

/**
 * Only overrides HeadsetConfig members and declares no fields, so any state it reads, such as
 * oldVersion, customeq or adaptereq, belongs to the base class.
 */
class TW600Config: HeadsetConfig() {
    /**
     * A get() getter, so each read builds a new list; a caller that edits the returned list does
     * not change the next read. The other list-valued getters below work the same way.
     */
    override val widgetFunction: ArrayList<WidgetFunction> get() = arrayListOf(
        WidgetFunction.WIDGET_GAME_MODE,
        WidgetFunction.WIDGET_EQ,
        WidgetFunction.WIDGET_FIND_HEADSET,
        WidgetFunction.WIDGET_CHECK_EAR
    )

    override val batteryFunction: ArrayList<BatteryFunction> get() = arrayListOf(
        BatteryFunction.LEFT,
        BatteryFunction.RIGHT,
        BatteryFunction.BOX
    )

    /**
     * Holds the same seven entries in the same order as detailFunctionInOrder; change both
     * together so they keep matching.
     */
    override val detailFunction: ArrayList<DetailFunction> get() = arrayListOf(
        DetailFunction.BATTERY,
        DetailFunction.DEVICE_NAME,
        DetailFunction.NOISE_CANCEL,
        DetailFunction.GAME_MODE,
        DetailFunction.EQ,
        DetailFunction.COMBIEN,
        DetailFunction.OTHER
    )

    override val detailFunctionInOrder: ArrayList<DetailFunction> get() = arrayListOf(
        DetailFunction.BATTERY,
        DetailFunction.DEVICE_NAME,
        DetailFunction.NOISE_CANCEL,
        DetailFunction.GAME_MODE,
        DetailFunction.EQ,
        DetailFunction.COMBIEN,
        DetailFunction.OTHER
    )

    /**
     * Adds DISABLE_LEFT_RIGHT only when the parsed firmware number is above 27; otherwise, and if
     * anything in the try block throws, the answer is the two-option list.
     */
    override val keyCustomFunction: List<KeyCustomFunction> get() {
        try{
            val version = oldVersion
            // Example: oldVersion "0.2.8" gives 0*100 + 2*10 + 8 = 28, which is above 27, so three
            // options are returned; "0.2.7" gives 27 and only two.
            if (getVersionNumber(version) > 27) return arrayListOf(
                KeyCustomFunction.DISABLE,
                KeyCustomFunction.CUSTOM,
                KeyCustomFunction.DISABLE_LEFT_RIGHT
            )
            return arrayListOf(
                KeyCustomFunction.DISABLE,
                KeyCustomFunction.CUSTOM
            )
        }catch (e:java.lang.Exception){

        }
        // Reached only when the try block throws, and gives the same two options as older
        // firmware.
        return arrayListOf(
            KeyCustomFunction.DISABLE,
            KeyCustomFunction.CUSTOM
        )
    }

    // Each dot-separated part is weighted by a descending power of ten (x.y.z -> x*100 + y*10 + z)
    override fun getVersionNumber(version: String?): Int {
        // Holds the running sum, so on a parse failure the parts added before the failing one are
        // kept.
        var number = 0
        try {
            // A null version yields 0, which falls below every threshold this class checks, so
            // callers get the oldest feature set.
            if (version == null) return 0
            version.split(".").forEachIndexed { index, s ->
                number += s.toInt() * (10f.pow(2 - index).toInt())
            }
        } catch (e: Exception) {
        }
        return number
    }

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
            OtherFunction.FINDEAR,
            OtherFunction.LAB,
            OtherFunction.AI,
            OtherFunction.TRANSLATE
        )
    }

    override fun getDefuleVoiceVolume(): TipVolumeEnum {
        return TipVolumeEnum.VOICE_75
    }

    override val labFunctionList: ArrayList<LabFunction> get() {
        return arrayListOf(
            LabFunction.GOOGLE_FAST_PAIR,
            LabFunction.LE_AUDIO,
            LabFunction.AUARACAST,
        )
    }

    /**
     * Mirrors getRightKeyDefault on one and triple click (volume down and previous here, volume up
     * and next there), with the same double-click action and a different long-press action.
     */
    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_NOISE_CONTROL,
        )
    }

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        return mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
        )
    }


    override val keyFunction: Map<KeyTypeEnum, List<KeyOperateEnum>> get() {
        // Options shared by triple click and long press. This starting list is kept when the
        // firmware number is 27 or lower or when the try block throws.
        var list = arrayListOf(
            KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyOperateEnum.OPERATE_NEXT,
            KeyOperateEnum.OPERATE_PRE,
            KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            KeyOperateEnum.OPERATE_GAME_MODE,
            KeyOperateEnum.OPERATE_ANC_NORMAL,
            KeyOperateEnum.OPERATE_NOT_SET,
        )
        try{
            val version = oldVersion
            // Above 27 the list is replaced by one that adds OPERATE_CALL_REPEAT just before
            // OPERATE_NOT_SET; for example "0.2.8" (28) gets ten options and "0.2.7" gets nine.
            if (getVersionNumber(version) > 27) list = arrayListOf(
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
        }catch (e:java.lang.Exception){

        }
        // One and double click each get their own fixed eight-option list with
        // OPERATE_NOISE_CONTROL and without game mode. Triple click and long press both point to
        // the same list instance, so a change made through one key type shows through the other.
        return mapOf(
            KeyTypeEnum.ONE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
            KeyTypeEnum.DOUBLE_CLICK to arrayListOf(
                KeyOperateEnum.OPERATE_VOICE_PLUS,
                KeyOperateEnum.OPERATE_VOICE_MINUS,
                KeyOperateEnum.OPERATE_NEXT,
                KeyOperateEnum.OPERATE_PRE,
                KeyOperateEnum.OPERATE_PLAY_PAUSE,
                KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                KeyOperateEnum.OPERATE_NOISE_CONTROL,
                KeyOperateEnum.OPERATE_NOT_SET,
            ),
            KeyTypeEnum.TRIPLE_CLICK to list,
            KeyTypeEnum.LONG_PRESS to list,
        )

    }

    /**
     * A null color, or a color the when does not list, falls through to the default product image.
     */
    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_product_p
            ColorEnum.COLOR_BLUE -> R.mipmap.product_tw600_ww
            ColorEnum.COLOR_WITHE -> R.mipmap.product_tw600_w
            ColorEnum.COLOR_PINK -> R.mipmap.product_tw600_blue
            else -> R.mipmap.product_tw600
        }
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw600
    }

    override fun getBoxImage(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_box_p
            ColorEnum.COLOR_BLUE -> R.mipmap.tw600_box_w
            ColorEnum.COLOR_WITHE -> R.mipmap.tw600_box_w
            ColorEnum.COLOR_PINK -> R.mipmap.tw600_box_blue
            else -> R.mipmap.tw600_box
        }
    }

    /**
     * Only white has its own left and right earbud art here; every other color, and null, uses the
     * default.
     */
    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_WITHE -> R.mipmap.tw600_right_w
            else -> R.mipmap.tw600_right
        }
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_WITHE -> R.mipmap.tw600_left_w
            else -> R.mipmap.tw600_left
        }
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_detail_p
            ColorEnum.COLOR_BLUE -> R.mipmap.tw600_detail_ww
            ColorEnum.COLOR_WITHE -> R.mipmap.tw600_detail_w
            ColorEnum.COLOR_PINK -> R.mipmap.tw600_detail_blue
            else -> R.mipmap.tw600_detail
        }
    }

    /**
     * Returns four groups in a fixed order: presets, custom, adaptive, then a fixed group with two
     * curves. The custom and adaptive entries are the customeq and adaptereq objects themselves,
     * changed in place.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        return arrayListOf(
            EquailzerListModel(
                EquailzerType.PRESENTS,
                R.string.preset_equalizer,
                "",
                0,
                R.mipmap.eq_preset,
                arrayListOf(),
                "",
                R.string.earfun_style,
                R.string.preset_eq_tips,
            ).apply {
                // The preset group starts with an empty list and is filled with the entries from
                // presets_10.
                equailzerList.addAll(presets_10.equailzerList)
            },
            customeq.apply {
                // A null custom list keeps whatever customeq already holds. A non-null one,
                // even an empty one, replaces it.
                customEquailerList?.let {
                    this.equailzerList = it
                }
            },
            adaptereq.apply {
                // Same rule as the custom group: null keeps the defaults from adaptereq, and
                // any non-null list replaces them.
                adapterEquailerList?.let {
                    this.equailzerList = it
                }
            },
            EquailzerListModel(
                EquailzerType.FERNANDA,
                R.string.ef_Fernanda_title,
                "",
                0,
                R.mipmap.bg_oluv_eq,
                arrayListOf(
                    EquailzerModel(
                        id = 201L,
                        name = "",
                        dataList = arrayListOf(-2,2,0,1,2,3,-1,-3,-4,0),
                        bgRes = R.mipmap.oluv_eq_natural,
                        nameId = R.string.tw600_warm,
                        startColor = "#66D3CE",
                        endColor = "#9398E1",
                    ),
                    EquailzerModel(
                        id = 202L,
                        name = "",
                        dataList = arrayListOf(-7,-3,-1,-2,0,2,2,-1,-2,1),
                        bgRes = R.mipmap.oluv_eq_boosted,
                        nameId = R.string.tw700_hong_2,
                        startColor = "#66D5D0",
                        endColor = "#5D92F6",
                    ),
                ),
                "",
                R.string.fernanda,
                R.string.ef_Fernanda_title_sub,
                titleIconId = R.mipmap.eq_oluv_icon,
                dialogTitleId = R.string.ef_Fernanda_title,
                dialogContentId = R.string.ef_Fernanda_tip,
                dialogStartColor = "#7DBBFC76",
                dialogEndColor = "#7D81B7FA",
            ),
        )
    }

    /**
     * Ten band labels, from lowest to highest, that index the ten values of each curve's dataList.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.tw600_help
    }

    /**
     * Takes the third "_"-separated field and deletes every "v" in it, not only a leading one:
     * "ab_cd_v1.2.3" becomes "1.2.3". A name with fewer than three fields throws
     * IndexOutOfBoundsException, which is caught, and the result stays "".
     */
    override fun getFwVersion(version: String): String {
        var result = ""
        try {
            result =
                version.split("_").let { it[2] }.replace("v", "")
        } catch (e: Exception) {
        }
        return result
    }

    override fun getNoiseCancelModeList(version: String): List<NoiseCancelMode> {
        var windSupport = false
        try {
            // The ADAPTIVE entry is enabled only from firmware number 20 up: "0.2.0" enables it
            // and "0.1.9" (19) does not. If the check throws, windSupport stays false. The other
            // four modes always show without this check.
            windSupport = (getVersionNumber(oldVersion) >= 20)
        } catch (e: Exception) {
        }
        return arrayListOf(
            NoiseCancelMode(
                name = R.string.anc_1,
                mode = HeadsetProtocolParser.NoiseCancelModeEnum.DEFAULT,
                tipTitle = R.string.anc_1,
                tipContent = R.string.strong_anc_tip,
            ),
            NoiseCancelMode(
                name = R.string.ef_600_heng,
                mode = HeadsetProtocolParser.NoiseCancelModeEnum.BALANCE,
                tipTitle = R.string.ef_600_heng,
                tipContent = R.string.ef_600_heng_tip,
            ),
            NoiseCancelMode(
                name = R.string.ef_600_a_anc,
                mode = HeadsetProtocolParser.NoiseCancelModeEnum.ADAPTIVE,
                tipTitle = R.string.ef_600_a_anc,
                tipContent = R.string.ef_600_a_anc_tip,
                isEnable = windSupport,
            ),
            NoiseCancelMode(
                name = R.string.ef_600_ear_anc,
                mode = HeadsetProtocolParser.NoiseCancelModeEnum.EAR_ADAPTIVE,
                tipTitle = R.string.ef_600_ear_anc,
                tipContent = R.string.ef_600_ear_anc_tip,
            ),
            NoiseCancelMode(
                name = R.string.set_mode_wind_noise_cancel,
                mode = HeadsetProtocolParser.NoiseCancelModeEnum.WIND,
                tipTitle = R.string.set_mode_wind_noise_cancel,
                tipContent = R.string.set_mode_wind_noise_cancel_tips,
            ),
        )
    }

    /**
     * The right and left key images share the same color mapping and default, so a new color needs
     * a branch in both.
     */
    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_key_r_p
            ColorEnum.COLOR_BLUE -> R.mipmap.key_tw600_r_ww
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw600_r_w
            ColorEnum.COLOR_PINK -> R.mipmap.key_tw600_r_blue
            else -> R.mipmap.key_tw600_r
        }
    }

    override fun getAmbientModeList(version: String): List<AmbientSoundMode> {
        var openCall = false
        try {
            // The TOTAL mode is enabled only above 25: "0.2.6" (26) enables it and "0.2.5" does
            // not. On an exception openCall stays false, while DEFAULT is always enabled.
            openCall = (getVersionNumber(oldVersion) > 25)
        } catch (e: java.lang.Exception) {
        }
        return arrayListOf(
            AmbientSoundMode(
                name = R.string.call_mic_set_auto,
                mode = HeadsetProtocolParser.AmbientModeEnum.DEFAULT,
                0,
                0,
            ),
            AmbientSoundMode(
                name = R.string.oluv_eq_natural,
                mode = HeadsetProtocolParser.AmbientModeEnum.TOTAL,
                0,
                0,
                isEnable = openCall,
            ),
        )
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_key_l_p
            ColorEnum.COLOR_BLUE -> R.mipmap.key_tw600_l_ww
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw600_l_w
            ColorEnum.COLOR_PINK -> R.mipmap.key_tw600_l_blue
            else -> R.mipmap.key_tw600_l
        }
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return when (colorEnum) {
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw600_dialog_p
            ColorEnum.COLOR_BLUE -> R.mipmap.tw600_dialog_ww
            ColorEnum.COLOR_WITHE -> R.mipmap.tw600_dialog_w
            ColorEnum.COLOR_PINK -> R.mipmap.tw600_dialog_blue
            else -> R.mipmap.tw600_dialog
        }
    }

    /**
     * Five timed values and NOT_OFF, which turns auto power-off off.
     */
    override fun getAutoOffList(): ArrayList<AutoOffEnum> {
        return arrayListOf(
            AutoOffEnum.MINUTE_5,
            AutoOffEnum.MINUTE_10,
            AutoOffEnum.MINUTE_30,
            AutoOffEnum.MINUTE_60,
            AutoOffEnum.MINUTE_120,
            AutoOffEnum.NOT_OFF
        )
    }


    override fun getGuideUrl(): String = "https://drive.google.com/file/d/GUIDE_FILE_ID/view?usp=sharing"
    override fun getOtherFunctionTitle(): Int {
        return R.string.other_title
    }

    /**
     * One group whose functionDesList has a description for each entry in functionList; a new
     * entry needs a matching description key.
     */
    override val combineModeFunctionList: ArrayList<CombineFunction> get() {
        return arrayListOf(
            CombineFunction(
                title = R.string.control,
                functionList = arrayListOf(
                    DetailFunction.CHECK_EAR,
                    DetailFunction.KEY_CUSTOM,
                ),
                functionDesList = mapOf<DetailFunction, Int>(
                    DetailFunction.CHECK_EAR to R.string.ef_inear_tip,
                    DetailFunction.KEY_CUSTOM to R.string.disable_key_set_tips,
                ),
                0,
            )
        )
    }

    /**
     * These feature flags are fixed, unlike the version-dependent lists above, so every firmware
     * gives the same answer.
     */
    override val isOpenDoubleConnectNeedReset: Boolean get() {
        return true
    }

    override fun isOtaNeedShowSuccessDialog(): Boolean {
        return true
    }

    /**
     * Uses the same parsing as getFwVersion, so both give the same string for the same version
     * name, including "" on malformed input.
     */
    override fun getVoiceOtaVersion(version: String): String {
        return getFwVersion(version)
    }

    override fun isSupportAudioMode(): Boolean {
        return true
    }

    override fun isSupportTurnOff(): Boolean {
        return false
    }

    override val isLdacGameModeConfict: Boolean get() {
        return true
    }

    override val isLdacDoubleConnectConflictDialog: Boolean get() {
        return true
    }

    override val isNewNoiseView: Boolean get() {
        return true
    }
}
