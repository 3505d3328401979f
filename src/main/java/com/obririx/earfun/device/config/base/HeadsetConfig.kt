/*
 * Describes what one headset model supports and how the app shows it: the home page modules,
 * bottom tabs, noise and ambient modes, key actions, battery slots, images and behaviour flags. A
 * subclass overrides the open members it needs. Anything it leaves alone falls back to null, an
 * empty map or list, a fixed list, 0 or a fixed boolean. Members declared with `get() =` build a
 * new value on every read, so changing a returned ArrayList has no effect on later reads. Some
 * members are built from others: buttonKeyOperateDefualt calls getLeftKeyDefault and
 * getRightKeyDefault, buttonKeyFunction reuses keyFunction for both buttons, and
 * isContainDetailFunction checks detailFunction first and then combineModeFunctionList.
 */
package com.obririx.earfun.device.config.base

import com.obririx.earfun.R
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

/**
 * 配置耳机在首页显示模块，各功能，等配置
 */
abstract class HeadsetConfig : BaseConfig() {
    /**
     * 详情里面的模块
     */
    open val detailFunction: List<DetailFunction>?
        get() = null

    /**
     * 详情里面的模块，由上到下顺序排放
     */
    open val detailFunctionInOrder: List<DetailFunction>?
        get() = null

    /**
     * 各个模块是否可见，
     */
    open val functionEnable: Map<DetailFunction, Boolean>
        get() = HashMap()

    /**
     * Extra function entries for the model. The default is null, so a subclass that wants any of
     * them must supply the list.
     */
    open val otherFunction: List<OtherFunction>?
        get() = null

    /**
     * Visibility for each OtherFunction entry. The default map is empty, so a lookup returns null
     * for every key unless a subclass fills it in.
     */
    open val otherFunctionEnable: Map<OtherFunction, Boolean>
        get() = HashMap()

    /**
     * 电量显示配置类
     */
    open val batteryFunction: List<BatteryFunction>?
        get() = null

    /**
     * 当键位设置为自定义时，显示的功能列表
     */
    open val keyCustomFunction: List<KeyCustomFunction>?
        get() = null

    /**
     * 首页底部tab数组
     */
    open val widgetFunction: ArrayList<WidgetFunction>
        get() = arrayListOf(
            WidgetFunction.WIDGET_EQ,
            WidgetFunction.WIDGET_GAME_MODE
        )

    /**
     * 试验室功能数组
     */
    open val labFunctionList: ArrayList<LabFunction>
        get() = ArrayList()

    /**
     * 音效模式切换列表
     */
    open fun getNoiseCancelModeList(version: String): List<NoiseCancelMode>? = null

    /**
     * Noise cancel level choices. The default is null, meaning none are configured.
     */
    open val noiseCancelLevelList: List<NoiseCancelMode>?
        get() = null

    /**
     * Noise cancel modes laid out as a grid. The default is null, like the other optional lists
     * here.
     */
    open val noiseCancelModeGirdList: List<NoiseCancelMode>?
        get() = null

    /**
     * The version argument lets a subclass return different ambient modes for different firmware.
     * The default ignores it and returns null.
     */
    open fun getAmbientModeList(version: String): List<AmbientSoundMode>? = null

