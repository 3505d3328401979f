package org.beldetec.android.wuqibluetooth.upgrade

import com.obririx.base_tools_wuqi.util.ByteUtil
import java.util.concurrent.ConcurrentHashMap
import org.beldetec.android.wuqibluetooth.upgrade.mapper.UpgradeFileMapper

/**
 * The upgrade protocol: builds the request frames (attach*) and reads the replies (analysis*).
 *
 * A frame without its head and tail:
 * `opCode | sn | length (2 bytes, high first) | payload[length]`.
 * Every request gets the next serial number (sn), and the device's reply carries the same sn and
 * opCode. A reply payload starts with the result byte (0 = done), then the values below.
 *
 * | opCode | request payload | reply payload after the result |
 * |---|---|---|
 * | 01 information | - | count, then count × (length, type, value[length - 1]) |
 * | 02 file info offset | - | offset (4), length (2) of the firmware identification in the file |
 * | 03 can update | the identification bytes | - (result 0 single system, 3 dual system, else refused) |
 * | 04 enter update mode | - | first offset (4), first length (2), needCrc32 (1) |
 * | 05 firmware block | more (1: 1 = more pieces follow), data | next offset (4), next length (2), delay ms (2) |
 * | 06 refresh status | - | - (result = update result) |
 * | 07 sync status | - | - (result 0 = both ears in step) |
 * | 08 change device | - | - |
 * | 09 reboot | - | - |
 *
 * Information types: 0 version (2 or 4 bytes), 1 battery (1 or 2 bytes, %), 2 second ear connected,
 * 3 this ear is the left one, 4 both ears take the data at once, 5 VID, 6 PID, 7 MTU (2 bytes).
 * A next offset and length of zero end the data.
 *
 * The analysis* functions return 300 for a reply to a waiting frame, 200 for a reply whose sn no
 * frame waits for, and 400 for anything else.
 */
class OTAProtocolInquireAndAnalyze {

    companion object {
        const val OP_DEVICE_INFORMATION: Byte = 0x01
        const val OP_UPDATE_FILE_INFO_OFFSET: Byte = 0x02
        const val OP_IF_CAN_UPDATE: Byte = 0x03
        const val OP_ENTER_UPDATE_MODE: Byte = 0x04
        const val OP_SEND_FIRMWARE_UPDATE_BLOCK: Byte = 0x05
        const val OP_REFRESH_FIRMWARE_STATUS: Byte = 0x06
        const val OP_SYNC_FIRMWARE_STATUS: Byte = 0x07
        const val OP_CHANGE_DEVICE: Byte = 0x08
        const val OP_SET_DEVICE_REBOOT: Byte = 0x09

        const val RESULT_OK = 300
        const val RESULT_SN_UNKNOWN = 200
        const val RESULT_ERROR = 400

        /** opCode, sn, length */
        private const val FRAME_HEAD_LENGTH = 4

        // The WuQi and XiaoMi frame heads and tails are blank in the source; they stay blank.
        private val WUQI_HEADER = byteArrayOf()
        private val WUQI_FOOTER = byteArrayOf()
        private val XIAOMI_HEADER = byteArrayOf()
        private val XIAOMI_FOOTER = byteArrayOf()

        /** frames that wait for a reply, by sn (read by the resend thread) */
        @JvmField
        val sentDataFramesHashMap = ConcurrentHashMap<Byte, ByteArray>()

        /** seconds each waiting sn has waited */
        @JvmField
        val opCodeSnCountHashMap = ConcurrentHashMap<Byte, Long>()

        /** frames sent as a list under one sn: without a reply the whole list goes again */
        @JvmField
        val sendDataWholeFramesHashMap = ConcurrentHashMap<Byte, List<ByteArray>>()

        fun getSentDataFramesHashMap(): Map<Byte, ByteArray> = sentDataFramesHashMap
    }

    private var opCodeSn = 0
    private var payload = byteArrayOf()

    private val versionInfos = arrayOfNulls<String>(2)
    private val multiBattery = arrayOfNulls<Int>(2)
    private var twsConnect: Boolean? = null
    private var left: Boolean? = null
    private var dual: Boolean? = null
    private var vid: String? = null
    private var pid: String? = null
    private var mtuLength: Int? = null

