package com.obririx.base_tools_wuqi.util

import java.io.RandomAccessFile

object ReadFromFileUtil {

    /**
     * [length] bytes of the file at [path] from [index]; fewer where the file ends first, none
     * where [index] is past the end.
     */
    fun readFileByIndexByte(path: String, index: Long, length: Int): ByteArray {
        RandomAccessFile(path, "r").use { file ->
            val available = (file.length() - index).coerceIn(0L, length.toLong()).toInt()
            val data = ByteArray(available)
            file.seek(index)
            file.readFully(data)
            return data
        }
    }
}
