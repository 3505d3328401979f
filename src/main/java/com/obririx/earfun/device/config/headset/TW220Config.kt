/*
 * Supplies one headset model's settings to code that reads a HeadsetConfig. It covers the
 * features, widgets, battery readouts and detail sections to offer, the noise modes and key
 * actions allowed, default key mappings, and resource ids chosen by color. It also gives the
 * equalizer list and band labels, auto-off and prompt-volume options, built-in prompt languages,
 * and fixed flags. Almost every property getter and function builds a new list or map on each
 * call, so a caller can change what it gets without affecting later reads. The exception is
 * getEquailerList, which writes into the customeq and adaptereq objects it returns.
 * Color-dependent images use their white variant only for COLOR_WITHE; any other value, including
 * null, gets the default image.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.http.model.webvo.OtaVoiceVO

/**
 * Has no constructor parameters or fields of its own; every answer comes from the getters and
 * overrides below.
 */
class TW220Config: HeadsetConfig() {
    /**
     * A getter rather than a stored value, so each read returns a fresh three-entry list in this
     * order.
     */
    override val widgetFunction: ArrayList<WidgetFunction> get() {
        return arrayListOf(WidgetFunction.WIDGET_GAME_MODE,WidgetFunction.WIDGET_EQ,WidgetFunction.WIDGET_FIND_HEADSET)
    }

    /**
     * Offers three battery readouts, left, right and case, as a new list on each read.
     */
    override val batteryFunction: ArrayList<BatteryFunction> get() {
        return arrayListOf(BatteryFunction.LEFT,BatteryFunction.RIGHT,BatteryFunction.BOX)
    }

    /**
     * Detail sections in display order; BATTERY comes first and OTHER comes last.
     */
    override val detailFunction: ArrayList<DetailFunction> get() {
        return arrayListOf(DetailFunction.BATTERY,DetailFunction.DEVICE_NAME,DetailFunction.NOISE_CANCEL,
            DetailFunction.GAME_MODE,DetailFunction.EQ,DetailFunction.SPATAIL_AUDIO,DetailFunction.KEY_CUSTOM
            ,DetailFunction.OTHER)
    }

    /**
     * Key customization allows custom mappings and the DISABLE_LEFT_RIGHT option.
     */
    override val keyCustomFunction: ArrayList<KeyCustomFunction> get() {
        return arrayListOf(KeyCustomFunction.CUSTOM, KeyCustomFunction.DISABLE_LEFT_RIGHT)
    }

