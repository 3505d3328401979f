/*
 * Supplies the fixed settings for one headset model by overriding HeadsetConfig. It declares which
 * battery readouts, detail sections, extra options and audio-quality choices exist, and what each
 * earbud key may do and does by default. It also picks an image resource for each color, builds
 * the EQ groups and their band labels, and lists the built-in voice-prompt languages, noise modes
 * and several yes/no capability flags. Nothing here keeps state between calls, and each list
 * property has a custom getter that builds a new collection on every read. The only inputs are a
 * color, the caller's custom and adaptive EQ lists, and a firmware version string.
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

/**
 * Every color-dependent image lookup in this class follows one rule: only COLOR_WITHE selects the
 * resource ending in _w. Any other value, including null, falls through to the default image.
 */
class OW100Config : HeadsetConfig() {

    /**
     * Three readouts: the left earbud, the right earbud and the case.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
            BatteryFunction.BOX
        )
    }

    /**
     * Because this is a get() and not a stored value, every read returns a fresh ArrayList. A
     * caller that sorts or removes entries therefore changes only its own copy, never what the
     * next reader sees.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.SPATAIL_AUDIO,
            DetailFunction.KEY_CUSTOM,
            DetailFunction.OTHER
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(
            KeyCustomFunction.CUSTOM,
            KeyCustomFunction.DISABLE,
            KeyCustomFunction.DISABLE_LEFT_RIGHT
        )
    }

    /**
     * The left and right defaults differ only in single click (volume down here, volume up on the
     * right) and triple click (previous here, next on the right). Each default operation is one
     * that keyFunction allows for the same key type, so a reset never yields a choice the picker
     * cannot show.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT
        )
    }

    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT
        )
    }

    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(
            OtherFunction.DOUBLE_CONNECT,
            OtherFunction.BLE_QUALITY,
            OtherFunction.VOICEWIZARD,
            OtherFunction.FINDEAR,
            OtherFunction.AUTO_TURNOFF
        )
    }

    /**
     * Two audio-quality choices, returned in this order on each read.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.LDAC,
            BleAudioQualityFunction.STABLE
        )
    }

    /**
     * ONE_CLICK and DOUBLE_CLICK each allow seven operations. TRIPLE_CLICK and LONG_PRESS allow
     * nine, adding OPERATE_GAME_MODE and OPERATE_CALL_REPEAT. OPERATE_NOT_SET is last in every
     * list, so a key can always be left unassigned.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
            ),
            HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK to arrayListOf(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
            ),
            HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK to arrayListOf(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET

            ),
            HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
            )
        )
    }

    /**
     * For example, COLOR_WITHE gives product_ow100_w, while null or any other color gives
     * product_ow100.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.product_ow100_w
        } else {
            R.mipmap.product_ow100
        }
    }

    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.product_ow100_detail_w
        } else {
            R.mipmap.product_ow100_detail
        }
    }

    /**
     * One image for every color, since this method takes no color argument.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_ow100
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.product_ow100_help
    }

    /**
     * Same color rule as the list icon: product_ow100_box_w for COLOR_WITHE, otherwise
     * product_ow100_box.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.product_ow100_box_w
        } else {
            R.mipmap.product_ow100_box
        }
    }

    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.ow100_dialog_w
        } else {
            R.mipmap.ow100_dialog
        }
    }

    /**
     * Builds the EQ groups in a fixed order: presets, custom, adaptive, then the Fernanda group. A
     * null custom or adaptive list keeps the entries that customeq or adaptereq already
     * built. A non-null list, even an empty one, replaces them.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // The fourth group is built fresh on each call and holds one entry with id 202. Its ten
        // gains, 2, 4, 5, 0, 0, 0, 0, -2, -3, -3, line up one to one with the ten labels from
        // getEquailerYAxis.
        return arrayListOf(
            presets_10,
            customeq.apply {
                // The assignment changes the object that customeq returns, and apply hands back
                // that same object, so the replaced list is what ends up in the result.
                if (customEquailerList != null) {
                    equailzerList = customEquailerList
                }
            },
            adaptereq.apply {
                // Works like the custom group above: a null adapterEquailerList leaves adaptereq's
                // current entries in place.
                if (adapterEquailerList != null) {
                    equailzerList = adapterEquailerList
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
                        202,
                        "",
                        arrayListOf(2, 4, 5, 0, 0, 0, 0, -2, -3, -3),
                        R.mipmap.oluv_eq_boosted,
                        R.string.fernanda_balance,
                        false,
                        "#66D5D0",
                        "#5D92F6"
                    )
                ),
                "",
                R.string.fernanda,
                R.string.ef_Fernanda_title_sub,
                false,
                R.mipmap.eq_oluv_icon,
                0,
                dialogTitleId = R.string.ef_Fernanda_title,
                dialogContentId = R.string.ef_Fernanda_tip,
                dialogStartColor = "#7DBBFC76",
                dialogEndColor = "#7D81B7FA"
            )
        )
    }

    /**
     * Ten labels, index 0 to 9, one for each gain value in an EQ entry, so gain i pairs with label
     * i. Adding or removing a label breaks that pairing with the ten-value gain arrays.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf(
            "31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K"
        )
    }

    /**
     * All three wear images ignore colorEnum and return the tw210 resources for every color.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw210
    }

    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw210
    }

    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw210
    }

    /**
     * Seven choices, with NOT_OFF last. NOT_OFF is also what getDefuleAutoOff returns, so the
     * default is one of the listed options.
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
     * Builds three built-in voice languages in the order English, Japanese, Chinese. Each pairs a
     * firmware_name, a display name in its own script and a lang tag (en, ja, zh-CN).
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice> {
        return ArrayList<OtaVoiceVO.OtaVoice>().apply {
            add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "ENGLISH"
                lang_name = "English"
                lang = "en"
            })
            add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "JAPAN"
                lang_name = "日本語"
                lang = "ja"
            })
            add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "CHINESE"
                lang_name = "汉语"
                lang = "zh-CN"
            })
        }
    }

    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    /**
     * The default prompt volume, used where no value has been read from the device.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_75
    }

    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.NOT_OFF
    }

    /**
     * Key images use the same color rule, with key_ow100_r_w for COLOR_WITHE and key_ow100_r
     * otherwise. The left image below mirrors it.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.key_ow100_r_w
        } else {
            R.mipmap.key_ow100_r
        }
    }

    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.key_ow100_l_w
        } else {
            R.mipmap.key_ow100_l
        }
    }

    /**
     * Five noise modes, each pairing a mode with a normal icon, a highlighted icon and a label
     * string, returned in this order: NORMAL, AMBIENT_SOUND, WIND_CANCEL, ADAPTIVE, NOISE_CANCEL.
     */
    override val keyCustomNoiseCancelList: ArrayList<NoiseMode> get() {
        return arrayListOf(
            NoiseMode(
                mode = HeadsetProtocolParser.NoiseModeEnum.NORMAL,
                icon = R.mipmap.normal,
                highLightIcon = R.mipmap.normal_h,
                modeText = R.string.mode_normal
            ),
            NoiseMode(
                mode = HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                icon = R.mipmap.ambient,
                highLightIcon = R.mipmap.ambient_h,
                modeText = R.string.mode_transparent
            ),
            NoiseMode(
                mode = HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,
                icon = R.mipmap.wind,
                highLightIcon = R.mipmap.wind_h,
                modeText = R.string.wind_noise
            ),
            NoiseMode(
                mode = HeadsetProtocolParser.NoiseModeEnum.ADAPTIVE,
                icon = R.mipmap.anc2,
                highLightIcon = R.mipmap.anc2_h,
                modeText = R.string.adaptive
            ),
            NoiseMode(
                mode = HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,
                icon = R.mipmap.anc1,
                highLightIcon = R.mipmap.anc1_h,
                modeText = R.string.mode_anc
            )
        )
    }

