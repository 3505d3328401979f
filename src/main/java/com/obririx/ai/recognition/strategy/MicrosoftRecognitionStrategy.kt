/*
 * Drives speech recognition through the Cognitive Services Speech SDK: recorded PCM audio is
 * pushed into a push stream that feeds a SpeechRecognizer running in continuous mode.
 * recognition() handles one short utterance. It reports interim text as it arrives, and the first
 * non-empty final result, a real cancellation error or a 20-second timeout ends it through stop(),
 * which translates the longer of the final and interim texts. recognitionLongSpeech() instead
 * splits speech into LongRecognition segments, opens a new one at each final result, and
 * translates the current segment every two seconds and each finished one, for up to five minutes.
 * setKey() must run first, because config is only built there.
 */
package com.obririx.ai.recognition.strategy

import android.content.Context
import android.util.Log

import com.obririx.ai.SpeechRecognitionSDK
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream

import java.util.concurrent.Semaphore

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MicrosoftRecognitionStrategy : BaseRecognitionStrategy() {

    private var speechSubscriptionKey = ""
    private val serviceRegion = "eastus"
    /**
     * Built by setKey() and shared by every session; each session start overwrites its recognition
     * language before the recognizer is created.
     */
    var config: SpeechConfig? = null

    var inputStream: PushAudioInputStream? = null
    var reco: SpeechRecognizer? = null
    private var recoAudioConfig: AudioConfig? = null

    /**
     * partialResult holds the latest interim hypothesis and lastResult the final text; stop()
     * translates whichever is longer.
     */
    var partialResult = ""
    var lastResult = ""
    var translate = ""
    var timeoutJob: Job? = null
    var longTranslationJob: Job? = null
    /**
     * Recreated with zero permits at the start of each session.
     */
    var stopTranslationWithFileSemaphore = Semaphore(0)

    /**
     * Segments of the current long session, in order. Translation callbacks look a segment up here
     * by id, so a late translation lands on the segment it was requested for even after
     * lastLongRecognition has moved on.
     */
    var longRecognitionList = arrayListOf<LongRecognition>()
    var lastLongRecognition: LongRecognition? = null

    override fun init(context: Context) {
        super.init(context)
    }

    override fun setKey(key: String) {
        super.setKey(key)
        speechSubscriptionKey = key
        // Calling setKey again replaces config, which only affects recognizers built afterwards in
        // replaceRecognizer.
        config = SpeechConfig.fromSubscription(speechSubscriptionKey, serviceRegion)
    }

    /**
     * 短语音识别
     */
    override fun recognition(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (BaseRecognitionStrategy.State, String, String) -> Unit
    ) {
        // Clearing the texts keeps a previous session's leftovers out of stop()'s choice of what
        // to translate.
        super.recognition(speechLanguage, targetLanguage, callback)
        partialResult = ""
        lastResult = ""
        translate = ""
        stopTranslationWithFileSemaphore = Semaphore(0)

        // 填写需要识别的语言
        val land = getLand(speechLanguage)
        config?.setSpeechRecognitionLanguage(land)

        // 44100 Hz, 16-bit, mono PCM; the push stream carries raw bytes, so this must match the
        // audio written in dealRecording.
        val format = AudioStreamFormat.getWaveFormatPCM(44100, 16, 1)
        inputStream = AudioInputStream.createPushStream(format)

        val audioConfig = AudioConfig.fromStreamInput(inputStream as PushAudioInputStream)
        // 开始录音
        startRecording()
        // The old recognizer is closed before the listeners below are attached, so they attach
        // only to this session's reco.
        replaceRecognizer(audioConfig)

        // 语音识别的时候会一直调用
        reco?.recognizing?.addEventListener { _, args ->
            if (currentState == BaseRecognitionStrategy.State.RECORDING) {
                Log.e("event", "RECOGNIZING: ${args?.result?.text}")
                // Each event overwrites the text, e.g. "hello" then "hello wor", so only the
                // latest hypothesis is kept.
                partialResult = args!!.result.text
                callback.invoke(currentState, partialResult, translate)
            }
        }

        // 语音识别失败或取消的时候回调
        reco?.canceled?.addEventListener { sender, args ->
            val id = args?.errorCode
            val id1 = args?.errorDetails
            Log.e("lang", "canceled $id $id1")
            // A cancellation without an error code does not end the session. Only real errors
            // trigger stop(), and only while recording, as for the other events: a session that
            // was already stopped must not report its end a second time. An earlier session's
            // recognizer (its connection failing late) must not stop the one now recording.
            if (sender === reco && currentState == BaseRecognitionStrategy.State.RECORDING && args?.errorCode != CancellationErrorCode.NoError) {
                stop()
            }
        }

        // 会话停止时回调
        reco?.sessionStopped?.addEventListener { _, args ->
            Log.e("lang", "sessionStopped  ${args?.sessionId}")
        }

        // 识别出一段完整结果时回调
        reco?.recognized?.addEventListener { _, args ->
            if (currentState == BaseRecognitionStrategy.State.RECORDING) {
                // An empty final result, e.g. from silence, is ignored and listening continues;
                // the first non-empty one ends the session.
                if (args!!.result.text.isNotEmpty()) {
                    lastResult = args.result.text
                    // 停止 语音识别
                    stop()
                }
            }
            // These logs run for every final result, including ones arriving after the state has
            // left RECORDING.
            Log.e("event", "RECOGNIZED: ${args?.result?.text}")
            Log.e("event", "Offset in Ticks: ${args?.result?.offset}")
            Log.e("event", "Duration in Ticks: ${args?.result?.duration}")
        }

        // 开始连续识别
        reco?.startContinuousRecognitionAsync()

        // Events arriving before this line are dropped by the RECORDING checks in the listeners.
        currentState = BaseRecognitionStrategy.State.RECORDING
        // Uses the default of 20000 ms.
        timeout()
    }

    /**
     * 处理录音数据
     */
    override fun dealRecording(buffer: ByteArray, read: Int) {
        super.dealRecording(buffer, read)
        try {
            // copyOf(read) sends only the filled bytes, e.g. 1024 of a 4096-byte buffer. Any
            // exception, such as writing after stop() closed the stream, is discarded.
            inputStream?.write(buffer.copyOf(read))
        } catch (e: Exception) {

        }
    }

    override fun recognitionLongSpeech(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (BaseRecognitionStrategy.State, LongRecognition?) -> Unit
    ) {
        super.recognitionLongSpeech(speechLanguage, targetLanguage, callback)
        stopTranslationWithFileSemaphore = Semaphore(0)

        // 填写需要识别的语言
        val land = getLand(speechLanguage)
        config?.setSpeechRecognitionLanguage(land)

        val format = AudioStreamFormat.getWaveFormatPCM(44100, 16, 1)
        inputStream = AudioInputStream.createPushStream(format)

        val audioConfig = AudioConfig.fromStreamInput(inputStream as PushAudioInputStream)

        startRecording()

        replaceRecognizer(audioConfig)

        longRecognitionList.clear()
        lastLongRecognition = LongRecognition(System.currentTimeMillis(), "", "")
        longRecognitionList.add(lastLongRecognition!!)

        // 语音识别的时候会一直调用
        reco?.recognizing?.addEventListener { _, args ->
            if (currentState == BaseRecognitionStrategy.State.TRANSLATE) {
                // A segment translation switches the state to TRANSLATE; the next interim event
                // switches it back so updates continue.
                currentState = BaseRecognitionStrategy.State.RECORDING
            }
            if (currentState != BaseRecognitionStrategy.State.RECORDING) {
                return@addEventListener
            }
            Log.e("event", "RECOGNIZING: ${args?.result?.text}")

            lastLongRecognition?.let {
                // Each hypothesis replaces the segment text rather than appending to it.
                it.recognition = args?.result?.text!!
            }

            callback.invoke(currentState, lastLongRecognition)
        }

        // 语音识别失败或取消的时候回调
        reco?.canceled?.addEventListener { _, _ ->
        }

        // 会话停止时回调
        reco?.sessionStopped?.addEventListener { _, _ ->
        }

        // 识别出一段完整结果时回调
        reco?.recognized?.addEventListener { _, args ->
            if (currentState == BaseRecognitionStrategy.State.RECORDING) {
                if (args!!.result.text.isNotEmpty()) {
                    lastLongRecognition?.let {
                        it.recognition = args.result.text
                    }

                    // The id is captured before lastLongRecognition is replaced below, so the
                    // translation is stored on this finished segment.
                    val segmentId = lastLongRecognition?.id
                    if (targetLanguage != null) translateStrategy?.getTranslate(
                        lastLongRecognition!!.recognition,
                        speechLanguage,
                        targetLanguage!!
                    ) { code, translate ->
                        if (code == 0) {
                            val longRecognition =
                                longRecognitionList.find { it.id == segmentId } ?: return@getTranslate
                            longRecognition.translate = translate
                            // FINISH is kept, so a translation that returns after stop() does not
                            // put the state back to TRANSLATE.
                            if (currentState != BaseRecognitionStrategy.State.FINISH) {
                                currentState = BaseRecognitionStrategy.State.TRANSLATE
                            }
                            callback.invoke(currentState, longRecognition)
                        }
                    }
                    // A fresh empty segment is opened and reported, and later interim text goes
                    // into it.
                    lastLongRecognition = LongRecognition(System.currentTimeMillis(), "", "")
                    longRecognitionList.add(lastLongRecognition!!)

                    callback.invoke(currentState, lastLongRecognition!!)
                }
            }
            Log.e("event", "RECOGNIZED: ${args?.result?.text}")
            Log.e("event", "Offset in Ticks: ${args?.result?.offset}")
            Log.e("event", "Duration in Ticks: ${args?.result?.duration}")
        }

        // 开始连续识别
        reco?.startContinuousRecognitionAsync()

        // 5 × 60 × 1000 = 300000 ms, i.e. five minutes.
        timeout(5 * 60 * 1000L)

        // This must be set before the loop below starts, otherwise its while condition fails at
        // once and no periodic translation runs.
        currentState = BaseRecognitionStrategy.State.RECORDING
        callback(currentState, lastLongRecognition)
        // Stops the previous session's polling loop so only one loop updates segments.
        longTranslationJob?.cancel()
        // 录音期间每隔两秒翻译一次当前正在识别的内容
        longTranslationJob = GlobalScope.launch {
            while (currentState == BaseRecognitionStrategy.State.RECORDING || currentState == BaseRecognitionStrategy.State.TRANSLATE) {
                // stop() cancels this job, which ends the loop at this delay.
                delay(2000)
                val segmentId = lastLongRecognition?.id
                if (lastLongRecognition?.recognition?.isNotEmpty() == true && targetLanguage != null) {
                    translateStrategy?.getTranslate(
                        lastLongRecognition!!.recognition,
                        speechLanguage,
                        targetLanguage!!
                    ) { code, translate ->
                        if (code == 0) {
                            val longRecognition =
                                longRecognitionList.find { it.id == segmentId }
                                    ?: return@getTranslate
                            longRecognition.translate = translate
                            callback(currentState, longRecognition)
                        }
                    }
                }
            }
        }
    }

    /**
     * A String is passed through unchanged as the locale. The listed SpeechLanguage values map to
     * locale codes, and anything else, including unlisted values, falls back to "zh-CN".
     */
    fun getLand(lang: Any): String {
        return when {
            lang is String -> {
                lang
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.EN -> {
                "en-us"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.JP -> {
                "ja-JP"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.ES -> {
                "es-ES"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.DE -> {
                "de-DE"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.PL -> {
                "pl-PL"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.KO -> {
                "ko-KR"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.RU -> {
                "ru-RU"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.FR -> {
                "fr-FR"
            }
            lang == SpeechRecognitionSDK.SpeechLanguage.ID -> {
                "id-ID"
            }
            else -> {
                "zh-CN"
            }
        }
    }


    /** Closes the previous session's recognizer and audio config, then makes the new recognizer. */
    private fun replaceRecognizer(audioConfig: AudioConfig) {
        // A failed close leaves the old objects unclosed, but the new recognizer is still created.
        try {
            reco?.close()
            recoAudioConfig?.close()
        } catch (e: IllegalStateException) {
            // The previous session's stop is still running, and its recognizer refuses to close.
        }
        recoAudioConfig = audioConfig
        // Uses the current config, so the language set just before this call applies to the new
        // recognizer.
        reco = SpeechRecognizer(config, audioConfig)
    }

    /**
     * Shared end path for both modes, reached from the timeout, from the recognizer events or from
     * outside. It stops recording, cancels both jobs, stops the recognizer and closes the push
     * stream before choosing what to translate.
     */
    override fun stop() {
        super.stop()
        stopRecording()
        longTranslationJob?.cancel()
        timeoutJob?.cancel()
        reco?.stopContinuousRecognitionAsync()
        inputStream?.close()

        // E.g. lastResult "hello world" (11 chars) against partialResult "hello wor" (9) picks
        // lastResult; on equal lengths partialResult is used.
        var toTranslation = if (lastResult.length > partialResult.length) lastResult else partialResult
        // With no text or no target language, the state goes straight to FINISH and nothing is
        // translated.
        if (toTranslation.isNotEmpty() && targetLanguage != null) {
            // The state stays TRANSLATE until the translation callback sets FINISH.
            currentState = BaseRecognitionStrategy.State.TRANSLATE
            translateStrategy?.getTranslate(
                toTranslation,
                speechLanguage!!,
                targetLanguage!!
            ) { code, translate ->
                currentState = BaseRecognitionStrategy.State.FINISH
                callback?.invoke(currentState, toTranslation, translate)
                lastResult = ""
                partialResult = ""
                // this@ is needed because the lambda parameter named translate shadows the field.
                this@MicrosoftRecognitionStrategy.translate = ""
            }
        } else {
            currentState = BaseRecognitionStrategy.State.FINISH
            lastResult = ""
            partialResult = ""
            translate = ""
        }

        // Both callbacks receive the state reached so far: FINISH, or TRANSLATE while a
        // translation is still pending.
        longCallback?.invoke(currentState, lastLongRecognition)
        callback?.invoke(currentState, toTranslation, translate)
    }

    /**
     * 超过给定时长后停止识别
     */
    fun timeout(time: Long = 20000) {
        // Cancelling the earlier timer means only the most recent timeout can end the session.
        timeoutJob?.cancel()
        timeoutJob = GlobalScope.launch {
            delay(time)
            // stop() runs on a GlobalScope coroutine, not on the thread that started recognition.
            stop()
        }
    }

}