    /**
     * Starts with the same three entries as noiseModeList but is a separate member, so a subclass
     * can change the custom key choices without touching the main mode list, or the other way
     * round.
     */
    open val keyCustomNoiseCancelList: ArrayList<NoiseMode>
        get() = arrayListOf(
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
                HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,
                R.mipmap.anc2,
                R.mipmap.anc2_h,
                R.string.mode_anc
            )
        )

    /**
     * Entries come in the order NORMAL, AMBIENT_SOUND, NOISE_CANCEL, each with a normal and a
     * highlighted icon. tipText is left at its default of 0.
     */
    open val noiseModeList: ArrayList<NoiseMode>
        get() = arrayListOf(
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
                HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,
                R.mipmap.anc2,
                R.mipmap.anc2_h,
                R.string.mode_anc
            )
        )

    /**
     * 小组件的降噪模式列表
     */
    open val widgetNoiseCancelMode: ArrayList<NoiseMode>
        get() = arrayListOf(
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,
                R.mipmap.weight_normal,
                R.mipmap.weight_normal_h,
                R.string.mode_normal
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,
                R.mipmap.weight_ambient,
                R.mipmap.weight_ambient_h,
                R.string.mode_transparent
            ),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,
                R.mipmap.weight_noise_cancel,
                R.mipmap.weight_noise_cancel_h,
                R.string.mode_anc
            )
        )

    /**
     * 按键动作设置默认值
     *
     * */
    open val buttonKeyOperateDefualt: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum?>>
        get() = mapOf(
            Pair(HeadsetProtocolParser.ButtonTypeEnum.LEFT, getLeftKeyDefault()),
            Pair(HeadsetProtocolParser.ButtonTypeEnum.RIGHT, getRightKeyDefault())
        )
    /**
     * buttonKeyOperateDefualt calls this on every read, so overriding this function alone changes
     * the LEFT entry of that map. The default is an empty map.
     */
    open fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum?> = HashMap()

    /**
     * Same as getLeftKeyDefault, but for the RIGHT entry of buttonKeyOperateDefualt.
     */
    open fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum?> = HashMap()

    /**
     * ble功能详情里面的内容
     */
    open val bleAudioQualityFunctio: List<BleAudioQualityFunction>
        get() = arrayListOf(
            BleAudioQualityFunction.LDAC,
            BleAudioQualityFunction.APTX,
            BleAudioQualityFunction.APTX_ADAPTIVE,
            BleAudioQualityFunction.STABLE
        )

    /**
     * 这里获取所有点击类型支持的功能
     */
    open val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum,
            List<HeadsetProtocolParser.KeyOperateEnum>>?
        get() = null

    /**
     * Both buttons point to the same keyFunction value, so by default left and right offer the
     * same actions. If keyFunction is null, both values are null. Override this member to give
     * each side its own set.
     */
    open val buttonKeyFunction: Map<HeadsetProtocolParser.ButtonTypeEnum, Map<HeadsetProtocolParser.KeyTypeEnum, List<HeadsetProtocolParser.KeyOperateEnum>>?>
        get() = mapOf(
            Pair(HeadsetProtocolParser.ButtonTypeEnum.LEFT, keyFunction),
            Pair(HeadsetProtocolParser.ButtonTypeEnum.RIGHT, keyFunction)
        )

    /**
     * 是否包含某个功能，组合功能里的也算
     */
    open fun isContainDetailFunction(function: DetailFunction): Boolean {
        // A null detailFunction gives null, and `== true` turns that into false instead of
        // throwing.
        var result = detailFunction?.contains(function) == true
        // A direct match returns at once, without searching the combined groups.
        if (result) {
            return true
        }
        // A null combineModeFunctionList skips the loop and the result stays false. The loop does
        // not stop early, but one match is enough. Example: detailFunction = [EQ] and one group
        // with [GAME_MODE, SPATAIL_AUDIO]; asking for GAME_MODE fails the first check and is then
        // found in the group, so the result is true.
        combineModeFunctionList?.forEach {
            if (it.functionList.contains(function)) {
                result = true
            }
        }
        // True if the function is listed directly or inside any combined group; false otherwise.
        return result
    }

    /**
     * This image getter and the ones after it return 0 unless a subclass maps the colour to a
     * drawable. The colour may be null.
     */
    open fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getHeadMountedImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getWearImage1(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getWearImage2(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    open fun getWearImage3(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    /**
     * The detail image follows the same rule as the other image getters: 0 by default, for any
     * colour.
     */
    open fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    /**
     * 按键点击类型的描述
     */
    open val keyClickStrings =
        mapOf(
            Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, R.string.keyset_one_click),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK, R.string.keyset_double_click),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK, R.string.keyset_third_click),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS, R.string.keyset_long_click),
        )

    /**
     * 按键操作的描述
     */
    companion object {
        // One map shared by every config instance. It is a var, so assigning a new map changes the
        // text for all models. Some actions share a label: the three ANC/ambient switch actions
        // and their call versions all use anc_custom, NOT_SET and NONE both use keyset_no_action,
        // and call volume uses the normal volume strings. An action with no entry gives null on
        // lookup.
        var keyStrings = mapOf(
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT, R.string.keyset_next_one),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE, R.string.keyset_last_one),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                R.string.keyset_vol_up
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,
                R.string.keyset_vol_down
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                R.string.keyset_play_pause
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,
                R.string.voice_assistant
            ),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE, R.string.game_mode),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL, R.string.anc_mode),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_NORMAL, R.string.anc_custom),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_AMBIENT_NORMAL, R.string.anc_custom),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_AMBIENT,
                R.string.anc_custom
            ),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET, R.string.keyset_no_action),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_NONE, R.string.keyset_no_action),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_TURN_OFF, R.string.key_turn_off),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT, R.string.keyset_phone),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_DOUBLE_CONNECT,
                R.string.item_dual_device
            ),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_MUTE, R.string.mic_mute),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_CHANGE,
                R.string.tripe_call_switch
            ),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_MANNER_MODE, R.string.cw100_manner),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_BASS_EHANCEMENT, R.string.cw100_down),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_SPATIAL_MODE, R.string.ef_theat_mode),

            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_ACCEPT, R.string.call_accept),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_VOICE_PLUS,
                R.string.keyset_vol_up
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_VOICE_MINUS,
                R.string.keyset_vol_down
            ),
            Pair(HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_DENIAL, R.string.call_denial),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_NOISE_CONTROL,
                R.string.anc_mode
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_ANC_NORMAL,
                R.string.anc_custom
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_AMBIENT_NORMAL,
                R.string.anc_custom
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_ANC_AMBIENT,
                R.string.anc_custom
            ),
            Pair(
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_COMMOND,
                R.string.voice_commond
            )
        )
    }

    /**
     * 组合功能列表
     */
    open val combineModeFunctionList: List<CombineFunction>?
        get() = null
    /**
     * Returns 0 by default. It is the left partner of getKeyRightImage below, and both take the
     * same nullable colour.
     */
    open fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    /**
     * 点击选择图片的，选择按键操作的模式
     */
    open fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    /**
     * Entries used as items in otherFunction and as keys in otherFunctionEnable.
     */
    enum class OtherFunction { DOUBLE_CONNECT, BLE_QUALITY, MICROPHONE, VOICEWIZARD, FINDEAR, AUTO_TURNOFF, LAB, AI, TRANSLATE, VOICE_PROTECT }

    /**
     * The default widgetFunction lists WIDGET_EQ before WIDGET_GAME_MODE. Tab order comes from
     * that list, not from the order in this enum.
     */
    enum class WidgetFunction { WIDGET_GAME_MODE, WIDGET_CHECK_EAR, WIDGET_EQ, WIDGET_FIND_HEADSET }

    /**
     * The default labFunctionList is empty, so a model shows lab entries only if a subclass lists
     * them.
     */
    enum class LabFunction { GOOGLE_FAST_PAIR, LE_AUDIO, AUARACAST }

    /**
     * 重置键位的延时
     */
    open val resetKeyDelay: Long = 0


    /**
     * 入耳检测模式列表
     */
    open val checkEarStateModeList: ArrayList<CheckEarStateMode>
        get() = ArrayList()

    /**
     * Stored once when the object is created, not computed on every read. The default is false.
     */
    open val isEqListTile = false

    /**
     * 是否需要再次发送双连接命令
     */
    open val isDoubleConnectResendCmd = true

    /**
     * 是否需要获取双连接列表
     */
    open val isNeedGetDoubleConnectList: Boolean = true

    /**
     * A separate flag from isNeedGetDoubleConnectList, so a model can fetch the list without
     * showing it. Both default to true.
     */
    open val isShowDoubleConnectList: Boolean = true

    /**
     * 是否新版降噪view
     */
    open val isNewNoiseView = false
    /**
     * 打开双连接后是否需要重置
     */
    open val isOpenDoubleConnectNeedReset = false

    /**
     * 是否需要双连接
     */
    open val isNeedDoubleConnect = false

    /**
     * 切换mic后是否需要重置
     */
    open val isChangeMicNeedReset = true

    /**
     * 双连接下和设置手机传输LDAC冲突
     */
    open val isLdacDoubleConnectConflict = false

    /**
     * 双连接下和设置手机传输LDAC冲突时是否弹窗
     */
    open val isLdacDoubleConnectConflictDialog = false

    /**
     * 双连接机制变更后是否需要重置
     */
    open val isDoubleConnectNeedReset: Boolean = false

    /**
     * LDAC和SPATIAL_MODE冲突
     */
    open val isLdacSpatailModeConfict = false

    /**
     * LDAC和游戏模式冲突
     */
    open val isLdacGameModeConfict = false


    /**
     * 详情里的功能模块
     */
    enum class DetailFunction {
        /**
         * The order here is only the declaration order. Display order comes from
         * detailFunctionInOrder, and isContainDetailFunction looks for these values in
         * detailFunction and in each CombineFunction.functionList.
         */
        BATTERY,
        DEVICE_NAME,
        NOISE_CANCEL,
        PLAY_CONTROL,
        GAME_MODE,
        SPATAIL_AUDIO,
        EQ,
        BASS_ENHANCEMENT,
        MANNER_MODE,
        KEY_CUSTOM,
        OTHER,
        CHECK_EAR,
        USB_CHARGE,
        TRANSLATE,
        COMBIEN,
        COMBIEN2,
    }

    /**
     * 各个耳机显示的电量模块
     */
    enum class BatteryFunction { LEFT, RIGHT, BOX, HEADMOUNTED }

    /**
     * 当键位设置为自定义时，显示的功能列表
     */
    enum class KeyCustomFunction { DISABLE, CUSTOM, DISABLE_LEFT_RIGHT }

    /**
     * BLE设置传输的音频
     */
    enum class BleAudioQualityFunction { LDAC, APTX, APTX_ADAPTIVE, STABLE, APTX_LOSSLESS }


    /**
     * Returns 0 by default for any colour, like the other image getters.
     */
    open fun getHeadmountKeysetImage(colorEnum: BaseProtocolParser.ColorEnum?): Int = 0

    // 降噪
    data class NoiseCancelMode(var name: Int, var mode: HeadsetProtocolParser.NoiseCancelModeEnum, var tipTitle: Int, var tipContent: Int, var isEnable:Boolean=true,var imageId:Int=0)

    // 环境音模式
    data class AmbientSoundMode(var name: Int, var mode: HeadsetProtocolParser.AmbientModeEnum, var tipTitle: Int, var tipContent: Int,var isEnable:Boolean=true)

    //组合功能
    data class CombineFunction(var title: Int, var functionList: List<DetailFunction>,var functionDesList:Map<DetailFunction,Int>,var tip: Int)

    // 入耳检测模式
    data class CheckEarStateMode(var name: Int, var tip: Int, var type: HeadsetProtocolParser.CheckEarModeEnum)

    // 降噪模式
    data class NoiseMode(var mode: HeadsetProtocolParser.NoiseModeEnum, var icon: Int = 0,var highLightIcon:Int = 0, var modeText: Int, var tipText: Int = 0)


}
