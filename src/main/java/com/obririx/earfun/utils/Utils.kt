package com.obririx.earfun.utils

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.ZipFile
import kotlin.random.Random

object Utils {
    private const val TAG = "Utils"
    private const val RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** Lower-case hex MD5 of the UTF-8 text; used as a file name for downloaded media. */
    fun MD5(text: String): String = hex("MD5", text)

    /** Lower-case hex SHA-1 of the UTF-8 text (the WeChat QR login signature). */
    fun sha1Encode(text: String): String = hex("SHA-1", text)

    private fun hex(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    fun generateRandomString(length: Int): String =
        (1..length).map { RANDOM_CHARS[Random.nextInt(RANDOM_CHARS.length)] }.joinToString("")

    /** The text in round brackets, e.g. a count shown as "(12)". */
    fun kuohao(text: String): String = "($text)"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    /** Whether the user has placed at least one of the app's home-screen widgets. */
    fun isHasWidget(): Boolean {
        val context = DeviceTools.app
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return false
        val providers = context.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName), 0
        )
        return providers.any {
            appWidgetManager.getAppWidgetIds(ComponentName(context.packageName, it.activityInfo.name)).isNotEmpty()
        }
    }

    /** Extracts every entry of the zip file into destDir, keeping the folders inside it. */
    @Throws(IOException::class)
    fun unzip(zipPath: String, destDir: String) {
        val dest = File(destDir)
        val destPath = dest.canonicalPath + File.separator
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(dest, entry.name)
                if (!out.canonicalPath.startsWith(destPath)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(out).use { output -> input.copyTo(output) }
                }
            }
        }
    }
}