    /**
     * Five noise modes in this order. Each entry takes the mode enum, two mipmap ids and a label
     * string. Only ADAPTIVE passes a fifth argument, an extra string resource.
     */
    override val noiseModeList: ArrayList<NoiseMode> get() {
        return arrayListOf(
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,R.mipmap.normal, R.mipmap.normal_h, R.string.mode_normal),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,R.mipmap.ambient, R.mipmap.ambient_h, R.string.mode_transparent),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,R.mipmap.wind, R.mipmap.wind_h, R.string.wind_noise),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ADAPTIVE,R.mipmap.adaptive_noise, R.mipmap.adaptive_noise_h,
                R.string.adaptive, R.string.ef_adptive_tip),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,R.mipmap.anc2, R.mipmap.anc2_h, R.string.mode_anc)
        )
    }

    /**
     * Left-bud factory mapping: one click lowers volume, double click toggles play or pause,
     * triple click goes to the previous track, and long press switches noise control.
     */
    override fun getLeftKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOISE_CONTROL)
        )
    }

    /**
     * Mirrors the left map for double click. One click raises volume instead, triple click skips
     * to the next track, and long press starts the voice assistant.
     */
    override fun getRightKeyDefault(): Map<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum> {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
        )
    }

    /**
     * Five extra settings; AUTO_TURNOFF pairs with getAutoOffList and getDefuleAutoOff below.
     */
    override val otherFunction: ArrayList<OtherFunction> get() {
        return arrayListOf(OtherFunction.DOUBLE_CONNECT, OtherFunction.BLE_QUALITY,
            OtherFunction.VOICEWIZARD, OtherFunction.FINDEAR, OtherFunction.AUTO_TURNOFF)
    }

    /**
     * Two audio-quality choices, LDAC and STABLE, in that order.
     */
    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction> get() {
        return arrayListOf(BleAudioQualityFunction.LDAC, BleAudioQualityFunction.STABLE)
    }

    /**
     * Allowed actions per gesture. One and double click share the same seven choices. Triple click
     * and long press add game mode, ANC normal, turn off and call repeat, for eleven.
     * OPERATE_NOT_SET is last in every list.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<HeadsetProtocolParser.KeyOperateEnum>> get() {
        return mapOf(Pair(HeadsetProtocolParser.KeyTypeEnum.ONE_CLICK, arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
            HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)),
            Pair(HeadsetProtocolParser.KeyTypeEnum.DOUBLE_CLICK,arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)),
            Pair(HeadsetProtocolParser.KeyTypeEnum.TRIPLE_CLICK,arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_NORMAL,HeadsetProtocolParser.KeyOperateEnum.OPERATE_TURN_OFF,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET)),
            Pair(HeadsetProtocolParser.KeyTypeEnum.LONG_PRESS,arrayListOf(HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_PLUS,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_MINUS,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PRE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_NEXT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_PLAY_PAUSE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_VOICE_ASSISTANT,HeadsetProtocolParser.KeyOperateEnum.OPERATE_GAME_MODE,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_ANC_NORMAL,HeadsetProtocolParser.KeyOperateEnum.OPERATE_TURN_OFF,
                HeadsetProtocolParser.KeyOperateEnum.OPERATE_CALL_REPEAT, HeadsetProtocolParser.KeyOperateEnum.OPERATE_NOT_SET))
            )
    }

    /**
     * A null or non-white color, for example COLOR_BLACK if that exists, falls into the else
     * branch and gets the default icon.
     */
    override fun getDeviceListIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.product_tw220_w
        }else {
            R.mipmap.product_tw220
        }
    }

    /**
     * Picks the detail image with the same white-or-default rule as the list icon.
     */
    override fun getHeadsetDetail(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.tw220_detail_w
        }else {
            R.mipmap.tw220_detail
        }
    }

    /**
     * Returns one image for every color, since there is no parameter.
     */
    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw220
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.iv_product_help_tw220
    }

    /**
     * The case images reuse the tw210-named resources for both color branches.
     */
    override fun getBoxImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.tw210_box_withe
        }else {
            R.mipmap.tw210_box
        }
    }

    /**
     * Right-bud image. The white branch uses the product_ resource name, and the default branch
     * uses tw220_right.
     */
    override fun getRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.product_tw220_r_w
        }else {
            R.mipmap.tw220_right
        }
    }

    /**
     * Left-bud counterpart of getRightImage, with the same color rule.
     */
    override fun getLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {

        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.product_tw220_l_w
        }else {
            R.mipmap.tw220_left
        }
    }

    /**
     * Image for the find-headset dialog, chosen by color like the others.
     */
    override fun getFindDialogIcon(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.tw220_dialog_w
        }else {
            R.mipmap.tw220_dialog
        }

    }

    /**
     * presets_10 is returned untouched. customeq and adaptereq are changed in place, so a list
     * assigned here stays in them for later calls and for anyone else holding those objects.
     */
    override fun getEquailerList(customEquailerList: ArrayList<EquailzerModel>?, adapterEquailerList: ArrayList<EquailzerModel>?): ArrayList<EquailzerListModel> {
        // Order is presets, custom, then adaptive. A null argument keeps the list already built by
        // customeq or adaptereq. A non-null but empty list still replaces it.
        return arrayListOf(presets_10,customeq.apply { customEquailerList?.let { equailzerList = it } },
        adaptereq.apply { adapterEquailerList?.let { equailzerList = it } }
        )


    }

    /**
     * Ten band labels, lowest to highest; K marks thousands, so "1K" comes right after "500".
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5", "63", "125", "250", "500", "1K", "2K", "4K", "8K", "16K")

    }

    /**
     * All three wear images ignore colorEnum and return the same id for every color.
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
     * Seven auto-off choices in rising order of minutes, with NOT_OFF last. NOT_OFF is also the
     * default returned by getDefuleAutoOff.
     */
    override fun getAutoOffList(): ArrayList<BaseProtocolParser.AutoOffEnum> {
        return arrayListOf(BaseProtocolParser.AutoOffEnum.MINUTE_5,BaseProtocolParser.AutoOffEnum.MINUTE_10,
            BaseProtocolParser.AutoOffEnum.MINUTE_30, BaseProtocolParser.AutoOffEnum.MINUTE_60,
            BaseProtocolParser.AutoOffEnum.MINUTE_90,BaseProtocolParser.AutoOffEnum.MINUTE_120,
            BaseProtocolParser.AutoOffEnum.NOT_OFF)
    }

    /**
     * Three built-in prompt languages. Each call creates new OtaVoice objects, so callers may edit
     * them freely.
     */
    override fun getInnerVoiceList(): List<OtaVoiceVO.OtaVoice> {
        val list = arrayListOf<OtaVoiceVO.OtaVoice>()
        list.add(OtaVoiceVO.OtaVoice().apply {
            firmware_name = "ENGLISH"
            lang_name = "English"
            // The lang values are language tags, and only Chinese carries a region, as zh-CN.
            lang = "en"
        })
        list.add(OtaVoiceVO.OtaVoice().apply {
            firmware_name = "JAPAN"
            lang_name = "日本語"
            lang = "ja"
        })
        list.add(OtaVoiceVO.OtaVoice().apply {
            firmware_name = "CHINESE"
            lang_name = "汉语"
            lang = "zh-CN"
        })
        return list
    }

    /**
     * String resource shared with the tw210-named text.
     */
    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    /**
     * VOICE_75 is the middle of the three levels that getVoiceLevelList offers.
     */
    override fun getDefuleVoiceVolume(): BaseProtocolParser.TipVolumeEnum {
        return BaseProtocolParser.TipVolumeEnum.VOICE_75
    }

    override fun getDefuleAutoOff(): BaseProtocolParser.AutoOffEnum {
        return BaseProtocolParser.AutoOffEnum.NOT_OFF
    }

    /**
     * Key-guide image for the right bud, white or default by color.
     */
    override fun getKeyRightImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.key_tw220_r_w
        }else{
            R.mipmap.key_tw220_r
        }
    }

    /**
     * The same five modes in the same order as noiseModeList, but with the weight_ icon set.
     * ADAPTIVE again carries the extra string.
     */
    override val widgetNoiseCancelMode: ArrayList<NoiseMode> get() {
        return arrayListOf(
        NoiseMode(
            HeadsetProtocolParser.NoiseModeEnum.NORMAL,R.mipmap.weight_normal, R.mipmap.weight_normal_h, R.string.mode_normal),
        NoiseMode(
            HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,R.mipmap.weight_ambient, R.mipmap.weight_ambient_h, R.string.mode_transparent),
        NoiseMode(
            HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,R.mipmap.weight_wind, R.mipmap.weight_wind_h, R.string.wind_noise),
        NoiseMode(
            HeadsetProtocolParser.NoiseModeEnum.ADAPTIVE,R.mipmap.weight_adaptive, R.mipmap.weight_adaptive_h, R.string.adaptive, R.string.ef_adptive_tip),
        NoiseMode(
            HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,R.mipmap.weight_noise_cancel, R.mipmap.weight_noise_cancel_h, R.string.mode_anc))

    }

    /**
     * Left counterpart of getKeyRightImage.
     */
    override fun getKeyLeftImage(colorEnum: BaseProtocolParser.ColorEnum?): Int {
        return if(colorEnum == BaseProtocolParser.ColorEnum.COLOR_WITHE){
            R.mipmap.key_tw220_l_w
        }else{
            R.mipmap.key_tw220_l
        }
    }

    /**
     * Three prompt volumes, from lowest to highest.
     */
    override fun getVoiceLevelList(): ArrayList<BaseProtocolParser.TipVolumeEnum> {
        return arrayListOf(
        BaseProtocolParser.TipVolumeEnum.VOICE_50,BaseProtocolParser.TipVolumeEnum.VOICE_75,BaseProtocolParser.TipVolumeEnum.VOICE_100)
    }

    /**
     * The same five modes as noiseModeList, with different icons. Here ADAPTIVE uses the anc2 pair
     * and has no extra string, and NOISE_CANCEL uses the anc1 pair.
     */
    override val keyCustomNoiseCancelList: ArrayList<NoiseMode> get() {
        return arrayListOf(
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NORMAL,R.mipmap.normal, R.mipmap.normal_h, R.string.mode_normal),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND,R.mipmap.ambient, R.mipmap.ambient_h, R.string.mode_transparent),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL,R.mipmap.wind, R.mipmap.wind_h, R.string.wind_noise),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.ADAPTIVE,R.mipmap.anc2, R.mipmap.anc2_h,
                R.string.adaptive),
            NoiseMode(
                HeadsetProtocolParser.NoiseModeEnum.NOISE_CANCEL,R.mipmap.anc1, R.mipmap.anc1_h, R.string.mode_anc)
        )
    }



    /**
     * Maps a firmware version string to a model name using only its first dot-separated segment.
     */
    override fun getHardwareModel(version: String): String {
        try {
            // An empty version returns an empty string, not a model name.
            if (version.isEmpty()){
                return ""
            }
            // Splitting a non-empty string always gives at least one element, so vs[0] exists even
            // when there is no dot.
            val vs = version.split(".")
            // The segment must equal "1" exactly. "1.4.2" gives TW220-VDL, while "10.0", "2.1" and
            // " 1.0" (leading space) all give TW220.
            return if (vs[0] == "1"){
                "TW220-VDL"
            }else{
                "TW220"
            }
        }catch (e: Exception){}
        return "TW220"
    }

    /**
     * Returns the version text unchanged, with no parsing or trimming.
     */
    override fun getFwVersion(version: String): String {
        return version
    }

    /**
     * This and every boolean member below return a fixed literal, so none of them depends on the
     * version, color or connection state.
     */
    override fun changeVoiceNeedReset(): Boolean {
        return true
    }

    override fun isSupportAudioMode(): Boolean {
        return true
    }
    override fun isNeedAppReset(): Boolean {
        return false
    }


    /**
     * Returns a fixed guide address that does not vary with color or firmware.
     */
    override fun getGuideUrl(): String {
        return "https://docs.example/tw220/guide"
    }

    /**
     * Fixed true, like isNeedDoubleConnect at the end.
     */
    override val isLdacDoubleConnectConflictDialog: Boolean get() {
        return true
    }

    override fun isGetAllInfo(): Boolean {
        return true
    }

    /**
     * Fixed false, while isGetAllInfo just above is fixed true.
     */
    override fun isNeedQuery(): Boolean {
        return false
    }

    override val isNeedGetDoubleConnectList: Boolean get() {
        return false
    }

    /**
     * Fixed false, while changeVoiceNeedReset is fixed true.
     */
    override val isChangeMicNeedReset: Boolean get() {
        return false
    }

    override val isNeedDoubleConnect: Boolean get() {
        return true
    }
}