    private var offset: ByteArray? = null
    private var length: ByteArray? = null
    private var canUpdateResult: Byte? = null
    private var enterModeResult: Byte? = null
    private var firstOffsetAddress: ByteArray? = null
    private var firstDataLength: ByteArray? = null
    private var needCrc32: Byte? = null
    private var statusResult: Byte? = null
    private var blockOffsetAddress: ByteArray? = null
    private var blockDataLength: ByteArray? = null
    private var blockDelayTime: ByteArray? = null
    private var updateResult: Byte? = null
    private var syncResult: Byte? = null
    private var resetResult: Byte? = null

    /* ================================ head and tail ================================ */

    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray =
        ByteUtil.concatAll(WUQI_HEADER, data, WUQI_FOOTER)

    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray =
        ByteUtil.concatAll(XIAOMI_HEADER, data, XIAOMI_FOOTER)

    /** The frame inside head and tail; empty when they do not match. */
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray =
        deblocking(response, WUQI_HEADER, WUQI_FOOTER)

    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray =
        deblocking(response, XIAOMI_HEADER, XIAOMI_FOOTER)

    private fun deblocking(response: ByteArray, header: ByteArray, footer: ByteArray): ByteArray {
        if (response.size < header.size + footer.size + FRAME_HEAD_LENGTH
            || !response.copyOfRange(0, header.size).contentEquals(header)
            || !response.copyOfRange(response.size - footer.size, response.size).contentEquals(footer)
        ) return byteArrayOf()
        return response.copyOfRange(header.size, response.size - footer.size)
    }

    /* ================================ requests ================================ */

    private fun nextSn(): Byte {
        opCodeSn = (opCodeSn + 1) and 0xFF
        return opCodeSn.toByte()
    }

    private fun frame(opCode: Byte, sn: Byte, payload: ByteArray): ByteArray =
        ByteUtil.concatAll(byteArrayOf(opCode, sn), ByteUtil.unIntToByteArray(payload.size, false), payload)

    /** A request that waits for its reply under a new sn. */
    private fun attach(opCode: Byte, payload: ByteArray = byteArrayOf()): ByteArray {
        val sn = nextSn()
        val frame = frame(opCode, sn, payload)
        sentDataFramesHashMap[sn] = frame
        return frame
    }

    fun attachDeviceInformation(): ByteArray = attach(OP_DEVICE_INFORMATION)

    fun attachDeviceUpdateFileInfoOffset(): ByteArray = attach(OP_UPDATE_FILE_INFO_OFFSET)

    /** [data]: the firmware identification read from the file where the device said. */
    fun attachDeviceIfCanUpdate(data: ByteArray): ByteArray = attach(OP_IF_CAN_UPDATE, data)

    fun attachEnterUpdateMode(): ByteArray = attach(OP_ENTER_UPDATE_MODE)

    /** One block in one frame; [length] (2 bytes) counts the more-byte and [data]. */
    fun attachSendFirmwareUpdateBlock(length: ByteArray, data: ByteArray): ByteArray {
        val sn = nextSn()
        val frame = ByteUtil.concatAll(byteArrayOf(OP_SEND_FIRMWARE_UPDATE_BLOCK, sn), length, byteArrayOf(0), data)
        sentDataFramesHashMap[sn] = frame
        return frame
    }

    /**
     * One block cut into frames that fit the MTU, all under one sn; the device replies once, after
     * the last (more = 0).
     */
    fun attachSendUpdateDataListSync(data: ByteArray): List<ByteArray> {
        val sn = nextSn()
        val pieceSize = (UpgradeFileMapper.mtuLength - FRAME_HEAD_LENGTH - 1 -
                maxOf(WUQI_HEADER.size + WUQI_FOOTER.size, XIAOMI_HEADER.size + XIAOMI_FOOTER.size)).coerceAtLeast(1)
        val frames = ArrayList<ByteArray>()
        var start = 0
        do {
            val end = minOf(start + pieceSize, data.size)
            val more: Byte = if (end < data.size) 1 else 0
            frames.add(frame(OP_SEND_FIRMWARE_UPDATE_BLOCK, sn, ByteUtil.concatAll(byteArrayOf(more), data.copyOfRange(start, end))))
            start = end
        } while (start < data.size)
        sendDataWholeFramesHashMap[sn] = frames
        sentDataFramesHashMap[sn] = frames.last()
        return frames
    }

