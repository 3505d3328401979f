/*
 * Formats hex text for display by cutting it into two-character byte groups joined by a separator.
 */
package org.beldetec.android.wuqibluetooth.utils

import com.obririx.base_tools_wuqi.util.ByteUtil

object ProtocolUtil {

    /**
     * 将给定的字符串插入空格，以字节为单位分割
     *
     * @param input
     */
    fun insertSpace(input: String?, splitCharacter: String = " "): String {
        if (input.isNullOrEmpty()) {
            return input.orEmpty()
        }
        val regex = "(.{2})" // 以字节为单位分割
        val replacement = "$1" + splitCharacter // 在分割的字符串后面插入分隔符
        // Each pair gets the separator appended and the trailing one is dropped, e.g. "A1B2C"
        // becomes "A1 B2 C".
        return input.replace(Regex(regex), replacement).removeSuffix(splitCharacter)
    }

    fun byteFormatString(payload: ByteArray, littleEndian: Boolean = false): String {
        // ByteUtil's hex string is spaced first, then uppercased.
        return insertSpace(ByteUtil.bytesToHexString(payload, littleEndian)).uppercase()
    }
}
