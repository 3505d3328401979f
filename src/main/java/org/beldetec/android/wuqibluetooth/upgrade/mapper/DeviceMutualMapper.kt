/*
 * Builds the device-information request and parses its reply into up to two firmware version
 * strings. A reply first passes through deblockingHeaderAndFooterByWuQi, which strips the header
 * and footer. analysisDeviceInformation then checks the length and result code and walks the
 * length-prefixed parameters. The parse keeps its position in the shared index field and its
 * output in the shared versionInfos array, so calls must not overlap.
 */
package org.beldetec.android.wuqibluetooth.upgrade.mapper

import com.obririx.base_tools_wuqi.util.ByteUtil

/**
 * 功能描述：设备互交信息相关事务
 */
object DeviceMutualMapper {

    fun attachDeviceInformation(): ByteArray {

        val encodeDataHexStr = byteArrayOf()
        return packagingHeaderAndFooterByWuQi(encodeDataHexStr)
    }

    /**
     * 给数据拼接头尾
     */
    private fun packagingHeaderAndFooterByWuQi(encodeDataHexStr: ByteArray): ByteArray {
        val dataHexStr = byteArrayOf()
        return ByteUtil.concatAll(dataHexStr, encodeDataHexStr, byteArrayOf())
    }

    fun analysisDeviceInformationReturnResult(response: ByteArray): Array<String?>? {
        return (analysisDeviceInformation(
            deblockingHeaderAndFooterByWuQi(
                response
            )
        ))
    }

    /**
     * 解密除头尾后的数据
     */
    private fun deblockingHeaderAndFooterByWuQi(toBeDeblockedValue: ByteArray): ByteArray {

        // Needs at least 4 bytes: a 3-byte header and a 1-byte footer.
        return if (toBeDeblockedValue.size >= 4
            && toBeDeblockedValue.copyOfRange(0, 3).contentEquals(byteArrayOf())
            && toBeDeblockedValue.copyOfRange(toBeDeblockedValue.size - 1, toBeDeblockedValue.size).contentEquals(byteArrayOf())
        ) {
            toBeDeblockedValue.copyOfRange(3, toBeDeblockedValue.size - 1)
        } else {
            // Four zero bytes give a length field of 0, which analysisDeviceInformation rejects
            // with null.
            byteArrayOf(0, 0, 0, 0)
        }
    }

    private fun analysisDeviceInformation(deblockingData: ByteArray): Array<String?>? {

        var deviceInformation = deblockingData
        if (deviceInformation.size < 4) return null
        val messageLength = ByteUtil.unIntFrom2Bytes(
            deviceInformation.copyOfRange(
                2,
                4
            ), 0, false
        )
        // The length must be at least 2, for the result code and step byte, and must fit in the
        // bytes after the 4-byte prefix; a 10-byte input allows at most 6.
        if (messageLength < 2 || messageLength > deviceInformation.size - 4) return null
        deviceInformation =
            deviceInformation.copyOfRange(4, messageLength + 4)
        index = 0
        val deviceInformationCode = deviceInformation.copyOfRange(index, index+1)[0]
        // Only result code 0 is parsed; byte 1 is the step number, and parameters start at offset
        // 2.
        if (deviceInformationCode == 0.toByte()) {
            index += 1
            val stepNumber: Byte = deviceInformation.copyOfRange(index, index+1)[0]
            index += 1
            while (index < messageLength) {
                val deviceInformationParameters: ByteArray =
                    splitLengthAndData(deviceInformation)
                // A zero or rejected length yields a zero-length array, and a lone type byte
                // carries no value, so either case ends the parse with null.
                if (deviceInformationParameters.size <= 1) return null
                setDeviceInformationType(deviceInformationParameters)
            }
            return versionInfos
        }
        return null
    }

    // 当前读取到的位数
    private var index = 0

    /**
     * Reads one length byte at index, returns that many following bytes and moves index past them;
     * for [3, 0, 1, 2] it returns [0, 1, 2] and advances index by 4. A negative length byte, or
     * one longer than the remaining bytes, moves index to the end.
     */
    private fun splitLengthAndData(deviceInformation: ByteArray): ByteArray {
        val dataLength: Byte = deviceInformation.copyOfRange(index, index+1)[0]
        index += 1
        if (dataLength < 0 || dataLength > deviceInformation.size - index) {
            index = deviceInformation.size
            return byteArrayOf()
        }
        val parameters =
            deviceInformation.copyOfRange(index, index + dataLength)
        index += dataLength.toInt()
        return parameters
    }

    /**
     * The same array is returned on every call; a slot not set by the current reply keeps its
     * earlier value.
     */
    private val versionInfos = arrayOfNulls<String>(2)

    private fun setDeviceInformationType(deviceInformationParameters: ByteArray) : Array<String?> {

        val informationType = deviceInformationParameters.copyOfRange(0, 1)[0]
        when(informationType) {
            0.toByte() -> {
                // 信息0 当前固件版本号
                if (deviceInformationParameters.size == 3) {
                    versionInfos[0] = (ByteUtil.unIntFrom2Bytes(
                        deviceInformationParameters.copyOfRange(1, 3),
                        0,
                        false
                    )).toString()
                } else if (deviceInformationParameters.size == 5) {
                    versionInfos[0] = (ByteUtil.unIntFrom2Bytes(
                        deviceInformationParameters.copyOfRange(1, 3),
                        0,
                        false
                    )).toString()
                    versionInfos[1] = (ByteUtil.unIntFrom2Bytes(
                        deviceInformationParameters.copyOfRange(3, 5),
                        0,
                        false
                    )).toString()
                }
            }
        }
        return versionInfos
    }
}