    fun attachDeviceRefreshFirmwareStatus(): ByteArray = attach(OP_REFRESH_FIRMWARE_STATUS)

    fun attachDeviceSyncFirmwareStatus(): ByteArray = attach(OP_SYNC_FIRMWARE_STATUS)

    fun attachChangeDevice(): ByteArray = attach(OP_CHANGE_DEVICE)

    fun attachSetDeviceReboot(): ByteArray = attach(OP_SET_DEVICE_REBOOT)

    /* ================================ replies ================================ */

    /**
     * Checks a reply to [opCode] with at least [minLength] payload bytes and takes its frame off
     * the waiting list; the payload is kept in [payload].
     */
    private fun analysis(response: ByteArray, opCode: Byte, minLength: Int): Int {
        if (response.size < FRAME_HEAD_LENGTH || response[0] != opCode) return RESULT_ERROR
        val length = ByteUtil.unIntFrom2Bytes(response, 2, false)
        if (length < minLength || length > response.size - FRAME_HEAD_LENGTH) return RESULT_ERROR
        val sn = response[1]
        if (sentDataFramesHashMap.remove(sn) == null) return RESULT_SN_UNKNOWN
        sendDataWholeFramesHashMap.remove(sn)
        payload = response.copyOfRange(FRAME_HEAD_LENGTH, FRAME_HEAD_LENGTH + length)
        return RESULT_OK
    }

    fun analysisDeviceInformation(response: ByteArray): Int {
        val code = analysis(response, OP_DEVICE_INFORMATION, 2)
        if (code != RESULT_OK) return code
        if (payload[0] != 0.toByte()) return RESULT_ERROR
        versionInfos.fill(null)
        multiBattery.fill(null)
        twsConnect = null
        left = null
        dual = null
        vid = null
        pid = null
        mtuLength = null
        var index = 2
        repeat(payload[1].toInt() and 0xFF) {
            if (index >= payload.size) return RESULT_ERROR
            val itemLength = payload[index].toInt() and 0xFF
            if (itemLength < 1 || index + 1 + itemLength > payload.size) return RESULT_ERROR
            setDeviceInformation(payload[index + 1], payload.copyOfRange(index + 2, index + 1 + itemLength))
            index += 1 + itemLength
        }
        return RESULT_OK
    }

    private fun setDeviceInformation(type: Byte, value: ByteArray) {
        when (type.toInt()) {
            0 -> {
                versionInfos[0] = ByteUtil.unIntFrom2Bytes(value, 0, false).toString()
                if (value.size >= 4) versionInfos[1] = ByteUtil.unIntFrom2Bytes(value, 2, false).toString()
            }
            1 -> value.take(2).forEachIndexed { i, level -> multiBattery[i] = level.toInt() and 0xFF }
            2 -> twsConnect = value.firstOrNull() == 1.toByte()
            3 -> left = value.firstOrNull() == 1.toByte()
            4 -> dual = value.firstOrNull() == 1.toByte()
            5 -> vid = ByteUtil.bytesToHexString(value, false)
            6 -> pid = ByteUtil.bytesToHexString(value, false)
            7 -> mtuLength = ByteUtil.unIntFrom2Bytes(value, 0, false)
        }
    }

    fun analysisDeviceUpdateFileInfoOffset(response: ByteArray): Int {
        val code = analysis(response, OP_UPDATE_FILE_INFO_OFFSET, 7)
        if (code != RESULT_OK) return code
        if (payload[0] != 0.toByte()) return RESULT_ERROR
        offset = payload.copyOfRange(1, 5)
        length = payload.copyOfRange(5, 7)
        return RESULT_OK
    }

    fun analysisDeviceIfCanUpdate(response: ByteArray): Int {
        val code = analysis(response, OP_IF_CAN_UPDATE, 1)
        if (code == RESULT_OK) canUpdateResult = payload[0]
        return code
    }

