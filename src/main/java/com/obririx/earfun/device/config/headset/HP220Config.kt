/*
 * Supplies the HP220 headset's device configuration by overriding HP200Config. It provides image
 * resources chosen by housing colour, lists of supported features and noise modes, the allowed and
 * default operation for each button and press type, the equalizer groups, auto-off choices and the
 * built-in voice prompt languages. The overridden properties use getters, so each read builds a
 * new collection. functionEnable also reads the inherited oldVersion on every access, so its
 * result follows whatever version has been stored at that moment. The firmware version string is
 * parsed by getFwVersion.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.http.model.webvo.OtaVoiceVO

/**
 * Anything not overridden here keeps HP200Config's behaviour. The overrides return constants or
 * new collections and keep no state of their own.
 */
class HP220Config :HP200Config() {

    /**
     * Returns the same adaptive-EQ image for every colour, because this method takes no colour
     * argument.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_hp220
    }

    /**
     * Splits on "_", takes the third segment and removes every lowercase "v" from it. For example,
     * "A_B_v1.2" splits into ["A","B","v1.2"] and returns "1.2". An uppercase "V" stays in the
     * result.
     */
    override fun getFwVersion(version:String):String {
        // A version with fewer than three "_"-separated segments makes get(2) throw
        // IndexOutOfBoundsException. The catch swallows it, so the method returns "" instead of
        // failing.
        try {
            var newVersion =
                version.split("_")?.get(2)?.replace("v", "") ?: ""
            return newVersion
        } catch (e:Exception){ }
        return ""
    }
    /**
     * The map has only the SPATAIL_AUDIO key. The comparison is strict, so version number 10035
     * gives false and 10036 gives true.
     */
    override val functionEnable: Map<HeadsetConfig.DetailFunction,Boolean> get() {
        // Spatial audio is only available on firmware newer than 10035
        val list = mapOf(HeadsetConfig.DetailFunction.SPATAIL_AUDIO to (getVersionNumber(oldVersion) > 10035))
        return list
    }

    /**
     * Lists nine functions. SPATAIL_AUDIO appears here for every firmware; whether it is enabled
     * is given separately by functionEnable.
     */
    override val detailFunction: ArrayList<HeadsetConfig.DetailFunction> get() {
        return arrayListOf(HeadsetConfig.DetailFunction.BATTERY,
            HeadsetConfig.DetailFunction.DEVICE_NAME,
            HeadsetConfig.DetailFunction.NOISE_CANCEL,
            HeadsetConfig.DetailFunction.GAME_MODE,
            HeadsetConfig.DetailFunction.SPATAIL_AUDIO,
            HeadsetConfig.DetailFunction.USB_CHARGE,
            HeadsetConfig.DetailFunction.EQ,
            HeadsetConfig.DetailFunction.KEY_CUSTOM,
            HeadsetConfig.DetailFunction.OTHER)
    }
    /**
     * Offers three extra functions: dual connection, voice prompts and auto power-off.
     */
    override val otherFunction: ArrayList<HeadsetConfig.OtherFunction> get() {
        return arrayListOf( HeadsetConfig.OtherFunction.DOUBLE_CONNECT,
            HeadsetConfig.OtherFunction.VOICEWIZARD,
            HeadsetConfig.OtherFunction.AUTO_TURNOFF)
    }
    /**
     * Each NoiseMode pairs a protocol enum with a normal icon, a highlighted "_h" icon and a label
     * string. Five modes are listed. The ANC2 entry uses the anc1 icons with the anc_2 label, and
     * the ANC1 entry uses the anc2 icons with the anc_1 label.
     */
    override val noiseModeList: ArrayList<HeadsetConfig.NoiseMode> get() {
        return arrayListOf(HeadsetConfig.NoiseMode(HeadsetProtocolParser.NoiseModeEnum.NORMAL,
            R.mipmap.normal,
            R.mipmap.normal_h,
            R.string.mode_normal),
            HeadsetConfig.NoiseMode(HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                R.mipmap.ambient,
                R.mipmap.ambient_h,
                R.string.mode_transparent),
            HeadsetConfig.NoiseMode(HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,
                R.mipmap.wind,
                R.mipmap.wind_h,
                R.string.wind_noise),
            HeadsetConfig.NoiseMode(HeadsetProtocolParser.NoiseModeEnum.ANC2,
                R.mipmap.anc1,
                R.mipmap.anc1_h,
                R.string.anc_2),
            HeadsetConfig.NoiseMode(HeadsetProtocolParser.NoiseModeEnum.ANC1,
                R.mipmap.anc2,
                R.mipmap.anc2_h,
                R.string.anc_1)
        )
    }

