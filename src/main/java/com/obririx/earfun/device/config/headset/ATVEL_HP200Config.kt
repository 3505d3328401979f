/*
 * Describes one headset model: the features and sections it offers, its noise modes, button
 * mappings, equalizer groups, images, default settings and OTA texts. Every property is a custom
 * getter and every method builds its result when called, so each read gives a new collection. The
 * one exception is getEquailerList, which writes into the custom and adapter equalizer groups. The
 * button tables come in pairs: buttonKeyFunction lists the allowed operations for each button and
 * press, and buttonKeyOperateDefualt picks one of them as the default.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

class ATVEL_HP200Config : HeadsetConfig() {
    /**
     * Only the HEADMOUNTED battery kind is listed for this model.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.HEADMOUNTED)
    }

    override val aboutFunctionList: ArrayList<AboutFunction> get(){
        return arrayListOf(
            AboutFunction.PRODUCT_BOOK,
            AboutFunction.OTA
        )
    }

    /**
     * Seven detail sections, kept in the order written here.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
            DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,
            DetailFunction.EQ,
            DetailFunction.KEY_CUSTOM,
            DetailFunction.OTHER,
        )
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(
            KeyCustomFunction.CUSTOM
        )
    }

    /**
     * DOUBLE_CONNECT and BLE_QUALITY are both offered, and isLdacDoubleConnectConflict near the
     * end returns true for this model.
     */
    override val otherFunction: ArrayList<OtherFunction> get() {
            return arrayListOf(
                OtherFunction.DOUBLE_CONNECT,
                OtherFunction.BLE_QUALITY,
                OtherFunction.VOICEWIZARD,
                OtherFunction.AUTO_TURNOFF
            )
        }

    /**
     * Two entries, LDAC then STABLE.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(
            BleAudioQualityFunction.LDAC,
            BleAudioQualityFunction.STABLE
        )
    }

    /**
     * Each NoiseMode holds the parser's mode value, an icon, a second icon with an _h suffix and a
     * label string. There are five modes, with NORMAL first.
     */
    override val noiseModeList: ArrayList<NoiseMode> get() {
        return arrayListOf(
            NoiseMode(HeadsetProtocolParser.NoiseModeEnum.NORMAL,R.mipmap.normal,R.mipmap.normal_h,R.string.mode_normal),
            NoiseMode(HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,R.mipmap.ambient,R.mipmap.ambient_h,R.string.mode_transparent),
            NoiseMode(HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,R.mipmap.wind,R.mipmap.wind_h,R.string.wind_noise),
            NoiseMode(HeadsetProtocolParser.NoiseModeEnum.ANC2,R.mipmap.anc1,R.mipmap.anc1_h,R.string.anc_2),
            NoiseMode(HeadsetProtocolParser.NoiseModeEnum.ANC1,R.mipmap.anc2,R.mipmap.anc2_h,R.string.anc_1)
        )
    }

    /**
     * The default auto-off value for this model is MINUTE_30.
     */
    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.MINUTE_30
    }

    /**
     * Gives one default operation per button and press type. For example, a PLUS single click maps
     * to OPERATE_VOICE_PLUS and a long press to OPERATE_NEXT, while an NC long press starts as
     * OPERATE_NOT_SET. Each default here also appears in the matching list of buttonKeyFunction,
     * so a change to one table should be matched in the other.
     */
    override val buttonKeyOperateDefualt: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
            ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
            ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
            ),
        )
    }

    /**
     * Lists the allowed operations per button and press type. PLUS and MINUS offer the same five
     * volume, track and not-set entries for both presses. NC offers play/pause, voice assistant,
     * noise control and game mode. Every list ends with OPERATE_NOT_SET, so any slot can be left
     * unassigned.
     */
    override val buttonKeyFunction: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>>> get() {
        return mapOf(
            HeadsetProtocolParser.ButtonTypeEnum.PLUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
                ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
                ),
            ),
            HeadsetProtocolParser.ButtonTypeEnum.MINUS to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
                ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,
                ),
            ),
            HeadsetProtocolParser.ButtonTypeEnum.NC to mapOf(
                HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,

                    ),
                HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS to arrayListOf(
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET,

                    ),
            ),
        )
    }

    /**
     * This getter and the other color-taking image getters here ignore the color argument and
     * return the same resource for every color.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.ava_hp200_devicelist
    }

    override fun getHeadMountedImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.ava_hp200_detail
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.ava_hp200_adapter
    }

    /**
     * The left, right and wear images reuse tw100s resources.
     */
    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.tw100s_right_s
    }

    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.tw100s_left_s
    }

    /**
     * Returns four groups in a fixed order: presets_10, the custom group, the adapter group and a
     * fixed group that is built anew on each call.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?,
    ): ArrayList<EquailzerListModel> {
        return arrayListOf(
            presets_10,
            customeq.apply {
                customEquailerList?.let {
                    equailzerList = it
                }
            },
            adaptereq.apply {
               // The adapter group follows the same rule: only a non-null list replaces its
               // contents.
               adapterEquailerList?.let {
                   equailzerList = it
                }
            },
            EquailzerListModel(
                type = EquailzerType.FERNANDA,
                R.string.ef_Fernanda_title,
                tip = "",
                tipId = 0,
                bgRes = R.mipmap.bg_oluv_eq,
                equailzerList = arrayListOf(
                    EquailzerModel(
                        id = 201, name = "",
                        dataList = arrayListOf(4, 8, 6, 4, 3, 6, 4, 6, 5, 5),
                        bgRes = R.mipmap.oluv_eq_natural, nameId = R.string.normal_eq,
                        startColor = "#66D3CE", endColor = "#9398E1"
                    ),
                    EquailzerModel(
                        id = 202, name = "",
                        dataList = arrayListOf(3, 6, 3, 5, 6, 6, 5, 6, 6, 6),
                        bgRes = R.mipmap.oluv_eq_boosted,
                        nameId = R.string.anc_eq,
                        startColor = "#66D5D0", endColor = "#5D92F6"
                    )
                ), title = "",
                detailTitleId = R.string.fernanda,
                detailSubId = R.string.ef_Fernanda_title_sub,
                titleIconId = R.mipmap.eq_oluv_icon,
                dialogTitleId = R.string.ef_Fernanda_title,
                dialogContentId = R.string.ef_Fernanda_tip,
                dialogStartColor = "#7DBBFC76", dialogEndColor = "#7D81B7FA"
            ),
        )
    }

    override fun getHeadmountKeysetImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return  R.mipmap.ava_hp200_key
    }

    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.ava_hp200_help
    }

    /**
     * Ten band labels in rising order, one for each value in a preset's dataList.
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
        return R.mipmap.ava_hp200_dialog
    }

    /**
     * Both connection flags are fixed to true for this model.
     */
    override val isLdacDoubleConnectConflict: Boolean get() = true

    override val isDoubleConnectNeedReset: Boolean get() = true

    /**
     * The default tip volume is VOICE_50.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_50
    }

    /**
     * The voice OTA text, the main OTA tip and the OTA dialog tip are each a fixed string resource
     * for this model.
     */
    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_hp200
    }

    override fun getOtaTip(): Int {
        return R.string.firmware_attention_hint_earfun_hp200
    }

    override fun getOtaDialogTip(): Int {
        return R.string.new_firmware_tips_2
    }

    /**
     * Returns the version string as given, with no reformatting.
     */
    override fun getFwVersion(version: String): String {
        return  version
    }

    /**
     * Returns false for this model.
     */
    override fun getResetDeviceSetName(): Boolean {
        return false
    }

    /**
     * The gap between sent commands is a fixed 100 for this model.
     */
    override fun getSendcommandGapTime(): Long {
        return 100
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/EXAMPLE_FILE_ID/view?usp=drive_link"
    }
}
