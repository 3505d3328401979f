/*
 * Backs the device help screens: it fetches the product list, FAQs, question lists, feedback
 * history and tutorial links through Retrofit with RxJava, and pushes the results to LiveData. The
 * product list, FAQs and tutorial link are also cached as strings in SpUtil. Feedback images
 * upload one at a time, each URL is stored by file name, and the feedback is sent only once every
 * image has a URL. A coroutine loop on the IO dispatcher drives the uploads. Queued uploads start
 * only after startUploadEnqueue has started that loop, and cleanUpload or onCleared stops it.
 */
package com.obririx.earfun.page.help.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.FaqVO
import com.obririx.earfun.http.model.webvo.FeedbackListVO
import com.obririx.earfun.http.model.webvo.ImageVo
import com.obririx.earfun.http.model.webvo.ProductFaqVO
import com.obririx.earfun.http.model.webvo.ProductVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.page.help.HelpFeedbackActivity
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class DeviceHelpViewModel : ViewModel() {
    /**
     * The page index that the four paging methods change and mirror into pageIndexLiveData. No
     * bounds are enforced, so prePage at 0 gives -1.
     */
    var currentIndex = 0
    /**
     * Sent as the type argument of getFAQList in getQuestionList.
     */
    var currentQuestType = 0

    var currentHelpFrom: String? = null
    /**
     * The time in milliseconds of the last accepted page change. All four paging methods share it,
     * so a forward step and a backward step throttle each other.
     */
    var pageTime: Long = 0


    /**
     * Only the cached copy in getMoreDevice is posted here. The network response is only written
     * to the cache.
     */
    var moreList = MutableLiveData<List<ProductVO>?>()
    var pageIndexLiveData = MutableLiveData(0)
    var questList = MutableLiveData<List<ProductFaqVO>?>()
    var feedbackList = MutableLiveData<List<FeedbackListVO>?>()
    var faqList = MutableLiveData<List<FaqVO>?>()
    var rightText = MutableLiveData("")
    var titleText = MutableLiveData<String>()


    var currentColor: BaseProtocolParser.ColorEnum? = null
    var currentDeviceType: DeviceType? = null


    fun getMoreDevice() {
        var more = SpUtil.getString("more_device")
        if (more.isNotEmpty()) {
            // The cache holds the JSON list written by a previous call's response, so a fresh
            // install shows nothing until getMoreDevice runs a second time.
            moreList.postValue(Gson().fromJson<List<ProductVO>>(more, object : TypeToken<List<ProductVO>>() {}.type))
        }
        RetrofitFactory.getUserApi().getProductList(SpUtil.language, 50, 1, "20.1.13")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    SpUtil.putString("more_device", Gson().toJson(it.data.list))
                }
            }, { })
    }


    fun getFaq() {
        // The cache key is per language and sku. currentDeviceType must be set before this call,
        // or the !! throws.
        var more = SpUtil.getString("faq_${SpUtil.language}_${currentDeviceType!!.sku}")
        if (more.isNotEmpty()) {
            faqList.postValue(Gson().fromJson<List<FaqVO>>(more, object : TypeToken<List<FaqVO>>() {}.type))
        }
        RetrofitFactory.getUserApi().getFAQ(SpUtil.language, currentDeviceType!!.sku)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    // The cached list was posted first, so observers can receive two values:
                    // cached, then fresh. Errors are ignored, which leaves the cached list in
                    // place.
                    faqList.postValue(it.data.list)
                    SpUtil.putString(
                        "faq_${SpUtil.language}_${currentDeviceType!!.sku}",
                        Gson().toJson(it.data.list)
                    )
                }
            }, { })
    }

    fun getQuestionList() {
        // Nothing is cached here. A nonzero code or an error leaves questList unchanged.
        RetrofitFactory.getUserApi()
            .getFAQList(SpUtil.language, currentDeviceType!!.sku, currentQuestType, 50, 1)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    questList.postValue(it.data.list)
                }
            }, { })
    }

    fun getHistory() {
        RetrofitFactory.getUserApi().getFeedbackList(SpUtil.deviceId, SpUtil.language, 0x7fffffff, 0)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    feedbackList.postValue(it.data.list)
                }
            }, { })
    }


    fun getTutorial() {
        // Does nothing when there is no device type or hardware model. The tutorial URL is stored
        // under "<language>_<hardware model>", as TutorialUrlSaver does.
        currentDeviceType?.hardwareModel?.apply {
            RetrofitFactory.getUserApi()
                .getTutorial(SpUtil.language, this)
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe({
                    if (it.code == 0) {
                        SpUtil.putString(SpUtil.language + "_" + this, it.data.product.tutorial_url)
                    }
                }, { })
        }
    }

    fun nextPage() {
        // Throttles to one change per 500 ms. With an accepted step at t=1000, a call at t=1300
        // returns without effect and a call at t=1600 is accepted.
        if (System.currentTimeMillis() - pageTime < 500)
            return
        pageTime = System.currentTimeMillis()
        currentIndex += 1
        pageIndexLiveData.postValue(currentIndex)
    }

    fun prePage() {
        if (System.currentTimeMillis() - pageTime < 500)
            return
        pageTime = System.currentTimeMillis()
        currentIndex -= 1
        pageIndexLiveData.postValue(currentIndex)
    }

    fun nextnextPage() {
        if (System.currentTimeMillis() - pageTime < 500)
            return
        pageTime = System.currentTimeMillis()
        currentIndex += 2
        pageIndexLiveData.postValue(currentIndex)
    }

    fun preprePage() {
        if (System.currentTimeMillis() - pageTime < 500)
            return
        pageTime = System.currentTimeMillis()
        currentIndex -= 2
        pageIndexLiveData.postValue(currentIndex)
    }

    fun gotoFeedback(context: Context) {
        val intent = Intent(context, HelpFeedbackActivity::class.java)
        // The extra is null when no device type is set.
        intent.putExtra("sku", currentDeviceType?.sku)
        context.startActivity(intent)
    }

