/*
 * Encodes headset requests as framed byte commands and decodes the headset's reply frames into the
 * state fields inherited from HeadsetProtocolParser. Outgoing, each getter or setter passes a
 * command ID and its arguments to buildCommond(vararg) or buildCommondByte, which add a three-byte
 * control prefix; buildCommond(ByteArray) then adds the 0xFF header and length. Incoming bytes go
 * through parseData to checkData, which keeps a buffer and frame state across calls, finds a
 * header, gathers a whole frame and passes it to setData. setData selects a branch by command ID,
 * writes the decoded value into a field, then calls checkUpdate and resetData. Several setters
 * call super first, and some (setLeftRightKeyDisable, playHeadset) encode fields rather than their
 * own arguments.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.utils.ByteUtils
import java.util.UUID

/**
 * Declared open; resetData is an open, empty method that setData calls after each reply frame it
 * parses.
 */
open class QualcommProtocolParser : HeadsetProtocolParser() {
    /**
     * Version byte written into every outgoing header; checkData also accepts incoming headers
     * carrying PROTOCOL_VERSION2 instead.
     */
    private val PROTOCOL_VERSION = 4
    private val PROTOCOL_VERSION2 = 3

    /**
     * setData parses a reply only when its first payload byte, after the six stripped frame bytes,
     * is this value or CONTROL_CALLBACK; all other frames are ignored.
     */
    private val CALLBACK_PLAYLOAD = 0x83
    /**
     * Second byte of each control payload built by buildCommond(vararg), buildCommondByte and
     * getSetName; buildEqCommond writes different prefix bytes.
     */
    private val CONTROL_PLAYLOAD: Byte = 0x0A
    /**
     * Third byte of outgoing control payloads, and also accepted by setData as the first byte of a
     * reply payload.
     */
    private val CONTROL_CALLBACK: Byte = 0x03

    private val GET_FW_VERSION = 0x09 // 获取固件版本
    val BOX_BATTERY = 0x17 // 获取headset充电仓电量电量
    val LEFT_BATTERY = 0x06// 获取headset左耳电量
    val RIGHT_BATTERY = 0x07// 获取headset右耳电量
    private val GET_AUDIO_MODE = 0x4D // 获取音频模式（如AAC、SBC等）
    private val GAME_MODE = 0x13 // 获取游戏模式状态
    private val SET_GAME_MODE = 0x12 // 设置游戏模式状态
    private val NOISE_MODE = 0x15 // 获取降噪模式状态
    private val SET_NOISE_MODE = 0x14 // 设置降噪模式状态
    private val SET_NAME = 0x16 //设置设备蓝牙名称
    private val GET_RESTART = 8// 设备重启
    private val KEY_MODE = 0xB // 获取左右耳按键功能
    private val COLOR = 0x18 // 获取颜色
    private val VOICE_TIP = 0x21 // 获取提示音状态
    private val SET_VOICE_TIP = 0x20 // 设置提示音状态
    private val MIC_SET = 0x31 // 获取MIC状态（左右耳拾音设置）
    private val SET_MIC_SET = 0x30 // 设置MIC状态（左右耳拾音设置）
    private val APTX = 0x2F // 获取音质相关状态（APTX等）
    private val SET_APTX = 0x2E // 设置音质相关状态（APTX等）
    private val DISABLE_KEY = 0x35 // 获取禁用左右耳按键状态
    private val SET_DISABLE_KEY = 0x34 // 设置禁用左右耳按键状态
    private val CONNECT_DEVICE_LIST = 0x2C // 查询配对手机列表
    private val DOUBLE_STATE = 0x26 // 获取双耳切换状态
    private val SET_DOUBLE_STATE = 0x27 // 设置双耳切换状态
    private val FIND_HEADSET_STATE = 0x33 // 获取找耳机状态
    private val SET_FIND_HEADSET_STATE = 0x32 // 设置找耳机状态
    private val SET_KEY = 0xA // 设置按键功能
    private val RESET = 0x36 //恢复出厂，并发送没有任何功能参数
    private val CONNECT_DEVICE = 0x29 // 连接指定ID手机
    private val DISCONNECT_DEVICE = 0x2A // 断开指定ID手机
    private val AMBIENT_MODE = 0x3D // 获取环境通透模式状态
    private val SET_AMBIENT_MODE = 0x3C // 设置环境通透模式状态
    val NOISE_CANCEL_MODE = 0x3B // 获取降噪模式状态
    val SET_NOISE_CANCEL_MODE = 0x3A // 设置降噪模式状态
    private val GET_VOICE_VOLUME = 0x39 // 获取提示音量
    private val SET_VOICE_VOLUME = 0x38 // 设置提示音量
    private val SET_NEW_CONNECT = 0x2B // 设置连接新设备
    private val GET_AUTO_OFF = 0x48 // 获取自动关机时间
    private val SET_AUTO_OFF = 0x47 // 设置自动关机时间
    val GET_CHECK_EAR = 0x4A // 获取入耳检测状态
    val SET_CHECK_EAR = 0x49 // 设置入耳检测状态
    val SET_GOOGLE_FAST_PAIR = 0x4B //设置google fast pair功能
    val GET_GOOGLE_FAST_PAIR = 0x4C //获取google fast pair功能
    val SET_CONTROL_PLAY = 0x51//多媒体控制
    val GET_PLAY_STATE = 0x50 //获取播放和暂停next prev状态
    val SET_VOICE_PROTECT = 0x53//设置保护听力
    val GET_VOICE_PROTECT = 0x54//获取保护听力
    val SET_LEFTRIGHT_BALANCE = 0x55//设置左右耳平衡
    val GET_LEFTRIGHT_BALANCE = 0x56//获取左右耳平衡
    val GET_PLAY_PHONE_LIST = 0x58 // 查询自动播放手机列表
    val SET_PLAY_PHONE = 0x57 // 设置自动播放手机
    val WAKE_UP_STATE = 0x52 //播放唤醒状态