    /**
     * Only the part before the first dot decides the result. "1.0.5" splits to ["1","0","5"] and
     * gives OW100_new, and "1" with no dot also gives OW100_new. "2.3" gives OW100, and so does
     * "12.0", since "12" is not equal to "1". An empty string returns "" before any split.
     */
    override fun getHardwareModel(version: String): String {
        return try {

            if (version.isEmpty()) {
                ""
            } else if (version.split(".")[0] == "1") {
                "OW100_new"
            } else {
                "OW100"
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reports that changing the voice language needs a reset, unlike isChangeMicNeedReset below,
     * which reports false for microphone changes.
     */
    override fun changeVoiceNeedReset(): Boolean {
        return true
    }

    /**
     * Returns the version exactly as given. Unlike getHardwareModel, it does no parsing.
     */
    override fun getFwVersion(version: String): String {
        return version
    }

    /**
     * Returns a fixed external address that depends on neither color nor version.
     */
    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1h2IxquTrmXaYE5ZR8DK0g0Wjsu5SWfle/view?usp=sharing"
    }

    override val isChangeMicNeedReset: Boolean get() {
        return false
    }

    /**
     * These fixed flags take no input: each returns the same value on every call, so callers need
     * no device query to read them.
     */
    override val isLdacDoubleConnectConflictDialog: Boolean get() {
        return true
    }

    override fun isNeedAppReset(): Boolean {
        return false
    }

    override val isNeedDoubleConnect: Boolean get() {
        return true
    }

    override fun isNeedQuery(): Boolean {
        return false
    }

    override fun isSupportAudioMode(): Boolean {
        return true
    }

    override fun isSupportTurnOff(): Boolean {
        return true
    }
}
