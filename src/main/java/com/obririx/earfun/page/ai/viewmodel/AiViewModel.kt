/*
 * Backs an AI screen: chat with spoken or typed questions and streamed answers, short and long
 * translation history kept in a database, speech recognition and text-to-speech through
 * SpeechRecognitionSDK, and downloads of offline recognition models. Screens observe the
 * MutableLiveData fields. Most of them pair with an underscore-prefixed ArrayList that methods
 * change in place and then post. Database work runs in GlobalScope coroutines, and recognition and
 * TTS callbacks post their results and give audio focus back when speech ends. Model downloads go
 * through a queue: startDownload adds a request and signals, and a single worker from
 * startDownloadEnqueue handles one item at a time under a lock and condition until its
 * DownloadObserver ends it. destory stops speech, resets the posted states and ends the worker.
 */
package com.obririx.earfun.page.ai.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy
import com.obririx.ai.recognition.strategy.MicrosoftRecognitionStrategy
import com.obririx.ai.recognition.strategy.VoskMicrosoftRecognitionStrategy
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.http.model.webvo.TranslateLanguageVO
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.room.entity.Chat
import com.obririx.earfun.room.entity.LongTranslate
import com.obririx.earfun.room.entity.Translate
import com.obririx.earfun.utils.AudioUtil
import com.obririx.earfun.utils.LocalManageUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.TreeSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class AiViewModel : ViewModel() {
    /**
     * startAnswer sets this before saving the question. While it is true, startChat, sendChat and
     * startAnswer return at once, so only one answer fills the rows at the head of _chatList.
     */
    var answerIng: Boolean = false
    var settingHeight = 0
    /**
     * Newest row first: startChat, sendChat and startAnswer insert at index 0, and getChatList_2
     * reverses the DAO result. Index 0 is the row being filled by recognition or by a streamed
     * answer.
     */
    var _chatList = ArrayList<Chat>()
    /**
     * Each post hands over the same _chatList instance, not a copy, so observers see later
     * in-place changes too.
     */
    var chatList = MutableLiveData<List<Chat>>()
    var _translateList = ArrayList<Translate>()
    var translateList = MutableLiveData<List<Translate>>()

    /**
     * saveLongTranslate inserts at index 0. getLongTranslateDetailList filters this in-memory
     * list, so it has to be loaded first.
     */
    var _longTranslateList = ArrayList<LongTranslate>()
    var longTranslateList = MutableLiveData<List<LongTranslate>>()
    var longTranslateDetailList = MutableLiveData<List<LongTranslate>>()
    /**
     * deleteAllTranslate clears the short translation table when this is 0 and the long
     * translation table for any other value.
     */
    var currentHistoryType = 0
    var titleText = MutableLiveData<String>()


    /**
     * Three smoothed meter levels. Each startDb tick moves index 0 by 2 and indices 1 and 2 by 1
     * toward lastDb.
     */
    var _currentDbList = arrayListOf(0.0, 0.0, 0.0)
    var currentDb = MutableLiveData(_currentDbList)
    /**
     * Last level above 5 reported by the SDK. Values of 5 or below are dropped, so the meter keeps
     * aiming at the last louder level.
     */
    var lastDb = 0.0
    /**
     * Starts as null, so observers can tell "not set yet" apart from true and false.
     */
    var showGuide2 = MutableLiveData<Boolean?>(null)

    /**
     * Eleven (x, y) slots written by postGuidePosition. Indices 0 to 10 are valid.
     */
    var _guidePositions = arrayListOf(
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0,
        0 to 0
    )
    var guidePosition = MutableLiveData(_guidePositions)

    /**
     * Five text slots written by postGuideLangs. Indices 0 to 4 are valid.
     */
    var _guideLangs = arrayListOf(
        "", "", "", "", ""
    )
    var guideLangs = MutableLiveData(_guideLangs)

    var currentTtsState = MutableLiveData<BaseTtsStrategy.State>(BaseTtsStrategy.State.NONE)
    /**
     * State, recognized text and translated text, as passed to the startRecognition callback.
     */
    var recognitionResult = MutableLiveData<Triple<BaseRecognitionStrategy.State, String, String>>()

    var longRecognitionResult =
        MutableLiveData<Pair<BaseRecognitionStrategy.State, BaseRecognitionStrategy.LongRecognition?>>()

    var chatRecording = MutableLiveData<Boolean>()


    /**
     * Default model table. The CN and EN entries have no address and keep isDownloaded at its
     * default of true. The JP, DE and ES entries have an address and start as false.
     * getDownloadInfos replaces this table when the recognition strategy is
     * VoskMicrosoftRecognitionStrategy.
     */
    var _downloadInfoList: ArrayList<DownloadInfo> = arrayListOf(
        DownloadInfo(
            R.string.ef_putonghua,
            R.string.voice_zh,
            SpeechRecognitionSDK.SpeechLanguage.CN,
            "",
            "model-cn",
            0
        ),
        DownloadInfo(
            R.string.ef_en_loc,
            R.string.lang_en,
            SpeechRecognitionSDK.SpeechLanguage.EN,
            "",
            "model-en",
            0
        ),
        DownloadInfo(
            R.string.ef_riben_loc,
            R.string.lang_jp,
            SpeechRecognitionSDK.SpeechLanguage.JP,
            "https://models.example/model/model-ja-002.zip",
            "model-jp",
            0,
            false
        ),
        DownloadInfo(
            R.string.ef_deyu_loc,
            R.string.lang_de,
            SpeechRecognitionSDK.SpeechLanguage.DE,
            "https://models.example/model/model-de-002.zip",
            "model-de",
            0,
            false
        ),
        DownloadInfo(
            R.string.ef_xibanya_loc,
            R.string.lang_es,
            SpeechRecognitionSDK.SpeechLanguage.ES,
            "https://models.example/model/model-es-002.zip",
            "model-es",
            0,
            false
        )
    )

    var downloadInfoList = MutableLiveData<List<DownloadInfo>>()


    /**
     * Filled in getDownloadInfos from the JSON stored under "translage_language". getLangByStr,
     * getLangNameByStr and the language pickers look codes up here.
     */
    var _languageInfoList = ArrayList<TranslateLanguageVO>()
    var languageInfoList = MutableLiveData<List<TranslateLanguageVO>>()

    /**
     * Recently used languages, most recent first. saveUse caps it at 10 entries and stores it as
     * JSON under "use_translate".
     */
    var _useLanguageInfoList = ArrayList<TranslateLanguageVO>()
    var useLanguageInfoList = MutableLiveData<List<TranslateLanguageVO>>()

    /**
     * Unzipped models live here as one folder per DownloadInfo.fileName, next to a
     * "<fileName>.zip" while a download is running.
     */
    val modelPath =
        LocalManageUtil.getAppDirectory(EarfunApplication.context) + File.separator + "model"
    /**
     * The single download worker. startDownloadEnqueue does not start a second one while this is
     * active.
     */
    var downloadJob: Job? = null
    /**
     * The lock is shared by the worker, notifyAllDownload and the DownloadObserver built with this
     * view model. The worker waits on the condition both for new work and for the end of the
     * current download.
     */
    val lock = ReentrantLock()
    val condition: Condition = lock.newCondition()
    /**
     * Pairs of zip file name and request. The request is not sent until the worker subscribes to
     * it. startDownload uses the name to skip duplicates that are still waiting.
     */
    var commondQueue =
        ConcurrentLinkedQueue<Pair<String, Observable<ResponseBody>>>()

    /**
     * While this is set and not disposed, notifyAllDownload does nothing.
     */
    var downloadDisposable: Disposable? = null

    /**
     * Creates the model folder up front, so the listing in getDownloadInfos and the zip writes in
     * startDownload have a directory to use.
     */
    init {
        val f = File(modelPath)
        if (!f.exists()) {
            f.mkdirs()
        }
    }

    /**
     * Requests audio focus and starts recognition. The SDK callback posts each update and releases
     * focus on FINISH or NONE. If the active strategy needs a local model, the model for lang is
     * queued. lang is Any, so a model is only found when lang is a SpeechLanguage value equal to
     * an entry's speechLanguage. startDb comes last because its loop exits at once unless the
     * strategy already reports recording.
     */
    fun startRecognition(lang: Any, target: Any?) {
        AudioUtil.getInstance(EarfunApplication.context).requestAudioFocus()
        SpeechRecognitionSDK.startRecognition(lang, target) { t, result, resultTranslate ->
            recognitionResult.postValue(Triple(t, result, resultTranslate))
            if (t == BaseRecognitionStrategy.State.FINISH || t == BaseRecognitionStrategy.State.NONE) abandonAudioFocus()
        }
        if (SpeechRecognitionSDK.recognitionStrategy?.isNeedDownload() == true) {
            val info = _downloadInfoList.firstOrNull {
                it.speechLanguage == lang
            }
            info?.let {
                startDownload(it)
            }
        }
        startDb()
    }

    /**
     * Feeds currentDb while the microphone records. The SDK callback updates lastDb, and a
     * viewModelScope coroutine moves the three levels toward it every 10 ms. The loop ends when
     * recording stops, or when the view model is cleared and viewModelScope cancels the delay.
     */
    fun startDb() {
        SpeechRecognitionSDK.setDbCallback { value ->
            if (value > 5) {
                lastDb = value
            }
        }
        // Resets the levels to a new list, so a second session starts from zero.
        _currentDbList = arrayListOf(0.0, 0.0, 0.0)
        viewModelScope.launch {
            if (!SpeechRecognitionSDK.recognitionStrategy!!.isRecording) return@launch
            while (true) {
                delay(10)
                // Example: with lastDb at 40.0 and all levels at 0.0, ten ticks (about 100 ms)
                // leave index 0 at 20.0 and indices 1 and 2 at 10.0.
                _currentDbList[0] =
                    _currentDbList[0] + if (lastDb > _currentDbList[0]) 2 else -2
                _currentDbList[0] =
                    if (lastDb >= _currentDbList[0]) min(_currentDbList[0], lastDb)
                    else max(_currentDbList[0], lastDb)
                _currentDbList[1] =
                    _currentDbList[1] + if (lastDb > _currentDbList[1]) 1 else -1
                _currentDbList[1] =
                    if (lastDb >= _currentDbList[1]) min(_currentDbList[1], lastDb)
                    else max(_currentDbList[1], lastDb)
                _currentDbList[2] =
                    _currentDbList[2] + if (lastDb > _currentDbList[2]) 1 else -1
                _currentDbList[2] =
                    if (lastDb >= _currentDbList[2]) min(_currentDbList[2], lastDb)
                    else max(_currentDbList[2], lastDb)
                // Posts the same list instance every tick. Observers read the values current at
                // delivery time.
                currentDb.postValue(_currentDbList)
                if (!SpeechRecognitionSDK.recognitionStrategy!!.isRecording) return@launch
            }
        }
    }


    /**
     * Same flow as startRecognition: audio focus, SDK start, an optional model download for lang,
     * then the meter. The callback carries a LongRecognition value that can be null, as when
     * destory posts NONE.
     */
    fun startLongRecognition(lang: Any, target: Any?) {
        AudioUtil.getInstance(EarfunApplication.context).requestAudioFocus()
        SpeechRecognitionSDK.startLongRecognition(lang, target) { t, result ->
            longRecognitionResult.postValue(
                Pair(t, result)
            )
            if (t == BaseRecognitionStrategy.State.FINISH || t == BaseRecognitionStrategy.State.NONE) abandonAudioFocus()
        }

        if (SpeechRecognitionSDK.recognitionStrategy?.isNeedDownload() == true) {
            val info = _downloadInfoList.firstOrNull {
                it.speechLanguage == lang
            }
            info?.let {
                startDownload(it)
            }
        }
        startDb()
    }


    /**
     * Holds audio focus while speaking. Each TTS state is posted, and on NONE focus is released
     * unless recognition is still recording.
     */
    fun startTts(lang: Any, text: String) {
        AudioUtil.getInstance(EarfunApplication.context).requestAudioFocus()
        SpeechRecognitionSDK.startTts(lang, text) { state ->
            currentTtsState.postValue(state)
            if (state == BaseTtsStrategy.State.NONE) abandonAudioFocus()
        }
    }

    /**
     * Long-text version of startTts, with the same focus handling and the same currentTtsState.
     */
    fun startLongTts(lang: Any, text: String) {
        AudioUtil.getInstance(EarfunApplication.context).requestAudioFocus()
        SpeechRecognitionSDK.startLongTts(lang, text) { state ->
            currentTtsState.postValue(state)
            if (state == BaseTtsStrategy.State.NONE) abandonAudioFocus()
        }
    }

    /** Speech that has ended gives the focus back, unless the microphone still records. */
    private fun abandonAudioFocus() {
        if (SpeechRecognitionSDK.recognitionStrategy?.isRecording != true) {
            AudioUtil.getInstance(EarfunApplication.context).abandonAudioFocus()
        }
    }

    fun stopRecognition() {
        SpeechRecognitionSDK.stopRecognition()
    }

    fun stopTts() {
        SpeechRecognitionSDK.stopTts()
    }

    /**
     * Returns the entry's male_voice_code when name matches a language code in _languageInfoList.
     * Otherwise it returns the SpeechLanguage constant named name. valueOf throws
     * IllegalArgumentException when no constant has that name.
     */
    fun getLangByStr(name: String): Any {
        val find = _languageInfoList.firstOrNull {
            it.microsoft_code == name
        }
        return if (find != null) {
            return find.male_voice_code
        } else {
            SpeechRecognitionSDK.SpeechLanguage.valueOf(name)
        }
    }

    /**
     * A name from the remote language list wins over the local string resource. Example: for "EN",
     * when no remote entry has the code "EN", the EN entry's nameId string is returned. When
     * neither list matches, the result is "".
     */
    fun getLangNameByStr(context: Context, name: String): String {
        val findLocal = _downloadInfoList.firstOrNull {
            it.speechLanguage.name == name
        }
        val f = findLocal?.let {
            context.getString(it.nameId)
        } ?: ""
        val find = _languageInfoList.firstOrNull {
            it.microsoft_code == name
        }
        return if (find != null) {
            return find.language
        } else f
    }

    /**
     * Runs in a GlobalScope coroutine, so it is not cancelled with the view model. It clears and
     * refills _chatList off the main thread, and postValue delivers the result on the main thread.
     */
    fun getChatList_2() {
        GlobalScope.launch {
            _chatList.clear()
            _chatList.addAll(
                EarfunApplication.database
                    .chatDao().getChatList("").reversed()
            )
            chatList.postValue(_chatList)
        }
    }

    /**
     * Loads only the rows stored for the current SpUtil.Email, replacing the in-memory list.
     */
    fun getTranslateList_2() {
        GlobalScope.launch {
            _translateList.clear()
            _translateList.addAll(
                EarfunApplication.database
                    .translateDao().getTranslateList(SpUtil.Email)
            )
            translateList.postValue(_translateList)
        }
    }

    /**
     * Hands the removal to removeTranslates on a background coroutine.
     */
    fun deleteTranslateList(list: ArrayList<Translate>) {
        GlobalScope.launch {
            removeTranslates(list)
        }
    }

    /**
     * Long translations are removed by a sorted set of Long keys through removeLongTranslates, on
     * a background coroutine.
     */
    fun deleteLongTranslateList(list: TreeSet<Long>) {
        GlobalScope.launch {
            removeLongTranslates(list)
        }
    }
    fun getLongTranslateList_2() {
        GlobalScope.launch {
            _longTranslateList.clear()
            _longTranslateList.addAll(
                EarfunApplication.database
                    .longTranslateDao().getTranslateList(SpUtil.Email)
            )
            longTranslateList.postValue(_longTranslateList)
        }
    }

    /**
     * Filters the in-memory list on the calling thread, with no database read. It returns nothing
     * useful until getLongTranslateList_2 or saveLongTranslate has filled _longTranslateList.
     */
    fun getLongTranslateDetailList(translateId: Long) {
        longTranslateDetailList.postValue(_longTranslateList.filter {
            it.translateId == translateId
        })
    }

    /**
     * Deletes every row for the current email in the table chosen by currentHistoryType. It then
     * reloads that table, so the posted list matches what the DAO still returns.
     */
    fun deleteAllTranslate() {
        GlobalScope.launch {
            if (currentHistoryType == 0) {
                EarfunApplication.database
                    .translateDao().deleteTranslate(SpUtil.Email)
                _translateList.clear()
                _translateList.addAll(
                    EarfunApplication.database
                        .translateDao().getTranslateList(SpUtil.Email)
                )
                translateList.postValue(_translateList)
            } else {
                EarfunApplication.database
                    .longTranslateDao().deleteTranslate(SpUtil.Email)
                _longTranslateList.clear()
                _longTranslateList.addAll(
                    EarfunApplication.database
                        .longTranslateDao().getTranslateList(SpUtil.Email)
                )
                longTranslateList.postValue(_longTranslateList)
            }
        }
    }

    /**
     * Adds an empty question row (third argument 1) at index 0 and starts recognition in
     * SpeechLanguage.CN. Each callback writes the partial text into the row at index 0 and posts
     * it. chatRecording is true only for START and RECORDING.
     */
    fun startChat() {
        if (answerIng) return
        val chat =
            Chat(
                0,
                "",
                1,
                "",
                System.currentTimeMillis()
            )
        _chatList.add(0, chat)
        chatList.postValue(
            _chatList
        )
        chatRecording.postValue(true)
        // The translation value of the callback is ignored. Only the recognized text goes into the
        // chat.
        SpeechRecognitionSDK.startRecognition(SpeechRecognitionSDK.SpeechLanguage.CN, null) { t, result, _ ->
            chatRecording.postValue(
                t == BaseRecognitionStrategy.State.START ||
                        t == BaseRecognitionStrategy.State.RECORDING
            )
            _chatList[0].context = result
            chatList.postValue(
                _chatList
            )
            // FINISH or NONE ends recognition, and the recognized text is then sent as the
            // question. An empty recognition leaves no question: its placeholder row goes.
            if (t == BaseRecognitionStrategy.State.FINISH || t == BaseRecognitionStrategy.State.NONE) {
                if (result.isNotEmpty()) startAnswer(result) else if (_chatList.remove(chat)) chatList.postValue(_chatList)
            }
        }
    }

    /**
     * Typed path: the question row is created with its text, and the answer starts at once with no
     * recognition step.
     */
    fun sendChat(result: String) {
        // As with startChat, no question is added while an answer is still streaming into index 0.
        if (answerIng) return
        val chat =
            Chat(
                0,
                "",
                1,
                result,
                System.currentTimeMillis()
            )
        _chatList.add(0, chat)
        chatList.postValue(
            _chatList
        )
        startAnswer(result)
    }

    /**
     * Posts false right away instead of waiting for the recognition callback to report a final
     * state.
     */
    fun stopChat() {
        SpeechRecognitionSDK.stopRecognition()
        chatRecording.postValue(false)
    }

    /**
     * Sets answerIng, saves the question at index 0, then on the main thread inserts an empty
     * answer row (third argument 0) at index 0, which pushes the question to index 1. The SDK then
     * streams into StartAnswerCallback, which receives this view model. The answer row is added
     * only inside the saveRecord callback, because saveRecord stores whatever is at index 0 and
     * that has to be the question.
     */
    fun startAnswer(question: String) {
        if (answerIng) return
        answerIng = true
        saveRecord {
            val chat =
                Chat(
                    0,
                    "",
                    0,
                    "",
                    System.currentTimeMillis()
                )
            _chatList.add(0, chat)
            chatList.postValue(
                _chatList
            )
            SpeechRecognitionSDK.startAnswer(
                question,
                true,
                StartAnswerCallback(this)
            )
        }
    }


    /**
     * Inserts the current head of _chatList on a background coroutine. callback runs on
     * Dispatchers.Main only after the insert returns, so callers can change the list safely in it.
     */
    fun saveRecord(callback: () -> Unit) {
        GlobalScope.launch {
            val chat = EarfunApplication.database.chatDao()
            chat.insert(_chatList[0])
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    /**
     * Case-insensitive substring match on the language name. Example: "en" keeps both "English"
     * and "French". A null or empty filter posts the full lists again, and the stored lists are
     * never cut down.
     */
    fun filterLanguage(languageFilter: String?) {
        if (languageFilter.isNullOrEmpty()) {
            languageInfoList.postValue(
                _languageInfoList
            )
            useLanguageInfoList.postValue(
                _useLanguageInfoList
            )
            return
        }
        val filter = _languageInfoList.filter {
            it.language.contains(languageFilter, true)
        }
        val filterUse = _useLanguageInfoList.filter {
            it.language.contains(languageFilter, true)
        }
        useLanguageInfoList.postValue(filterUse)
        languageInfoList.postValue(filter)
    }

    /**
     * For MicrosoftRecognitionStrategy, it loads the translation language list, picks the default
     * and restored language pairs, rebuilds the recently used list and returns, leaving the model
     * table as it is. For other strategies, it marks which model folders exist and posts the
     * table. The first branch assigns LiveData through value, which LiveData only allows on the
     * main thread.
     */
    fun getDownloadInfos(device: BaseDevice) {
        if (SpeechRecognitionSDK.recognitionStrategy is MicrosoftRecognitionStrategy) {
            _useLanguageInfoList.clear()
            _languageInfoList.clear()
            val t = SpUtil.getString("translage_language")
            val list = Gson().fromJson<ArrayList<TranslateLanguageVO>>(
                t, object : TypeToken<ArrayList<TranslateLanguageVO>>() {}.type
            )
            _languageInfoList.addAll(list)
            languageInfoList.postValue(
                _languageInfoList
            )


            // The bottom language follows the app language. Example: SpUtil.language "ko" selects
            // the entry coded "ko-KR", and any value not listed, "en" included, selects "en-US". A
            // code missing from the list gives null.
            bottomTranslateLanguageVO.value = when (SpUtil.language) {
                "de" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "de-DE"
                    }
                }

                "fr" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "fr-FR"
                    }
                }

                "es" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "es-ES"
                    }
                }

                "ja" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "ja-JP"
                    }
                }

                "zh-CN" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "zh-CN"
                    }
                }

                "zh-TW" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "zh-TW"
                    }
                }

                "ko" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "ko-KR"
                    }
                }

                "ar" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "ar-SA"
                    }
                }

                "ru" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "ru-RU"
                    }
                }

                "id" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "id-ID"
                    }
                }

                "pl" -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "pl-PL"
                    }
                }

                else -> {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "en-US"
                    }
                }
            }

            // Example: with app language "en", the top is "zh-CN" and the bottom is "en-US", so
            // the pair never starts as the same language.
            topTranslateLanguageVO.value =
                if (SpUtil.language == "en") {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "zh-CN"
                    }
                } else {
                    _languageInfoList.firstOrNull {
                        it.microsoft_code == "en-US"
                    }
                }
            // Left and right copy the defaults first. The saved codes below then replace any side
            // that has one.
            leftTranslateLanguageVO.value = topTranslateLanguageVO.value
            rightTranslateLanguageVO.value = bottomTranslateLanguageVO.value

            // A saved code that is no longer in the list sets that side to null instead of keeping
            // the default.
            val topName = SpUtil.getString("last_top_translate", "")
            if (!topName.isNullOrEmpty()) {
                val find = _languageInfoList.firstOrNull {
                    it.microsoft_code == topName
                }
                topTranslateLanguageVO.value = find
            }
            val bottomName = SpUtil.getString("last_bottom_translate", "")
            if (!bottomName.isNullOrEmpty()) {
                val find = _languageInfoList.firstOrNull {
                    it.microsoft_code == bottomName
                }
                bottomTranslateLanguageVO.value = find
            }

            val leftName = SpUtil.getString("last_left_translate", "")
            if (leftName != null) {
                Log.e("left", leftName)
            }
            if (!leftName.isNullOrEmpty()) {
                val find = _languageInfoList.firstOrNull {
                    it.microsoft_code == leftName
                }
                leftTranslateLanguageVO.value = find
            }
            val rightName = SpUtil.getString("last_right_translate", "")
            if (!rightName.isNullOrEmpty()) {
                val find = _languageInfoList.firstOrNull {
                    it.microsoft_code == rightName
                }
                rightTranslateLanguageVO.value = find
            }

            // With nothing saved, the recent list holds just the top and bottom languages, and the
            // !! throws if either is null. Otherwise it keeps only the saved codes still in the
            // current list, in saved order, using the current list's objects.
            val t2 = SpUtil.getString("use_translate", "")
            if (t2.isNullOrEmpty()) {
                _useLanguageInfoList = arrayListOf()
                _useLanguageInfoList.add(topTranslateLanguageVO.value!!)
                _useLanguageInfoList.add(bottomTranslateLanguageVO.value!!)
            } else {
                val useList = Gson().fromJson<ArrayList<TranslateLanguageVO>>(
                    t2, object : TypeToken<ArrayList<TranslateLanguageVO>>() {}.type
                )
                for (info in useList) {
                    val find = _languageInfoList.firstOrNull {
                        it.microsoft_code == info.microsoft_code
                    }
                    if (find != null) {
                        _useLanguageInfoList.add(find)
                    }
                }
            }
            useLanguageInfoList.postValue(
                _useLanguageInfoList
            )
            return
        }
        if (SpeechRecognitionSDK.recognitionStrategy is VoskMicrosoftRecognitionStrategy) {
            // This branch replaces the list; entries with an address start as not downloaded, and
            // the disk check below marks those whose model folder is present.
            _downloadInfoList = arrayListOf(
                DownloadInfo(
                    R.string.ef_china,
                    R.string.lang_zh,
                    SpeechRecognitionSDK.SpeechLanguage.CN,
                    "https://models-cn.example/model/model-cn-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.CN.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_en_loc,
                    R.string.lang_en,
                    SpeechRecognitionSDK.SpeechLanguage.EN,
                    "https://models-cn.example/model/model-en-002.zip",
                    "model-en",
                    0
                ),
                DownloadInfo(
                    R.string.ef_riben_loc,
                    R.string.lang_jp,
                    SpeechRecognitionSDK.SpeechLanguage.JP,
                    "https://models-cn.example/model/model-ja-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.JP.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_fayu_loc,
                    R.string.lang_fr,
                    SpeechRecognitionSDK.SpeechLanguage.FR,
                    "https://models-cn.example/model/model-fr-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.FR.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_deyu_loc,
                    R.string.lang_de,
                    SpeechRecognitionSDK.SpeechLanguage.DE,
                    "https://models-cn.example/model/model-de-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.DE.modelName,

                    0
                ),
                DownloadInfo(
                    R.string.ef_xibanya_loc,
                    R.string.lang_es,
                    SpeechRecognitionSDK.SpeechLanguage.ES,
                    "https://models-cn.example/model/model-es-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.ES.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_bolan_loc,
                    R.string.lang_pl,
                    SpeechRecognitionSDK.SpeechLanguage.PL,
                    "https://models-cn.example/model/model-pl-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.PL.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_eluosi_loc,
                    R.string.lang_ru,
                    SpeechRecognitionSDK.SpeechLanguage.RU,
                    "https://models-cn.example/model/model-ru-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.RU.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.ef_hanyu_loc,
                    R.string.lang_ko,
                    SpeechRecognitionSDK.SpeechLanguage.KO,
                    "https://models-cn.example/model/model-ko-002.zip",
                    SpeechRecognitionSDK.SpeechLanguage.KO.modelName,
                    0
                ),
                DownloadInfo(
                    R.string.lang_in,
                    R.string.lang_id,
                    SpeechRecognitionSDK.SpeechLanguage.ID,
                    "",
                    SpeechRecognitionSDK.SpeechLanguage.ID.modelName,
                    0
                ),
            )
            _downloadInfoList.forEach { it.isDownloaded = it.url.isEmpty() }
        }
        // Applies to both the default table and the replaced one. A folder named after an entry's
        // fileName marks it downloaded and clears its progress. Example: a "model-en" folder marks
        // the EN entry as downloaded. The !! relies on the folder created in init.
        val f = File(modelPath)
        val files = f.list()!!
        for (info in _downloadInfoList) {
            if (files.contains(info.fileName)) {
                info.isDownloaded = true
                info.progress = 0
            }
        }
        downloadInfoList.postValue(_downloadInfoList)
    }

    /**
     * Appends to the end of the list, unlike saveLongTranslate. Memory and the posted list change
     * before the background insert finishes.
     */
    fun saveTranslate(translate: Translate) {

        _translateList.add(
            translate
        )
        translateList.postValue(
            _translateList
        )
        GlobalScope.launch {
            EarfunApplication.database
                .translateDao().insert(translate)
        }
    }


    /**
     * Inserts at the front, so the newest long translation comes first, then stores it in the
     * background.
     */
    fun saveLongTranslate(translate: LongTranslate) {
        Log.e("translate",translate.translateId.toString())
        _longTranslateList.add(0,
            translate
        )
        longTranslateList.postValue(
            _longTranslateList
        )
        GlobalScope.launch {
            EarfunApplication.database
                .longTranslateDao().insert(translate)
        }
    }

    /**
     * An existing model folder means the model is present, so nothing is queued. A zip name
     * already waiting in the queue is not added twice. A leftover zip of that name is deleted
     * before the new request is queued. progress = 1 lets the table show the entry as started, and
     * the signal wakes the worker, which only exists after startDownloadEnqueue has run.
     */
    fun startDownload(downloadInfo: DownloadInfo) {
        val f = File(modelPath, downloadInfo.fileName)
        if (f.exists()) return
        val fileName = downloadInfo.fileName + ".zip"
        if (commondQueue.any {
                it.first == fileName
            }) return
        val file = File(modelPath, fileName)
        if (file.exists()) {
            file.delete()
        }
        if (commondQueue.any {
                it.first == fileName
            }) return
        commondQueue.add(

            Pair(fileName, RetrofitFactory.downloadDevApi.downloadFile(SpUtil.getModelUrl(downloadInfo.url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()))
        )
        val firstOrNull = _downloadInfoList.firstOrNull {
            it.fileName == downloadInfo.fileName
        }
        firstOrNull?.progress = 1
        downloadInfoList.postValue(_downloadInfoList)
        notifyAllDownload()
    }

    /**
     * Starts the single worker unless one is running. Condition.await blocks the worker's thread
     * instead of suspending it, and cancelling the job does not wake it, so isActive is checked
     * around every wait.
     */
    fun startDownloadEnqueue() {
        if (downloadJob?.isActive == true) return
        downloadJob = GlobalScope.launch {
            while (isActive) {
                lock.withLock {
                    // Waits for notifyAllDownload when there is nothing to poll. destory cancels
                    // the job and then signals, so the worker wakes and ends.
                    if (commondQueue.size == 0 && isActive) {
                        condition.await()
                    }
                    commondQueue.poll()?.let {
                        val fileName = it.first
                        val f = File(modelPath, fileName)
                        // Subscribed while the lock is held. With subscribeOn(io) the request runs
                        // on another thread, and the observer cannot take the lock to signal until
                        // the await below gives it up, so the wake-up is not lost.
                        // The observer writes the zip, unzips it into modelPath and wakes the
                        // worker when it ends.
                        it.second.subscribe(DownloadObserver(this@AiViewModel, fileName, f))
                        // Blocks the worker, releasing the lock, until the observer reports that this
                        // download ended.
                        if (isActive) condition.await()
                    }
                }
            }
        }
    }

    /**
     * signalAll is called while holding the lock, because a Condition may only be signalled by the
     * thread that owns its lock.
     */
    fun notifyAllDownload() {
        // Returns while a download is still active, because the worker takes the next item after
        // the observer ends. With no download yet, the disposable is null and the worker is signalled.
        if (downloadDisposable?.isDisposed == false) return
        lock.withLock {
            condition.signalAll()
        }
    }

    /**
     * index has to be between 0 and 10. Any other value throws IndexOutOfBoundsException.
     */
    fun postGuidePosition(index: Int, position: Pair<Int, Int>) {
        _guidePositions[index] = position
        guidePosition.postValue(_guidePositions)
    }

    /**
     * index has to be between 0 and 4, matching the five slots of _guideLangs.
     */
    fun postGuideLangs(index: Int, lang: String) {
        _guideLangs[index] = lang
        guideLangs.postValue(_guideLangs)
    }

    /**
     * Posting NONE to all three states lets observers reset their views. The worker is cancelled
     * before the signal, so it wakes with isActive false and leaves its loop. Disposing first
     * makes isDisposed true, so notifyAllDownload does not return early.
     */
    fun destory() {
        SpeechRecognitionSDK.stopRecognition()
        SpeechRecognitionSDK.stopTts()
        recognitionResult.postValue(Triple(BaseRecognitionStrategy.State.NONE, "", ""))
        longRecognitionResult.postValue(Pair(BaseRecognitionStrategy.State.NONE, null))
        currentTtsState.postValue(BaseTtsStrategy.State.NONE)
        downloadJob?.cancel()
        downloadDisposable?.dispose()
        notifyAllDownload()
    }


    /**
     * nameId and subNameId are string resources. An empty url marks a model that needs no
     * download. fileName names both the folder under modelPath and, with ".zip", the download.
     * progress 1 marks a queued download.
     */
    data class DownloadInfo(
        var nameId: Int,
        var subNameId: Int,
        var speechLanguage: SpeechRecognitionSDK.SpeechLanguage,
        var url: String,
        var fileName: String,
        var progress: Int = 0,
        var isDownloaded: Boolean = true
    )


    /**
     * Face-to-face language pair. saveUse stores it under the "last_top_translate" and
     * "last_bottom_translate" keys.
     */
    var topTranslateLanguageVO = MutableLiveData<TranslateLanguageVO>()
    var bottomTranslateLanguageVO = MutableLiveData<TranslateLanguageVO>()

    /**
     * Language pair of the other mode, stored under the "last_left_translate" and
     * "last_right_translate" keys.
     */
    var leftTranslateLanguageVO = MutableLiveData<TranslateLanguageVO>()
    var rightTranslateLanguageVO = MutableLiveData<TranslateLanguageVO>()

    /**
     * Moves the active pair to the front of the recent list. Both codes are removed first so they
     * are not listed twice. Example: [A, B, C] with top B and bottom D becomes [A, C], then [B, A,
     * C], then [D, B, A, C]. The pair's codes are saved for getDownloadInfos to restore, and the
     * !! throws if either side is null.
     */
    fun saveUse(isFace2face:Boolean) {
        if(isFace2face){
            _useLanguageInfoList.removeIf {
                it.microsoft_code == topTranslateLanguageVO.value?.microsoft_code
            }
            _useLanguageInfoList.removeIf {
                it.microsoft_code == bottomTranslateLanguageVO.value?.microsoft_code
            }
            _useLanguageInfoList.add(0, topTranslateLanguageVO.value!!)
            _useLanguageInfoList.add(0, bottomTranslateLanguageVO.value!!)
            SpUtil.putString("last_top_translate", topTranslateLanguageVO.value?.microsoft_code)
            SpUtil.putString("last_bottom_translate", bottomTranslateLanguageVO.value?.microsoft_code)
        }else{
            _useLanguageInfoList.removeIf {
                it.microsoft_code == leftTranslateLanguageVO.value?.microsoft_code
            }
            _useLanguageInfoList.removeIf {
                it.microsoft_code == rightTranslateLanguageVO.value?.microsoft_code
            }
            _useLanguageInfoList.add(0, leftTranslateLanguageVO.value!!)
            _useLanguageInfoList.add(0, rightTranslateLanguageVO.value!!)
            SpUtil.putString("last_left_translate", leftTranslateLanguageVO.value?.microsoft_code)
            SpUtil.putString("last_right_translate", rightTranslateLanguageVO.value?.microsoft_code)
        }
        /**
         * Keeps the 10 most recent entries. An eleventh entry at the end is dropped before the
         * list is saved.
         */
        while (_useLanguageInfoList.size > 10) {
            _useLanguageInfoList.removeAt(_useLanguageInfoList.size - 1)
        }
        SpUtil.putString("use_translate", Gson().toJson(_useLanguageInfoList))
    }

}