    override fun getUUID(): UUID {
        return UUID.fromString("")
    }

    override fun initCommand(): List<ByteArray>? {
        super.initCommand()
        val list = ArrayList<ByteArray>()

        return list
    }


    override fun getRestart(): ByteArray {
        return buildCommond(GET_RESTART)
    }

    /**
     * Adds the frame header in front of a payload whose first four bytes are a prefix plus command
     * ID; the length field counts only the bytes after those four. Example:
     * buildCommond(GET_FW_VERSION) gives payload 00 0A 03 09, len 0, frame FF 04 00 00 00 0A 03
     * 09.
     */
    override fun buildCommond(playload: ByteArray): ByteArray {
        val len = playload.size - 4
        var result: ByteArray
        // A length that does not fit in one byte selects the longer header: flag byte 2, then the
        // length as two big-endian bytes, so the payload starts at index 5 instead of 4.
        if (len and 0xff00 != 0) {
            result = ByteArray(playload.size + 5)
            result[0] = 0xFF.toByte()
            result[1] = PROTOCOL_VERSION.toByte()
            result[2] = 2.toByte()
            result[3] = (len and 0xff00 shr 8).toByte()
            result[4] = (len and 0xff).toByte()
            var index = 0
            playload.forEach {
                result[5 + index] = it
                index++
            }
        } else {
            result = ByteArray(playload.size + 4)
            result[0] = 0xFF.toByte()
            result[1] = PROTOCOL_VERSION.toByte()
            result[2] = 0.toByte()
            result[3] = len.toByte()
            var index = 0
            playload.forEach {
                result[4 + index] = it
                index++
            }
        }
        return result
    }


    /**
     * Each Int keeps only its low eight bits through toByte, so -1 is sent as 0xFF and 0x100 as 0.
     * Example: buildCommond(SET_GAME_MODE, 1) gives FF 04 00 01 00 0A 03 12 01.
     */
    fun buildCommond(vararg data: Int): ByteArray {
        val playload = ByteArray(data.size + 3)
        playload[0] = 0
        playload[1] = CONTROL_PLAYLOAD
        playload[2] = CONTROL_CALLBACK
        var index = 0
        data.forEach {
            playload[3 + index] = it.toByte()
            index++
        }
        return buildCommond(playload)
    }

    /**
     * Same layout as buildCommond(vararg Int), but the arguments are already bytes, so raw values
     * such as MAC bytes are copied unchanged.
     */
    fun buildCommondByte(vararg data: Byte): ByteArray {
        val playload = ByteArray(data.size + 3)
        playload[0] = 0
        playload[1] = CONTROL_PLAYLOAD
        playload[2] = CONTROL_CALLBACK
        var index = 0
        data.forEach {
            playload[3 + index] = it
            index++
        }
        return buildCommond(playload)
    }

    override fun getLeftRightBalance_2(): ByteArray {
        return buildCommond(GET_LEFTRIGHT_BALANCE)
    }

    override fun setLeftRightBalance_2(mode: Int): ByteArray {
        super.setLeftRightBalance_2(mode)
        return buildCommond(SET_LEFTRIGHT_BALANCE, mode)
    }

    /**
     * Needs exactly three MAC bytes, sent in order after the command ID and followed by the state;
     * any other size gives null and nothing is built.
     */
    override fun setPhonePlayState(mac: ByteArray, state: Int): ByteArray? {
        if (mac.size == 3) {
            return buildCommondByte(SET_PLAY_PHONE.toByte(), mac[0], mac[1], mac[2], state.toByte())
        }
        return null
    }

    override fun getVoiceProtect_2(): ByteArray {
        return buildCommond(GET_VOICE_PROTECT)
    }

    override fun getPlayDeviceList(): ByteArray {
        return buildCommond(GET_PLAY_PHONE_LIST)
    }

