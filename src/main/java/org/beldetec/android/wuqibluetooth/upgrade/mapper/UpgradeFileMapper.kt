/*
 * Turns raw responses from a Bluetooth earbud firmware upgrade into result arrays, and builds
 * outgoing upgrade commands from byte ranges of the file at filePath. Each tran method hands the
 * response to the shared OTAProtocolInquireAndAnalyze, whose status code picks the result: 200
 * gives a one-element array holding 200, 300 gives 300 followed by parsed fields, and any other
 * code gives null. The analyzer keeps the fields it parsed, such as offsets, lengths, the CRC flag
 * and the next requested block. The attach methods read those kept fields to choose which file
 * bytes to send, so each must follow the parse call that fills them.
 */
package org.beldetec.android.wuqibluetooth.upgrade.mapper

import com.blankj.utilcode.util.FileUtils
import com.obririx.base_tools_wuqi.util.ByteUtil
import com.obririx.base_tools_wuqi.util.CommonFuns
import com.obririx.base_tools_wuqi.util.ReadFromFileUtil
import java.util.Arrays
import org.beldetec.android.wuqibluetooth.upgrade.OTAProtocolInquireAndAnalyze
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * One instance serves one upgrade of one file, and its state lives both here and inside the lazily
 * created analyzer.
 */
class UpgradeFileMapper(private var filePath: String) {

    // 升级文件的总长度及当前更新固件数据的进度
    private var orgUpdateFileSize: Long = 0L
    /**
     * orgUpdateFileSize is set only in attachDeviceIfCanUpdate, while updateFileSize is set in
     * handleUpdateProgress and zeroed by clearUpdateProgress; progress is their ratio.
     */
    private var updateFileSize: Long = 0L

    // 缓存分析工具
    val inquireAndAnalyze: OTAProtocolInquireAndAnalyze by lazy { OTAProtocolInquireAndAnalyze() }

    /**
     * These maps turn device result codes into messages, and a code missing from a map is reported
     * as "Unknow".
     */
    private val canUpdateMap: MutableMap<Int, String> = HashMap()
    private val updateResultMap: MutableMap<Int, String> = HashMap()
    private val statusResultMap: MutableMap<Int, String> = HashMap()

    /**
     * Keys 0 and 3 come from the companion constants, and the other keys are the raw codes the
     * device sends back.
     */
    init {
        canUpdateMap[CAN_UPDATE_SINGLE_OS_SURE] = "Can be updated and the system is a single backup"
        canUpdateMap[1] = "Device low power"
        canUpdateMap[2] = "Upgrade firmware information error"
        canUpdateMap[CAN_UPDATE_DOUBLE_OS_SURE] = "Can be updated and the system is dual backup"
        canUpdateMap[0x10] = "The ears are disconnected. Please close the cover and open the cover to upgrade again"
        canUpdateMap[0x11] = "The charging box is closed"
        canUpdateMap[0x12] = "No device or single device is put into the charging box"
        canUpdateMap[0x13] = "Single ear mode cannot be upgraded, please pair again"

        updateResultMap[UPDATE_RESULT_NORMAL] = "Upgrade completed"
        updateResultMap[1] = "Error in upgrading data verification"
        updateResultMap[2] = "Upgrade failed"
        updateResultMap[3] = "The encryption keys do not match"
        updateResultMap[4] = "Error upgrading file"
        updateResultMap[5] = "Uboot mismatch"

        statusResultMap[SEND_UPDATE_DATA_NORMAL] = "Command executed successfully"
        statusResultMap[1] = "Command execution failed"
        statusResultMap[2] = "Unknown command"
        statusResultMap[3] = "Command processing busy"
        statusResultMap[4] = "No response"
        statusResultMap[5] = "CRC verification failed"
        statusResultMap[6] = "CRC check of all data failed"
        statusResultMap[7] = "Parameter error"
        statusResultMap[8] = "Data is out of range"
        statusResultMap[9] = "The device does not support this operation"
        statusResultMap[10] = "Batch operation, some operations failed"
        statusResultMap[11] = "The order could not be delivered"
    }

    /**
     * 解析需要固件升级的设备信息
     */
    fun tranDeviceInformationResponse(response: ByteArray): Array<Any?>? {
        // The nullable booleans default to false and vid/pid to an empty string, but the version
        // and battery values are passed on as they are, possibly null.
        return when (inquireAndAnalyze.analysisDeviceInformation(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                arrayOf(
                    300,
                    inquireAndAnalyze.getVersionInfos(),
                    inquireAndAnalyze.getMultiBattery(),
                    inquireAndAnalyze.isTwsConnect() ?: false,
                    inquireAndAnalyze.isLeft() ?: false,
                    inquireAndAnalyze.isDual() ?: false,
                    inquireAndAnalyze.getVid() ?: "",
                    inquireAndAnalyze.getPid() ?: ""
                )
            }
            else -> null
        }
    }