    /**
     * Maps each button and press type to the operations a user may assign to it. PLUS and MINUS
     * offer the same five options for both click and long press. NC long press offers the four NC
     * click options plus CALL_REPEAT and DOUBLE_CONNECT. OPERATE_NOT_SET is the last option in
     * every list.
     */
    override val buttonKeyFunction: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET),
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)
                ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET),
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)
                ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET),
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_DOUBLE_CONNECT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)
                )
        )
    }

    /**
     * Each default is one of the options buttonKeyFunction offers for the same button and press
     * type. For example, NC long press defaults to OPERATE_DOUBLE_CONNECT, which only the NC
     * long-press list contains. Changing a default or an option list should keep that pairing.
     */
    override val buttonKeyOperateDefualt: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT
                ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE
                ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to
                mapOf(
                    HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_DOUBLE_CONNECT
                )
        )
    }

    /**
     * Only COLOR_WITHE selects the white image. Null and every other colour fall to the else
     * branch.
     */
    override fun getHeadmountKeysetImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.key_hp220_w

            else -> R.mipmap.hp220_key
        }
    }



    /**
     * Only COLOR_WITHE selects hp200_dialog_w. Null and every other colour return hp220_dialog.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp200_dialog_w

            else -> R.mipmap.hp220_dialog
        }
    }

    /**
     * Only COLOR_WITHE selects the white product icon. Null and every other colour return
     * product_hp220.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.product_hp220_w

            else -> R.mipmap.product_hp220
        }
    }

    /**
     * Only COLOR_WITHE selects the white detail image. Null and every other colour return
     * hp220_detail.
     */
    override fun getHeadMountedImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp220_detail_w

            else -> R.mipmap.hp220_detail
        }
    }

    /**
     * Returns a single help image for every colour.
     */
    override fun getFindHelpImage(): Int {
        return R.mipmap.hp220_help
    }
    /**
     * Offers five timeouts from 5 to 120 minutes, with NOT_OFF as the last option.
     */
    override fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(BaseProtocolParser.AutoOffEnum.MINUTE_5,
            BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
    }

    /**
     * Returns null for every version string, so this config supplies no OTA protocol.
     */
    override fun getOtaProtocolByVersion(version: String): BaseOtaProtocol? {
        return null
    }

    /**
     * Returns an empty list, so no BLE audio quality options are offered for this model.
     */
    override val bleAudioQualityFunctio: ArrayList<HeadsetConfig.BleAudioQualityFunction> get() {
        return arrayListOf()
    }

    /**
     * Builds three groups in order: presets, custom and adaptive. A non-null custom or adapter
     * list replaces the equailzerList of the group from customeq/adaptereq. A null list
     * keeps whatever that group already holds, and an empty list clears it.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        // The preset group holds 30 presets with ids 0 to 29, each used once but not listed in id
        // order. Each preset has ten band gains within -10 to 10. The bass steps show the pattern:
        // ids 20, 1 and 24 raise the first two bands by (2,3), (3,6) and (4,9). Ids 22, 3 and 26
        // cut the low bands, and the treble ids mirror the same steps on the last bands. Ids 29
        // and 28 are exact negatives of each other. Id 0 is flat. The custom and adaptive groups
        // are the inherited customeq and adaptereq objects, updated in place.
        return arrayListOf(EquailzerListModel(EquailzerType.PRESENTS,
            R.string.preset_equalizer,
            "",
            0,
            R.mipmap.eq_preset,
            arrayListOf(
                EquailzerModel(5L,
                    "",
                    arrayListOf(4,5,2,0,0,1,2,3,3,2),
                    R.mipmap.eq_rock,
                    R.string.ef_eq_rock),
                EquailzerModel(6L,
                    "",
                    arrayListOf(3,4,0,0,0,0,2,3,3,3),
                    R.mipmap.eq_pop,
                    R.string.ef_eq_pop),
                EquailzerModel(7L,
                    "",
                    arrayListOf(0,1,0,0,1,0,0,2,1,2),
                    R.mipmap.eq_country,
                    R.string.ef_eq_country),
                EquailzerModel(8L,
                    "",
                    arrayListOf(2,3,1,0,0,0,1,2,0,1),
                    R.mipmap.eq_rb,
                    R.string.ef_eq_rb),
                EquailzerModel(9L,
                    "",
                    arrayListOf(-3,-2,-1,1,1,0,1,1,2,3),
                    R.mipmap.eq_classical,
                    R.string.ef_eq_cla),
                EquailzerModel(10,
                    "",
                    arrayListOf(0,0,0,1,1,0,1,2,1,2),
                    R.mipmap.eq_jazz,
                    R.string.ef_eq_jazz),
                EquailzerModel(11,
                    "",
                    arrayListOf(1,2,0,0,2,0,2,4,6,4),
                    R.mipmap.eq_electronic,
                    R.string.ef_eq_ele),
                EquailzerModel(12,
                    "",
                    arrayListOf(0,4,0,0,2,0,2,4,1,0),
                    R.mipmap.eq_dance,
                    R.string.ef_eq_dan),
                EquailzerModel(13,
                    "",
                    arrayListOf(2,4,0,0,3,2,1,7,0,0),
                    R.mipmap.eq_hip,
                    R.string.ef_eq_hip),
                EquailzerModel(14,
                    "",
                    arrayListOf(0,2,0,2,3,0,2,4,6,7),
                    R.mipmap.eq_metal,
                    R.string.ef_eq_metal),
                EquailzerModel(15,
                    "",
                    arrayListOf(0,0,0,1,2,0,1,3,1,2),
                    R.mipmap.eq_blues,
                    R.string.ef_eq_blues),
                EquailzerModel(16,
                    "",
                    arrayListOf(3,3,1,0,0,0,1,2,2,2),
                    R.mipmap.eq_soul,
                    R.string.ef_eq_soul),
                EquailzerModel(17,
                    "",
                    arrayListOf(2,4,1,-1,0,3,1,3,0,0),
                    R.mipmap.eq_hits,
                    R.string.ef_eq_hits),
                EquailzerModel(18,
                    "",
                    arrayListOf(3,3,0,0,0,3,0,2,0,2),
                    R.mipmap.eq_latin,
                    R.string.ef_eq_latin),
                EquailzerModel(19,
                    "",
                    arrayListOf(-5,-4,-2,0,-1,-1,0,-1,0,0),
                    R.mipmap.eq_natural,
                    R.string.ef_eq_nat),
                EquailzerModel(0,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,0,0,0),
                    R.mipmap.eq_default,
                    R.string.ef_eq_def),
                EquailzerModel(29,
                    "",
                    arrayListOf(0,0,0,1,4,5,4,2,0,0),
                    R.mipmap.eq_vocal_plus,
                    R.string.ef_people_add),
                EquailzerModel(28,
                    "",
                    arrayListOf(0,0,0,-1,-4,-5,-4,-2,0,0),
                    R.mipmap.eq_vocal_minus,
                    R.string.ef_people_jian),
                EquailzerModel(20,
                    "",
                    arrayListOf(2,3,0,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_plus,
                    R.string.ef_eq_di_1),
                EquailzerModel(1,
                    "",
                    arrayListOf(3,6,0,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_plus2,
                    R.string.ef_eq_di_2),
                EquailzerModel(24,
                    "",
                    arrayListOf(4,9,0,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_plus3,
                    R.string.ef_eq_di_3),
                EquailzerModel(21,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,2,3,3),
                    R.mipmap.eq_high_plus,
                    R.string.ef_eq_gao_1),
                EquailzerModel(2,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,3,6,6),
                    R.mipmap.eq_high_plus2,
                    R.string.ef_eq_gao_2),
                EquailzerModel(25,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,6,10,10),
                    R.mipmap.eq_high_plus3,
                    R.string.ef_eq_gao_3),
                EquailzerModel(22,
                    "",
                    arrayListOf(-4,-3,-2,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_minus,
                    R.string.ef_eq_di_jian_1),
                EquailzerModel(3,
                    "",
                    arrayListOf(-8,-6,-3,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_minus2,
                    R.string.ef_eq_di_jian_2),
                EquailzerModel(26,
                    "",
                    arrayListOf(-10,-10,-6,0,0,0,0,0,0,0),
                    R.mipmap.eq_low_minus3,
                    R.string.ef_eq_di_jian_3),
                EquailzerModel(23,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,-2,-3,-3),
                    R.mipmap.eq_high_minus,
                    R.string.ef_eq_gao_jian_1),
                EquailzerModel(4,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,-3,-6,-6),
                    R.mipmap.eq_high_minus2,
                    R.string.ef_eq_gao_jian_2),
                EquailzerModel(27,
                    "",
                    arrayListOf(0,0,0,0,0,0,0,-6,-10,-10),
                    R.mipmap.eq_high_minus3,
                    R.string.ef_eq_gao_jian_3)
                ),
            "",
            R.string.earfun_style,
            R.string.preset_eq_tips
        ),
        customeq.also {customEquailerList?.also { list -> it.equailzerList = list }},
            adaptereq.also {adapterEquailerList?.also { list -> it.equailzerList = list }}
        )
    }
    /**
     * Builds the four built-in voice prompt languages: English, Japanese, Chinese and German. Each
     * entry holds a firmware name, a display name and a language code. A new list is built on
     * every call, and it is never null even though the return type allows null.
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice>? {
        var voiceList = mutableListOf<OtaVoiceVO.OtaVoice>()
        // The also blocks set fields on each new OtaVoice before it is added, so the list order is
        // the order of these calls.
        voiceList.add(OtaVoiceVO.OtaVoice().also {
            it.firmware_name = "ENGLISH"
            it.lang_name = "English"
            it.lang = "en"
        })
        voiceList.add(OtaVoiceVO.OtaVoice().also {
            it.firmware_name = "JAPAN"
            it.lang_name = "日本語"
            it.lang = "ja"
        })
        voiceList.add(OtaVoiceVO.OtaVoice().also {
            it.firmware_name = "CHINESE"
            it.lang_name = "汉语"
            it.lang = "zh-CN"
        })
        voiceList.add(OtaVoiceVO.OtaVoice().also {
            it.firmware_name = "GERMAN"
            it.lang_name = "德语"
            it.lang = "de"
        })
        // The mutable list is returned through the read-only List type.
        return voiceList
    }
    /**
     * Returns false, so for this model LDAC and dual connection are not reported as conflicting.
     */
    override val isLdacDoubleConnectConflict: Boolean get() {
        return false
    }
    /**
     * Ignores the version argument and returns the same fixed string for every input.
     */
    override fun getHardwareModel(version: String): String {
        return "deviceType"
    }
    /**
     * Returns false for every call.
     */
    override fun isNeedQuery(): Boolean {
        return false
    }

}
