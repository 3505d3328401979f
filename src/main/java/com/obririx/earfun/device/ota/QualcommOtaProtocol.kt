/*
 * Runs a firmware update as a sequence of steps driven by parseOtaCmd. startOta drops the normal
 * link and, two seconds later unless the update was aborted, reconnects in OTA mode; status 3 then
 * runs initOta, which loads the image and sends the connect command. A zero-status connect ack
 * sends START_REQ, and START_CFM asks for data. Each DATA_BYTES_REQ is answered with the next
 * slice of image, and TRANSFER_COMPLETE_IND commits the image and ends the update. image and
 * offset are shared by initOta and the data requests, and any failing ack or error indication
 * aborts.
 */
package com.obririx.earfun.device.ota

import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Firmware update for the Qualcomm models in GAIA frames (vendor 000A, as QualcommProtocolParser):
 * UPGRADE_CONNECT (0640), then upgrade messages in UPGRADE_CONTROL (0642) as
 * [opcode, length (2 B), data]. The device answers each command with its ack (8640/8642, status
 * byte) and sends its own upgrade messages as a VMU_PACKET event (4003, event 12): it asks for the
 * image with DATA_BYTES_REQ [count (4 B), skip (4 B)] and ends with TRANSFER_COMPLETE_IND.
 */
class QualcommOtaProtocol : BaseOtaProtocol() {
    /**
     * Holds the whole firmware file, loaded by initOta; offset is the next image byte to send.
     */
    private var image = ByteArray(0)
    private var offset = 0

    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        DeviceManager.disconnectDevice()
        GlobalScope.launch {
            delay(2000)
            // If the update was aborted during the wait, no reconnect is made.
            if (state == State.ABORT) return@launch
            // mac!! throws if the device has no address. Status 3 starts the exchange, 4 or 5
            // aborts, and other values are ignored.
            DeviceManager.connectDeviceOta(baseDevice.mac!!) {
                when (it) {
                    3 -> initOta()
                    4, 5 -> abortOta()
                }
            }
        }
    }

    fun initOta() {
        // otaFile comes from the base startOta and is read whole into memory.
        image = otaFile!!.readBytes()
        offset = 0
        device?.sendCommond(gaia(CMD_UPGRADE_CONNECT, byteArrayOf()))
    }

    override fun parseOtaCmd(data: ByteArray) {
        // FF 04|03 00 LEN 00 0A CMD_hi CMD_lo [payload]
        if (data.size < 8 || data[0] != 0xFF.toByte()) return
        // The command id is bytes 6 and 7, big-endian: 86 40 gives 0x8640, which is ACK or
        // CMD_UPGRADE_CONNECT.
        val command = ((data[6].toInt() and 0xFF) shl 8) or (data[7].toInt() and 0xFF)
        val payload = data.copyOfRange(8, data.size)
        when (command) {
            ACK or CMD_UPGRADE_CONNECT -> {
                // A missing or non-zero status byte aborts.
                if (payload.firstOrNull() == 0.toByte()) upgrade(START_REQ, byteArrayOf()) else abortOta()
            }
            ACK or CMD_UPGRADE_CONTROL -> {
                // A good control ack needs no action; the device's next event moves the update on.
                if (payload.firstOrNull() != 0.toByte()) abortOta()
            }
            EVENT_NOTIFICATION -> {
                // payload[0] is the event id. The rest is the upgrade message: opcode, a 2-byte
                // length, then the body.
                if (payload.size >= 4 && payload[0] == EVENT_VMU_PACKET) onUpgradeMessage(payload.copyOfRange(1, payload.size))
            }
        }
    }

    private fun onUpgradeMessage(message: ByteArray) {
        // Skips the opcode and the length; the length is not compared with the body.
        val body = message.copyOfRange(3, message.size)
        when (message[0].toInt() and 0xFF) {
            START_CFM -> {
                state = State.UPGRADEING
                upgrade(START_DATA_REQ, byteArrayOf())
            }
            DATA_BYTES_REQ -> {
                // With offset 0, count 100 and skip 0 on a 250-byte image, bytes 0 to 99 are sent
                // with last flag 0, offset becomes 100 and progress 40.
                val count = int(body, 0)
                offset += int(body, 4)
                val end = minOf(image.size, offset + count)
                val last: Byte = if (end >= image.size) 1 else 0
                upgrade(DATA, byteArrayOf(last) + image.copyOfRange(offset, end))
                offset = end
                progress = if (image.isEmpty()) 100 else offset * 100 / image.size
                DeviceManager.postDeviceList()
            }
            TRANSFER_COMPLETE_IND -> {
                // 0: go on and commit the new image
                upgrade(TRANSFER_COMPLETE_RES, byteArrayOf(0))
                // The flag is set before endOta, so the base class sees the update as complete.
                state = State.COMPLETE
                DeviceManager.disconnectDevice()
                endOta()
            }
            ERROR_WARN_IND -> {
                DeviceManager.disconnectDevice()
                abortOta()
            }
        }
    }

    override fun abortOta() {
        // Tells the device to leave upgrade mode before the base abort runs.
        device?.sendCommond(gaia(CMD_UPGRADE_DISCONNECT, byteArrayOf()))
        super.abortOta()
    }

    private fun upgrade(opcode: Int, data: ByteArray) {
        // The control body is the opcode, a big-endian 2-byte length, then the data; START_REQ
        // with no data gives 01 00 00.
        device?.sendCommond(
            gaia(CMD_UPGRADE_CONTROL, byteArrayOf(opcode.toByte(), (data.size shr 8).toByte(), data.size.toByte()) + data)
        )
    }

    private fun gaia(command: Int, payload: ByteArray): ByteArray {
        // Payloads over 255 bytes take the FF 04 02 header with a two-byte length. Shorter ones
        // take FF 04 00 with one byte, e.g. FF 04 00 03 00 0A 06 42 01 00 00.
        val head = if (payload.size > 0xFF) {
            byteArrayOf(0xFF.toByte(), 0x04, 0x02, (payload.size shr 8).toByte(), payload.size.toByte())
        } else {
            byteArrayOf(0xFF.toByte(), 0x04, 0x00, payload.size.toByte())
        }
        return head + byteArrayOf(0x00, 0x0A, (command shr 8).toByte(), command.toByte()) + payload
    }

    /**
     * Reads four bytes big-endian starting at at, e.g. 00 00 01 00 gives 256; fewer than four
     * bytes there throws.
     */
    private fun int(bytes: ByteArray, at: Int): Int =
        (0 until 4).fold(0) { value, i -> (value shl 8) or (bytes[at + i].toInt() and 0xFF) }

    companion object {
        const val CMD_UPGRADE_CONNECT = 0x0640
        const val CMD_UPGRADE_DISCONNECT = 0x0641
        const val CMD_UPGRADE_CONTROL = 0x0642
        const val EVENT_NOTIFICATION = 0x4003
        const val EVENT_VMU_PACKET: Byte = 0x12
        /**
         * OR'd onto a command id to match that command's acknowledgement.
         */
        const val ACK = 0x8000
        const val START_REQ = 0x01
        const val START_CFM = 0x02
        const val DATA_BYTES_REQ = 0x03
        const val DATA = 0x04
        const val TRANSFER_COMPLETE_IND = 0x0B
        const val TRANSFER_COMPLETE_RES = 0x0C
        const val ERROR_WARN_IND = 0x11
        const val START_DATA_REQ = 0x15
    }
}
