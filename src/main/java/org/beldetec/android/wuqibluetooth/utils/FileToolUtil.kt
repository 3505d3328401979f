/*
 * Keeps one shared log-file path and appends to, reads, deletes or reformats the file it names.
 * createFileName and readFromFile(pathStr) set path, and writeToFile, readFromFile(), clear and
 * writeLogcatFile act on whatever it holds last. So one of those setters must run first.
 */
package org.beldetec.android.wuqibluetooth.utils

import android.content.Context
import android.os.Environment

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils

object FileToolUtil {
    /**
     * This is the shared target of writes, clear and the no-argument read, and it stays empty
     * until a setter assigns it.
     */
    var path = ""
    private var fileName = ""

    fun createFileName(context: Context, infix: String = "cli_log"): String {
        val str = TimeUtils.millis2String(System.currentTimeMillis())
        // Only the first 16 timestamp characters are kept, so calls whose timestamps share that
        // prefix get one name and append to one file.
        fileName = str.substring(0, 16) + ".txt"
        path =
            ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOCUMENTS)[0].absolutePath + System.getProperty(
                "file.separator"
            ) + "/wqTools_log/$infix/" + fileName
        return path
    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /* Checks if external storage is available to at least read */
    fun isExternalStorageReadable(): Boolean {
        return Environment.getExternalStorageState() in
                setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)
    }


    fun writeToFile(content: String) {
        if (FileUtils.createOrExistsFile(path)) {
            // The true flag appends, so writes accumulate.
            FileIOUtils.writeFileFromString(path, content, true)
        }
    }

    fun readFromFile(pathStr: String): String {
        // This also redirects later writes and clear to this file.
        path = pathStr
        return if (FileUtils.isFileExists(path)) {
            FileIOUtils.readFile2String(path)
        } else {
            ""
        }
    }

    fun readFromFile(): String {
        return readFromFile(path)
    }

    fun clear() {
        FileUtils.delete(path)
    }

    fun handleFileToDumpLogStyle(path: String, address: String, lengthStr: String, length: Int) {
        // Reading through readFromFile points path at this file, so clear and the writes below act
        // on it.
        val list = splitStringToList(readFromFile(path), length).orEmpty()
        if (list.isNotEmpty()){
            // An empty or missing file yields an empty list and is left untouched.
            clear()
            writeToFile("address:$address length:$lengthStr \n")
            // Each chunk becomes one spaced line, e.g. "A1B2C3" with length 4 gives "A1 B2" and
            // "C3".
            list.forEachIndexed { _, s ->
                writeToFile(ProtocolUtil.insertSpace(s," ") + "\n")
            }
        }
    }

    fun writeLogcatFile(content: String): String {
        val msgContent = attachWriteLogContent(content)
        writeToFile(msgContent)
        return msgContent
    }

    private fun attachWriteLogContent(content: String): String {
        return "【${TimeUtils.millis2String(System.currentTimeMillis())}】${content}\n"
    }

    // Cuts the string into chunks of len characters; stops once substring runs past the end
    fun splitStringToList(str: String, len: Int): List<String>? {
        val result = mutableListOf<String>()
        val length = str.length
        var start = 0
        var end = len
        // The loop ends once start reaches the end of the string; "abcde" with len 2
        // gives "ab", "cd", "e".
        while (true) {
            if (start >= length) return result
            val sub = try {
                // Clamping to length keeps the short final chunk instead of throwing.
                if (end >= length) str.substring(start, length) else str.substring(start, end)
            }catch (e:Exception){
                return result
            } ?: return null
            result.add(sub)
            start = end
            end += len
        }
    }


}
