/*
 * Copies a downloaded music response body into a file while tracking progress, then updates the
 * view model's download list. The path, file and last progress arrive in shared Ref holders, so
 * the caller and this observer read and write the same values.
 */
package com.obririx.earfun.page.main.viewmodel

import android.util.Log

import com.obririx.earfun.http.model.webvo.DownloadState

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.internal.Ref

import okhttp3.ResponseBody

class MusicDownloadObserver(
    private val model: WitheNoiseViewModel,
    private val path: Ref.ObjectRef<String>,
    private val file: Ref.ObjectRef<File>,
    private val lastDownloadProgress: Ref.IntRef
) : Observer<ResponseBody> {

    /**
     * Stored on the model so the copy loop in onNext can see when this download is disposed.
     */
    override fun onSubscribe(d: Disposable) {
        model.musicDownloadDisposable = d
    }

    override fun onNext(body: ResponseBody) {
        var saveFile: FileOutputStream? = null
        try {
            val allData = body.byteStream()
            val contentLength = body.contentLength()
            Log.e(model.TAG, "music contentLength ${path.element} $contentLength")
            saveFile = FileOutputStream(file.element)
            val bytes = ByteArray(100)
            var len: Int
            var total: Long = 0
            // The matching entry can be null. The bytes are still written then, but no state
            // change or check follows.
            val download =
                model.downloadInfoList.find { it.musicPath == path.element }
            len = allData.read(bytes)
            download?.downloadState = DownloadState.PROCESS
            // Stops early once the download has been disposed
            while (len != -1 && model.musicDownloadDisposable?.isDisposed == false) {
                saveFile.write(bytes, 0, len)
                total += len
                // Scales the bytes read by audioProcess. With audioProcess 100, 300 of 1,000 bytes
                // gives 30.
                val mProgress = ((download?.audioProcess ?: 0) * total / contentLength).toInt()
                // Records progress only when it rises by more than 5 over the last record. After
                // 0, a value of 6 counts but 5 does not.
                if ((mProgress - lastDownloadProgress.element) > 5) {
                    Log.e(model.TAG, "music contentLength progress ${path.element} $mProgress")
                    lastDownloadProgress.element = mProgress
                }

                len = allData.read(bytes)

            }

            // Reached both at end of stream and on an early stop after disposal. The entry is
            // removed before checkDownload runs.
            model.downloadInfoList.remove(download)
            download?.let { model.checkDownload(it) }

        } catch (e: IOException) {
            e.printStackTrace()
            // A failed copy drops the partial file and its entry, so the track is downloaded again.
            file.element.delete()
            model.downloadInfoList.removeIf { it.musicPath == path.element }
            model.postMusicList()
        } finally {
            saveFile?.close()
            body.close()
        }
        // Runs after a full copy or a caught IOException. It ends the subscription and calls
        // notifyAllDownload.
        model.musicDownloadDisposable?.dispose()
        model.notifyAllDownload()
    }


    /**
     * A failed request gets the same cleanup as a finished copy, without touching the file or the
     * list.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        model.musicDownloadDisposable?.dispose()
        model.notifyAllDownload()
    }

    override fun onComplete() {}

}
