/*
 * Runs offline speech recognition with the Vosk library over audio chunks passed to dealRecording,
 * in two modes: a single-utterance mode that ends on the first final result or after one minute,
 * and a long mode that splits speech into timestamped LongRecognition segments. Both start methods
 * rebuild the language's model and recognizer and then start recording. Each chunk picks its mode
 * by whether longRecognitionList has entries. Translation goes through translateStrategy
 * asynchronously and is matched back to segments by id. stop cancels the timer, halts recording
 * and reports FINISH with the final text.
 */
package com.obririx.ai.recognition.strategy

import android.content.Context
import android.util.Log
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.utils.FileUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer

/**
 * @Description: Vosk 语音识别实现类
 */
class VoskRecognitionStrategy : BaseRecognitionStrategy() {

    /**
     * Recognizer used by dealRecording for every chunk; it is replaced on each start, and the
     * instance it replaces was already closed through recognizerMap.
     */
    private var recognizer: Recognizer? = null
    /**
     * Holds at most one recognizer per language, so a restart can close the previous one before
     * building a new one.
     */
    private val recognizerMap = HashMap<SpeechRecognitionSDK.SpeechLanguage, Recognizer>()
    /**
     * Models kept per language for the same reason; a model is closed only after its recognizer.
     */
    private val modelMap = HashMap<SpeechRecognitionSDK.SpeechLanguage, Model>()

    /**
     * One-minute limit for single-utterance mode; dealRecording also reads whether it is active to
     * decide if that mode is running.
     */
    private var timeoutJob: Job? = null
    /**
     * Latest partial text in single-utterance mode, with spaces stripped for CN.
     */
    var partialResult = ""
    /**
     * Final text gathered in single-utterance mode; stop compares it with partialResult to choose
     * what to report.
     */
    var lastResult = ""
    var translate = ""
    /**
     * Model directory per language, filled in init from the app directory, a "model" folder and
     * the language's modelName.
     */
    private val pathList = HashMap<SpeechRecognitionSDK.SpeechLanguage,String>()

    var longTranslationJob: Job? = null
    /**
     * Segment that partial and final text is currently written into in long mode.
     */
    var lastLongRecognition: LongRecognition? = null
    /**
     * All segments of the current long session; when it is non-empty, dealRecording takes the
     * long-speech branch.
     */
    var longRecognitionList: ArrayList<LongRecognition> = arrayListOf()
    override fun init(context: Context) {
        super.init(context)
        SpeechRecognitionSDK.SpeechLanguage.values().forEach {
            pathList[it] =  FileUtils.getAppDirectory(context) + File.separator + "model" + File.separator + it.modelName
        }
    }

    /**
     * Starts single-utterance mode: it resets the text fields and empties longRecognitionList so
     * chunks take the short branch, then reports RECORDING with empty text.
     */
    override fun recognition(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (state: State, recognition: String, translate: String) -> Unit
    ) {
        super.recognition(speechLanguage, targetLanguage, callback)
        if (speechLanguage !is SpeechRecognitionSDK.SpeechLanguage) {
            return
        }
        try {
            // The old loop must stop reading before its recognizer is freed.
            stopRecording()
            // Recognizer and model are closed and removed before a fresh model is loaded from
            // pathList, so each language holds only one live pair.
            recognizerMap.remove(speechLanguage)?.close()
            modelMap.remove(speechLanguage)?.close()
            val model = Model(pathList[speechLanguage])
            modelMap[speechLanguage] = model
            // Vosk is told the audio is sampled at 44100 Hz.
            recognizer = Recognizer(model, 44100.0f)
            recognizerMap[speechLanguage] = recognizer!!
            startRecording()
            longRecognitionList.clear()
            partialResult = ""
            lastResult = ""
            translate = ""
            currentState = State.RECORDING
            callback.invoke(currentState, partialResult, "")
            timeoutJob?.cancel()
            // 超过一分钟自动停止识别
            timeoutJob = GlobalScope.launch {
                delay(60 * 1000L)
                stop()
            }
        } catch (e: Exception) {
            // When loading or startup throws, the language's model directory is deleted and the
            // session is ended through stop.
            FileUtils.deleteDirectory(pathList[speechLanguage])
            stop()
        }
    }

