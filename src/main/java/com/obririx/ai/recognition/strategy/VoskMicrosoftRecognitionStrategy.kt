/*
 * Chooses per request between an offline Vosk engine and an online Microsoft engine, taking Vosk
 * only when a model folder for the speech language exists. init must run first to set up both
 * engines and basePath. Each call stores its arguments via super, puts the chosen engine in
 * currentStrategy and forwards the call, which stop later reaches.
 */
package com.obririx.ai.recognition.strategy

import android.content.Context

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.utils.FileUtils

import java.io.File

/**
 * 离线识别无对应模型使用在线
 */
class VoskMicrosoftRecognitionStrategy : BaseRecognitionStrategy() {

    /**
     * Both engines are created here and reused on every call rather than rebuilt per request.
     */
    var voskRecognitionStrategy = VoskRecognitionStrategy()
    var microsoftRecognitionStrategy = MicrosoftRecognitionStrategy()

    /**
     * Empty until init runs; afterwards it ends with a separator, so modelName is appended
     * directly, giving appDir/model/modelName.
     */
    var basePath = ""

    var currentStrategy: BaseRecognitionStrategy? = null

    override fun init(context: Context) {
        super.init(context)
        voskRecognitionStrategy.init(context)
        microsoftRecognitionStrategy.init(context)
        basePath = FileUtils.getAppDirectory(context) + File.separator + "model" + File.separator
    }

    override fun setKey(key: String) {
        super.setKey(key)
        microsoftRecognitionStrategy.setKey(key)
    }

    // 语音转文字识别
    override fun recognition(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (State, String, String) -> Unit
    ) {
        super.recognition(speechLanguage, targetLanguage, callback)
        // Any other language type returns after super stored it, so no engine starts and
        // currentStrategy keeps its previous value.
        if (speechLanguage !is SpeechRecognitionSDK.SpeechLanguage) return
        val path = basePath + speechLanguage.modelName
        currentStrategy = if (File(path).exists()) { // 查看是否存在离线包
            voskRecognitionStrategy
        } else {
            microsoftRecognitionStrategy
        }
        // Copied after the choice so a translateStrategy set on this wrapper reaches whichever
        // engine runs.
        currentStrategy?.translateStrategy = translateStrategy

        isRecording = true

        currentStrategy?.recognition(
            speechLanguage,
            targetLanguage,
            callback
        )


    }

    // 长语音转文字识别
    override fun recognitionLongSpeech(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (State, LongRecognition?) -> Unit
    ) {
        super.recognitionLongSpeech(speechLanguage, targetLanguage, callback)
        if (speechLanguage !is SpeechRecognitionSDK.SpeechLanguage) return
        val path = basePath + speechLanguage.modelName
        currentStrategy = if (path.isNotEmpty() && File(path).exists()) { // 查看是否存在离线包
            voskRecognitionStrategy
        } else {
            microsoftRecognitionStrategy
        }
        currentStrategy?.translateStrategy = translateStrategy

        isRecording = true

        currentStrategy?.recognitionLongSpeech(
            speechLanguage,
            targetLanguage,
            callback
        )
    }

    override fun setDbBack(dbCallback: ((Double) -> Unit?)?) {
        super.setDbBack(dbCallback)
        // Reaches both engines, so whichever one recognition picks delivers volume levels.
        voskRecognitionStrategy.dbCallback = dbCallback
        microsoftRecognitionStrategy.dbCallback = dbCallback
    }

    override fun stop() {
        super.stop()
        // If no recognition has run, currentStrategy is null and only the flag is cleared.
        isRecording = false
        currentStrategy?.stop()

    }

    /**
     * Always true, unlike the base class.
     */
    override fun isNeedDownload(): Boolean {
        return true
    }
}
