/*
 * Adapts the headset parser to the Airoha SDK. Most overrides start an SDK request and return null
 * or an empty list instead of command bytes, and the reply arrives later in a listener. The
 * listeners write into inherited state (battery levels, gameMode, color, versionName,
 * buttonKeyOperateMap) and then call DeviceManager.postDeviceList so that observers see the
 * change. deviceListener handles the device-info, battery and rename requests. It keeps
 * audioChannel, which the battery branch needs to turn master/slave levels into left/right. Key
 * settings are translated both ways through keyMap for actions and leftTypeMap/rightTypeMap for
 * gestures.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.airoha.libutils.Converter
import com.airoha.sdk.AirohaSDK
import com.airoha.sdk.api.control.AirohaDeviceListener
import com.airoha.sdk.api.device.AirohaDevice
import com.airoha.sdk.api.message.AirohaBaseMsg
import com.airoha.sdk.api.message.AirohaBatteryInfo
import com.airoha.sdk.api.message.AirohaCmdSettings
import com.airoha.sdk.api.message.AirohaDeviceInfoMsg
import com.airoha.sdk.api.message.AirohaGestureMsg
import com.airoha.sdk.api.message.AirohaGestureSettings
import com.airoha.sdk.api.ota.FotaSettings
import com.airoha.sdk.api.utils.AirohaStatusCode
import com.airoha.sdk.api.utils.AudioChannel
import com.obririx.earfun.bt.connect.BaseConnect
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.manager.DeviceManager
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class AirohaProtocolParser : HeadsetProtocolParser() {

    private val CMD_GET_BOX_BATTERY = "055A0600000A01F40100"

    private val CMD_GET_DEV_COLOR = "055A0600000A00F50100"

    /**
     * The base class's command list is not used; the device-info reply goes to deviceListener and
     * sets audioChannel. Until that reply arrives, battery mapping assumes the connected bud is
     * the left one.
     */
    override fun initCommand(): MutableList<ByteArray> {
        super.initCommand()
        AirohaSDK.getInst().airohaDeviceControl?.getDeviceInfo(deviceListener)
        return mutableListOf()
    }

    override fun getUUID(): UUID {
        return UUID.fromString("00000000-0000-0000-0099-aabbccddeeff")
    }

    override fun getBoxBatteryCommond(): ByteArray? {
        // The raw reply comes back through an anonymous listener, so it does not pass through
        // deviceListener's battery branch.
        sendCustomData(CMD_GET_BOX_BATTERY, object : AirohaDeviceListener {
            override fun onChanged(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {

            }

            override fun onRead(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {
                if (airohaStatusCode == AirohaStatusCode.STATUS_SUCCESS) {
                    // A null, non-byte or empty payload returns early, so boxBattery keeps its old
                    // value and no update is posted.
                    val battery = (airohaBaseMsg.msgContent as? ByteArray)?.takeIf { it.isNotEmpty() } ?: return
                    // The box level is the last byte of the reply.
                    boxBattery = battery.get(battery.size - 1).toInt()
                    DeviceManager.postDeviceList()
                }
            }
        })
        return null
    }

    /**
     * The result is delivered to deviceListener, which stores it as leftBattery/rightBattery.
     */
    override fun getRightBattery_2(): ByteArray? {
        AirohaSDK.getInst().airohaDeviceControl?.getBatteryInfo(deviceListener)
        return null
    }

    /**
     * Starts as STEREO_LEFT and is replaced by the master device's channel when a device-info
     * reply is read.
     */
    var audioChannel: AudioChannel = AudioChannel.STEREO_LEFT
    var deviceListener: AirohaDeviceListener = object : AirohaDeviceListener {
        override fun onChanged(airohaStatusCode: AirohaStatusCode?, airohaBaseMsg: AirohaBaseMsg?) {
        }

        override fun onRead(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {
            if (airohaStatusCode == AirohaStatusCode.STATUS_SUCCESS) {
                if (airohaBaseMsg is AirohaDeviceInfoMsg) {
                    // The first element is treated as the connected (master) device; a second
                    // element is read only when the SDK reports a partner.
                    val msgInfo = airohaBaseMsg.msgContent as LinkedList<AirohaDevice>
                    val master = msgInfo[0]
                    audioChannel = master.channel
                    if (AirohaSDK.getInst().isPartnerExisting) {
                        val slave = msgInfo[1]
                    }
                }
                //获取电池
                val any = airohaBaseMsg.msgContent
                // The battery check runs for every successful read, including device-info and
                // rename replies, but only a battery payload matches.
                if (any is AirohaBatteryInfo) {
                    // master 为当前连接的耳机，按声道换算为左右电量
                    if (audioChannel == AudioChannel.STEREO_LEFT) {
                        leftBattery = any.masterLevel.toInt()
                        rightBattery = any.slaveLevel.toInt()
                    } else {
                        rightBattery = any.masterLevel.toInt()
                        leftBattery = any.slaveLevel.toInt()
                    }
                    // After this the message object holds the right level in slaveLevel and the
                    // left level in masterLevel, so anyone reading it sees left/right order rather
                    // than master/slave.
                    any.slaveLevel = rightBattery
                    any.masterLevel = leftBattery
                }
                // The device list is posted for every successful read, even when neither branch
                // changed anything.
                DeviceManager.postDeviceList()
            }
        }
    }

    var smartSwitchStatusListener: AirohaDeviceListener = object : AirohaDeviceListener {
        override fun onChanged(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {
            try {
                if (airohaStatusCode == AirohaStatusCode.STATUS_SUCCESS) {
                    // A payload that is not an Int throws ClassCastException here; the catch
                    // prints it and nothing is posted.
                    val smartSwitchStatus = airohaBaseMsg.msgContent as Int
                    // Device status 2 becomes gameMode 1, and any other status becomes 0.
                    gameMode = if (smartSwitchStatus == 2) 1 else 0
                    DeviceManager.postDeviceList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onRead(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {
            if (airohaStatusCode == AirohaStatusCode.STATUS_SUCCESS) {
                // Same mapping as onChanged, but without a catch, so a non-Int payload propagates
                // out of the callback.
                val smartSwitchStatus = airohaBaseMsg.msgContent as Int
                gameMode = if (smartSwitchStatus == 2) 1 else 0
                DeviceManager.postDeviceList()
            }
        }
    }

    /**
     * 获取游戏模式
     */
    override fun getGameMode_2(): ByteArray? {
        // Both the reply and later change notifications go to smartSwitchStatusListener.
        AirohaSDK.getInst().airohaDeviceControl?.getSmartSwitchStatus(smartSwitchStatusListener)
        return null
    }

    /**
     * 获取按键模式
     */
    override fun getKeyMode(): MutableList<ByteArray> {
        // 0xFF is passed as the gesture argument, and the reply fills buttonKeyOperateMap through
        // keyModeListener.
        AirohaSDK.getInst().airohaDeviceControl?.getGestureStatus(0xFF, keyModeListener)
        return mutableListOf()
    }

    /**
     * 游戏模式
     */
    override fun setGameMode_2(mode: Int): ByteArray? {
        super.setGameMode_2(mode)
        // This is the inverse of the read mapping: mode 1 is sent as status 2, and any other mode
        // as status 1. No listener is passed, so the outcome is not read back.
        AirohaSDK.getInst().airohaDeviceControl?.setSmartSwitchStatus(if (mode == 1) 2 else 1, null)
        return null
    }

    override fun setKeyMode(button: ButtonTypeEnum, key: KeyTypeEnum?, operateEnum: KeyOperateEnum): ByteArray? {
        // super runs first so buttonKeyOperateMap already holds the new operation when the list
        // below is built from it.
        super.setKeyMode(button, key, operateEnum)
        DeviceManager.postDeviceList()
        // Only the chosen button's four gestures are sent. For example, RIGHT with DOUBLE_CLICK
        // set to OPERATE_NEXT adds gesture 4 with action 6. Gestures with no entry, or whose
        // operation is missing from keyMap, are left out.
        val setList = arrayListOf<AirohaGestureSettings>()

        buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.ONE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(if (button == ButtonTypeEnum.LEFT) 1 else 2, it))
            }
        }
        buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.DOUBLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(if (button == ButtonTypeEnum.LEFT) 3 else 4, it))
            }
        }
        buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.TRIPLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(if (button == ButtonTypeEnum.LEFT) 7 else 8, it))
            }
        }
        buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.LONG_PRESS)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(if (button == ButtonTypeEnum.LEFT) 5 else 6, it))
            }
        }
        // keyModeListener also receives this call's reply, so the map may be refreshed from
        // whatever the device returns.
        AirohaSDK.getInst().airohaDeviceControl?.setGestureStatus(setList, keyModeListener)
        return null
    }

    /**
     * Unlike setKeyMode this does not call super. It resends whatever buttonKeyOperateMap
     * currently holds for both sides, up to eight gestures, using the same ids as leftTypeMap and
     * rightTypeMap.
     */
    override fun resetKeyMode(): MutableList<ByteArray>? {
        DeviceManager.postDeviceList()
        val setList = arrayListOf<AirohaGestureSettings>()

        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.ONE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(1, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.DOUBLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(3, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.TRIPLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(7, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.LONG_PRESS)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(5, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.ONE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(2, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.DOUBLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(4, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.TRIPLE_CLICK)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(8, it))
            }
        }
        buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.LONG_PRESS)?.let {
            keyMap[it]?.let {
                setList.add(AirohaGestureSettings(6, it))
            }
        }
        AirohaSDK.getInst().airohaDeviceControl?.setGestureStatus(setList, keyModeListener)
        return null
    }


    /**
     * Converts the hex text to bytes and sends it with response type 0x5B. The reply goes only to
     * the given listener.
     */
    private fun sendCustomData(cmd: String, listener: AirohaDeviceListener) {
        var commond = AirohaCmdSettings()
        commond.respType = 0x5B.toByte()
        commond.command = Converter.hexStringToByteArray(cmd)
        AirohaSDK.getInst().airohaDeviceControl?.sendCustomCommand(commond, listener)
    }

    /**
     *设置名字
     */
    override fun getSetName(name: String): MutableList<ByteArray> {
        // Unlike the other calls this one has no safe call, so a null airohaDeviceControl throws
        // here.
        AirohaSDK.getInst().airohaDeviceControl.setDeviceName(name, deviceListener)
        return mutableListOf()
    }

    // 按键功能 -> 设备 action id
    var keyMap = mapOf<KeyOperateEnum, Int>(
        KeyOperateEnum.OPERATE_GAME_MODE to 5,
        KeyOperateEnum.OPERATE_VOICE_PLUS to 1,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 2,
        KeyOperateEnum.OPERATE_PRE to 7,
        KeyOperateEnum.OPERATE_NEXT to 6,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 8,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 160,
        KeyOperateEnum.OPERATE_NOT_SET to 0
    )
    // 左耳按键类型 -> 设备 gesture id
    var leftTypeMap = mapOf<KeyTypeEnum, Int>(
        KeyTypeEnum.ONE_CLICK to 1,
        KeyTypeEnum.DOUBLE_CLICK to 3,
        KeyTypeEnum.TRIPLE_CLICK to 7,
        KeyTypeEnum.LONG_PRESS to 5
    )
    // 右耳按键类型 -> 设备 gesture id
    var rightTypeMap = mapOf<KeyTypeEnum, Int>(
        KeyTypeEnum.ONE_CLICK to 2,
        KeyTypeEnum.DOUBLE_CLICK to 4,
        KeyTypeEnum.TRIPLE_CLICK to 8,
        KeyTypeEnum.LONG_PRESS to 6
    )

    /**
     * Rebuilds buttonKeyOperateMap from a gesture reply, using the same gesture ids that
     * setKeyMode sends.
     */
    private var keyModeListener = object : AirohaDeviceListener {
        override fun onChanged(code: AirohaStatusCode, msg: AirohaBaseMsg) {
        }

        override fun onRead(code: AirohaStatusCode, msg: AirohaBaseMsg) {
            if (code == AirohaStatusCode.STATUS_SUCCESS) {
                val list = (msg as AirohaGestureMsg).msgContent
                for (item in list) {
                    // Entries with action 0xD1 are skipped and keep their previous mapping.
                    if (item.actionId == 0xD1)
                        continue
                    // Any gesture id not found in leftTypeMap is treated as a right-side gesture.
                    if (leftTypeMap.containsValue(item.gestureId)) {
                        buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)
                            ?.put(getKeyType(item.gestureId, true), getKeyOperate(item.actionId))
                    } else {
                        buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)
                            ?.put(getKeyType(item.gestureId, false), getKeyOperate(item.actionId))
                    }
                }
            }
        }
    }

    /**
     * This is a reverse lookup over keyMap. 160 gives OPERATE_VOICE_ASSISTANT, and an id not in
     * the map, such as 99, falls back to OPERATE_NOT_SET.
     */
    fun getKeyOperate(id: Int): KeyOperateEnum {
        var map = mutableMapOf<KeyOperateEnum, Int>()
        keyMap.forEach {
            if (it.value == id) {
                map.put(it.key, it.value)
            }
        }
        return map.keys.firstOrNull() ?: KeyOperateEnum.OPERATE_NOT_SET
    }

    /**
     * This is a reverse lookup in the side's table: id 3 with isLeft gives DOUBLE_CLICK. first()
     * requires at least one match.
     */
    fun getKeyType(id: Int, isLeft: Boolean): KeyTypeEnum {
        var map = mutableMapOf<KeyTypeEnum, Int>()
        if (isLeft) {
            leftTypeMap.forEach {
                if (it.value == id) {
                    map.put(it.key, it.value)
                }
            }
        } else {
            rightTypeMap.forEach {
                if (it.value == id) {
                    map.put(it.key, it.value)
                }
            }
        }
        return map.keys.first()
    }

    override fun getColor_2(): ByteArray? {
        sendCustomData(CMD_GET_DEV_COLOR, object : AirohaDeviceListener {
            override fun onChanged(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {

            }

            override fun onRead(airohaStatusCode: AirohaStatusCode, airohaBaseMsg: AirohaBaseMsg) {
                val colorArray = airohaBaseMsg.msgContent as? ByteArray
                // A failed status, a non-byte payload or an empty payload leaves color unchanged.
                if (airohaStatusCode != AirohaStatusCode.STATUS_SUCCESS || colorArray == null || colorArray.isEmpty()) return
                val color = colorArray[colorArray.size - 1]
                Log.e("color", color.toString())
                // Only a last byte of 1 gives COLOR_WITHE; every other value gives COLOR_BLACK.
                this@AirohaProtocolParser.color = if (color == 1.toByte()) BaseProtocolParser.ColorEnum.COLOR_WITHE else BaseProtocolParser.ColorEnum.COLOR_BLACK
                DeviceManager.postDeviceList()
            }
        })
        return null
    }

    override fun getVersion(): ByteArray? {
        // The request runs in a coroutine and the method returns at once. versionName is set only
        // if the SDK returns info, but the device list is posted either way.
        GlobalScope.launch {
            AirohaSDK.getInst().airohaFotaControl?.requestDFUInfo(FotaSettings.FotaTargetEnum.Single)
                ?.apply {
                    versionName = this.fwVersion
                }
            DeviceManager.postDeviceList()
        }
        return null
    }

    override fun getConnectType(): BaseConnect.ConnectType {
        return BaseConnect.ConnectType.AIROHA
    }

}