    /**
     * Starts long-speech mode: it opens one empty segment stamped with the current time, reports
     * it, and starts a loop that retranslates the current segment.
     */
    override fun recognitionLongSpeech(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (
            state: State,
            longRecognition: LongRecognition?
        ) -> Unit
    ) {
        super.recognitionLongSpeech(speechLanguage, targetLanguage, callback)
        if (speechLanguage !is SpeechRecognitionSDK.SpeechLanguage) {
            return
        }
        try {
            // The old loop must stop reading before its recognizer is freed.
            stopRecording()
            recognizerMap.remove(speechLanguage)?.close()
            modelMap.remove(speechLanguage)?.close()
            val model = Model(pathList[speechLanguage])
            modelMap[speechLanguage] = model
            recognizer = Recognizer(model, 44100.0f)
            recognizerMap[speechLanguage] = recognizer!!
            startRecording()
            currentState = State.RECORDING
            longRecognitionList.clear()
            lastLongRecognition = LongRecognition(System.currentTimeMillis(),"","")
            longRecognitionList.add(lastLongRecognition!!)
            callback.invoke(currentState, lastLongRecognition)
            longTranslationJob?.cancel()
            // 录音期间每两秒翻译一次当前句子
            longTranslationJob = GlobalScope.launch {
                // The loop runs only while the state is RECORDING or TRANSLATE, waiting two
                // seconds before each pass; any other state ends it.
                if (currentState == State.RECORDING || currentState == State.TRANSLATE){
                    delay(2000)
                }else{
                    return@launch
                }
                do {
                    // The segment id is captured before the asynchronous call, so a translation
                    // that arrives after the segment was closed still lands on the right entry.
                    val id = lastLongRecognition?.id
                    if (targetLanguage != null && lastLongRecognition?.recognition?.isNotEmpty() == true){
                        // Text that is still empty is skipped; a result is applied only when code
                        // is 0.
                        translateStrategy?.getTranslate(lastLongRecognition!!.recognition,speechLanguage,targetLanguage!!){ code, translation ->
                            if (code == 0){
                                longRecognitionList.firstOrNull {
                                    it.id == id
                                }?.let {
                                    it.translate = translation
                                    callback.invoke(currentState, it)
                                }
                            }
                        }
                    }
                    if (currentState == State.RECORDING || currentState == State.TRANSLATE){
                        delay(2000)
                    }else{
                        break
                    }
                }while (true)
            }
        } catch (e: Exception) {
            FileUtils.deleteDirectory(pathList[speechLanguage])
            stop()
        }
    }

