/*
 * Builds command frames for an over-ear headset and parses the headset's replies into shared
 * parser state. Each request method wraps a two-byte command code and a small payload with
 * buildEarfunCommond. The set methods call their superclass version first and discard its result.
 * setData reads the command code from each incoming frame and updates the matching field:
 * voiceWizard, versionName, the button map, headmountedBattery, usbCharge or noiseMode. It then
 * passes the frame to checkUpdate. Outgoing and incoming byte layouts mirror each other, so a
 * change to one side must be made on the other too.
 */
package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.device.protocol.base.BaseProtocolParser.VoiceWizard
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.ButtonTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseModeEnum
import java.util.UUID

class EarfunHeadProtocolParser : EarfunProtocolParser() {
    // 获取头戴式耳机USB充电状态
    var GET_USB_CHARGE: ByteArray = byteArrayOf(0x22, 0x00)

    // 设置头戴式耳机USB充电状态
    var SET_USB_CHARGE: ByteArray = byteArrayOf(0x22, 0x05)


    /**
     * This is the standard Bluetooth Serial Port Profile UUID.
     */
    override fun getOtaUUID(): UUID {
        return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        super.setNoiseMode_2(mode)
        // Modes not listed below fall through to this default, so the NORMAL code 0x01 is sent for
        // them. For example, WIND_CANCEL sends payload 0x03.
        var noiseType: Int = 0x01
        when (mode) {
            NoiseModeEnum.NORMAL -> {
                noiseType = 0x01
            }

            NoiseModeEnum.AMBIENT_SOUND -> {
                noiseType = 0x02
            }

            NoiseModeEnum.WIND_CANCEL -> {
                noiseType = 0x03
            }

            NoiseModeEnum.ANC2 -> {
                noiseType = 0x04
            }

            NoiseModeEnum.ANC1 -> {
                noiseType = 0x05
            }

            else -> {}
        }
        // setData maps GET_NOISE reply codes 2 to 5 back to the same modes, so this table and that
        // one must stay in step.
        return buildEarfunCommond(SET_NOISE_MODE, byteArrayOf(noiseType.toByte()))
    }

    override fun changeVoice(type: VoiceWizard): ByteArray {
        super.changeVoice(type)
        // Languages not listed below keep the English code 0x01. The reverse table in setData also
        // falls back to ENGLISH for codes outside 1 to 4.
        var voiceType: Int = 0x01
        when (type) {
            VoiceWizard.ENGLISH -> {
                voiceType = 0x01
            }

            VoiceWizard.JAPAN -> {
                voiceType = 0x02
            }

            VoiceWizard.CHINESE -> {
                voiceType = 0x03
            }

            VoiceWizard.GERMAN -> {
                voiceType = 0x04
            }

            else -> {}
        }
        return buildEarfunCommond(SET_VOICE_TYPE, byteArrayOf(voiceType.toByte()))
    }

    /**
     * 获取头戴式充电器模式
     */
    override fun getUsbCharge_2(): ByteArray {
        // The request carries an empty payload, and its reply is decoded in setData under
        // GET_USB_CHARGE.
        return buildEarfunCommond(GET_USB_CHARGE, byteArrayOf())
    }

    /**
     * 设置头戴式充电器模式
     */
    override fun setUsbCharge_2(mode: Int): ByteArray {
        super.setUsbCharge_2(mode)
        // toByte keeps only the low 8 bits of mode, so 256 is sent as 0 and 300 as 44.
        return buildEarfunCommond(
            SET_USB_CHARGE,
            byteArrayOf(mode.toByte())
        )
    }

    /**
     * 获取头戴式电池电量
     */
    override fun getHeadmountedBattery_2(): ByteArray {
        // The reply to this request is read in setData from src[4].
        return buildEarfunCommond(GET_BATTERY, byteArrayOf())
    }

    override fun resetKeyMode(): List<ByteArray> {
        super.resetKeyMode()
        // The list always holds exactly one frame.
        val list = ArrayList<ByteArray>()
        // The six bytes are in this order: PLUS click, PLUS long press, MINUS click, MINUS long
        // press, NC click, NC long press. setData reads src[4] to src[9] in the same order. A slot
        // becomes 0x00 when the map is null, the button or key is absent, or keyMap has no code
        // for the operation.
        val payload =
            byteArrayOf(
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
            )
        list.add(buildEarfunCommond(SET_KEY, payload))
        return list
    }

