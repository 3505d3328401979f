/*
 * Streams a model zip from an HTTP response body into a file and reports percent progress into the
 * matching entry of the view model's download list. It then unzips the file into a folder under
 * modelPath, deletes the zip and marks the entry downloaded. The Disposable stored on the view
 * model in onSubscribe is also the stop switch, because the copy loop ends once it is disposed.
 * Finishing, stopping, an IOException or a stream error each dispose it and call notifyAllDownload
 * so the next queued download can start.
 */
package com.obririx.earfun.page.ai.viewmodel

import android.util.Log
import com.obririx.earfun.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody

/**
 * 下载模型压缩包，写入文件并解压到模型目录
 */
class DownloadObserver(
    private val viewModel: AiViewModel,
    private val path: String,
    private val file: File
) : Observer<ResponseBody> {
    private var lastDownloadProgress = 0

    override fun onSubscribe(d: Disposable) {
        viewModel.downloadDisposable = d
    }

    override fun onNext(response: ResponseBody) {
        var fileOutputStream: FileOutputStream? = null
        try {
            val inputStream = response.byteStream()
            val contentLength = response.contentLength()
            Log.e("download", "video contentLength ${path} $contentLength")
            fileOutputStream = FileOutputStream(file)

            val data = ByteArray(100)
            var total: Long = 0
            var progress = 0
            var count: Int
            // An archive path such as "x.zip" matches the entry whose fileName is "x"; if no entry
            // matches, its progress and done flag are simply not recorded.
            val downloadInfo =
                viewModel._downloadInfoList.find { it.fileName == path.replace(".zip", "") }
            // The disposable is checked after each read, so a disposal leaves count at the last
            // chunk size instead of -1.
            while ((inputStream.read(data).also { count = it }) != -1&&viewModel.downloadDisposable!=null&&!viewModel.downloadDisposable!!.isDisposed) {
                fileOutputStream.write(data, 0, count)
                total += count.toLong()
                progress = (total * 100 / contentLength).toInt()
                // With 100-byte reads of a 2000-byte body, each read adds 5 percent and is posted;
                // with larger bodies many reads share one percent and only the first is posted.
                if (progress != lastDownloadProgress) {
                    Log.e("download", "video contentLength progress ${path} $progress")
                    downloadInfo?.progress = progress
                    viewModel.downloadInfoList.postValue(viewModel._downloadInfoList)
                }
                lastDownloadProgress = progress
            }
            if (count != -1) {
                // Stopped before the end of the stream: the partial archive is removed, not unzipped.
                file.delete()
                viewModel.downloadDisposable?.dispose()
                viewModel.notifyAllDownload()
                return
            }
            var mDir = File(viewModel.modelPath + File.separator + path.replace(".zip", ""))
            if (!mDir.exists()) mDir.mkdirs()
            Utils.unzip(file.path, mDir.path)
            file.delete()
            // The unzipped model moves to the downloaded list.
            downloadInfo?.isDownloaded = true
            viewModel.downloadInfoList.postValue(viewModel._downloadInfoList)
            viewModel.downloadDisposable?.dispose()
            viewModel.notifyAllDownload()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            // A failed unzip leaves a partial model folder, which would count as downloaded.
            val modelName = path.replace(".zip", "")
            File(viewModel.modelPath, modelName).deleteRecursively()
            viewModel._downloadInfoList.find { it.fileName == modelName }?.progress = 0
            viewModel.downloadInfoList.postValue(viewModel._downloadInfoList)
        } finally {
            // Runs on every path, including the early return, so the file and the response are
            // always closed.
            fileOutputStream?.close()
            response.close()
        }
        // Disposes on every path, including after an IOException, and lets the queue go on.
        viewModel.downloadDisposable?.dispose()
        viewModel.notifyAllDownload()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // A half-written zip is removed, and the queue goes on with the next download.
        file.delete()
        viewModel.downloadDisposable?.dispose()
        viewModel.notifyAllDownload()
    }

    override fun onComplete() {}

}
