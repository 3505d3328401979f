/*
 * Defines the default command set for a device protocol: every command builder returns null or an
 * empty array, and subclasses override the ones their device supports. Several setters also record
 * the requested value in a public field before returning. An override that calls super therefore
 * keeps playState, oluvState, voiceVolume, autoOff and voiceWizard in step with the last request.
 * Replies go through parseData and checkUpdate, and the latter flags needUpdate. By default the
 * link is SPP on the standard Serial Port Profile UUID.
 */
package com.obririx.earfun.device.protocol.base

import com.obririx.earfun.bt.connect.BaseConnect
import java.util.UUID

abstract class BaseProtocolParser {
    open fun getConnectType(): BaseConnect.ConnectType = BaseConnect.ConnectType.SPP
    open fun getUUID(): UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    open fun getOtaUUID(): UUID = UUID.fromString("00007034-0000-1000-8000-00805F9B34FB")
    open fun getAllInfo(): ByteArray? = null
    /**
     * get the device version
     */
    open fun getVersion(): ByteArray? = null
    /**
     * 获取设备充电状态
     */
    open fun getChargeState(): ArrayList<ByteArray>? = null

    open val isSecure: Boolean
        get() = true

    /**
     * turn off device
     */
    open fun getTurnOff(): ByteArray? = null

    /**
     * get device sn
     */
    open fun getSn_2(): ByteArray? = null

    /**
     * Restart the bluetooth headset
     */
    open fun getRestart(): ByteArray? = null

    /**
     * Factory reset bluetooth headset
     */
    open fun getReset(): ByteArray? = null

    var playState = 0

    //play,pause,pre,next
    enum class PlayEnum {
        PAUSE,
        PLAY,
        PRE,
        NEXT
    }

    /**
     * PLAY sets playState to 1 and PAUSE sets it to 0, while PRE and NEXT leave it unchanged;
     * nothing is built here.
     */
    open fun getControlPlay(play: PlayEnum): ByteArray? {
        if (play == PlayEnum.PLAY) {
            playState = 1
        }
        if (play == PlayEnum.PAUSE) {
            playState = 0
        }
        return null
    }

    var oluvState = 0
    /**
     * Records the requested type in oluvState whether or not a subclass builds a command for it.
     */
    open fun buildCmdEqCommond(type: Int): ByteArray? {
        oluvState = type
        return null
    }

    open fun getPlayState_2(): ByteArray? = null

    /**
     * Default tip volume 100%
     */
    enum class TipVolumeEnum {
        VOICE_100, VOICE_75, VOICE_50, VOICE_25, VOICE_0
    }

    var voiceVolume = TipVolumeEnum.VOICE_100
    open fun setVoiceVolume_2(volumeEnum: TipVolumeEnum): ByteArray? {
        voiceVolume = volumeEnum
        return null
    }

    open fun getVoiceVolume_2(): ByteArray? = null

    /**
     * Default: no auto shutdown
     */
    enum class AutoOffEnum {
        MINUTE_5, MINUTE_10, MINUTE_20, MINUTE_30, MINUTE_60, MINUTE_90, MINUTE_120, NOT_OFF
    }

    var autoOff = AutoOffEnum.NOT_OFF
    open fun setAutoOff_2(offEnum: AutoOffEnum): ByteArray? {
        autoOff = offEnum
        return null
    }

    open fun getAutoOff_2(): ByteArray? = null
    open fun getColor_2(): ByteArray? = null

    /**
     * English
     * Japanese
     * Chinese
     * German
     */
    enum class VoiceWizard {
        ENGLISH, JAPAN, CHINESE, GERMAN
    }

    var voiceWizard: VoiceWizard? = null
    open fun changeVoice(type: VoiceWizard): ByteArray? {
        voiceWizard = type
        return null
    }

    open fun getVoiceWizard_2(): ByteArray? = null
    open fun getSetName(name: String): List<ByteArray>? = null

    /**
     * device color
     */
    enum class ColorEnum(var data: Int) {
        /**
         * Each data code equals the constant's ordinal, from 0 to 4.
         */
        COLOR_BLACK(0x00), COLOR_WITHE(0x01), COLOR_BLUE(0x02), COLOR_PINK(0x03), COLOR_PURPLE(
            0x04
        );
    }

    var color: ColorEnum? = null

    /**
     * Version number, the default is the empty string
     */
    var versionName = ""
    open fun initCommand(): List<ByteArray>? = null

    var needUpdate = false
    /** a reply has been parsed: the screen shows the new values */
    open fun checkUpdate(array: ByteArray, src: ByteArray) {
        // The flag is set whatever the arguments contain; both arrays are ignored in this default.
        needUpdate = true
    }
    open fun parseData(src: ByteArray?) {}

    /**
     * sn number
     */
    var sn = ""

    enum class AudioMode {
        NONE, SBC, AAC, APTX, APTXHD, APTXADAPTIVE, APTXADAPTIVELOSSLESS, LDAC, LC3
    }

    var audioMode = AudioMode.NONE
    open fun getAudioMode_2(): ByteArray? = null
    var commondMap = HashMap<String, String>()

    var wakeupState = 0

    /**
     * Unlike the nullable builders, these two defaults return an empty array, so callers always
     * get a non-null result.
     */
    open fun buildEqCommond(playload: ByteArray): ByteArray = byteArrayOf()

    open fun buildCommond(playload: ByteArray): ByteArray = byteArrayOf()

}
