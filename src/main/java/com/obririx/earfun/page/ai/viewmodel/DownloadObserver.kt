package com.obririx.earfun.page.ai.viewmodel

import android.util.Log
import com.obririx.earfun.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * 下载模型压缩包，写入文件并解压到模型目录
 */
class DownloadObserver(
    private val viewModel: AiViewModel,
    private val path: Ref.ObjectRef<String>,
    private val file: Ref.ObjectRef<File>,
    private val lastDownloadProgress: Ref.IntRef
) : Observer<ResponseBody> {
    /**
     * The read loop keeps going only while this disposable is not disposed, so disposing it stops
     * writing.
     */
    override fun onSubscribe(d: Disposable) {
        viewModel.downloadDisposable = d
    }

    override fun onNext(response: ResponseBody) {
        try {
            val inputStream = response.byteStream()
            val contentLength = response.contentLength()
            Log.e("download", "video contentLength ${path.element} $contentLength")
            val fileOutputStream = FileOutputStream(file.element)

            val data = ByteArray(100)
            var total: Long = 0
            var progress = 0
            var count: Int
            val downloadInfo =
                viewModel._downloadInfoList.find { it.fileName == path.element.replace(".zip", "") }
            while ((inputStream.read(data).also { count = it }) != -1&&viewModel.downloadDisposable!=null&&!viewModel.downloadDisposable!!.isDisposed) {
                fileOutputStream.write(data, 0, count)
                total += count.toLong()
                // This is the whole percent, for example 5000 of 20000 bytes gives 25. A
                // contentLength of zero throws ArithmeticException, which the IOException catch
                // does not handle.
                progress = (total * 100 / contentLength).toInt()
                // Posts only when the percent changes, not for every 100-byte chunk.
                if (progress != lastDownloadProgress.element) {
                    Log.e("download", "video contentLength progress ${path.element} $progress")
                    downloadInfo?.progress = progress
                    viewModel.downloadInfoList.postValue(viewModel._downloadInfoList)
                }
                lastDownloadProgress.element = progress
            }
            // Unzips into modelPath/<name without .zip>, then deletes the downloaded archive.
            var mDir = File(viewModel.modelPath + File.separator + path.element.replace(".zip", ""))
            if (!mDir.exists()) mDir.mkdirs()
            Utils.unzip(file.element.path, mDir.path)
            file.element.delete()
            viewModel.downloadDisposable?.dispose()
            viewModel.notifyAllDownload()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Disposes on every path, including after an IOException.
        viewModel.downloadDisposable?.dispose()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        viewModel.downloadDisposable?.dispose()
    }

    override fun onComplete() {}

}