    /**
     * Feeds each recorded chunk to the recognizer and routes the text by mode; any exception,
     * including JSON parsing, is swallowed so recording continues.
     */
    override fun dealRecording(buffer: ByteArray, read: Int) {
        super.dealRecording(buffer, read)
        try {
            if (longRecognitionList.isNotEmpty()){
                // acceptWaveForm returns true when Vosk has detected the end of an utterance; only
                // then does result hold final text.
                if (recognizer!!.acceptWaveForm(buffer, read)) {
                    val resultJson = recognizer!!.result
                    val result = JSONObject(resultJson)
                    // For CN, spaces that Vosk puts between words are removed.
                    val results = if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) result.getString("text").replace(" ","") else result.getString("text")
                    Log.e("text", results)
                    if (results.isEmpty()){
                        return
                    }
                    // A comma (full-width for CN) is put in front when lastResult is not empty;
                    // for example, with lastResult "hi" and results "there" in English this gives
                    // ",there".
                    val newResult =  (if (lastResult.isNotEmpty()) (if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) "\uff0c" else ",") else "") + results
                    lastLongRecognition?.recognition = newResult
                    val id = lastLongRecognition?.id
                    if (targetLanguage != null) {
                        // The closed segment is translated by id; a success moves the state to
                        // TRANSLATE unless the session already reached FINISH.
                        translateStrategy?.getTranslate(newResult,speechLanguage!!,targetLanguage!!){ code, translation ->
                            if (code == 0){
                                longRecognitionList.firstOrNull {
                                    it.id == id
                                }?.let {
                                    it.translate = translation
                                    if (currentState != State.FINISH) currentState = State.TRANSLATE
                                    longCallback?.invoke(currentState, it)
                                }
                            }
                        }
                    }
                    // A new empty segment takes over as the current one and is reported, so later
                    // partial text fills it and not the closed one.
                    lastLongRecognition = LongRecognition(System.currentTimeMillis(),"","")
                    longRecognitionList.add(lastLongRecognition!!)
                    longCallback?.invoke(currentState, lastLongRecognition)
                } else {
                    // A chunk without a final result moves TRANSLATE back to RECORDING, so the
                    // partial text below is reported again.
                    if (currentState == State.TRANSLATE){
                        currentState = State.RECORDING
                    }
                    if (currentState == State.RECORDING){
                        val partialResultJson = recognizer!!.partialResult
                        val partialResult = JSONObject(partialResultJson)
                        val part = if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) partialResult.getString("partial").replace(" ","") else partialResult.getString("partial")
                        Log.e("partialResult", part)
                        lastLongRecognition?.recognition = part
                        longCallback?.invoke(currentState, lastLongRecognition)
                    }
                }
            }else if (timeoutJob?.isActive == true){
                // Single-utterance mode processes audio only while the one-minute timer is still
                // active.
                if (recognizer!!.acceptWaveForm(buffer, read)) {
                    val resultJson = recognizer!!.result
                    val result = JSONObject(resultJson)
                    val results = if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) result.getString("text").replace(" ","") else result.getString("text")
                    Log.e("text", results)
                    if (results.isEmpty()){
                        return
                    }
                    // The first non-empty final result ends the session through stop while the
                    // state is still RECORDING.
                    lastResult =  (if (lastResult.isNotEmpty()) (if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) "\uff0c" else ",") else "") + results
                    if (currentState == State.RECORDING){
                        stop()
                    }
                } else {
                    // Partial text is reported on every chunk together with the current translate
                    // value.
                    val partialResultJson = recognizer!!.partialResult
                    val partialJson = JSONObject(partialResultJson)
                    partialJson.getString("partial").let {
                        partialResult = if (speechLanguage == SpeechRecognitionSDK.SpeechLanguage.CN) it.replace(" ","") else it
                    }
                    Log.e("partialResult", partialResult)
                    callback?.invoke(currentState, partialResult, translate)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Ends either mode: it cancels the timer, stops recording and picks the text to report.
     */
    override fun stop() {
        super.stop()
        timeoutJob?.cancel()
        stopRecording()
        // The longer text wins; for example, lastResult "你好" (2 chars) against partialResult "你好世"
        // (3 chars) picks the partial one.
        val recognitionText = if (lastResult.length > partialResult.length) lastResult else partialResult
        // With text and a target language, FINISH and the translation are reported from the
        // translation callback, after which the text fields are cleared; otherwise they are
        // cleared here at once.
        if (recognitionText.isNotEmpty() && targetLanguage != null){
            translateStrategy?.getTranslate(recognitionText,speechLanguage!!,targetLanguage!!){ code, translation ->
                currentState = State.FINISH
                callback?.invoke(currentState, recognitionText, translation)
                lastResult = ""
                partialResult = ""
                translate = ""
            }
        }else{
            currentState = State.FINISH
            lastResult = ""
            partialResult = ""
            translate = ""
        }
        // Both callbacks fire right away with the state at this point; when a translation is
        // pending, its FINISH report comes later through the callback above.
        longCallback?.invoke(currentState, lastLongRecognition)
        callback?.invoke(currentState, recognitionText, translate)
    }
}
