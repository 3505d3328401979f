/*
 * Supplies the fixed per-model settings for one over-ear headset: which battery, noise, key,
 * detail and audio-quality features it exposes, what each button does by default and may be set
 * to, which images and strings appear for it, its equalizer groups, its built-in voice packs and
 * its firmware helpers. Every list and map is built inside a custom getter or method body, so each
 * read creates a fresh collection and a caller's edits never carry over to the next read. Every
 * member overrides HeadsetConfig, so callers reach these values through that base type, and
 * because the class is open, a subclass can replace any of them. The color-dependent image getters
 * share one rule: only COLOR_WITHE selects the white asset.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.http.model.webvo.OtaVoiceVO

open class HP200Config : HeadsetConfig() {
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.HEADMOUNTED,
        )
    }

    /**
     * Each NoiseMode pairs a protocol mode with an icon, its "_h" counterpart and a label string;
     * widgetNoiseCancelMode lists the same five modes in the same order with a different icon set.
     */
    override val noiseModeList: ArrayList<NoiseMode> get() {
        return arrayListOf(
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,
                R.mipmap.normal,
                R.mipmap.normal_h,
                R.string.mode_normal
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                R.mipmap.ambient,
                R.mipmap.ambient_h,
                R.string.mode_transparent
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,
                R.mipmap.wind,
                R.mipmap.wind_h,
                R.string.wind_noise
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ANC2,
                R.mipmap.anc1,
                R.mipmap.anc1_h,
                R.string.anc_2
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ANC1,
                R.mipmap.anc2,
                R.mipmap.anc2_h,
                R.string.anc_1
            )
        )
    }

    /**
     * Only CUSTOM is offered, so this model exposes a single kind of key customisation.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(
            KeyCustomFunction.CUSTOM
        )
    }

    /**
     * The order of entries is the order in which the detail features are returned to callers.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM,
            DetailFunction.OTHER
        )
    }

    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(
            OtherFunction.DOUBLE_CONNECT,
            OtherFunction.BLE_QUALITY,
            OtherFunction.VOICEWIZARD,
            OtherFunction.AUTO_TURNOFF
        )
    }

    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.LDAC,
            BleAudioQualityFunction.STABLE
        )
    }

    /**
     * Default action per button and press type; each default here also appears in the matching
     * option list in buttonKeyFunction (for example, PLUS/LONG_PRESS defaults to OPERATE_NEXT,
     * which is in PLUS's LONG_PRESS list). Keep that true when editing either map, or a default
     * would not be among its own choices.
     */
    override val buttonKeyOperateDefualt: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT
            ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE
            ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
            )
        )
    }

    /**
     * PLUS and MINUS offer the same five volume and track actions for both press types, while NC
     * offers a different five; OPERATE_NOT_SET is last in every list, so "no action" is always
     * selectable.
     */
    override val buttonKeyFunction: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                )
            )
        )
    }

    /**
     * The default auto-off setting for this model is the MINUTE_30 enum value.
     */
    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.MINUTE_30
    }

    /**
     * Any color other than COLOR_WITHE, null included, falls to the default asset; for example,
     * getDeviceListIcon(null) returns product_list_hp200.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.product_list_hp200_w
        } else {
            R.mipmap.product_list_hp200
        }
    }

    override fun getHeadMountedImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.product_hp200_w
        } else {
            R.mipmap.product_hp200
        }
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_hp200
    }

    /**
     * colorEnum is not read here, so every color gets the same image; the same holds for
     * getRightImage and the three getWearImage methods.
     */
    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.tw100s_left_s
    }

    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.tw100s_right_s
    }

    /**
     * Builds four equalizer groups: the inherited presets_10, the inherited custom and adaptive
     * groups updated with any lists the caller passes, and a Fernanda group defined inline.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // numValue fills three of the ten gain slots in the first Fernanda curve (positions 1, 4
        // and 7), so changing it reshapes only that curve.
        val numValue = 4
        val presets = presets_10
        val customeq = customeq
        // A null argument leaves the group's current equailzerList in place instead of clearing
        // it; only a non-null list replaces it.
        if (customEquailerList != null) {
            customeq.equailzerList = customEquailerList
        }
        val adaptereq = adaptereq
        // Same rule as the custom group: null keeps the adaptive group's existing list.
        if (adapterEquailerList != null) {
            adaptereq.equailzerList = adapterEquailerList
        }
        // Holds two presets with ids 201 and 202, each with ten gain values; the ten values line
        // up one to one with the ten band labels from getEquailerYAxis, so a curve needs exactly
        // ten entries to match.
        var fernKanda = EquailzerListModel(
            EquailzerType.FERNANDA,
            R.string.ef_Fernanda_title,
            "",
            0,
            R.mipmap.bg_oluv_eq,
            arrayListOf(
                EquailzerModel(
                    201,
                    "",
                    arrayListOf(numValue, 8, 6, numValue, 3, 6, numValue, 6, 5, 5),
                    R.mipmap.oluv_eq_natural,
                    R.string.normal_eq, false, "#66D3CE", "#9398E1"
                ),
                EquailzerModel(
                    202,
                    "",
                    arrayListOf(3, 6, 3, 5, 6, 6, 5, 6, 6, 6),
                    R.mipmap.oluv_eq_boosted,
                    R.string.anc_eq, false, "#66D5D0", "#5D92F6"
                )
            ),
            "",
            R.string.fernanda,
            R.string.ef_Fernanda_title_sub,
            false,
            R.mipmap.eq_oluv_icon,
            0,
            R.string.ef_Fernanda_title,
            R.string.ef_Fernanda_tip,
            "#7DBBFC76",
            "#7D81B7FA"
        )
        // The returned order is fixed: presets, custom, adaptive, then Fernanda, so any caller
        // that picks a group by position depends on this order.
        return arrayListOf(
            presets,
            customeq,
            adaptereq,
            fernKanda
        )
    }

    /**
     * Same color rule as the other image getters: only COLOR_WITHE yields headmounted_hp200_w.
     */
    override fun getHeadmountKeysetImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.headmounted_hp200_w
        } else {
            R.mipmap.headmounted_hp200
        }
    }
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.hp200_dialog_w
        } else {
            R.mipmap.hp200_dialog
        }
    }
    /**
     * Ten band labels from "31.5" up to "16K", one for each gain value in the equalizer curves
     * built by getEquailerList.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw100s
    }

    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw100s
    }

    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw100s
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_hp200
    }

    /**
     * Fixed to true for this model; isLdacDoubleConnectConflict is also true, while
     * isDoubleConnectResendCmd is false.
     */
    override val isDoubleConnectNeedReset : Boolean get(){
        return true
    }
    
    /**
     * The widget variant of noiseModeList: the same modes, order and labels, but using the
     * "weight_" icon pairs.
     */
    override val widgetNoiseCancelMode: ArrayList<HeadsetConfig.NoiseMode> get() {
        return arrayListOf(
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,
                R.mipmap.weight_normal,
                R.mipmap.weight_normal_h,
                R.string.mode_normal
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                R.mipmap.weight_ambient,
                R.mipmap.weight_ambient_h,
                R.string.mode_transparent
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,
                R.mipmap.weight_wind,
                R.mipmap.weight_wind_h,
                R.string.wind_noise
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ANC2,
                R.mipmap.weight_comfort,
                R.mipmap.weight_comfort_h,
                R.string.anc_2
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ANC1,
                R.mipmap.weight_noise_cancel,
                R.mipmap.weight_noise_cancel_h,
                R.string.anc_1
            )
        )
    }

    /**
     * Builds three built-in voice packs in order: English, Japanese, Chinese. Each carries a
     * firmware name, a display name and a language tag. Despite the nullable return type, this
     * body never returns null.
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice>? {
        val list = ArrayList<OtaVoiceVO.OtaVoice>()
        val ottVoice = OtaVoiceVO.OtaVoice()
        ottVoice.firmware_name = "ENGLISH"
        ottVoice.lang_name = "English"
        ottVoice.lang = "en"
        list.add(ottVoice)
        val ottVoice2 = OtaVoiceVO.OtaVoice()
        ottVoice2.firmware_name = "JAPAN"
        ottVoice2.lang_name = "日本語"
        ottVoice2.lang = "ja"
        list.add(ottVoice2)
        val ottVoice3 = OtaVoiceVO.OtaVoice()
        ottVoice3.firmware_name = "CHINESE"
        ottVoice3.lang_name = "汉语"
        ottVoice3.lang = "zh-CN"
        list.add(ottVoice3)
        return list
    }

    /**
     * The default prompt volume is the VOICE_50 enum value.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_50
    }

    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_hp200
    }
    /**
     * getVoiceOtaTip, getOtaTip and getOtaDialogTip each return a fixed string resource id, with
     * no runtime condition.
     */
    override fun getOtaTip(): Int {
        return R.string.firmware_attention_hint_earfun_hp200
    }

    override fun getOtaDialogTip(): Int {
        return R.string.new_firmware_tips_2
    }
    // Firmware major version "1" identifies the BT8931H hardware variant
    override fun getHardwareModel(version: String): String {
            try {
                // Empty input returns an empty model string before splitting, so callers get ""
                // rather than the plain "HP200" fallback.
                if (version.isEmpty()){
                    return ""
                }
                // Only the text before the first dot counts: "1.2.3" gives "1" and so
                // "HP200_BT8931H", while "2.0.1" or "10.1" gives "HP200". A version with no dot,
                // such as "1", still yields "1", because split always returns at least one
                // element.
                val value = version.split(".")[0]
                if (value == "1") {
                    return "HP200_BT8931H"
                } else {
                    return "HP200"
                }
            } catch (e: Exception) {
                // Any exception while parsing yields the plain "HP200" model, so this method
                // returns a value instead of throwing.
                return "HP200"
            }
        }
    /**
     * Returns the version text unchanged; no prefix or suffix is stripped for this model.
     */
    override fun getFwVersion(version: String): String {
            return version
        }

    override val isDoubleConnectResendCmd: Boolean get() {
        return false
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1pxSziXVEd7lHKkVvEVrt4O4YDD83tMwO/view?usp=drive_link"
    }

    /**
     * false for this model.
     */
    override fun getResetDeviceSetName(): Boolean {
        return false
    }
    /**
     * The command gap for this model is 100; the unit is set by whoever reads this value, not
     * here.
     */
    override fun getSendcommandGapTime(): Long {
        return 100L
    }

    override val isLdacDoubleConnectConflict: Boolean get() {
        return true
    }
}
