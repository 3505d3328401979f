/*
 * Describes one headset model to the shared HeadsetConfig code by overriding its hooks with fixed
 * values. These cover which detail, battery, other, key and combined sections are shown, the
 * allowed option lists with their defaults, and image resources picked by device color. Nearly
 * every member builds a fresh list or map or returns a constant, so nothing is shared between
 * calls. The exception is getEquailerList, which writes caller-supplied band lists into the
 * inherited customeq and adaptereq objects before returning them. getFwVersion holds the only
 * parsing logic, and getVoiceOtaVersion reuses it.
 */
package com.obririx.earfun.device.config.headset

import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.AutoOffEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.TipVolumeEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.VoiceWizard
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.AmbientModeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseCancelModeEnum

class TW230Config:HeadsetConfig() {
    /**
     * These are the choices for the auto-off setting. getDefuleAutoOff returns NOT_OFF, the last
     * entry here, so the default is one of the offered values.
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

    /**
     * Because this is a getter around arrayListOf, every read builds a new list. A caller that
     * adds or removes entries does not change what the next read returns, and the order shown is
     * the order callers receive.
     */
    override val detailFunction: ArrayList<DetailFunction>
        get() = arrayListOf(
            DetailFunction.BATTERY, DetailFunction.DEVICE_NAME,DetailFunction.COMBIEN,DetailFunction.COMBIEN2,
            DetailFunction.NOISE_CANCEL,DetailFunction.GAME_MODE,DetailFunction.OTHER
        )

    /**
     * There are three battery readings: left, right and the case.
     */
    override val batteryFunction: ArrayList<BatteryFunction>
        get() = arrayListOf(
            BatteryFunction.LEFT,BatteryFunction.RIGHT,BatteryFunction.BOX
        )

    /**
     * Six entries make up the "other" section, in the order listed. Like the other get() lists,
     * this one is rebuilt on each access.
     */
    override val otherFunction: ArrayList<OtherFunction>
        get() = arrayListOf(
            OtherFunction.DOUBLE_CONNECT,OtherFunction.BLE_QUALITY,OtherFunction.VOICEWIZARD,OtherFunction.FINDEAR,OtherFunction.AUTO_TURNOFF,OtherFunction.VOICE_PROTECT
        )

    override val bleAudioQualityFunctio: ArrayList<BleAudioQualityFunction>
        get() = arrayListOf(
            BleAudioQualityFunction.LDAC,BleAudioQualityFunction.STABLE
        )

    override fun getOtherFunctionTitle(): Int = R.string.other_title

    override val keyCustomFunction: ArrayList<KeyCustomFunction>
        get() = arrayListOf(
            KeyCustomFunction.CUSTOM,KeyCustomFunction.DISABLE,KeyCustomFunction.DISABLE_LEFT_RIGHT
        )

    /**
     * There are two grouped sections. The first passes 0 where a title string resource goes, has
     * an empty description map and carries only a tip. The second is titled R.string.control, maps
     * KEY_CUSTOM to an explanatory string, and passes 0 as its tip. Android never assigns 0 as a
     * resource ID, so in both slots 0 cannot refer to any string.
     */
    override val combineModeFunctionList: ArrayList<CombineFunction>
        get() = arrayListOf(
            CombineFunction(
                0,
                functionList = arrayListOf(
                    DetailFunction.EQ,DetailFunction.SPATAIL_AUDIO
                ),
                functionDesList = mapOf(), tip = R.string.ef_theat_mode_tip
            ),
            CombineFunction(
                R.string.control,
                functionList = arrayListOf(
                    DetailFunction.KEY_CUSTOM
                ),
                functionDesList = mapOf(
                    DetailFunction.KEY_CUSTOM to R.string.disable_key_set_tips
                ), tip = 0
            )
        )

    override fun isSupportTurnOff(): Boolean = true

    override fun isSupportAudioMode(): Boolean = true

    override val isNewNoiseView: Boolean get() = true

    override fun isCombineEq(): Boolean = true

    /**
     * Ten axis labels for the equalizer bands run from 31.5 up to 16K. They are display strings
     * only; nothing here computes with them as numbers.
     */
    override fun getEquailerYAxis(): ArrayList<String> {
        return arrayListOf("31.5","63","125","250","500","1K","2K","4K","8K","16K")
    }

    override fun getGuideUrl(): String {
        return "https://drive.google.com/file/d/1h2IxquTrmXaYE5ZR8DK0g0Wjsu5SWfle/view?usp=sharing"
    }