    override fun setKeyMode(
        button: ButtonTypeEnum,
        key: KeyTypeEnum?,
        operateEnum: KeyOperateEnum
    ): ByteArray {
        // The arguments are not read in this method. The frame always carries all six slots as
        // they stand in buttonKeyOperateMap after the super call, so the whole key layout is sent
        // each time.
        super.setKeyMode(button, key, operateEnum)
        val payload =
            byteArrayOf(
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                    ?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0x00
                ,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                    ?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0x00
                ,
            )

        return buildEarfunCommond(SET_KEY, payload)
    }

    override fun setData(src: ByteArray?) {
        super.setData(src)
        // A null frame is ignored, and no state changes.
        src?.let {
            // Any exception is swallowed silently. Fields set before the failure keep their new
            // values.
            try {
                //获取当前协议指令类型，索引1-2
                val commond = src.copyOfRange(1, 3)
                if (commond.contentEquals(GET_VOICE_WIZARD)) {
                    val index = getNormalPlayload(src)
                    // Only codes 1 to 4 select a language; any other code yields ENGLISH.
                    val wizard = when (index) {
                        1 -> {
                            VoiceWizard.ENGLISH
                        }

                        2 -> {
                            VoiceWizard.JAPAN
                        }

                        3 -> {
                            VoiceWizard.CHINESE
                        }

                        4 -> {
                            VoiceWizard.GERMAN
                        }

                        else -> {
                            VoiceWizard.ENGLISH
                        }
                    }
                    voiceWizard = wizard
                }
                if (commond.contentEquals(GET_VERSION)) {
                    //返回版本信息指令
                    val payload = src.copyOfRange(4, src.size - 2)
                    // The payload runs from byte 4 up to, but not including, the last two bytes.
                    // For example, a 12-byte frame gives bytes 4 to 9. It is decoded with the
                    // platform default charset.
                    val versionName = String(payload)
                    this.versionName = versionName
                }
                if (commond.contentEquals(GET_KEY_FUCTION)) {
                    // 头戴式获取按键操作模式，返回值为6个字节，每个字节代表一个按键操作
                    buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                        ?.set(KeyTypeEnum.ONE_CLICK, getKeyFunction(src[4]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)
                        ?.set(KeyTypeEnum.LONG_PRESS, getKeyFunction(src[5]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                        ?.set(KeyTypeEnum.ONE_CLICK, getKeyFunction(src[6]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)
                        ?.set(KeyTypeEnum.LONG_PRESS, getKeyFunction(src[7]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                        ?.set(KeyTypeEnum.ONE_CLICK, getKeyFunction(src[8]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.NC)
                        ?.set(KeyTypeEnum.LONG_PRESS, getKeyFunction(src[9]))
                }

                // toInt sign-extends the byte, so a raw 0xFF becomes -1.
                if (commond.contentEquals(GET_BATTERY)) {
                    // 头戴式获取头戴式电池电量
                    headmountedBattery = src[4].toInt()
                }
                if (commond.contentEquals(GET_USB_CHARGE)) {
                    // 获取头戴式充电器模式
                    val index = getNormalPlayload(src)
                    usbCharge = index
                }
                if (commond.contentEquals(GET_NOISE)) {
                    // 根据指令返回值设置降噪模式
                    val index = getNormalPlayload(src)
                    // This is the inverse of setNoiseMode_2. Code 0x01, and any code not listed,
                    // maps to NORMAL.
                    when (index) {
                        0x02 -> {
                            // 设置降噪模式为环境声
                            noiseMode = NoiseModeEnum.AMBIENT_SOUND
                        }

                        0x03 -> {
                            // 设置降噪模式为防风噪
                            noiseMode = NoiseModeEnum.WIND_CANCEL
                        }

                        0x04 -> {
                            // 设置降噪模式为主动降噪(ANC2)
                            noiseMode = NoiseModeEnum.ANC2
                        }

                        0x05 -> {
                            // 设置降噪模式为主动降噪(ANC1)
                            noiseMode = NoiseModeEnum.ANC1
                        }

                        else -> {
                            noiseMode = NoiseModeEnum.NORMAL
                        }
                    }

                }
                // The checks above are independent ifs, so at most the one matching command is
                // handled before checkUpdate sees every frame that got this far.
                checkUpdate(commond, src)
            } catch (e: Exception) {

            }
        }
    }
}
