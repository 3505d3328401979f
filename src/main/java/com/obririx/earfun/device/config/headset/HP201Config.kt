/*
 * Supplies the fixed settings for one headset model by overriding HP200Config: color-dependent
 * image ids, the noise modes offered in the app and the widget, default and selectable button
 * actions, auto-off choices, equalizer groups and several feature flags. Almost every member is a
 * custom getter or method that builds a new collection on each call, so no state is kept between
 * calls. The exceptions are customeq and adaptereq, whose equalizer lists getEquailerList may
 * replace. Firmware text flows through getFwVersion into getHardwareModel, which turns the major
 * version number into a model label.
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
 * Anything not overridden here is inherited from HP200Config unchanged. Each override below fully
 * replaces the parent's answer for this model rather than adding to it.
 */
class HP201Config : HP200Config() {
    /**
     * Fixed to false for this model. As a custom getter it is re-evaluated on each read, but it
     * has no inputs, so the value never changes.
     */
    override val isDoubleConnectNeedReset: Boolean get() {
        return false
    }

    /**
     * The when has only one named case. A null colorEnum, or any color other than COLOR_WITHE,
     * falls to the else branch and gets the default image. The three color-based methods below
     * follow the same two-way rule, so a new color needs a branch in all four.
     */
    override fun getHeadmountKeysetImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp201_key_w
            else -> R.mipmap.hp201_key
        }
    }

    /**
     * Same color rule as getHeadmountKeysetImage: COLOR_WITHE picks the _w variant, and null or
     * any other color picks the plain one.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp201_dialog_w
            else -> R.mipmap.hp201_dialog
        }
    }

    /**
     * Same two-way color choice, for the icon of this model in the device list.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp201_product_w
            else -> R.mipmap.hp201_product
        }
    }

    /**
     * Same two-way color choice, for the detail image. A null color again yields the default
     * image.
     */
    override fun getHeadMountedImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return when (colorEnum) {
            BaseProtocolParser.ColorEnum.COLOR_WITHE -> R.mipmap.hp201_detail_w
            else -> R.mipmap.hp201_detail
        }
    }

    /**
     * Takes no color and returns one image for every color of this model.
     */
    override fun getFindHelpImage(): Int {
        return R.mipmap.hp201_help
    }

    /**
     * Like getFindHelpImage, this is color-independent and returns one fixed image id.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.hp201_adaptive
    }

    /**
     * Returns true unconditionally for this model. The flag has no inputs.
     */
    override fun getResetDeviceSetName(): Boolean {
        return true
    }


    /**
     * Because this is a getter, each read allocates a new ArrayList, so a caller that mutates the
     * result affects only its own list. The entry order is kept as written: NORMAL, AMBIENT_SOUND,
     * WIND_CANCEL, ANC2.
     */
    override val noiseModeList: ArrayList<HeadsetConfig.NoiseMode> get() {
        return arrayListOf(
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,
                R.mipmap.normal,
                R.mipmap.normal_h,
                R.string.mode_normal,
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                R.mipmap.ambient,
                R.mipmap.ambient_h,
                R.string.mode_transparent,
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,
                R.mipmap.wind,
                R.mipmap.wind_h,
                R.string.wind_noise,
            ),
            HeadsetConfig.NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ANC2,
                R.mipmap.anc2,
                R.mipmap.anc2_h,
                R.string.mode_anc,
            ),
        )
    }

    /**
     * Holds the same four modes, in the same order and with the same string ids, as noiseModeList.
     * It differs only in the image resources. Keep the two lists in step when a mode is added,
     * removed or reordered.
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
                R.mipmap.weight_noise_cancel,
                R.mipmap.weight_noise_cancel_h,
                R.string.mode_anc
            )
        )
    }

    /**
     * Takes the third underscore-separated field and strips every lowercase v from it. For
     * example, "AB_CD_v1.2.3" splits into ["AB", "CD", "v1.2.3"] and yields "1.2.3". With fewer
     * than three fields, the index throws and the catch returns "".
     */
    override fun getFwVersion(version: String): String {
        return try {
            // replace removes every v in the field, not only a leading one. This is also the value
            // getHardwareModel splits on dots.
            version.split("_")[2].replace("v", "")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Three buttons, each with a one-click and a long-press default. Each default appears in the
     * option list that buttonKeyFunction gives for the same button and key type; for example, NC
     * LONG_PRESS defaults to OPERATE_DOUBLE_CONNECT, which only the NC long-press list offers.
     * Keep that pairing when editing either map.
     */
    override val buttonKeyOperateDefualt: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.PLUS, mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS
                    ),
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT
                    )
                )
            ),
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.MINUS, mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS
                    ),
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE
                    )
                )
            ),
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.NC, mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL
                    ),
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                        HeadsetProtocolParser.KeyOperateEnum.OPERATE_DOUBLE_CONNECT
                    )
                )
            )
        )

    }

    /**
     * Lists the actions a user may assign per button and key type. PLUS and MINUS offer the same
     * five options for both key types. NC one-click offers five options. NC long-press offers
     * seven, adding OPERATE_CALL_REPEAT and OPERATE_DOUBLE_CONNECT. Every list ends with
     * OPERATE_NOT_SET.
     */
    override val buttonKeyFunction: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>>> get() {
        return mapOf(
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.PLUS,
                mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        arrayListOf(
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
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
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                        )
                    )
                )
            ),
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.MINUS,
                mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        arrayListOf(
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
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
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                        )
                    )
                )
            ),
            Pair(
                HeadsetProtocolParser.ButtonTypeEnum.NC,
                mapOf(
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK,
                        arrayListOf(
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                        )
                    ),
                    Pair(
                        HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,
                        arrayListOf(
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_DOUBLE_CONNECT,
                            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET
                        )
                    )
                )
            )
        )

    }

    /**
     * Six choices, kept in the written order from MINUTE_5 up to MINUTE_120, with NOT_OFF last. A
     * new list is built on each call.
     */
    override fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(
            BaseProtocolParser.AutoOffEnum.MINUTE_5,
            BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30,
            BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF
        )
    }

    /**
     * Derives a label from the major version. "AB_CD_v1.0.5" gives fw "1.0.5", whose first field
     * is "1", so it returns "HP201_Hi-res". "AB_CD_v2.0.1" or "AB_CD_v10.2" give "HP201", since
     * only an exact "1" matches.
     */
    override fun getHardwareModel(version: String): String {
        // An unparseable version arrives here as "" from getFwVersion rather than as an exception.
        val fw = getFwVersion(version)
        try {
            // Only a non-empty firmware string is split. An empty one skips to the empty return
            // below.
            if (fw.isNotEmpty()) {
                // split on a dot always yields at least one element, so index 0 is present even
                // when fw has no dot. For example, "3" gives ["3"] and the label "HP201".
                val fwSplit = fw.split(".")
                // A string comparison, so "01" or "1 " would not match and would yield "HP201".
                return if (fwSplit[0] == "1") {
                    "HP201_Hi-res"
                } else {
                    "HP201"
                }
            }
            // Reached when getFwVersion returned "", which happens when the version had fewer than
            // three underscore fields.
            return ""

        } catch (e: Exception) {
            // Any exception during the split or comparison yields an empty label, the same as a
            // missing firmware field.
            return ""
        }

    }

    /**
     * Returns a new empty list on each read, so no BLE audio quality entries are offered for this
     * model.
     */
    override val bleAudioQualityFunctio: ArrayList<HeadsetConfig.BleAudioQualityFunction> get() {
        return arrayListOf()
    }

    /**
     * Exactly three extra functions, in this order: DOUBLE_CONNECT, VOICEWIZARD and AUTO_TURNOFF.
     * The list is rebuilt on each read.
     */
    override val otherFunction: ArrayList<HeadsetConfig.OtherFunction> get() {
        return arrayListOf(
            HeadsetConfig.OtherFunction.DOUBLE_CONNECT,
            HeadsetConfig.OtherFunction.VOICEWIZARD,
            HeadsetConfig.OtherFunction.AUTO_TURNOFF
        )
    }

    /**
     * Fixed to false for this model.
     */
    override val isLdacDoubleConnectConflict: Boolean get() {
        return false
    }

    /**
     * Ignores the version and returns null for every input.
     */
    override fun getOtaProtocolByVersion(version: String): BaseOtaProtocol? {
        return null
    }

    /**
     * Builds four groups in a fixed order: the preset group, the customeq group, the adaptereq
     * group and the FERNANDA group. Each call builds the preset and FERNANDA groups fresh. The two
     * middle groups are whatever objects customeq and adaptereq yield, with their lists possibly
     * replaced by the arguments.
     */
    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {

        // The preset group holds 30 entries with ids 0 to 29, each used once, listed in a
        // non-numeric order (5 to 19, then 0, 29, 28 and so on). Each entry has a ten-value list.
        // A new preset needs an id not already used and a list of the same length. The FERNANDA
        // entries use ids 201 and 202, outside that range.
        return arrayListOf(
            EquailzerListModel(
                EquailzerType.PRESENTS,
                R.string.preset_equalizer,
                "",
                0,
                R.mipmap.eq_preset,
                arrayListOf(
                    EquailzerModel(
                        5,
                        "",
                        arrayListOf(4, 5, 2, 0, 0, 1, 2, 3, 3, 2),
                        R.mipmap.eq_rock,
                        R.string.ef_eq_rock
                    ),
                    EquailzerModel(
                        6,
                        "",
                        arrayListOf(3, 4, 0, 0, 0, 0, 2, 3, 3, 3),
                        R.mipmap.eq_pop,
                        R.string.ef_eq_pop
                    ),
                    EquailzerModel(
                        7,
                        "",
                        arrayListOf(0, 1, 0, 0, 1, 0, 0, 2, 1, 2),
                        R.mipmap.eq_country,
                        R.string.ef_eq_country
                    ),
                    EquailzerModel(
                        8,
                        "",
                        arrayListOf(2, 3, 1, 0, 0, 0, 1, 2, 0, 1),
                        R.mipmap.eq_rb,
                        R.string.ef_eq_rb
                    ),
                    EquailzerModel(
                        9,
                        "",
                        arrayListOf(-3, -2, -1, 1, 1, 0, 1, 1, 2, 3),
                        R.mipmap.eq_classical,
                        R.string.ef_eq_cla
                    ),
                    EquailzerModel(
                        10,
                        "",
                        arrayListOf(0, 0, 0, 1, 1, 0, 1, 2, 1, 2),
                        R.mipmap.eq_jazz,
                        R.string.ef_eq_jazz
                    ),
                    EquailzerModel(
                        11,
                        "",
                        arrayListOf(1, 2, 0, 0, 2, 0, 2, 4, 6, 4),
                        R.mipmap.eq_electronic,
                        R.string.ef_eq_ele
                    ),
                    EquailzerModel(
                        12,
                        "",
                        arrayListOf(0, 4, 0, 0, 2, 0, 2, 4, 1, 0),
                        R.mipmap.eq_dance,
                        R.string.ef_eq_dan
                    ),
                    EquailzerModel(
                        13,
                        "",
                        arrayListOf(2, 4, 0, 0, 3, 2, 1, 7, 0, 0),
                        R.mipmap.eq_hip,
                        R.string.ef_eq_hip
                    ),
                    EquailzerModel(
                        14,
                        "",
                        arrayListOf(0, 2, 0, 2, 3, 0, 2, 4, 6, 7),
                        R.mipmap.eq_metal,
                        R.string.ef_eq_metal
                    ),
                    EquailzerModel(
                        15,
                        "",
                        arrayListOf(0, 0, 0, 1, 2, 0, 1, 3, 1, 2),
                        R.mipmap.eq_blues,
                        R.string.ef_eq_blues
                    ),
                    EquailzerModel(
                        16,
                        "",
                        arrayListOf(3, 3, 1, 0, 0, 0, 1, 2, 2, 2),
                        R.mipmap.eq_soul,
                        R.string.ef_eq_soul
                    ),
                    EquailzerModel(
                        17,
                        "",
                        arrayListOf(2, 4, 1, -1, 0, 3, 1, 3, 0, 0),
                        R.mipmap.eq_hits,
                        R.string.ef_eq_hits
                    ),
                    EquailzerModel(
                        18,
                        "",
                        arrayListOf(3, 3, 0, 0, 0, 3, 0, 2, 0, 2),
                        R.mipmap.eq_latin,
                        R.string.ef_eq_latin
                    ),
                    EquailzerModel(
                        19,
                        "",
                        arrayListOf(-5, -4, -2, 0, -1, -1, 0, -1, 0, 0),
                        R.mipmap.eq_natural,
                        R.string.ef_eq_nat
                    ),
                    EquailzerModel(
                        0,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_default,
                        R.string.ef_eq_def
                    ),
                    EquailzerModel(
                        29,
                        "",
                        arrayListOf(0, 0, 0, 1, 4, 5, 4, 2, 0, 0),
                        R.mipmap.eq_vocal_plus,
                        R.string.ef_people_add
                    ),
                    EquailzerModel(
                        28,
                        "",
                        arrayListOf(0, 0, 0, -1, -4, -5, -4, -2, 0, 0),
                        R.mipmap.eq_vocal_minus,
                        R.string.ef_people_jian
                    ),
                    EquailzerModel(
                        20,
                        "",
                        arrayListOf(2, 3, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_plus,
                        R.string.ef_eq_di_1
                    ),
                    EquailzerModel(
                        1,
                        "",
                        arrayListOf(3, 6, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_plus2,
                        R.string.ef_eq_di_2
                    ),
                    EquailzerModel(
                        24,
                        "",
                        arrayListOf(4, 9, 0, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_plus3,
                        R.string.ef_eq_di_3
                    ),
                    EquailzerModel(
                        21,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 2, 3, 3),
                        R.mipmap.eq_high_plus,
                        R.string.ef_eq_gao_1
                    ),
                    EquailzerModel(
                        2,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 3, 6, 6),
                        R.mipmap.eq_high_plus2,
                        R.string.ef_eq_gao_2
                    ),
                    EquailzerModel(
                        25,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, 6, 10, 10),
                        R.mipmap.eq_high_plus3,
                        R.string.ef_eq_gao_3
                    ),
                    EquailzerModel(
                        22,
                        "",
                        arrayListOf(-4, -3, -2, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_minus,
                        R.string.ef_eq_di_jian_1
                    ),
                    EquailzerModel(
                        3,
                        "",
                        arrayListOf(-8, -6, -3, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_minus2,
                        R.string.ef_eq_di_jian_2
                    ),
                    EquailzerModel(
                        26,
                        "",
                        arrayListOf(-10, -10, -6, 0, 0, 0, 0, 0, 0, 0),
                        R.mipmap.eq_low_minus3,
                        R.string.ef_eq_di_jian_3
                    ),
                    EquailzerModel(
                        23,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, -2, -3, -3),
                        R.mipmap.eq_high_minus,
                        R.string.ef_eq_gao_jian_1
                    ),
                    EquailzerModel(
                        4,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, -3, -6, -6),
                        R.mipmap.eq_high_minus2,
                        R.string.ef_eq_gao_jian_2
                    ),
                    EquailzerModel(
                        27,
                        "",
                        arrayListOf(0, 0, 0, 0, 0, 0, 0, -6, -10, -10),
                        R.mipmap.eq_high_minus3,
                        R.string.ef_eq_gao_jian_3
                    ),
                ),
                "",
                R.string.earfun_style,
                R.string.preset_eq_tips
            ),
            customeq.apply {
                // A null argument keeps the default list from customeq. A non-null list, even
                // an empty one, replaces it.
                if (customEquailerList != null) {
                    equailzerList = customEquailerList
                }
            },
            adaptereq.apply {
                // Same rule as the custom group: only a non-null argument overrides the list from
                // adaptereq.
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
                        201,
                        "ANC",
                        arrayListOf(-6, -3, 0, 2, 2, 1, 1, 0, -1, -1),
                        R.mipmap.oluv_eq_natural,
                        startColor = "#66D3CE",
                        endColor = "#9398E1"
                    ),
                    EquailzerModel(
                        202,
                        "Normal",
                        arrayListOf(-8, -5, -2, 1, 0, -3, -2, 0, -1, 1),
                        R.mipmap.oluv_eq_boosted,
                        startColor = "#66D5D0",
                        endColor = "#5D92F6"
                    )
                ),
                "",
                R.string.fernanda,
                R.string.ef_Fernanda_title_sub,
                titleIconId = R.mipmap.eq_oluv_icon,
                dialogTitleId = R.string.ef_Fernanda_title,
                dialogContentId = R.string.ef_Fernanda_tip,
                dialogStartColor = "#7DBBFC76",
                dialogEndColor = "#7D81B7FA"
            )
        )
    }

    /**
     * Fixed to false for this model.
     */
    override val isShowDoubleConnectList: Boolean get() {
        return false
    }
    /**
     * Always returns 30 for this model. The value does not depend on any input.
     */
    override fun getSendcommandGapTime(): Long {
        return 30
    }

    /**
     * Always returns null for this model, not an empty list, so callers must handle null.
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice>? {
        return null

    }
}