    /**
     * Sends the index 0 to 5; the GET_VOICE_PROTECT branch of setData maps the same indices back
     * and treats unknown values as DEFUALT.
     */
    override fun setVoiceProtect_2(mode: VoiceProtectEnum): ByteArray {
        super.setVoiceProtect_2(mode)
        var data = when (mode) {
            VoiceProtectEnum.DEFUALT -> 0
            VoiceProtectEnum.DB_90 -> 1
            VoiceProtectEnum.DB_80 -> 2
            VoiceProtectEnum.DB_70 -> 3
            VoiceProtectEnum.DB_60 -> 4
            VoiceProtectEnum.DB_50 -> 5
        }
        return buildCommond(SET_VOICE_PROTECT, data)
    }

    /**
     * EQ payloads use their own four-byte prefix in place of the control prefix and command ID, so
     * the length field in the frame equals the number of EQ bytes passed in.
     */
    override fun buildEqCommond(playload: ByteArray): ByteArray {
        val datas = ByteArray(playload.size + 4)
        datas[0] = 0
        datas[1] = 29
        datas[2] = 14.toByte()
        datas[3] = 1.toByte()
        var index = 0
        playload.forEach {
            datas[4 + index] = it
            index++
        }
        return buildCommond(datas)
    }

    override fun getVersion(): ByteArray {
        return buildCommond(GET_FW_VERSION)
    }

    override fun getBoxBatteryCommond(): ByteArray {
        return buildCommond(BOX_BATTERY)
    }

    override fun getLeftBattery_2(): ByteArray {
        return buildCommond(LEFT_BATTERY)
    }

    override fun getRightBattery_2(): ByteArray {
        return buildCommond(RIGHT_BATTERY)
    }

    override fun getNoiseMode_2(): ByteArray {
        return buildCommond(NOISE_MODE)
    }

    override fun getAutoOff_2(): ByteArray {
        return buildCommond(GET_AUTO_OFF)
    }

    override fun getGoogleFastPair(): ByteArray {
        return buildCommond(GET_GOOGLE_FAST_PAIR)
    }

    /**
     * NOT_OFF is sent as -1, which becomes 0xFF on the wire; the GET_AUTO_OFF branch of setData
     * reads any value outside 1 to 5 as NOT_OFF.
     */
    override fun setAutoOff_2(offEnum: AutoOffEnum): ByteArray {
        super.setAutoOff_2(offEnum)
        val data = when (offEnum) {
            AutoOffEnum.MINUTE_5 -> 1
            AutoOffEnum.MINUTE_10 -> 2
            AutoOffEnum.MINUTE_30 -> 3
            AutoOffEnum.MINUTE_60 -> 4
            AutoOffEnum.MINUTE_120 -> 5
            AutoOffEnum.NOT_OFF -> -1
            else -> throw NoWhenBranchMatchedException()
        }
        return buildCommond(SET_AUTO_OFF, data)
    }

    /**
     * Uses the media-control command with value 1, while getControlPlay sends 2 to 5 on the same
     * command ID.
     */
    override fun getTurnOff(): ByteArray {
        return buildCommond(SET_CONTROL_PLAY, 1)
    }

    override fun getControlPlay(play: PlayEnum): ByteArray {
        super.getControlPlay(play)
        var data = when (play) {
            PlayEnum.PLAY -> 3
            PlayEnum.PAUSE -> 2
            PlayEnum.NEXT -> 5
            PlayEnum.PRE -> 4
        }

        return buildCommond(SET_CONTROL_PLAY, data)
    }

    override fun getPlayState_2(): ByteArray {
        return buildCommond(GET_PLAY_STATE)
    }

    override fun getAudioMode_2(): ByteArray {
        return buildCommond(GET_AUDIO_MODE)
    }

