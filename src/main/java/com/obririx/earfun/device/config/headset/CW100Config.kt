/*
 * Describes one headset model to the rest of the app by overriding HeadsetConfig: the feature
 * lists it offers, version-gated feature flags, default and allowed key actions, equalizer
 * presets, images picked by case color, auto-off choices and built-in voice languages. Almost
 * every property getter builds a new collection on each read, so callers never share a list or map
 * between reads. The flags in functionEnable, otherFunctionEnable and keyFunction compare
 * getVersionNumber(oldVersion) with 20006, so their answers change whenever oldVersion changes.
 * getEquailerList is the one member that writes state: it stores the lists passed to it into the
 * customeq and adaptereq objects.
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
 * Has no constructor parameters and no fields of its own. oldVersion, customeq and adaptereq are
 * not declared here, and every member below either returns constants or reads those three.
 */
class CW100Config: HeadsetConfig() {


    /**
     * Returns a fixed 30 on every call; firmware version and connection state do not change it.
     */
    override fun getSendcommandGapTime(): Long {
        return 30L
    }

    /**
     * Builds a fresh map with exactly two keys on every read. Any DetailFunction not set here has
     * no entry, so a lookup returns null rather than false. For example, a version number of 20007
     * sets both keys to true, and 20006 sets both to false. An exception from getVersionNumber is
     * not caught here and reaches the caller.
     */
    override val functionEnable: Map<DetailFunction, Boolean> get() {
        // let fills the new map and returns it unchanged, so result is that same map.
        val result = mutableMapOf<DetailFunction, Boolean>().let {
            it[DetailFunction.BASS_ENHANCEMENT] = getVersionNumber(oldVersion) > 20006
            it[DetailFunction.MANNER_MODE] = getVersionNumber(oldVersion) > 20006
            it
        }
        return result
    }

    /**
     * Only VOICE_PROTECT is gated. It appears unconditionally in otherFunction, so this map
     * decides whether that listed entry is enabled. It uses the same greater-than-20006 test as
     * functionEnable, so 20007 gives true and 20006 gives false.
     */
    override val otherFunctionEnable: Map<OtherFunction, Boolean> get() {
        val result = mutableMapOf<OtherFunction, Boolean>().let {
            it[OtherFunction.VOICE_PROTECT] = getVersionNumber(oldVersion) > 20006
            it
        }
        return result
    }