///////////////////////////////////////////////////////////////////////////
// 上传图片
///////////////////////////////////////////////////////////////////////////
    var commitResult: ((Boolean) -> Unit)? = null
    var commitInfo: CommitInfo? = null
    var commitDisposable: Disposable? = null
    var uploadDisposable: Disposable? = null

    var uploadJob: Job? = null
    val uploadLock = ReentrantLock()
    val uploadCondition = uploadLock.newCondition()
    /**
     * Each entry pairs a file name with a cold Observable, so the upload request is built and sent
     * only when the loop subscribes.
     */
    var uploadCommondQueue = ConcurrentLinkedQueue<Pair<String, Observable<BaseEmpty<ImageVo?>>>>()
    /**
     * The name of the file being uploaded, or "" when idle. notifyUpload resets it.
     */
    var currentUpload = ""
    /**
     * Maps a local file name to its uploaded URL. checkImageUpload and the duplicate check in
     * uploadFile read it.
     */
    var uploadMap = HashMap<String, String>()

    fun startUploadEnqueue() {
        // Only one loop may run. A second call while the job is active does nothing.
        if (uploadJob?.isActive == true)
            return
        uploadJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                uploadLock.withLock {
                    // await releases uploadLock while waiting, which lets uploadFile, notifyUpload
                    // and cleanUpload take the lock and signal. If it wakes with an empty queue,
                    // poll returns null and the loop waits again.
                    if (uploadCommondQueue.size == 0 && isActive) {
                        uploadCondition.await()
                    }
                    // After cancellation the loop stops taking queued items.
                    val obs = if (isActive) uploadCommondQueue.poll() else null
                    obs?.apply {
                        currentUpload = first
                        second.subscribe(object : Observer<BaseEmpty<ImageVo?>> {
                            override fun onSubscribe(d: Disposable) {
                                uploadDisposable = d
                            }

                            // A nonzero code stores no URL. It fails the pending commit only when
                            // that commit includes this image.
                            override fun onNext(t: BaseEmpty<ImageVo?>) {
                                if (t.code == 0) {
                                    t.data?.url?.let { uploadMap[currentUpload] = it }
                                } else {
                                    failPendingCommit(currentUpload)
                                }
                            }

                            override fun onError(e: Throwable) {
                                // This is copied first because notifyUpload clears currentUpload
                                // to "".
                                val failed = currentUpload
                                uploadDisposable?.dispose()
                                notifyUpload()
                                failPendingCommit(failed)
                            }

                            override fun onComplete() {
                                // Disposing first makes notifyUpload treat the upload as finished
                                // and wake the loop. checkImageUpload then sends a waiting commit
                                // if this was its last missing image.
                                uploadDisposable?.dispose()
                                notifyUpload()
                                checkImageUpload()
                            }
                        })
                        // wait until the current upload has finished
                        uploadCondition.await()
                    }
                }
            }
        }
    }

    /**
     * Disposing stops the running request, cancelling ends the job, and signalAll wakes a loop
     * parked in await so it can see that it is no longer active and exit.
     */
    fun cleanUpload() {
        uploadDisposable?.dispose()
        uploadJob?.cancel()
        uploadLock.withLock { uploadCondition.signalAll() }
    }

    override fun onCleared() {
        cleanUpload()
        super.onCleared()
    }

    private fun failPendingCommit(name: String) {
        // Upload failures for images outside the current commit are ignored, so the commit waits
        // only on its own images.
        if (commitInfo?.images?.contains(name) == true) {
            commitResult?.invoke(false)
            stopCommit()
        }
    }

    fun notifyUpload() {
        Log.e("size", uploadCommondQueue.size.toString())
        // Signals only when no upload is in flight, so an enqueue during a running upload cannot
        // wake the loop early; that item is polled once the current upload ends. Checked under the
        // lock: the loop subscribes while holding it, so an upload being started counts as in flight.
        uploadLock.withLock {
            if (uploadDisposable == null || uploadDisposable!!.isDisposed) {
                currentUpload = ""
                uploadCondition.signalAll()
            }
        }
    }

    /**
     * Skips files that already have a URL, are uploading now, or are already queued. All three
     * checks use the file name alone.
     */
    fun uploadFile(context: Context, uri: Uri) {
        val file = File(getRealPathFromURI(context, uri))
        val url = uploadMap[file.name]
        if (url.isNullOrEmpty()) {
            if (currentUpload == file.name) {
                return
            }
            if (uploadCommondQueue.any { it.first == file.name }) {
                return
            }
        } else {
            return
        }
        val item = Pair(
            file.name,
            Observable.just(file)
                .flatMap { file -> RetrofitFactory.getUserApi().uploadImage(listOf(toRequestBodyOfImage("file", file))) }
                .compose(EarFunRetrofitUtil.schedulersTransformer())
        )
        uploadCommondQueue.add(item)
        // The item is queued first, then the loop is woken only if it is idle. Otherwise the item
        // is polled after the running upload ends.
        notifyUpload()
    }

    /**
     * Lowers JPEG quality in steps of 5, from 100 down to 0 at most, until the output fits
     * maxSizeKB. Integer division means 1023 bytes counts as 0 KB. At quality 0 the loop stops
     * even if the output is still too large. The decoded bitmap is returned, not the compressed
     * bytes.
     */
    @Throws(IOException::class)
    fun compressImage(image: Bitmap, maxSizeKB: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        var options = 100 // 从高到低压缩
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        while (baos.toByteArray().size / 1024 > maxSizeKB && options > 0) {
            baos.reset()
            options -= 5 // 逐步减低压缩率
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }

        val bytes = baos.toByteArray()

        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        baos.close()

        return bitmap
    }

    /**
     * If some images are still uploading, nothing is sent yet. The onComplete of each later upload
     * calls checkImageUpload again.
     */
    fun commitFeedback(commitInfo: CommitInfo, result: (Boolean) -> Unit) {
        commitResult = result
        this.commitInfo = commitInfo
        checkImageUpload()
    }

    fun checkImageUpload() {
        if (commitInfo != null && commitResult != null) {
            val urls = ArrayList<String>()
            // An entry starting with "http" is used as an uploaded URL as it is. Any other entry
            // is looked up by file name in uploadMap.
            commitInfo!!.images.forEach {
                if (it.startsWith("http")) {
                    urls.add(it)
                } else {
                    val url = uploadMap[it]
                    if (!url.isNullOrEmpty())
                        urls.add(url)
                }
            }
            // Sends only when every image resolved to a URL. With three images and two uploaded,
            // urls has size 2, not 3, so the method waits. An empty image array sends at once.
            if (urls.size == commitInfo!!.images.size) {
                // Disposes a feedback request still in flight, so only the newest send can report
                // a result.
                commitDisposable?.dispose()
                RetrofitFactory.getUserApi().feedback(
                    SpUtil.deviceId,
                    SpUtil.language,
                    commitInfo!!.content,
                    commitInfo!!.email,
                    commitInfo!!.sku,
                    urls.toTypedArray()
                ).compose(EarFunRetrofitUtil.schedulersTransformer())
                    .subscribe(object : EarFunBaseObserver<List<*>>() {
                        override fun onRequestStart(d: Disposable) {
                            commitDisposable = d
                        }

                        override fun onSuccees(t: BaseEmpty<List<*>>?) {
                            // A null response body changes nothing, so commitInfo and commitResult
                            // stay set.
                            t?.apply {
                                if (code == 0) {
                                    commitResult?.invoke(true)
                                } else {
                                    commitResult?.invoke(false)
                                    ToastUtil.show(msg)
                                }
                                stopCommit()
                            }
                        }

                        override fun onFail(t: BaseEmpty<List<*>>?) {
                            commitResult?.invoke(false)
                            t?.apply {
                                ToastUtil.show(msg)
                            }
                            stopCommit()
                        }

                        override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                            commitResult?.invoke(false)
                            stopCommit()
                            commitResult = null
                        }
                    })
            }
        }
    }

    /**
     * Clearing both fields stops later upload completions from sending or failing this commit
     * again.
     */
    fun stopCommit() {
        commitResult = null
        commitInfo = null
        commitDisposable?.dispose()
    }
