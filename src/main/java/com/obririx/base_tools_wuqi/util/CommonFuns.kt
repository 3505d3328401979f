package com.obririx.base_tools_wuqi.util

import java.util.zip.CRC32

object CommonFuns {

    /** The CRC-32 (IEEE 802.3) of [data] as 4 bytes, the high byte first unless [littleEndian]. */
    fun ffGetCrc32ByteArray(data: ByteArray, littleEndian: Boolean): ByteArray {
        val crc = CRC32()
        crc.update(data)
        return ByteUtil.unLongToByteArray(crc.value, littleEndian)
    }
}