    /**
     * Three battery readings: left, right and case. Order follows the list.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT, BatteryFunction.RIGHT, BatteryFunction.BOX)
    }

    /**
     * Eight entries, returned in this order. SPATAIL_AUDIO and MANNER_MODE are not here; they
     * appear only inside the group from combineModeFunctionList, which this list reaches through
     * COMBIEN.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(DetailFunction.BATTERY, DetailFunction.DEVICE_NAME, DetailFunction.TRANSLATE, DetailFunction.GAME_MODE, DetailFunction.EQ, DetailFunction.COMBIEN, DetailFunction.KEY_CUSTOM, DetailFunction.OTHER)
    }

    /**
     * Three key-customisation modes, returned as a new list on each read.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM, KeyCustomFunction.DISABLE, KeyCustomFunction.DISABLE_LEFT_RIGHT
        )
    }

    /**
     * Each default here must also appear in keyFunction's allowed list for the same press type.
     * VOICE_MINUS and PLAY_PAUSE are in the single and double click lists, PRE is in the triple
     * click list and VOICE_ASSISTANT is in the long press list. Changing a default to an action
     * that list lacks would give a default the user cannot reselect.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT))
    }

    /**
     * Mirrors getLeftKeyDefault except for two keys: single click raises the volume instead of
     * lowering it, and triple click goes to the next track instead of the previous one. VOICE_PLUS
     * and NEXT are both in keyFunction's lists for those press types.
     */
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT))
    }

    /**
     * Six entries, all listed whatever the version. VOICE_PROTECT is additionally switched on or
     * off by otherFunctionEnable.
     */
    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(OtherFunction.DOUBLE_CONNECT, OtherFunction.BLE_QUALITY, OtherFunction.VOICEWIZARD, OtherFunction.FINDEAR, OtherFunction.AUTO_TURNOFF, OtherFunction.VOICE_PROTECT)
    }

    /**
     * One group holding two functions, in this order. The map gives each member its own tip
     * string, and the last argument is the tip for the whole group. MANNER_MODE here is also
     * version-gated by functionEnable, but SPATAIL_AUDIO has no entry there.
     */
    override val combineModeFunctionList: ArrayList<CombineFunction> get() {
        return arrayListOf(CombineFunction(R.string.cw100_audio, arrayListOf(
            HeadsetConfig.DetailFunction.SPATAIL_AUDIO,
            HeadsetConfig.DetailFunction.MANNER_MODE), mapOf(Pair(HeadsetConfig.DetailFunction.SPATAIL_AUDIO, R.string.cw100_space_tip),
            Pair(HeadsetConfig.DetailFunction.MANNER_MODE, R.string.cw100_manner_tip)), R.string.cw100_audio_tip))
    }

    /**
     * Two quality options, LDAC and STABLE. isLdacSpatailModeConfict and
     * isLdacDoubleConnectConflictDialog below also concern LDAC.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(BleAudioQualityFunction.LDAC, BleAudioQualityFunction.STABLE)
    }

    /**
     * Single and double click always get the same seven actions. Triple click and long press share
     * keyOperates, which starts with nine actions and grows to ten when the version test passes,
     * with MANNER_MODE inserted before NOT_SET. Both of those keys point to the same list object,
     * so a caller that modifies one modifies the other.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, List<HeadsetProtocolParser.KeyOperateEnum>> get() {
        var keyOperates = arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)
        // If getVersionNumber throws, the exception is swallowed and keyOperates keeps the
        // nine-action list without MANNER_MODE. Here the test is 20007 gives ten actions and 20006
        // gives nine.
        try {
            if (getVersionNumber(oldVersion) > 20006) {
                keyOperates = arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_MANNER_MODE,
                    HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)
            }
        } catch (e: Exception) {

        }

        // GAME_MODE, CALL_REPEAT and MANNER_MODE are only offered on triple click and long press.
        // Moving one of them to single or double click means adding it to those fixed lists.
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, arrayListOf(
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, arrayListOf(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, keyOperates),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, keyOperates))
    }

    /**
     * Only COLOR_WITHE selects the white image. A null color and every other ColorEnum value fall
     * through to the default image. The detail, case, find-dialog and key images below use the
     * same two-way choice.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_product_w
        } else {
            R.mipmap.cw100_product
        }
    }

    /**
     * Same white-or-default choice as getDeviceListIcon, applied to the detail image pair.
     */
    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_detail_w
        } else {
            R.mipmap.cw100_detail
        }
    }

    /**
     * One image regardless of color; there is no colorEnum parameter.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_cw100
    }

    /**
     * Fixed image with no color variant.
     */
    override fun getFindHelpImage(): Int {
        return R.mipmap.cw100_help
    }

    /**
     * White variant only for COLOR_WITHE; null also gives the default case image.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_box_w
        } else {
            R.mipmap.cw100_box
        }
    }

    /**
     * Same two-way choice for the find dialog. A null color gives the non-white icon.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_dialog_w
        } else {
            R.mipmap.cw100_dialog
        }
    }

    /**
     * Returns four groups in this order: presets, custom, adaptive, then the FERNANDA group. Every
     * preset and the FERNANDA entry carry ten gains, matching the ten labels of getEquailerYAxis.
     * In the entry with first argument 20, for example, the gains 3,6,4,1 raise only the first
     * four bands, 31.5 to 250, and leave the rest at 0. The first constructor argument is
     * different for every entry (0, 20–23, 29, 28, 5–19 and 202). Calling this method stores the
     * passed lists into customeq and adaptereq, so it has a side effect on shared state.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        return arrayListOf(
            EquailzerListModel(
                EquailzerType.PRESENTS, R.string.preset_equalizer, "", 0, R.mipmap.eq_preset, equailzerList = arrayListOf(
                    EquailzerModel(
                        0, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_default, nameId = R.string.ef_eq_def, describeId = R.string.eq_cw100_tip0
                    ), EquailzerModel(
                        20, "", dataList = arrayListOf(
                            3,
                            6,
                            4,
                            1,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_low_plus, nameId = R.string.cw100_bass_enhancement, describeId=R.string.eq_cw100_tip1
                    ), EquailzerModel(
                        21, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            3,
                            6,
                            6
                        ), bgRes = R.mipmap.cw100_eq_high_plus, nameId = R.string.treble_boost, describeId=R.string.eq_cw100_tip2
                    ), EquailzerModel(
                        22, "", dataList = arrayListOf(
                            -8,
                            -6,
                            -3,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_low_minus, nameId = R.string.bass_weakening, describeId = R.string.eq_cw100_tip3
                    ), EquailzerModel(
                        23, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            -3,
                            -6,
                            -6
                        ), bgRes = R.mipmap.cw100_eq_high_minus, nameId = R.string.treble_reducer, describeId=R.string.eq_cw100_tip4
                    ), EquailzerModel(
                        29, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            1,
                            4,
                            5,
                            4,
                            2,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_vocal_plus, nameId = R.string.ef_people_add, describeId = R.string.eq_cw100_tip5
                    ), EquailzerModel(
                        28, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            -1,
                            -4,
                            -5,
                            -4,
                            -2,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_vocal_minus, nameId = R.string.ef_people_jian, describeId=R.string.eq_cw100_tip6
                    ), EquailzerModel(
                        5, "", dataList = arrayListOf(
                            4,
                            5,
                            2,
                            0,
                            0,
                            1,
                            2,
                            3,
                            3,
                            2
                        ), bgRes = R.mipmap.eq_rock, nameId = R.string.ef_eq_rock
                    ), EquailzerModel(
                        6, "", dataList = arrayListOf(
                            3,
                            4,
                            0,
                            0,
                            0,
                            0,
                            2,
                            3,
                            3,
                            3
                        ), bgRes = R.mipmap.eq_pop, nameId = R.string.ef_eq_pop
                    ), EquailzerModel(
                        7, "", dataList = arrayListOf(
                            0,
                            1,
                            0,
                            0,
                            1,
                            0,
                            0,
                            2,
                            1,
                            2
                        ), bgRes = R.mipmap.eq_country, nameId = R.string.ef_eq_country
                    ), EquailzerModel(
                        8, "", dataList = arrayListOf(
                            2,
                            3,
                            1,
                            0,
                            0,
                            0,
                            1,
                            2,
                            0,
                            1
                        ), bgRes = R.mipmap.eq_rb, nameId = R.string.ef_eq_rb
                    ), EquailzerModel(
                        9, "", dataList = arrayListOf(
                            -2,
                            -1,
                            1,
                            1,
                            0,
                            0,
                            1,
                            1,
                            2,
                            3
                        ), bgRes = R.mipmap.eq_classical, nameId = R.string.ef_eq_cla
                    ), EquailzerModel(
                        10, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            1,
                            1,
                            0,
                            1,
                            2,
                            1,
                            2
                        ), bgRes = R.mipmap.eq_jazz, nameId = R.string.ef_eq_jazz
                    ), EquailzerModel(
                        11, "", dataList = arrayListOf(
                            1,
                            1,
                            0,
                            0,
                            1,
                            0,
                            1,
                            4,
                            6,
                            4
                        ), bgRes = R.mipmap.eq_electronic, nameId = R.string.ef_eq_ele
                    ), EquailzerModel(
                        12, "", dataList = arrayListOf(
                            0,
                            4,
                            0,
                            0,
                            2,
                            0,
                            2,
                            4,
                            1,
                            0
                        ), bgRes = R.mipmap.eq_dance, nameId = R.string.ef_eq_dan
                    ), EquailzerModel(
                        13, "", dataList = arrayListOf(
                            2,
                            4,
                            0,
                            0,
                            3,
                            2,
                            1,
                            7,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_hip, nameId = R.string.ef_eq_hip
                    ), EquailzerModel(
                        14, "", dataList = arrayListOf(
                            0,
                            2,
                            0,
                            2,
                            3,
                            0,
                            2,
                            4,
                            6,
                            7
                        ), bgRes = R.mipmap.eq_metal, nameId = R.string.ef_eq_metal
                    ), EquailzerModel(
                        15, "", dataList = arrayListOf(
                            0,
                            0,
                            0,
                            1,
                            2,
                            0,
                            1,
                            3,
                            1,
                            2
                        ), bgRes = R.mipmap.eq_blues, nameId = R.string.ef_eq_blues
                    ), EquailzerModel(
                        16, "", dataList = arrayListOf(
                            3,
                            3,
                            1,
                            0,
                            0,
                            0,
                            1,
                            2,
                            2,
                            2
                        ), bgRes = R.mipmap.eq_soul, nameId = R.string.ef_eq_soul
                    ), EquailzerModel(
                        17, "", dataList = arrayListOf(
                            2,
                            4,
                            1,
                            -1,
                            0,
                            3,
                            1,
                            3,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_hits, nameId = R.string.ef_eq_hits
                    ), EquailzerModel(
                        18, "", dataList = arrayListOf(
                            3,
                            3,
                            0,
                            0,
                            0,
                            3,
                            0,
                            2,
                            0,
                            2
                        ), bgRes = R.mipmap.eq_latin, nameId = R.string.ef_eq_latin
                    ), EquailzerModel(
                        19, "", dataList = arrayListOf(
                            -5,
                            -5,
                            -2,
                            0,
                            -1,
                            -1,
                            0,
                            -1,
                            0,
                            0
                        ), bgRes = R.mipmap.eq_natural, nameId = R.string.ef_eq_nat
                    )
                ), "", detailTitleId = R.string.earfun_style, detailSubId = R.string.preset_eq_tips
            ),
            this.customeq.let {
                // The custom list is replaced only when customEquailerList is not null. A null
                // keeps whatever customeq already holds. This step changes the object that
                // customeq returned.
                customEquailerList?.let { equailerList -> it.equailzerList = equailerList }
                // Returning it puts the very object held by customeq into the result list, so
                // later changes to either are seen by both.
                it
            },
            this.adaptereq.let { adapterEquailerList?.let { equailerList -> it.equailzerList = equailerList }
                // The adaptive group uses the same pattern with adaptereq and adapterEquailerList.
                // The list element is the adaptereq object itself, as returned by its getter.
                it },
            EquailzerListModel(
                EquailzerType.FERNANDA, R.string.ef_Fernanda_title, "", 0, R.mipmap.bg_oluv_eq,
                arrayListOf(
                    EquailzerModel(
                        202, "", arrayListOf(
                            3,
                            5,
                            4,
                            3,
                            0,
                            0,
                            0,
                            -6,
                            -6,
                            -2
                        ), bgRes = R.mipmap.oluv_eq_boosted, nameId = R.string.fernanda_balance, startColor = "#66D5D0",endColor = "#5D92F6"
                    )
                ),
                "", R.string.fernanda, R.string.ef_Fernanda_title_sub, false, R.mipmap.eq_oluv_icon, 0, R.string.ef_Fernanda_title, R.string.ef_Fernanda_tip, "#7DBBFC76", "#7D81B7FA"
            ),
        )
    }

    /**
     * Constant true for this model; no version check.
     */
    override val isEqListTile: Boolean get() {
        return true
    }

    /**
     * Ten band labels. This count must stay equal to the length of every dataList in
     * getEquailerList, because the presets give exactly one gain per label position.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")
    }

    /**
     * colorEnum is ignored; all three wear images use one fixed resource each, whatever the color.
     */
    override fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic1_tw210
    }

    /**
     * Ignores colorEnum, as in getWearImage1.
     */
    override fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw210
    }

    /**
     * Ignores colorEnum, as in the other two wear images.
     */
    override fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw210
    }

    /**
     * Six choices, shortest first, with NOT_OFF last. The default from getDefuleAutoOff,
     * MINUTE_10, is one of them, so the default is always selectable.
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
     * These override flags all return a constant true. None of them read oldVersion or any other
     * state.
     */
    override fun isSupportAudioMode(): Boolean {
        return true
    }

    override fun isSupportTurnOff(): Boolean {
        return true
    }

    /**
     * Constant true; its pairing with LDAC is also reflected in bleAudioQualityFunctio offering
     * LDAC.
     */
    override val isLdacSpatailModeConfict: Boolean get() {
        return true
    }

    override fun isCombineEq(): Boolean {
        return true
    }

    /**
     * The three double-connect flags below are all constant true, matching DOUBLE_CONNECT being
     * listed in otherFunction.
     */
    override val isDoubleConnectNeedReset: Boolean get() {
        return true
    }

    override val isLdacDoubleConnectConflictDialog: Boolean get() {
        return true
    }

    override val isNeedDoubleConnect: Boolean get() {
        return true
    }

    override fun isNeedQuery(): Boolean {
        return true
    }

    /**
     * Returns the text between the first and second lowercase "v". For example, "fw v1.2" gives
     * "1.2", "v1.0v2" gives "1.0", and a string with no lowercase "v", such as "V1.0", makes index
     * 1 out of range. That exception is caught, so the method returns an empty string instead of
     * throwing.
     */
    override fun getFwVersion(version: String): String {
        var result = ""
        try {
            result = version.split("v")[1]
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Builds a new list of four entries on every call, in order English, Japanese, Chinese,
     * German. Each entry sets three fields: firmware_name, lang_name and lang. Any other field of
     * OtaVoice keeps the value its no-argument constructor gives it.
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice> {
        return mutableListOf<OtaVoiceVO.OtaVoice>().let {
            it.add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "ENGLISH"
                lang_name = "English"
                lang = "en"
            })
            it.add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "JAPAN"
                lang_name = "日本語"
                lang = "ja"
            })
            it.add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "CHINESE"
                lang_name = "汉语"
                lang = "zh-CN"
            })
            it.add(OtaVoiceVO.OtaVoice().apply {
                firmware_name = "GERMAN"
                lang_name = "德语"
                lang = "de"
            })
            it
        }
    }

    /**
     * Fixed string resource shared by name with the tw210 resources used for the wear images.
     */
    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    /**
     * Fixed default regardless of version or current device state.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_75
    }

    /**
     * Must remain a member of getAutoOffList's six choices; MINUTE_10 currently is.
     */
    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.MINUTE_10
    }

    /**
     * COLOR_WITHE gives the white right-key image; null and any other color give the default.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_key_r_w
        } else {
            R.mipmap.cw100_key_r
        }
    }

    /**
     * Same rule as getKeyRightImage for the left side.
     */
    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if (colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE) {
            R.mipmap.cw100_key_l_w
        } else {
            R.mipmap.cw100_key_l
        }
    }

    /**
     * Keys match the four press types used in keyFunction and both default maps. Adding a press
     * type there without a label here leaves that type with no entry in this map. Long press uses
     * a shared string, while the three tap counts use model-specific ones.
     */
    override val keyClickStrings: Map<HeadsetProtocolParser.KeyTypeEnum, Int> get() {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, R.string.cw100_tap_1),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, R.string.cw100_tap_2),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, R.string.cw100_tap_3),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, R.string.keyset_long_click))
    }

    /**
     * Returns one constant string; it does not depend on color, version or any other state.
     */
    override fun getGuideUrl(): String {
        return "https://docs.example/file/d/guide-placeholder/view?usp=sharing"
    }


}