    /**
     * Codes 0 to 4 match the NOISE_MODE branch of setData, which reads any other value back as
     * NORMAL.
     */
    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        super.setNoiseMode_2(mode)
        val data = when (mode) {
            NoiseModeEnum.NORMAL -> 0
            NoiseModeEnum.NOISE_CANCEL -> 1
            NoiseModeEnum.AMBIENT_SOUND -> 2
            NoiseModeEnum.ADAPTIVE -> 3
            NoiseModeEnum.WIND_CANCEL -> 4
            else -> throw NoWhenBranchMatchedException()
        }
        return buildCommond(SET_NOISE_MODE, data)
    }

    override fun getGameMode_2(): ByteArray {
        return buildCommond(GAME_MODE)
    }

    override fun setGameMode_2(mode: Int): ByteArray {
        super.setGameMode_2(mode)
        return buildCommond(SET_GAME_MODE, mode)
    }

    override fun getKeyMode(): ArrayList<ByteArray> {
        val list = ArrayList<ByteArray>()
        list.add(buildCommond(KEY_MODE))


        return list
    }

    /**
     * One frame sets one side: left sends key, operation, 0, 0 and right sends 0, 0, key,
     * operation. A null key is sent as 0.
     */
    override fun setKeyMode(
        button: ButtonTypeEnum,
        key: KeyTypeEnum?,
        operateEnum: KeyOperateEnum
    ): ByteArray {
        super.setKeyMode(button, key, operateEnum)
        val operateKey = operateEnum.byte
        val keyByte = key?.byte?.toInt() ?: 0
        if (button == ButtonTypeEnum.LEFT) {
            return buildCommond(SET_KEY, keyByte, operateKey.toInt(), 0, 0)
        }
        return buildCommond(SET_KEY, 0, 0, keyByte, operateKey.toInt())
    }


    /**
     * Packs the chosen modes into one bit field: bit 0 NORMAL, bit 1 AMBIENT_SOUND, and in bits 2
     * to 3 a code of 1 ADAPTIVE, 2 NOISE_CANCEL or 3 WIND_CANCEL, checked in that order so only
     * one is used. Bit 7 is always set. Example: NORMAL plus NOISE_CANCEL gives 1 + 8 + 128 = 137.
     */
    fun getCustomKey(map: HashMap<NoiseModeEnum, Boolean>): Int {
        var result = 0;
        if (map[NoiseModeEnum.NORMAL] == true) {
            result += 1;
        }
        if (map[NoiseModeEnum.AMBIENT_SOUND] == true) {
            result += 1 shl 1;
        }
        if (map[NoiseModeEnum.ADAPTIVE] == true) {
            result += 1 shl 2;
        } else {
            if (map[NoiseModeEnum.NOISE_CANCEL] == true) {
                result += 2 shl 2;
            } else if (map[NoiseModeEnum.WIND_CANCEL] == true) {
                result += 3 shl 2;
            }
        }
        result += 1 shl 7;
        return result;
    }

    /**
     * Builds one frame per key in the left map, carrying key, left operation, key, right
     * operation. Every such key must also be present in both side maps, or the !! calls throw.
     */
    override fun resetKeyMode(): List<ByteArray> {
        val list = ArrayList<ByteArray>()
        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.forEach {
            list.add(
                buildCommond(
                    SET_KEY,
                    it.key.byte.toInt(),
                    buttonKeyOperateMap!![ButtonTypeEnum.LEFT]?.get(it.key)?.byte!!.toInt(),
                    it.key.byte.toInt(),
                    buttonKeyOperateMap!![ButtonTypeEnum.RIGHT]?.get(it.key)?.byte!!.toInt()
                )
            )
        }
        return list
    }

    override fun getColor_2(): ByteArray {
        return buildCommond(COLOR)
    }

    override fun setVoiceTip_2(mode: Int): ByteArray {
        super.setVoiceTip_2(mode)
        return buildCommond(SET_VOICE_TIP, mode)
    }

    override fun getMicSet_2(): ByteArray {
        return buildCommond(MIC_SET)
    }

    /**
     * MIC_LEFT sends 1 and MIC_RIGHT sends 2; any other value sends 0, which the MIC_SET branch of
     * setData reads back as MIC_DEFAULT.
     */
    override fun setMicSet_2(micSetEnum: MicSetEnum): ByteArray {
        super.setMicSet_2(micSetEnum)
        if (micSetEnum === MicSetEnum.MIC_LEFT) {
            return buildCommond(SET_MIC_SET, 1)
        }
        return if (micSetEnum === MicSetEnum.MIC_RIGHT) {
            buildCommond(SET_MIC_SET, 2)
        } else buildCommond(SET_MIC_SET, 0)
    }

    override fun getAptx_2(): ByteArray {
        return buildCommond(APTX)
    }

    /**
     * Bit field with bit 0 aptx, bit 1 adaptive, bit 3 LDAC and bit 4 lossless, the same bits the
     * APTX branch of setData reads. Example: LDAC plus lossless gives 8 + 16 = 24.
     */
    override fun setQuality(isLadc: Boolean, isAptx: Boolean, isAdapter: Boolean, isLoss: Boolean): ByteArray {
        super.setQuality(isLadc, isAptx, isAdapter, isLoss)
        return buildCommond(SET_APTX, ((if (isLoss) 1 else 0) shl 4) + ((if (isLadc) 1 else 0) shl 3) + (if (isAptx) 1 else 0) + ((if (isAdapter) 1 else 0) shl 1))
    }

    override fun getDisableKey_2(): ByteArray {
        return buildCommond(DISABLE_KEY)
    }

    override fun getConnectDeviceList(): ByteArray {
        return buildCommond(CONNECT_DEVICE_LIST)
    }

    override fun setNewConnect(): ByteArray {
        return buildCommond(SET_NEW_CONNECT)
    }

    /**
     * Mode codes: 1 both keys disabled, 2 left only, 3 right only, anything else neither. The two
     * fields are updated here before the frame is built.
     */
    override fun setDisableKey_2(mode: Int): ByteArray {
        super.setDisableKey_2(mode)
        disableLeftKey = if (mode == 1 || mode == 2) 1 else 0
        disableRightKey = if (mode == 1 || mode == 3) 1 else 0
        return buildCommond(SET_DISABLE_KEY, mode)
    }

    override fun getReset(): ByteArray {
        return buildCommond(RESET)
    }

    override fun getCheckEar(): ByteArray {
        return buildCommond(GET_CHECK_EAR)
    }

    /**
     * The wire value is the inverse of mode: 1 is sent as 0 and any other value as 1.
     * GET_CHECK_EAR parsing inverts it back.
     */
    override fun setCheckEar(mode: Int): ByteArray {
        super.setCheckEar(mode)
        return buildCommond(SET_CHECK_EAR, if (mode == 1) 0 else 1)
    }

    /**
     * Encodes the disableLeftKey and disableRightKey fields, not the parameters themselves: both
     * gives 1, left only 2, neither 0, right only 3, the same codes setDisableKey_2 uses.
     */
    override fun setLeftRightKeyDisable(isLeftDisable: Boolean, isRightDisable: Boolean): ByteArray {
        super.setLeftRightKeyDisable(isLeftDisable, isRightDisable)
        var mode = 2
        if (disableLeftKey == 1 && disableRightKey == 1) {
            mode = 1
        } else if (disableLeftKey != 1) {
            mode = 0
            if (disableRightKey == 1) {
                mode = 3
            }
        }
        return buildCommond(SET_DISABLE_KEY, mode)
    }

    override fun getDoubleState_2(): ByteArray {
        return buildCommond(DOUBLE_STATE)
    }

    override fun getVoiceTip_2(): ByteArray {
        return buildCommond(VOICE_TIP)
    }

    override fun setDoubleState_2(mode: Int): ByteArray {
        super.setDoubleState_2(mode)
        return buildCommond(SET_DOUBLE_STATE, mode)
    }

    override fun connectDevice(id: Int): ByteArray {
        return buildCommond(CONNECT_DEVICE, id)
    }

    override fun disconnectDevice(id: Int): ByteArray {
        return buildCommond(DISCONNECT_DEVICE, id)
    }

    override fun getFindHeadsetState(): ByteArray {
        return buildCommond(FIND_HEADSET_STATE)
    }

    /**
     * The name is encoded as UTF-8 bytes after the control prefix and SET_NAME. Names longer than
     * 255 bytes make buildCommond use the two-byte length header.
     */
    override fun getSetName(name: String): List<ByteArray> {
        val list = ArrayList<ByteArray>()
        val nameBytes = name.toByteArray()
        val datas = ByteArray(nameBytes.size + 4)
        datas[0] = 0
        datas[1] = CONTROL_PLAYLOAD
        datas[2] = CONTROL_CALLBACK
        datas[3] = SET_NAME.toByte()
        System.arraycopy(name.toByteArray(), 0, datas, 4, nameBytes.size)
        list.add(buildCommond(datas))
        return list
    }

    /**
     * Sends the stored find states with left in bit 0 and right in bit 1, so both fields must
     * already hold 0 or 1. Example: left 1, right 1 gives 3.
     */
    override fun playHeadset(leftOn: Int, rightOn: Int): ByteArray {
        super.playHeadset(leftOn, rightOn)
        return buildCommond(SET_FIND_HEADSET_STATE, (rightFindState shl 1) + leftFindState)
    }

    override fun getAmbientMode(): ByteArray {
        return buildCommond(AMBIENT_MODE)
    }

    override fun getNoiseCancelMode_2(): ByteArray {
        return buildCommond(NOISE_CANCEL_MODE)
    }

    /**
     * Sends the enum's own byte; the AMBIENT_MODE branch of setData finds the enum by the same
     * byte.
     */
    override fun setAmbientMode(mode: AmbientModeEnum): ByteArray {
        super.setAmbientMode(mode)
        return buildCommond(SET_AMBIENT_MODE, mode.byte.toInt())
    }

    override fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray {
        super.setNoiseCancelMode_2(mode)
        return buildCommond(SET_NOISE_CANCEL_MODE, mode.byte.toInt())
    }

    /**
     * The index runs opposite to the volume (0 is 100%, 4 is 0%), matching the GET_VOICE_VOLUME
     * branch of setData.
     */
    override fun setVoiceVolume_2(volumeEnum: TipVolumeEnum): ByteArray {
        super.setVoiceVolume_2(volumeEnum)
        var voice = 0
        when (volumeEnum) {
            TipVolumeEnum.VOICE_100 -> voice = 0
            TipVolumeEnum.VOICE_75 -> voice = 1
            TipVolumeEnum.VOICE_50 -> voice = 2
            TipVolumeEnum.VOICE_25 -> voice = 3
            TipVolumeEnum.VOICE_0 -> voice = 4
        }
        return buildCommond(SET_VOICE_VOLUME, voice)
    }

    override fun getVoiceVolume_2(): ByteArray {
        return buildCommond(GET_VOICE_VOLUME)
    }

    /**
     * Returns the first data byte after the callback byte, command ID and the byte at index 2, or
     * 0 when the payload is too short. Byte.toInt sign-extends, so raw values above 0x7F come back
     * negative.
     */
    fun getNormalData(playload: ByteArray): Int {
        return if (playload.size > 3) playload[3].toInt() else 0
    }

    /**
     * Reassembles frames from chunked input. datas holds raw bytes and dataIndex points at the
     * next one to read. headDatas holds bytes since the last 0xFF, and callbackData holds the
     * frame being collected. It is synchronized because these fields persist between calls.
     */
    @Synchronized
    fun checkData(src: ByteArray?) {
        try {
            if (src != null) {
                src.forEach {
                    // Limits the buffer to about 1000 bytes; dataIndex is decremented so it still
                    // points at the same unread byte after the front is removed.
                    if (datas.size > 1000) {
                        datas.removeAt(0)
                        dataIndex--
                    }

                    datas.add(it)
                }
            }
            // Uses <= so the completion check can run once more after the last byte is consumed;
            // the break below then stops before datas is indexed past its end.
            while (dataIndex <= datas.size) {
                // && binds tighter than ||, so this is true when headDatas begins FF, version 4 or
                // 3, 00, or when a frame is already being collected.
                if (headDatas.size >= 3 && headDatas.get(0) == 0xFF.toByte() && (headDatas.get(1) == PROTOCOL_VERSION.toByte() || headDatas.get(1) == PROTOCOL_VERSION2.toByte()) && headDatas.get(2) == 0.toByte() || currentLength != -1) {
                    if (currentLength == -1) {
                        callbackData.clear()

                        // At this point dataIndex points at the fourth header byte, the length.
                        // callbackData restarts from the three header bytes, and the length byte
                        // itself is added below.
                        currentLength = datas[dataIndex].toInt() and 0xFF
                        callbackData.addAll(headDatas)
                    } else if (callbackData.size == currentLength + 8) {
                        setData(callbackData.toByteArray())

                        callbackData.clear()

                        currentLength = -1
                    }
                }
                if (dataIndex == datas.size) {
                    break
                }
                callbackData.add(datas[dataIndex])
                // Each 0xFF starts a new candidate header, so earlier bytes are dropped from
                // headDatas.
                if (datas[dataIndex] == 0xFF.toByte()) {
                    headDatas.clear()
                }
                headDatas.add(datas[dataIndex++])
            }
        } catch (e: Exception) {

            // Any exception while framing, such as a bad index, discards all buffered input and
            // returns to the state of waiting for a header.
            datas = ArrayList()
            dataIndex = 0
            headDatas = ArrayList()
            currentLength = -1
            callbackData = ArrayList()
        }
    }

    /**
     * Takes one whole frame, strips the first six bytes, and reads payload[0] as the callback
     * byte, payload[1] as the command ID and data from index 3. Any exception, such as a frame
     * shorter than six bytes, is swallowed, and checkUpdate is then skipped.
     */
    fun setData(src: ByteArray?) {
        if (src == null) return

        try {
            Log.e("setData", ByteUtils.byte2HexLog(src))

            val playload = ByteArray(src.size - 6)
            System.arraycopy(src, 6, playload, 0, playload.size)

            if (playload.isNotEmpty()) {
                if (playload[0] == CALLBACK_PLAYLOAD.toByte() || playload[0] == CONTROL_CALLBACK) {
                    if (playload[1].toInt() == GET_FW_VERSION) {
                        // The version string is every byte from index 3 to the end, decoded as
                        // UTF-8.
                        versionName = String(playload.copyOfRange(3, playload.size))
                    } else if (playload[1].toInt() == BOX_BATTERY) {
                        boxBattery = getNormalData(playload)
                    } else if (playload[1].toInt() == RIGHT_BATTERY) {

                        rightBattery = getNormalData(playload)
                    } else if (playload[1].toInt() == LEFT_BATTERY) {
                        leftBattery = getNormalData(playload)
                    } else if (playload[1].toInt() == NOISE_MODE) {
                        // Codes 1 to 4 mirror setNoiseMode_2; 0 or any unknown code becomes
                        // NORMAL.
                        val normal = getNormalData(playload)
                        noiseMode = when (normal) {
                            1 -> NoiseModeEnum.NOISE_CANCEL
                            2 -> NoiseModeEnum.AMBIENT_SOUND
                            3 -> NoiseModeEnum.ADAPTIVE
                            4 -> NoiseModeEnum.WIND_CANCEL
                            else -> NoiseModeEnum.NORMAL
                        }
                    } else if (playload[1].toInt() == GAME_MODE) {
                        gameMode = getNormalData(playload);
                    } else if (playload[1].toInt() == KEY_MODE) {
                        // 按位置解析左右耳各按键的操作，位置18之后为通话中的按键
                        var position = 3;
                        // Reads every payload index from 3 upward, but only the indices that have
                        // an entry in positionKeyMap are applied. The operation is matched by its
                        // byte and by whether it is an in-call slot; no match stores
                        // OPERATE_NOT_SET.
                        while (position < playload.size) {
                            if (positionKeyMap[position] != null) {
                                setKey(
                                    playload[position],
                                    positionKeyMap[position]?.first!!,
                                    positionKeyMap[position]?.second!!,
                                    KeyOperateEnum.values()
                                        .firstOrNull { it.byte == playload[position] && it.isCall == (position > 18) }
                                        ?: KeyOperateEnum.OPERATE_NOT_SET)
                            }
                            position++
                        }
                    } else if (playload[1].toInt() == COLOR) {
                        val normal = getNormalData(playload)
                        val color = ColorEnum.values().firstOrNull { it.data == normal }
                        this.color = color
                    } else if (playload[1].toInt() == VOICE_TIP) {
                        voiceTip = getNormalData(playload)
                    } else if (playload[1].toInt() == MIC_SET) {
                        val normalData = getNormalData(playload)
                        val micSet: MicSetEnum
                        micSet = when (normalData) {
                            1 -> MicSetEnum.MIC_LEFT
                            2 -> MicSetEnum.MIC_RIGHT
                            else -> MicSetEnum.MIC_DEFAULT
                        }
                        this.micSet = micSet
                    } else if (playload[1].toInt() == APTX) {
                        // Splits the same bit field setQuality writes: bit 0 aptx, bit 1 adaptive,
                        // bit 3 LDAC, bit 4 lossless; each field ends up 0 or 1.
                        aptx = getNormalData(playload) and 0x01
                        aptxAdaptive = getNormalData(playload) and 0x02 shr 1
                        ldac = getNormalData(playload) and 0x08 shr 3
                        aptxLoss = getNormalData(playload) and 0x10 shr 4
                    } else if (playload[1].toInt() == DISABLE_KEY) {
                        // 解析左右耳禁用按键状态
                        val normalData = getNormalData(playload)
                        // disableKey is 1 only when both keys are disabled; the per-side fields
                        // use the same codes as setDisableKey_2.
                        disableKey = if (normalData == 1) 1 else 0
                        disableLeftKey = if (normalData == 1 || normalData == 2) 1 else 0
                        disableRightKey = if (normalData == 1 || normalData == 3) 1 else 0
                    } else if (playload[1].toInt() == DOUBLE_STATE) {
                        doubleState = getNormalData(playload)
                    } else if (playload[1].toInt() == CONNECT_DEVICE_LIST) {
                        // Fixed layout: id at 3, name in bytes 4 to 22 decoded as UTF-8 with any
                        // padding kept, three MAC bytes at 25 to 27 in hex, and clt at 28. Each
                        // reply frame adds one phone.
                        val id = playload[3]
                        val name = String(playload.copyOfRange(4, 23))
                        val mac = ByteUtils.byte2Hex(playload.copyOfRange(25, 28))
                        val clt = playload[28]
                        setConnectPhoneList(ConnectPhone(id.toInt(), name, mac, clt.toInt()))
                    } else if (playload[1].toInt() == FIND_HEADSET_STATE) {
                        // Bit 0 is the left find state and bit 1 the right one, the same packing
                        // playHeadset sends.
                        leftFindState = getNormalData(playload) and 0x1
                        rightFindState = getNormalData(playload) and 0x2 shr 1
                    } else if (playload[1].toInt() == NOISE_CANCEL_MODE) {
                        // An unknown byte leaves noiseCancelMode unchanged rather than resetting
                        // it; the ambient branch below does the same.
                        val noiseCancal = NoiseCancelModeEnum.values()
                            .firstOrNull { it.byte.toInt() == getNormalData(playload) }
                        noiseCancal?.let {
                            noiseCancelMode = it
                        }
                    } else if (playload[1].toInt() == AMBIENT_MODE) {
                        val ambinetKey = AmbientModeEnum.values()
                            .firstOrNull { it.byte.toInt() == getNormalData(playload) }
                        ambinetKey?.let {
                            allAmbient = it
                        }
                    } else if (playload[1].toInt() == GET_VOICE_VOLUME) {
                        val volume = getNormalData(playload)
                        // Values outside 0 to 4 fall back to VOICE_100.
                        var tipVolume = TipVolumeEnum.VOICE_100
                        when (volume) {
                            0 -> tipVolume = TipVolumeEnum.VOICE_100
                            1 -> tipVolume = TipVolumeEnum.VOICE_75
                            2 -> tipVolume = TipVolumeEnum.VOICE_50
                            3 -> tipVolume = TipVolumeEnum.VOICE_25
                            4 -> tipVolume = TipVolumeEnum.VOICE_0
                        }
                        voiceVolume = tipVolume
                    } else if (playload[1].toInt() == GET_AUDIO_MODE) {
                        val audioMode: AudioMode
                        audioMode = when (getNormalData(playload)) {
                            1 -> AudioMode.SBC
                            2 -> AudioMode.AAC
                            3 -> AudioMode.APTX
                            4 -> AudioMode.APTXHD
                            5 -> AudioMode.APTXADAPTIVE
                            6 -> AudioMode.APTXADAPTIVELOSSLESS
                            7 -> AudioMode.LDAC
                            else -> AudioMode.NONE
                        }
                        this.audioMode = audioMode
                    } else if (playload[1].toInt() == GET_AUTO_OFF) {
                        autoOff =
                            when (getNormalData(playload)) {
                                1 -> AutoOffEnum.MINUTE_5
                                2 -> AutoOffEnum.MINUTE_10
                                3 -> AutoOffEnum.MINUTE_30
                                4 -> AutoOffEnum.MINUTE_60
                                5 -> AutoOffEnum.MINUTE_120
                                else -> AutoOffEnum.NOT_OFF
                            }
                    } else if (playload[1].toInt() == GET_CHECK_EAR) {
                        // Inverted like setCheckEar: a received 1 is stored as 0 and anything else
                        // as 1.
                        checkEarState = if (getNormalData(playload) == 1) 0 else 1
                    } else if (playload[1].toInt() == GET_GOOGLE_FAST_PAIR) {
                        // The same data byte fills two fields: googleFastPairState inverted as in
                        // GET_CHECK_EAR, and leaudioState raw.
                        googleFastPairState = if (getNormalData(playload) == 1) 0 else 1
                        leaudioState = getNormalData(playload)
                    } else if (playload[1].toInt() == GET_PLAY_STATE) {
                        // Only 2 is stored as playState 1; every other value gives 0.
                        playState = if (getNormalData(playload) == 2) 1 else 0
                    } else if (playload[1].toInt() == WAKE_UP_STATE) {
                        // The frame's data is not read; receiving the command alone sets the flag.
                        wakeupState = 1
                    } else if (playload[1].toInt() == GET_LEFTRIGHT_BALANCE) {
                        leftRightBalance = getNormalData(playload)
                    } else if (playload[1].toInt() == GET_VOICE_PROTECT) {
                        val voice = getNormalData(playload)
                        val voiceProtectEnum = when (voice) {
                            0 -> VoiceProtectEnum.DEFUALT
                            1 -> VoiceProtectEnum.DB_90
                            2 -> VoiceProtectEnum.DB_80
                            3 -> VoiceProtectEnum.DB_70
                            4 -> VoiceProtectEnum.DB_60
                            5 -> VoiceProtectEnum.DB_50
                            else -> VoiceProtectEnum.DEFUALT
                        }

                        voiceProtect = voiceProtectEnum
                    } else if (playload[1].toInt() == GET_PLAY_PHONE_LIST) {
                        val mac = ByteUtils.byte2Hex(playload.copyOfRange(3, 6))
                        val clt = playload[6]
                        setPlayPhoneList(ConnectPhone(0, "", mac, 0, clt.toInt()))
                    }

                    // Runs for every reply frame with an accepted callback byte, including command
                    // IDs no branch above handled.
                    checkUpdate(byteArrayOf(playload[1]), playload)
                    resetData(playload)
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Raw input buffer, trimmed from the front by checkData once it passes 1000 bytes.
     */
    private var datas = ArrayList<Byte>()
    /**
     * Index in datas of the next byte checkData will read; kept in step when datas is trimmed.
     */
    private var dataIndex = 0
    /**
     * Bytes since the most recent 0xFF, checked by checkData for a frame header.
     */
    private var headDatas = ArrayList<Byte>()
    /**
     * Length byte of the frame being collected, or -1 while checkData is waiting for a header.
     */
    private var currentLength = -1
    /**
     * Bytes of the current frame; passed to setData once it holds currentLength + 8 bytes.
     */
    private var callbackData = ArrayList<Byte>()

    /**
     * Called by setData after checkUpdate for each parsed reply frame; empty here.
     */
    open fun resetData(playload: ByteArray) {

    }

    /**
     * Stores the operation under the side and key; when buttonKeyOperateMap or that side's map is
     * null, the safe calls make it do nothing.
     */
    fun setKey(
        value: Byte,
        left: ButtonTypeEnum,
        key: KeyTypeEnum,
        operateEnum: KeyOperateEnum
    ) {
        buttonKeyOperateMap?.get(left)?.put(key, operateEnum)
    }

    /**
     * Every incoming chunk goes through checkData, so framing state is shared across calls.
     */
    override fun parseData(src: ByteArray?) {
        checkData(src)
    }

    /**
     * Maps KEY_MODE payload indices to a side and key. Even indices 4 to 18 are normal presses and
     * 20 to 34 are in-call presses, alternating left then right, with null at the odd indices
     * between them, matching the key-then-operation pairs setKeyMode sends.
     */
    private var positionKeyMap: Array<Pair<ButtonTypeEnum, KeyTypeEnum>?> = arrayOf(
        null, null, null,
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.ONE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.ONE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.DOUBLE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.DOUBLE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.TRIPLE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.TRIPLE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.LONG_PRESS),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.LONG_PRESS),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.CALL_ONE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.CALL_ONE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.CALL_DOUBLE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.CALL_DOUBLE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.CALL_TRIPLE_CLICK),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.CALL_TRIPLE_CLICK),
        null,
        Pair(ButtonTypeEnum.LEFT, KeyTypeEnum.CALL_LONG_PRESS),
        null,
        Pair(ButtonTypeEnum.RIGHT, KeyTypeEnum.CALL_LONG_PRESS)
    )
}
