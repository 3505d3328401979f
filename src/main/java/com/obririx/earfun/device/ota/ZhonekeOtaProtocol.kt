/*
 * Drives a firmware update over a dedicated OTA connection. startOta drops the current link and
 * reconnects in OTA mode. When the connect callback reports ready, initOta loads the file into an
 * OtaDataProvider, hashes it and sends an info request. Replies reach parseOtaCmd: the info reply
 * configures the provider and triggers startOTA, which sends a start request and then every data
 * packet in one loop. State replies then restart that sequence, finish the update or abort it, and
 * the sequence counter, isError and dataProvider are shared across all these calls.
 */
package com.obririx.earfun.device.ota

import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.ota.format.zhongke.OtaDataProvider
import com.obririx.earfun.device.ota.format.zhongke.OtaInfoRequest
import com.obririx.earfun.device.ota.format.zhongke.OtaSendDataRequest
import com.obririx.earfun.device.ota.format.zhongke.OtaStartRequest
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.utils.ByteUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZhonekeOtaProtocol : BaseOtaProtocol() {
    /**
     * Both opcodes are matched against byte 1 of each reply, masked to the range 0..255.
     */
    val COMMAND_OTA_GET_INFO = 0xa0
    val COMMAND_OTA_STATE = 0xa3
    private val UNDEFINED_FIRMWARE_VERSION = 0xFFFFFFFFL
    /**
     * Sent in the info request as an Int, where 0xFFFFFFFFL.toInt() gives -1 with all 32 bits set.
     */
    protected var firmwareVersion = UNDEFINED_FIRMWARE_VERSION
    protected var otaDataSize: Int = 0
    protected var hashData = byteArrayOf()
    private var seq = 0
    /**
     * Set when a state reply carries an unrecognised code and checked by canSendNow, so it stops
     * the packet loop; initOta clears it for the next attempt.
     */
    var isError: Boolean = false
    private var dataProvider: OtaDataProvider? = null
    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        // will disconnect
        DeviceManager.disconnectDevice()
        // The link is dropped and reopened in OTA mode, and initOta runs only from the connect
        // callback. A failed (4) or timed-out (5) link aborts the update.
        DeviceManager.connectDeviceOta(baseDevice.mac!!) {
            // 3 signals the OTA connection is ready
            if (it == 3) {
                initOta()
            } else if (it == 4 || it == 5) {
                abortOta()
            }
        }
    }

    /**
     * Resets all per-update state first, so a repeated update starts with seq 0, a fresh provider
     * and a fresh hash. The info request is sent from a coroutine after a one-second delay, so
     * this method returns before the request goes out.
     */
    fun initOta() {
        isError = false
        val bytes = ByteUtils.getBytesFromFile(otaFile)
        dataProvider = OtaDataProvider(bytes)
        hashData = ByteUtils.getHash(otaFile!!)
        otaDataSize = bytes.size
        seq = 0
        state = com.obririx.earfun.device.ota.BaseOtaProtocol.State.INIT
        val request = OtaInfoRequest(firmwareVersion.toInt(), hashData, otaDataSize)
        GlobalScope.launch {
            delay(1000)
            device?.sendCommond(request.cmdBytes)
        }
    }

    /**
     * The reply needs at least 2 bytes for the opcode and at least 6 for a state reply, or it[1]
     * or it[5] throws. An info reply supplies two 4-byte values read at offsets 5 and 9.
     */
    override fun parseOtaCmd(data: ByteArray) {
        super.parseOtaCmd(data)
        data?.let {
            val opcode = it[1].toInt() and 0xFF
            if (opcode == COMMAND_OTA_GET_INFO) {
                val receivedFirmwareVersion =
                    ByteUtils.extractIntFromByteArray(data, 5, 4, true).toLong()
                val OtaDataSize = ByteUtils.extractIntFromByteArray(data, 9, 4, true)
                setDataBlockSize(receivedFirmwareVersion.toInt(), OtaDataSize)
                startOTA()
            } else if (opcode == COMMAND_OTA_STATE) {
                val returnValue = it[5].toInt() and 0xFF
                // Code 0 resends the start request and the whole data stream, 0xFF finishes the
                // update, and any other code sets isError and aborts.
                when (returnValue) {
                    0 -> startOTA()
                    0xFF -> {
                        // COMPLETE is set before endOta runs, so endOta sees a state other than
                        // NONE and disconnects.
                        state = com.obririx.earfun.device.ota.BaseOtaProtocol.State.COMPLETE
                        DeviceManager.disconnectDevice()
                        endOta()
                    }

                    else -> {
                        isError = true
                        DeviceManager.disconnectDevice()
                        abortOta()
                        DeviceManager.postDeviceList()
                    }
                }
            }
        }
    }

    override fun abortOta() {
        DeviceManager.disconnectDevice()
        super.abortOta()
        DeviceManager.postDeviceList()
    }

    override fun endOta() {
        if (state != BaseOtaProtocol.State.NONE) {
            DeviceManager.disconnectDevice()
        }
        // Clearing the provider makes canSendNow return false and turns setDataBlockSize into a
        // no-op until the next initOta.
        dataProvider = null
        super.endOta()
        DeviceManager.postDeviceList()
    }

    /**
     * The start request must go before the data packets; it carries the start address, the total
     * length and the first 8 bytes of start data.
     */
    fun startOTA() {
        sendOtaStart()
        doSendData()
    }

    fun sendOtaStart() {
        dataProvider?.let {
            val startData = it.startAddress
            val totalDataLength = it.totalLengthToBeSent
            val firstPacketData: ByteArray = it.getStartData(8)
            val request = OtaStartRequest(startData, totalDataLength, firstPacketData)
            request.setSeq(getSeqNum().toInt())
            device?.sendCommond(request.cmdBytes)
        }
    }

    /**
     * Counts 1 up to 15 and then wraps to 0: from seq 0 the first call returns 1, and after 15 the
     * next is 0, so the value fits in 4 bits.
     */
    private fun getSeqNum(): Byte {
        seq = (seq + 1) % 16
        return (seq and 0x0f).toByte()
    }

    /**
     * Sends packets back to back without waiting for replies, updating state and progress after
     * each one. It stops when the provider reports the block finished, isError is set or the
     * provider is null.
     */
    protected fun doSendData() {
        while (canSendNow()) {
            setOtaData()
            dataProvider?.let {
                state = BaseOtaProtocol.State.UPGRADEING
                progress = it.progress
            }
        }
    }

    /**
     * doSendData calls this only after canSendNow has confirmed a provider exists, which the !!
     * relies on.
     */
    fun setOtaData() {
        val senData = dataProvider!!.getDataToBeSent(0)
        val request = OtaSendDataRequest(senData)
        request.setSeq(getSeqNum().toInt())
        device?.sendCommond(request.cmdBytes)
    }

    protected fun canSendNow(): Boolean {
        dataProvider?.let {
            return !it.isBlockSentFinish && !isError
        }
        return false
    }

    /**
     * Packets are fixed at 240 bytes. Nothing is configured if initOta has not yet created a
     * provider or endOta has cleared it.
     */
    fun setDataBlockSize(startAddress: Int, blockSize: Int) {
        val packetSize = 240
        dataProvider?.let { it ->
            it.setPacketSize(packetSize)
            it.startAddress = startAddress
            it.blockSize = blockSize
        }
    }
}
