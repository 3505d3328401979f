/*
 * Loads the voice-prompt packages for a device and downloads a chosen one into the app directory,
 * then hands the file to the device's OTA routine. getVoiceList fills voiceList either from the
 * device config or from the server. startOta looks up the selected entry in that LiveData, so it
 * only works after the list has arrived. Failures surface through isDownError. stopDownload
 * disposes the subscription kept in downloadDisposable.
 */
package com.obririx.earfun.page.device.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.http.model.webvo.OtaVoiceVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.LocalManageUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

class DeviceVoiceWizardViewModel : ViewModel() {
    /**
     * Set with postValue, so observers receive it on the main thread even when it is set from a
     * network callback.
     */
    var voiceList: MutableLiveData<List<OtaVoiceVO.OtaVoice>> = MutableLiveData()
    /**
     * Reset to false at the start of each startOta and set to true when the path check, the file
     * write or the request fails.
     */
    var isDownError: MutableLiveData<Boolean> = MutableLiveData(false)
    var downloadDisposable: Disposable? = null
    /**
     * Set true when startOta begins and false once the file is handed to the device or the
     * download fails.
     */
    var isDownloading: Boolean = false

    fun getVoiceList(baseDevice: BaseDevice) {
        // A non-null built-in list from the device config wins, and no network request is made.
        if (baseDevice.config.getInnerVoiceList() != null) {
            voiceList.postValue(baseDevice.config.getInnerVoiceList())
        } else {
            RetrofitFactory.getUserApi()
                .getOtaVoice(baseDevice.getHardwareModel(), baseDevice.voiceOtaVersion)
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe({
                    if (it.code == 0) {
                        // Only entries that pass isValid are kept. A null upgrade list posts null,
                        // and a non-zero code posts nothing, so the old value stays.
                        val list = it.data.upgrade?.filter {
                            it.isValid()
                        }
                        voiceList.postValue(list)
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    fun startOta(context: Context, index: String, baseDevice: BaseDevice) {
        isDownError.postValue(false)
        isDownloading = true
        // index is matched against firmware_name, not used as a position. If no entry matches,
        // nothing is downloaded or flashed.
        voiceList.value?.firstOrNull { it.firmware_name == index }?.let { voice1 ->
            val file =
                File(LocalManageUtil.getAppDirectory(context), "${voice1.firmware_name}.bin")
            // The canonical path check rejects a firmware_name whose segments, such as "../",
            // resolve outside the app directory, and reports it as a download error.
            if (!isInDirectory(File(LocalManageUtil.getAppDirectory(context), "."), file)) {
                isDownloading = false
                isDownError.postValue(true)
                return@let
            }
            if (file.exists()) {
                //文件存在，但是大小不相等。说明文件没有下载完成
                if (file.length().toInt() == voice1.firmware_size) {
                    isDownloading = false
                    baseDevice.startOta(file, null)
                    return@let
                }
                // A partial file is removed before the download writes it again.
                file.delete()
            }
            Log.e("downLoad", voice1.oss_url.toString())
            RetrofitFactory.getDownloadDevApi().downloadFile(voice1.oss_url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so that stopDownload can cancel this request.
                        downloadDisposable = d
                    }

                    override fun onNext(responseBody: ResponseBody) {
                        try {
                            var accumulate = 0L
                            val inputStream = responseBody.byteStream()
                            val totalByte = responseBody.contentLength()
                            Log.e("contentLength", "$totalByte")
                            // use closes the output stream even when a read or write throws. The
                            // response body is closed separately in finally.
                            FileOutputStream(file).use { fileOutputStream ->
                                val bytes = ByteArray(100)
                                var len = inputStream.read(bytes)
                                while (len != -1) {
                                    fileOutputStream.write(bytes, 0, len)
                                    accumulate += len
                                    val progress = accumulate * 100 / totalByte
                                    len = inputStream.read(bytes)
                                }
                            }
                            isDownloading = false
                            // Here startOta runs on the IO thread, unlike the cached-file path
                            // above.
                            baseDevice.startOta(file, null)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            isDownloading = false
                            isDownError.postValue(true)
                        } finally {
                            responseBody.close()
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        isDownloading = false
                        isDownError.postValue(true)
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Disposes the last stored download subscription. If no download has started, it does nothing.
     */
    fun stopDownload() {
        downloadDisposable?.dispose()
    }

    /**
     * Returns true only when the file's canonical path lies under dir. An IOException while
     * resolving a path counts as outside.
     */
    private fun isInDirectory(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            // The trailing separator stops a sibling folder from passing. Without it, base
            // /data/app would also accept /data/app2/x.bin.
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

}
