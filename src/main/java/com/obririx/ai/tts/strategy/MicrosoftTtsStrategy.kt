/*
 * Turns text into speech with the cloud Speech SDK and plays it on Android along two paths.
 * startTts names a cache file after the text's MD5 hash and replays that file if it exists.
 * Otherwise it synthesizes 24 kHz PCM, streams it into AudioTrackManager as it arrives, then saves
 * it as a WAV under that name. startLongTts synthesizes each text fully into its own WAV and
 * appends it to outPcmList, a queue that playLongTts plays one file at a time through
 * MediaPlayerUtil. speechConfig stays null until setKey builds it, basePath stays empty until init
 * runs, and stop clears the queue, the cache folder and both players.
 */
package com.obririx.ai.tts.strategy

import android.content.Context
import android.util.Log
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.ai.utils.AudioTrackManager
import com.obririx.ai.utils.FileUtils
import com.obririx.ai.utils.MediaPlayerUtil
import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MicrosoftTtsStrategy : BaseTtsStrategy(){

    private val speechSubscriptionKey = ""
    private val serviceRegion = "eastus"
    /**
     * Every call made through ?. on this before setKey runs does nothing.
     */
    var speechConfig: SpeechConfig? = null
    var speechSynthesizer: SpeechSynthesizer? = null
    var result: SpeechSynthesisResult? = null
    var basePath = ""
    var outPcmName = ""
    /**
     * Queue of WAV paths waiting to play. Every access holds its monitor, because synthesis
     * coroutines add to it and playback completion callbacks remove from it on other threads.
     */
    var outPcmList = ArrayList<String>()
    /**
     * The streaming job of startTts. Cancelling it ends the read loop at its next isActive check
     * and skips both the save and the final NONE callback.
     */
    var playJob: Job? = null

    override fun init(context: Context) {
        super.init(context)
        // This has an effect only if setKey already created speechConfig.
        speechConfig?.setSpeechSynthesisVoiceName("zh-CN-guangxi-YunqiNeural")
        basePath =
            context.cacheDir.toString() + File.separator + context.packageName + File.separator+"tts"
        val dir = File(basePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    override fun setKey(key: String) {
        super.setKey(key)
        speechConfig = SpeechConfig.fromSubscription(key, serviceRegion)
        speechConfig?.setSpeechSynthesisVoiceName("zh-CN-guangxi-YunqiNeural")
        speechSynthesizer = SpeechSynthesizer(speechConfig)
    }

    override fun startTts(language:Any,value: String,callback: ((State) -> Unit)?) {
        super.startTts(language,value,callback)
        // The same text always maps to the same name, so repeating "hello" finds the file saved by
        // the first call and replays it without synthesizing again.
        outPcmName =basePath + File.separator + FileUtils.MD5(value)
        // Copied into a local because outPcmName is a field that a later startTts call may
        // overwrite before this call's coroutine saves.
        val savePath = outPcmName
        if (File(outPcmName).exists()){//本地存在则直接播放
            callback?.invoke(State.SPEAKING)
            MediaPlayerUtil.play(outPcmName,true){
                callback?.invoke(State.NONE)
            }
        }else{
            // Every file in the folder is deleted before synthesis, so a later cache hit can only
            // come from a phrase saved after this point.
            File(basePath).listFiles()?.forEach {
                it.delete()
            }
            GlobalScope.launch {
                // A String is used as a voice name unchanged, known SpeechLanguage values map to
                // fixed voices, and any other value falls back to the Chinese voice.
                val lang = if (language is String){
                    language
                }else if (language == SpeechRecognitionSDK.SpeechLanguage.EN) {
                    "en-US-AndrewMultilingualNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.ES) {
                    "es-AR-TomasNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.DE) {
                    "de-DE-ConradNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.JP) {
                    "ja-JP-KeitaNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.KO) {
                    "ko-KR-InJoonNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.PL) {
                    "pl-PL-MarekNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.RU) {
                    "ru-RU-DmitryNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.FR) {
                    "fr-FR-HenriNeural"
                } else if (language == SpeechRecognitionSDK.SpeechLanguage.ID) {
                    "id-ID-ArdiNeural"
                } else{
                    "zh-CN-YunxiNeural"
                }
                Log.e("lang",lang)
                speechConfig?.setSpeechSynthesisVoiceName(lang)
                callback?.invoke(State.LOADING)
                // 16-bit mono PCM at 24 kHz matches the 24k rate set on AudioTrackManager below,
                // so the raw bytes go to the track without conversion.
                speechConfig?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Riff24Khz16BitMonoPcm)
                // A null audio config stops the SDK from playing the audio itself and leaves it in
                // the result for this code to read.
                val synthesizer = SpeechSynthesizer(speechConfig, null)
                speechSynthesizer = synthesizer
                AudioTrackManager.getInstance().setSampleRate(AudioTrackManager.sampleRateType.SAMPLE_RATE_24k)
                AudioTrackManager.getInstance().initData()
                AudioTrackManager.getInstance().mAudioTrack.play()
                playJob = GlobalScope.launch {
                    // StartSpeakingTextAsync completes once synthesis starts, so the stream can be
                    // read while audio is still arriving. get() blocks this coroutine, not the
                    // caller.
                    val result = synthesizer.StartSpeakingTextAsync(value).get()
                    val stream = AudioDataStream.fromResult(result)
                    // Each chunk is the track's minimum buffer size. readData returns the number
                    // of bytes read and 0 at the end of the stream.
                    val arr = ByteArray(AudioTrackManager.getInstance().mMinBufferSize)
                    var size = stream.readData(arr)
                    callback?.invoke(State.SPEAKING)
                    while (size > 0 && isActive) {
                        AudioTrackManager.getInstance().playData(arr, size.toInt())
                        size = stream.readData(arr)
                    }
                    // The WAV is saved only when playback was not cancelled, so a stopped phrase
                    // leaves no file for a later cache hit.
                    if (isActive) {
                        stream.saveToWavFile(savePath)
                    }
                    stream.close()
                    synthesizer.close()
                    if (isActive) {
                        callback?.invoke(State.NONE)
                    }
                }
            }
        }
    }

    override fun startLongTts(language: Any, value: String, callback: ((State) -> Unit)?) {
        super.startLongTts(language, value, callback)
        // Each call writes to its own millisecond-timestamp file instead of the MD5 name, so
        // queued texts never reuse the cache.
        val outPath = basePath + File.separator + System.currentTimeMillis()
        val lang = if (language is String){
            language
        }else if (language == SpeechRecognitionSDK.SpeechLanguage.EN) {
            "en-US-AndrewMultilingualNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.ES) {
            "es-AR-TomasNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.DE) {
            "de-DE-ConradNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.JP) {
            "ja-JP-KeitaNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.KO) {
            "ko-KR-InJoonNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.PL) {
            "pl-PL-MarekNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.RU) {
            "ru-RU-DmitryNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.FR) {
            "fr-FR-HenriNeural"
        } else if (language == SpeechRecognitionSDK.SpeechLanguage.ID) {
            "id-ID-ArdiNeural"
        } else{
            "zh-CN-YunxiNeural"
        }
        Log.e("lang",lang)
        speechConfig?.setSpeechSynthesisVoiceName(lang)
        callback?.invoke(State.LOADING)
        GlobalScope.launch {
            speechConfig?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Riff24Khz16BitMonoPcm)
            val synthesizer = SpeechSynthesizer(speechConfig, null)
            speechSynthesizer = synthesizer
            // SpeakText blocks until the whole text is synthesized. An audioLength of zero means
            // there is no audio, so NONE is reported and nothing is queued.
            val result = synthesizer.SpeakText(value)
            if (result.audioLength == 0L){
                synthesizer.close()
                callback?.invoke(State.NONE)
                return@launch
            }
            val stream = AudioDataStream.fromResult(result)
            stream.saveToWavFile(outPath)
            synthesizer.close()
            callback?.invoke(State.SPEAKING)
            // The add and the size check happen under one lock, so only the call that finds the
            // queue empty starts playback. Later files are reached through the completion chain in
            // playLongTts.
            val isFirst = synchronized(outPcmList) {
                outPcmList.add(outPath)
                outPcmList.size == 1
            }
            if (isFirst) {
                playLongTts()
            }
        }
    }

    /**
     * Plays the head of the queue. On completion it removes the head, deletes that file in a
     * coroutine and plays the new head if one remains, so files play in the order they were
     * queued.
     */
    fun playLongTts() {
        try {
            val head = synchronized(outPcmList) { outPcmList.firstOrNull() }
            if (head != null) {
                MediaPlayerUtil.play(head) {
                    val (path, hasNext) = dropHead()
                    if (path != null) {
                        GlobalScope.launch {
                            if (File(path).exists()) {
                                File(path).delete()
                            }
                        }
                        if (hasNext) {
                            playLongTts()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A file that fails to play is skipped, so the queue goes on.
            if (dropHead().second) {
                playLongTts()
            }
        }
    }

    /** Drops the queue's head under its lock: the dropped path (null if empty) and whether more follow. */
    private fun dropHead(): Pair<String?, Boolean> = synchronized(outPcmList) {
        (if (outPcmList.isNotEmpty()) outPcmList.removeAt(0) else null) to outPcmList.isNotEmpty()
    }

    override fun stop() {
        super.stop()
        // After this, a pending completion's dropHead finds the queue empty and returns a null
        // path, so no further file is played.
        synchronized(outPcmList) {
            outPcmList.clear()
        }
        GlobalScope.launch {
            File(basePath).listFiles()?.forEach {
                it.delete()
            }
        }
        // Stops both output paths: the streaming track used by startTts and MediaPlayerUtil, which
        // plays cached and queued files.
        AudioTrackManager.getInstance().stopPlay()
        MediaPlayerUtil.stop()
        result?.close()
        speechSynthesizer?.close()
        playJob?.cancel()
        callback?.invoke(State.NONE)
    }
}
