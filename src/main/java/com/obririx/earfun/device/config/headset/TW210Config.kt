/*
 * Describes one headset model for the app's shared headset config contract. It lists the features
 * the UI shows, the default and allowed button actions, the EQ groups, the built-in voice-prompt
 * languages and the drawables for each colour. All members except getEquailerList are pure
 * lookups: each getter builds its result from constants on every call, so callers can mutate what
 * they get without affecting later reads. getEquailerList is the only member that writes state,
 * because it assigns the caller's lists onto the inherited customeq and adaptereq objects before
 * returning them.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.TipVolumeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.http.model.webvo.OtaVoiceVO

/**
 * Takes no constructor arguments and declares no fields of its own; every value is produced inside
 * the overrides below.
 */
class TW210Config : HeadsetConfig() {
    /**
     * The version string is passed through unchanged, so "1.2.3" comes back as "1.2.3" with no
     * trimming or reformatting.
     */
    override fun getFwVersion(version: String): String = version

    /**
     * Left earbud defaults: one click lowers volume and triple click goes to the previous track.
     * Each action here also appears in keyFunction's list for the same press type, so the default
     * is always a selectable option.
     */
    override fun getLeftKeyDefault() =
        mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT
        )

    /**
     * Mirrors the left map, except one click raises volume and triple click skips to the next
     * track.
     */
    override fun getRightKeyDefault() =
        mapOf(
            KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,
            KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,
            KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,
            KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT
        )

    /**
     * An empty list, so the widget is offered no noise-cancel modes for this model.
     */
    override val widgetNoiseCancelMode: ArrayList<NoiseMode> get() {
        return arrayListOf()
    }

    override val isChangeMicNeedReset: Boolean get() {
        return false
    }

    /**
     * With this and isDoubleConnectNeedReset true, enabling LDAC while dual connection is on gets
     * a conflict dialog, and changing dual connection asks for a reset. Switching microphones does
     * not ask for one.
     */
    override val isLdacDoubleConnectConflictDialog: Boolean get() {
        return true
    }

    override val isDoubleConnectNeedReset: Boolean get() {
        return true
    }

    /**
     * The guide location is a constant string, so updating it means editing this file.
     */
    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1h2IxquTrmXaYE5ZR8DK0g0Wjsu5SWfle/view?usp=sharing"
    }

    /**
     * The order here is the order returned to callers: left, right, then the charging case.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(
            BatteryFunction.LEFT,
            BatteryFunction.RIGHT,
            BatteryFunction.BOX
        )
    }

    /**
     * Only features listed here are returned to the device detail screen; any feature missing from
     * this list is not part of the result.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(
            DetailFunction.BATTERY,
            DetailFunction.DEVICE_NAME,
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
            OtherFunction.MICROPHONE,
            OtherFunction.VOICEWIZARD,
            OtherFunction.FINDEAR
        )
    }

    /**
     * Two choices are offered: LDAC, or the stable connection option.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(BleAudioQualityFunction.LDAC, BleAudioQualityFunction.STABLE)
    }

    /**
     * Every press type can be set to the volume, track, play/pause, voice assistant or "not set"
     * actions. OPERATE_GAME_MODE is offered only for triple click and long press, so one and
     * double click can never be assigned game mode.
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
    }

    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM)
    }

    /**
     * Returns four groups in a fixed order: presets_10, the custom group, the adapter group, then
     * a single hard-coded preset group.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {

        // Because apply writes into the object that customeq or adaptereq returns, a non-null list
        // passed here is assigned onto that object rather than onto a copy.
        return arrayListOf(
            presets_10,
            customeq.apply {
                // A null list keeps whatever customeq already holds; a non-null but empty
                // list replaces it, leaving the custom group empty.
                customEquailerList?.let {
                    equailzerList = it
                }
            },
            adaptereq.apply {
                // Same rule as the custom list: only a non-null adapter list overrides the default
                // from adaptereq.
                adapterEquailerList?.let {
                    equailzerList = it
                }
            },
            EquailzerListModel(
                EquailzerType.FERNANDA,
                R.string.ef_Fernanda_title,
                "",
                0,
                bgRes = R.mipmap.bg_oluv_eq,
                equailzerList = arrayListOf(
                    EquailzerModel(
                        201L,
                        "",
                        arrayListOf(-6, -3, -1, 2, -2, 4, -1, -6, -6, 0),
                        bgRes = R.mipmap.oluv_eq_natural,
                        nameId = R.string.ef_Fernanda_1,
                        startColor = "#66D3CE",
                        endColor = "#9398E1",
                    ),
                ),
                title = "",
                detailTitleId = R.string.fernanda,
                detailSubId = R.string.ef_Fernanda_title_sub,
                titleIconId = R.mipmap.eq_oluv_icon,
                dialogTitleId = R.string.ef_Fernanda_title,
                dialogContentId = R.string.ef_Fernanda_tip,
                dialogStartColor = "#7DBBFC76",
                dialogEndColor = "#7D81B7FA",
            ),
        )
    }

    /**
     * The labels give the band frequencies in Hz, with K meaning thousands, so "1K" is 1000 Hz.
     * There are ten entries, and every preset array in this class has one gain per label.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf(
            "31.5", "63",
            "125", "250",
            "500", "1K",
            "2K", "4K",
            "8K", "16K"
        )
    }

    /**
     * Voice prompts default to the VOICE_50 level of TipVolumeEnum.
     */
    override fun getDefuleVoiceVolume(): TipVolumeEnum {
        return TipVolumeEnum.VOICE_50
    }

    /**
     * ota语言包
     * lang 英文en,中文zh-CN,日文ja
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice> {
        // The list is built in the order English, Japanese, Chinese, so that is the order in which
        // callers receive the languages.
        val voiceList = java.util.ArrayList<OtaVoiceVO.OtaVoice>()
        voiceList.add(
            OtaVoiceVO.OtaVoice().apply {
                // firmware_name is the upper-case identifier, lang_name is the label shown to the
                // user in that language, and lang is the language code.
                firmware_name = "ENGLISH"
                lang_name = "English"
                lang = "en"
            }
        )
        voiceList.add(
            OtaVoiceVO.OtaVoice().apply {
                firmware_name = "JAPAN"
                lang_name = "日本語"
                lang = "ja"
            }
        )
        voiceList.add(
            OtaVoiceVO.OtaVoice().apply {
                firmware_name = "CHINESE"
                lang_name = "汉语"
                lang = "zh-CN"
            }
        )
        return voiceList
    }

    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    /**
     * Only COLOR_WITHE selects the white drawable. A null colour, or any other value, falls
     * through to the default image. The colour-aware image getters below follow the same rule.
     */
    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.product_tw210_w
        } else {
            R.mipmap.product_tw210
        }
    }

    /**
     * Returns the same image for every colour, because this method takes no colour argument.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw210
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw210
    }

    override fun getBoxImage(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.tw210_box_withe
        } else {
            R.mipmap.tw210_box
        }
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.tw210_detail_w
        } else {
            R.mipmap.tw210_detail
        }
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.tw210_right_s_w
        } else {
            R.mipmap.tw210_right_s
        }
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.tw210_dialog_w
        } else {
            R.mipmap.tw210_dialog
        }
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.tw210_left_s_w
        } else {
            R.mipmap.tw210_left_s
        }
    }

    /**
     * The three wear images ignore colorEnum, so both colour variants show the same pictures.
     */
    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw210
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw210
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw210
    }

    /**
     * The left and right key images use the same two-way colour choice as getDeviceListIcon.
     */
    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.key_tw210_l_w
        } else {
            R.mipmap.key_tw210_l
        }
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return if (colorEnum == ColorEnum.COLOR_WITHE) {
            R.mipmap.key_tw210_r_w
        } else {
            R.mipmap.key_tw210_r
        }
    }
}