///////////////////////////////////////////////////////////////////////////
// 提交反馈数据结构
///////////////////////////////////////////////////////////////////////////
    data class CommitInfo(
        var email: String,
        var content: String,
        var sku: String,
        var images: Array<String>
    )

    fun toRequestBodyOfImage(keyStr: String, pFile: File): MultipartBody.Part {
        val fileNameWithHeader = "multipart/form-data"
        /**
         * The part uses the fixed content type "multipart/form-data" and the local file name as
         * its filename.
         */
        val requestBody = RequestBody.create(
            fileNameWithHeader.toMediaTypeOrNull(), pFile
        )

        return MultipartBody.Part.createFormData(
            keyStr,
            pFile.name, requestBody
        )
    }

    fun toRequestBodyOfText(keyStr: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            keyStr,
            value
        )
    }

    /**
     * Reads the MediaStore DATA column. When it is null, the content is copied into the cache
     * directory and that path is used. A null uri or cursor throws at the !!.
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri?): String {
        val proj =
            arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri!!, proj, null, null, null)
        val result: String? = cursor!!.use {
            it.moveToFirst()
            it.getString(it.getColumnIndex(proj[0]))
        }
        return result ?: copyToCache(context, contentUri)
    }

    private fun copyToCache(context: Context, uri: Uri): String {
        // The name comes from DISPLAY_NAME, then the last segment of the URI path, then "image".
        // File(name).name removes any directory part, so the copy stays inside cacheDir.
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "image"
        val file = File(context.cacheDir, File(name).name)
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

}