    fun analysisEnterUpdateMode(response: ByteArray): Int {
        val code = analysis(response, OP_ENTER_UPDATE_MODE, 1)
        if (code != RESULT_OK) return code
        enterModeResult = payload[0]
        if (payload.size >= 8) {
            firstOffsetAddress = payload.copyOfRange(1, 5)
            firstDataLength = payload.copyOfRange(5, 7)
            needCrc32 = payload[7]
        }
        return RESULT_OK
    }

    fun analysisSendFirmwareUpdateBlock(response: ByteArray): Int {
        val code = analysis(response, OP_SEND_FIRMWARE_UPDATE_BLOCK, 1)
        if (code != RESULT_OK) return code
        statusResult = payload[0]
        if (payload.size >= 9) {
            blockOffsetAddress = payload.copyOfRange(1, 5)
            blockDataLength = payload.copyOfRange(5, 7)
            blockDelayTime = payload.copyOfRange(7, 9)
        }
        return RESULT_OK
    }

    fun analysisDeviceRefreshFirmwareStatus(response: ByteArray): Int {
        val code = analysis(response, OP_REFRESH_FIRMWARE_STATUS, 1)
        if (code == RESULT_OK) updateResult = payload[0]
        return code
    }

    fun analysisDeviceSyncResponse(response: ByteArray): Int {
        val code = analysis(response, OP_SYNC_FIRMWARE_STATUS, 1)
        if (code == RESULT_OK) syncResult = payload[0]
        return code
    }

    /** 300 when the main ear changed, else the device's result (or 200/400). */
    fun analysisDeviceChangeDeviceResponse(response: ByteArray): Int {
        val code = analysis(response, OP_CHANGE_DEVICE, 1)
        if (code != RESULT_OK) return code
        return if (payload[0] == 0.toByte()) RESULT_OK else payload[0].toInt() and 0xFF
    }

    fun analysisSetDeviceReboot(response: ByteArray): Int {
        val code = analysis(response, OP_SET_DEVICE_REBOOT, 1)
        if (code == RESULT_OK) resetResult = payload[0]
        return code
    }

    /* ================================ values read ================================ */

    fun getVersionInfos(): Array<String?> = versionInfos.copyOf()
    fun getMultiBattery(): Array<Int?> = multiBattery.copyOf()
    fun isTwsConnect(): Boolean? = twsConnect
    fun isLeft(): Boolean? = left
    fun isDual(): Boolean? = dual
    fun getVid(): String? = vid
    fun getPid(): String? = pid
    fun getMtuLength(): Int? = mtuLength
    fun getOffset(): ByteArray? = offset
    fun getLength(): ByteArray? = length
    fun getCanUpdateResult(): Byte? = canUpdateResult
    fun getEnterModeResult(): Byte? = enterModeResult
    fun getFirstOffsetAddress(): ByteArray? = firstOffsetAddress
    fun getFirstDataLength(): ByteArray? = firstDataLength
    fun getNeedCrc32(): Byte? = needCrc32
    fun getStatusResult(): Byte? = statusResult
    fun getSendFirmwareUpdateBlockOffsetAddress(): ByteArray? = blockOffsetAddress
    fun getSendFirmwareUpdateBlockDataLength(): ByteArray? = blockDataLength
    fun getSendFirmwareUpdateBlockDelayTime(): ByteArray? = blockDelayTime
    fun getUpdateResult(): Byte? = updateResult
    fun getSyncResult(): Byte? = syncResult
    fun getResetResult(): Byte? = resetResult

    /** Forgets every value read and every frame that waits for a reply. */
    fun clear() {
        sentDataFramesHashMap.clear()
        sendDataWholeFramesHashMap.clear()
        opCodeSnCountHashMap.clear()
        payload = byteArrayOf()
        versionInfos.fill(null)
        multiBattery.fill(null)
        twsConnect = null; left = null; dual = null; vid = null; pid = null; mtuLength = null
        offset = null; length = null; canUpdateResult = null; enterModeResult = null
        firstOffsetAddress = null; firstDataLength = null; needCrc32 = null
        statusResult = null; blockOffsetAddress = null; blockDataLength = null; blockDelayTime = null
        updateResult = null; syncResult = null; resetResult = null
    }

    /** Serial numbers start again from 1. */
    fun clearOpCodeSn() {
        opCodeSn = 0
    }
}