    override fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>?,
        adapterEquailerList: ArrayList<EquailzerModel>?
    ): ArrayList<EquailzerListModel> {
        // The result always has three entries in fixed order: presets_10, customeq, adaptereq.
        // apply returns the object it ran on, so a non-null argument replaces that object's
        // equailzerList in place. A null argument leaves whatever list the object already held
        // rather than clearing it.
        val equableList = arrayListOf(presets_10,customeq.apply {
            if(customEquailerList!=null) {
                equailzerList = customEquailerList
            }
        },adaptereq.apply {
            if(adapterEquailerList!=null) {
                equailzerList = adapterEquailerList
            }
        })
        return equableList
    }

    /**
     * The version argument is not read, so every firmware gets the same three modes. In each entry
     * the same string resource is passed first and third, with a separate tip string fourth.
     */
    override fun getNoiseCancelModeList(version: String): List<NoiseCancelMode>
        = arrayListOf(
            NoiseCancelMode(R.string.anc_1,NoiseCancelModeEnum.DEFAULT,R.string.anc_1, R.string.strong_anc_tip),
            NoiseCancelMode(R.string.ef_600_heng,NoiseCancelModeEnum.BALANCE,R.string.ef_600_heng, R.string.ef_600_heng_tip),
            NoiseCancelMode(R.string.set_mode_wind_noise_cancel,NoiseCancelModeEnum.WIND,R.string.set_mode_wind_noise_cancel, R.string.set_mode_wind_noise_cancel_tips)
        )

    /**
     * The version argument is ignored here too. Both ambient modes pass 0 in the last two slots,
     * where the noise-cancel entries pass string resources.
     */
    override fun getAmbientModeList(version: String): List<AmbientSoundMode>
        = arrayListOf(
            AmbientSoundMode(
                R.string.call_mic_set_auto,
                AmbientModeEnum.DEFAULT,
                0,
                0
            ),
            AmbientSoundMode(
                R.string.oluv_eq_natural,
                AmbientModeEnum.NATRUAL,
                0,
                0
            )
        )

    override fun getDeviceListIcon(colorEnum: ColorEnum?): Int {
        // A when over a nullable enum sends null, and any color other than white or purple, to the
        // else branch and its default image. The detail, box, key and find-dialog methods below
        // follow the same three-way pattern.
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.product_tw230_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.product_tw230_p
            else -> R.mipmap.tw230_product
        }
    }

    override fun getHeadsetDetail(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.detail_tw230_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.detail_tw230_p
            else -> R.mipmap.tw230_detail
        }
    }

    override fun getLeftImage(colorEnum: ColorEnum?): Int {
        // Only white has its own left image; every other color and null share the fallback.
        return if(colorEnum==ColorEnum.COLOR_WITHE) R.mipmap.product_tw220_l_w else R.mipmap.tw220_left
    }

    override fun getRightImage(colorEnum: ColorEnum?): Int {
        // colorEnum is not read, so every color gets the same right image.
        return R.mipmap.tw220_right
    }

    override fun getBoxImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.tw230_box_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.tw230_box_p
            else-> R.mipmap.tw230_box
        }
    }

    override fun getKeyLeftImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw230_l_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.key_tw230_l_p
            else -> R.mipmap.tw230_key_l
        }
    }

    override fun getKeyRightImage(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.key_tw230_r_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.key_tw230_r_p
            else -> R.mipmap.tw230_key_r
        }
    }

    override fun getAdapterEquailzerImage(): Int {
        return R.mipmap.adaptive_tw230
    }

    override fun getFindHelpImage(): Int {
        return R.mipmap.tw230_help
    }

    override fun getVoiceLang(voiceWizard: VoiceWizard?): String {
        // Four voice prompt languages map to language tags, and only Chinese carries a region
        // suffix. Null or any other value yields an empty string.
        return when (voiceWizard) {
            VoiceWizard.ENGLISH->{
                "en"
            }
            VoiceWizard.JAPAN->{
                "ja"
            }
            VoiceWizard.GERMAN->{
                "de"
            }
            VoiceWizard.CHINESE->{
                "zh-CN"
            }
            else -> ""
        }
    }

    /**
     * VOICE_75 is one of the five levels that getVoiceLevelList offers.
     */
    override fun getDefuleVoiceVolume(): TipVolumeEnum {
        return TipVolumeEnum.VOICE_75
    }

    override fun getDefuleAutoOff(): AutoOffEnum {
        return AutoOffEnum.NOT_OFF
    }

    override fun getFindDialogIcon(colorEnum: ColorEnum?): Int {
        return when(colorEnum){
            ColorEnum.COLOR_WITHE -> R.mipmap.dialog_tw230_w
            ColorEnum.COLOR_PURPLE -> R.mipmap.dialog_tw230_p
            else -> R.mipmap.tw230_dialog
        }
    }

    override fun getFwVersion(version: String): String {
        // This keeps the third underscore-separated field and removes every lowercase v in it, not
        // just a leading one. For "a_b_v1.2.3", split gives ["a","b","v1.2.3"] and the result is
        // "1.2.3"; any fields after the third are ignored. Input with fewer than three fields,
        // including an empty string (split gives [""]), makes list[2] throw. The catch turns that
        // into "".
        return try {
            val list = version.split("_")
            list[2].replace("v","")
        }catch (e:Exception) {
            ""
        }
    }

    override fun getVoiceOtaVersion(version: String): String {
        // The voice package version is read from the same string by the same rule, so both methods
        // return equal results for any input.
        return getFwVersion(version)
    }

    override fun changeVoiceNeedReset(): Boolean {
        return true
    }

    override val isLdacSpatailModeConfict: Boolean get()  = true

    override val isLdacGameModeConfict: Boolean get() = true

    override val isLdacDoubleConnectConflictDialog: Boolean get() = true

    override val isDoubleConnectResendCmd: Boolean get() {
        return false
    }

    override val isNeedGetDoubleConnectList: Boolean get() {
        return false
    }

    override fun getVoiceLevelList(): ArrayList<TipVolumeEnum> {
        return arrayListOf(
            TipVolumeEnum.VOICE_0,
            TipVolumeEnum.VOICE_25,
            TipVolumeEnum.VOICE_50,
            TipVolumeEnum.VOICE_75,
            TipVolumeEnum.VOICE_100
        )
    }

    /**
     * Each press type maps to its own new list. Single and double click offer the same seven
     * operations. Triple click and long press add game mode, ANC normal, call repeat and spatial
     * mode, for eleven each. OPERATE_NOT_SET is last in every list.
     */
    override val keyFunction: Map<HeadsetProtocolParser.KeyTypeEnum, ArrayList<KeyOperateEnum>>
        get() = mapOf(
            KeyTypeEnum.ONE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS,KeyOperateEnum.OPERATE_VOICE_MINUS,KeyOperateEnum.OPERATE_PRE,KeyOperateEnum.OPERATE_NEXT,KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyOperateEnum.OPERATE_VOICE_ASSISTANT,KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.DOUBLE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS,KeyOperateEnum.OPERATE_VOICE_MINUS,KeyOperateEnum.OPERATE_PRE,KeyOperateEnum.OPERATE_NEXT,KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyOperateEnum.OPERATE_VOICE_ASSISTANT,KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.TRIPLE_CLICK to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS,KeyOperateEnum.OPERATE_VOICE_MINUS,KeyOperateEnum.OPERATE_PRE,KeyOperateEnum.OPERATE_NEXT,KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyOperateEnum.OPERATE_VOICE_ASSISTANT,KeyOperateEnum.OPERATE_GAME_MODE,KeyOperateEnum.OPERATE_ANC_NORMAL,KeyOperateEnum.OPERATE_CALL_REPEAT,KeyOperateEnum.OPERATE_SPATIAL_MODE,KeyOperateEnum.OPERATE_NOT_SET),
            KeyTypeEnum.LONG_PRESS to arrayListOf(KeyOperateEnum.OPERATE_VOICE_PLUS,KeyOperateEnum.OPERATE_VOICE_MINUS,KeyOperateEnum.OPERATE_PRE,KeyOperateEnum.OPERATE_NEXT,KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyOperateEnum.OPERATE_VOICE_ASSISTANT,KeyOperateEnum.OPERATE_GAME_MODE,KeyOperateEnum.OPERATE_ANC_NORMAL,KeyOperateEnum.OPERATE_CALL_REPEAT,KeyOperateEnum.OPERATE_SPATIAL_MODE,KeyOperateEnum.OPERATE_NOT_SET)
        )

    override fun getLeftKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        // The left and right defaults mirror each other. Single click lowers volume on the left
        // and raises it on the right, and triple click goes to the previous track on the left and
        // the next on the right. Double click is play/pause on both.
        return mapOf(KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_MINUS,KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_PRE,KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_NOISE_CONTROL)
    }

    override fun getRightKeyDefault(): Map<KeyTypeEnum, KeyOperateEnum> {
        // Only long press differs in kind from the left side: here it is the voice assistant.
        return  mapOf(KeyTypeEnum.ONE_CLICK to KeyOperateEnum.OPERATE_VOICE_PLUS,KeyTypeEnum.DOUBLE_CLICK to KeyOperateEnum.OPERATE_PLAY_PAUSE,KeyTypeEnum.TRIPLE_CLICK to KeyOperateEnum.OPERATE_NEXT,KeyTypeEnum.LONG_PRESS to KeyOperateEnum.OPERATE_VOICE_ASSISTANT)
    }

    override val isNeedDoubleConnect: Boolean get() {
        return true
    }

    override fun isNeedAppReset(): Boolean {
        return false
    }

    /**
     * Among the reset flags, only this one and changeVoiceNeedReset return true. isNeedAppReset,
     * isDoubleConnectNeedReset and isChangeMicNeedReset all return false.
     */
    override val isOpenDoubleConnectNeedReset: Boolean get() {
        return true
    }

    override val isDoubleConnectNeedReset: Boolean get() {
        return false
    }

    override val isChangeMicNeedReset: Boolean get() {
        return false
    }

    override fun getVoiceOtaTip(): Int {
        return R.string.ota_voice_content_210
    }

    override fun getWearImage1(colorEnum: ColorEnum?): Int {
        // All three wear images ignore colorEnum and return the same resource for every color.
        return R.mipmap.wear_pic1_tw210
    }

    override fun getWearImage2(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic2_tw210
    }

    override fun getWearImage3(colorEnum: ColorEnum?): Int {
        return R.mipmap.wear_pic3_tw210
    }
}
