/*
 * Downloads a device firmware image and then starts that device's OTA update with it. startOta
 * first checks the target path and URL. It then either reuses a file on disk of the expected size,
 * or streams the response on an IO thread into the app directory while posting percent progress.
 * isDownloading, downloadDisposable and isDownError are shared by startOta, the download observer
 * and stopDownload. stopDownload cancels by disposing the subscription that the copy loop checks.
 * Success ends in baseDevice.startOta(file, null), and a failure ends with isDownError set to
 * true.
 */
package com.obririx.earfun.page.device.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.http.model.webvo.OtaFirmwareVO
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.LocalManageUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

/**
 * Firmware download for DeviceOtaFragment. The file is fetched once into the app directory, with
 * its progress (0..100) posted to downloadProgess, and then handed to the device's OTA protocol.
 */
class DeviceOtaViewModel : ViewModel() {
    /**
     * Written with postValue from background threads, so observers get it on the main thread;
     * startOta resets it to false each time.
     */
    var isDownError: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Percent of bytes written; it stays unchanged when the server gives no content length.
     */
    var downloadProgess: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Set in onSubscribe; the copy loop and stopDownload both use it to tell whether the download
     * was cancelled.
     */
    var downloadDisposable: Disposable? = null
    /**
     * Cleared on every outcome except a cancelled copy, where stopDownload has already cleared it.
     */
    var isDownloading: Boolean = false

    /**
     * A file already on disk with the announced size is sent at once; otherwise it is downloaded
     * first. A failed or unsafe download posts true to isDownError and starts nothing.
     */
    fun startOta(context: Context, otaFirmware: OtaFirmwareVO.OtaFirmware, baseDevice: BaseDevice) {
        isDownError.postValue(false)
        isDownloading = true
        // The canonical form of this "." path is the app directory itself, which serves as the
        // containment base for file.
        val dir = File(LocalManageUtil.getAppDirectory(context), ".")
        // The name joins the hardware model and version_sign, e.g. model "M" and sign "S" give
        // "M_S.bin"; both come from outside values, hence the containment check below.
        val file = File(
            LocalManageUtil.getAppDirectory(context),
            "${baseDevice.getHardwareModel()}_${otaFirmware.version_sign}.bin"
        )
        // A name containing separators or ".." could resolve outside the app directory, so such a
        // target, or a missing URL, is refused before anything is written.
        if (!isInDirectory(dir, file) || otaFirmware.oss_url.isNullOrEmpty()) {
            isDownloading = false
            isDownError.postValue(true)
            return
        }
        if (file.exists()) {
            //文件存在且大小一致，直接升级
            if (file.length() == otaFirmware.firmware_size.toLong()) {
                isDownloading = false
                baseDevice.startOta(file, null)
                return
            }
            // A size mismatch means a partial or different file, so it is removed and downloaded
            // again.
            file.delete()
        }
        Log.e("downLoad", otaFirmware.oss_url.toString())
        // Subscribing and observing on the IO scheduler keeps onNext's blocking copy and file
        // writes off the main thread.
        RetrofitFactory.getDownloadDevApi().downloadFile(otaFirmware.oss_url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    downloadDisposable = d
                }

                override fun onNext(responseBody: ResponseBody) {
                    try {
                        var accumulate = 0L
                        // contentLength is -1 when the length is unknown, which is why progress is
                        // posted only for a positive total.
                        val totalByte = responseBody.contentLength()
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                val bytes = ByteArray(1024)
                                // Copies in 1 KB chunks; read returns -1 at the end of the stream.
                                var len = inputStream.read(bytes)
                                while (len != -1) {
                                    // Stopped by the user: the partial file is dropped below.
                                    if (downloadDisposable?.isDisposed == true) {
                                        break
                                    }
                                    fileOutputStream.write(bytes, 0, len)
                                    accumulate += len
                                    if (totalByte > 0) {
                                        // Multiplying before dividing keeps integer precision,
                                        // e.g. 512 of 2048 bytes gives 512*100/2048 = 25.
                                        downloadProgess.postValue((accumulate * 100 / totalByte).toInt())
                                    }
                                    len = inputStream.read(bytes)
                                }
                            }
                        }
                        // Both streams are closed by the use blocks at this point, so the partial
                        // file can be deleted; a cancelled download reports no error.
                        if (downloadDisposable?.isDisposed == true) {
                            file.delete()
                            return
                        }
                        isDownloading = false
                        baseDevice.startOta(file, null)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        file.delete()
                        isDownloading = false
                        isDownError.postValue(true)
                    }
                }

                // Request or network failures arrive here before any file is opened.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    isDownloading = false
                    isDownError.postValue(true)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Disposing makes the copy loop stop at its next chunk and delete the partial file; a request
     * not yet answered is simply cancelled.
     */
    fun stopDownload() {
        downloadDisposable?.dispose()
        isDownloading = false
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator suffix stops
     * a sibling such as "/a/app2" from matching the base "/a/app". Any IOException while resolving
     * counts as outside.
     */
    private fun isInDirectory(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }
}