    /**
     * 解析固件升级文件信息(升级文件的起始地址和长度)
     */
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray): Array<Any?>? {
        // These are the same offset and length decodes that attachDeviceIfCanUpdate uses to choose
        // the file region to read.
        return when (inquireAndAnalyze.analysisDeviceUpdateFileInfoOffset(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                arrayOf(
                    300,
                    ByteUtil.unLongFrom4Bytes(inquireAndAnalyze.getOffset(), 0, false),
                    ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.getLength(), 0, false)
                )
            }
            else -> null
        }
    }

    /**
     * 附加更新设备的指令
     */
    fun attachDeviceIfCanUpdate(): ByteArray {
        // Reads the region named by the offset and length kept from
        // tranDeviceUpdateFileInfoOffsetResponse, so that parse must run first; for example, an
        // offset of 4096 and a length of 256 read 256 bytes starting at byte 4096.
        val data = ReadFromFileUtil.readFileByIndexByte(
            filePath,
            ByteUtil.unLongFrom4Bytes(inquireAndAnalyze.getOffset(), 0, false),
            ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.getLength(), 0, false)
        )
        // The total file length recorded here is the divisor in handleUpdateProgress, so progress
        // should only be asked for after this call.
        orgUpdateFileSize = FileUtils.getLength(filePath)
        return inquireAndAnalyze.attachDeviceIfCanUpdate(data)
    }

    /**
     * 解析是否可以升级
     */
    fun tranDeviceIfCanUpdateResponse(response: ByteArray): Array<Any?>? {
        return when (inquireAndAnalyze.analysisDeviceIfCanUpdate(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                // The result is read with !!, so a 300 status without a stored result throws; for
                // example, 0x12 maps to the charging-box message, while 0x05 gives "Unknow".
                val resultInfo = canUpdateMap[inquireAndAnalyze.getCanUpdateResult()!!.toInt()] ?: "Unknow"
                arrayOf(300, inquireAndAnalyze.getCanUpdateResult()!!.toInt(), resultInfo)
            }
            else -> null
        }
    }

    /**
     * 解析进入更新模式的返回信息
     */
    fun tranDeviceEnterUpdateModeResponse(response: ByteArray): Array<Any?>? {
        // The first offset and length are returned as raw bytes, and a missing CRC flag defaults
        // to a zero byte; attachFirstSendFirmwareUpdateBlock later reads these same fields.
        return when (inquireAndAnalyze.analysisEnterUpdateMode(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                arrayOf(
                    300,
                    inquireAndAnalyze.getEnterModeResult()!!.toInt(),
                    inquireAndAnalyze.getFirstOffsetAddress(),
                    inquireAndAnalyze.getFirstDataLength(),
                    inquireAndAnalyze.getNeedCrc32() ?: 0.toByte()
                )
            }
            else -> null
        }
    }

    /**
     * 解析固件升级数据块的返回结果
     */
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray): Array<Any?>? {
        // Each block status is looked up in statusResultMap; for example, code 5 gives "CRC
        // verification failed".
        return when (inquireAndAnalyze.analysisSendFirmwareUpdateBlock(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                val resultInfo = statusResultMap[inquireAndAnalyze.getStatusResult()!!.toInt()] ?: "Unknow"
                arrayOf(300, inquireAndAnalyze.getStatusResult()!!.toInt(), resultInfo)
            }
            else -> null
        }
    }

    /**
     * 解析设备是否可以进入同步数据范畴
     */
    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray): Array<Any?>? {
        // The sync result is returned as a bare int with no message lookup.
        return when (inquireAndAnalyze.analysisDeviceSyncResponse(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                arrayOf(
                    300,
                    inquireAndAnalyze.getSyncResult()!!.toInt()
                )
            }
            else -> null
        }
    }

    /**
     * 解析状态查询后更新的最终结果
     */
    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray): Array<Any?>? {
        // The final upgrade outcome is looked up in updateResultMap, where 0 means the upgrade
        // completed.
        return when (inquireAndAnalyze.analysisDeviceRefreshFirmwareStatus(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> {
                val resultInfo = updateResultMap[inquireAndAnalyze.getUpdateResult()!!.toInt()] ?: "Unknow"
                arrayOf(
                    300,
                    inquireAndAnalyze.getUpdateResult()!!.toInt(),
                    resultInfo
                )
            }
            else -> null
        }
    }

    /**
     * 解析设备是否重启的返回结果
     */
    fun tranDeviceSetDeviceRebootResponse(response: ByteArray): Array<Any?>? {
        // The reset result is returned as an int, which callers can compare with RESET_NORMAL.
        return when (inquireAndAnalyze.analysisSetDeviceReboot(response)) {
            200 -> Array<Any?>(1) { 200 }
            300 -> arrayOf(
                300,
                inquireAndAnalyze.getResetResult()!!.toInt()
            )
            else -> null
        }
    }

    /**
     *  提取当前更新文件的数据
     */
    private fun attachCurrentUpdateData(
        offsetAddress: ByteArray?,
        firstDataLength: ByteArray?,
        needCrc32: Byte?,
        needSplitData: Boolean = false
    ): ByteArray {
        // Both values are decoded as unsigned numbers, and exactly len bytes are read starting at
        // byte index of the file.
        val index: Long = ByteUtil.unLongFrom4Bytes(offsetAddress, 0, false)
        val len: Int = ByteUtil.unIntFrom2Bytes(firstDataLength, 0, false)

        return ReadFromFileUtil.readFileByIndexByte(filePath, index, len)
    }

    /**
     * 提供同步发送更新数据的命令
     */
    fun attachSendFirmwareUpdateBlockSync(needSplitData: Boolean = false): Pair<List<ByteArray>, Long> {

        // 计算延时时间-->ms
        val delayTime: Int = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.getSendFirmwareUpdateBlockDelayTime(), 0, false)

        // When the device asks for offset 0 and length 0, meaning no more data, an empty packet
        // list comes back along with the delay; the !! throws if the analyzer has no stored
        // request.
        if (Arrays.equals(inquireAndAnalyze.getSendFirmwareUpdateBlockOffsetAddress()!!, byteArrayOf(0x00, 0x00, 0x00, 0x00))
            && Arrays.equals(inquireAndAnalyze.getSendFirmwareUpdateBlockDataLength()!!, byteArrayOf(0x00, 0x00))
        ) return emptyList<ByteArray>() to delayTime.toLong()

        // Otherwise the requested region is read, and the analyzer turns it into the list of
        // packets to send.
        val orgData = attachCurrentUpdateData(
            inquireAndAnalyze.getSendFirmwareUpdateBlockOffsetAddress(),
            inquireAndAnalyze.getSendFirmwareUpdateBlockDataLength(),
            inquireAndAnalyze.getNeedCrc32(),
            needSplitData
        )

        return inquireAndAnalyze.attachSendUpdateDataListSync(orgData) to delayTime.toLong()
    }


    /**
     * 发送第一帧最佳匹配的固件更新数据包
     */
    fun attachFirstSendFirmwareUpdateBlock(): ByteArray {
        // Reads the first region named by the enter-update-mode response, so
        // tranDeviceEnterUpdateModeResponse must have succeeded first.
        val orgData = attachCurrentUpdateData(
            this.inquireAndAnalyze.getFirstOffsetAddress(),
            this.inquireAndAnalyze.getFirstDataLength(),
            this.inquireAndAnalyze.getNeedCrc32()
        )

        // 原始数据后附加crc32校验
        val data = ByteUtil.concatAll(orgData, *arrayOf(CommonFuns.ffGetCrc32ByteArray(ByteUtil.concatAll(orgData), false)))
        // The length field passed is the payload-plus-CRC size plus one, and the analyzer wraps it
        // with the data into a single command.
        val sendData = inquireAndAnalyze.attachSendFirmwareUpdateBlock(ByteUtil.unIntToByteArray(data.size + 1, false), data)
        return sendData
    }

    /**
     * 附加响应的发送固件包指令
     */
    fun attachSendFirmwareUpdateBlock(): Pair<ByteArray?, Long> {
        // 计算延时时间-->ms

        val delayTime: Int = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.getSendFirmwareUpdateBlockDelayTime(), 0, false)
        // The same all-zero request check applies here, but it returns a null command instead of
        // an empty list.
        if (Arrays.equals(inquireAndAnalyze.getSendFirmwareUpdateBlockOffsetAddress()!!, byteArrayOf(0x00, 0x00, 0x00, 0x00))
            && Arrays.equals(inquireAndAnalyze.getSendFirmwareUpdateBlockDataLength()!!, byteArrayOf(0x00, 0x00))
        ) return null to delayTime.toLong()

        val orgData = attachCurrentUpdateData(
            this.inquireAndAnalyze.getSendFirmwareUpdateBlockOffsetAddress(),
            this.inquireAndAnalyze.getSendFirmwareUpdateBlockDataLength(),
            this.inquireAndAnalyze.getNeedCrc32()
        )

        // 原始数据后附加crc32校验
        val data = ByteUtil.concatAll(orgData, *arrayOf(CommonFuns.ffGetCrc32ByteArray(ByteUtil.concatAll(orgData), false)))
        val sendData = inquireAndAnalyze.attachSendFirmwareUpdateBlock(ByteUtil.unIntToByteArray(data.size + 1, false), data)

        // The delay decoded from the device's request goes back to the caller, who waits that many
        // milliseconds before sending.
        return sendData to delayTime.toLong()
    }

    /**
     * 发送第一帧最佳匹配的固件更新数据包(同步)，MTU默认512
     */
    fun attachFirstSendFirmwareUpdateBlockSync(needSplitData: Boolean = false): List<ByteArray> {
        // mtuLength lives in the companion, so it is shared by every instance; it stays 128 until
        // this call sets it from the analyzer, or to 512 when the analyzer reports none.
        mtuLength = this.inquireAndAnalyze.getMtuLength() ?: 512
        val orgData = attachCurrentUpdateData(
            this.inquireAndAnalyze.getFirstOffsetAddress(),
            this.inquireAndAnalyze.getFirstDataLength(),
            this.inquireAndAnalyze.getNeedCrc32(),
            needSplitData = needSplitData
        )

        val sendData = inquireAndAnalyze.attachSendUpdateDataListSync(orgData)

        return sendData
    }

    /**
     * 获取发送固件包的总进度
     */
    fun handleUpdateProgress(): Int {
        // Progress is the offset of the next requested block over the total file size; for
        // example, offset 51200 in a 102400-byte file gives 50.
        val length = ByteUtil.unIntFrom2Bytes(inquireAndAnalyze.getSendFirmwareUpdateBlockDataLength(), 0, false)
        updateFileSize = ByteUtil.unLongFrom4Bytes(inquireAndAnalyze.getSendFirmwareUpdateBlockOffsetAddress(), 0, false)

        // A request with offset 0 and length 0 marks the end of the transfer and reports 100.
        return if (updateFileSize == 0L && length == 0) 100 else ((updateFileSize.toFloat() / orgUpdateFileSize) * 100).toInt()
    }

    /**
     * 清除固件升级的进度
     */
    fun clearUpdateProgress() {
        // Only the current offset is reset, while the total file size stays until
        // attachDeviceIfCanUpdate runs again.
        updateFileSize = 0L
    }

    /**
     * 解析主耳切换命令的返回
     */
    fun tranDeviceChangeDeviceResponse(response: ByteArray): Boolean {
        // Only code 300 counts as a successful switch, and any other code is written to the log
        // file before false is returned.
        val errorResult = this.inquireAndAnalyze.analysisDeviceChangeDeviceResponse(response)
        if (errorResult != 300)
            FileToolUtil.writeLogcatFile("Switching result of the main ear of the device. errorCode$errorResult")
        return errorResult == 300
    }

    /**
     * 取消该次升级的附带一系列操作
     * 清除缓存变量
     */
    fun cancel() {
        // The progress is cleared first and then the analyzer's stored fields, so a later attach
        // call finds no request from the old session.
        FileToolUtil.writeLogcatFile("upgradeFileMapper.cancel()")
        clearUpdateProgress()
        this.inquireAndAnalyze.clear()
    }

    /**
     * 重置设备的操作码
     */
    fun resetAffiliate() {
        // Only the analyzer's operation-code sequence is reset, and the progress and other parsed
        // fields are left as they are.
        this.inquireAndAnalyze.clearOpCodeSn()
    }

    companion object {
        /**
         * mtuLength is a mutable value shared by all instances; it changes only through
         * attachFirstSendFirmwareUpdateBlockSync or outside writes.
         */
        var mtuLength = 128
        const val RESET_NORMAL = 0

        // 可以升级单OS的固件为最佳更新固件
        const val CAN_UPDATE_SINGLE_OS_SURE = 0

        // 可以升级双OS的固件为最终更新固件
        const val CAN_UPDATE_DOUBLE_OS_SURE = 0x03

        // 更新结果为正常
        const val UPDATE_RESULT_NORMAL = 0x00

        // 发送更新数据返回的结果
        const val SEND_UPDATE_DATA_NORMAL = 0

        // 主副耳同步数据返回的结果
        const val SYNCHRONIZATION_NORMAL = 0

    }
}
