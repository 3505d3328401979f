/*
 * Base for speech recognition engines built on the record strategy. recognition and
 * recognitionLongSpeech only store their callback and both languages, so subclasses call super
 * first and then run their engine. setKey and stop do nothing here.
 */
package com.obririx.ai.recognition.strategy

import android.content.Context

import com.obririx.ai.base.BaseRecordStrategy
import com.obririx.ai.translate.BaseTranslateStrategy

abstract class BaseRecognitionStrategy : BaseRecordStrategy() {

    var translateStrategy: BaseTranslateStrategy? = null
    var callback: ((State, String, String) -> Unit)? = null
    var longCallback: ((State, LongRecognition?) -> Unit)? = null
    var speechLanguage: Any? = null
    var targetLanguage: Any? = null

    /**
     * Starts at NONE and is not changed anywhere in this class.
     */
    var currentState: State = State.NONE

    override fun init(context: Context) {
        super.init(context)
    }

    open fun setKey(key: String) {

    }

    open fun recognition(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (State, String, String) -> Unit
    ) {
        this.callback = callback
        this.speechLanguage = speechLanguage
        this.targetLanguage = targetLanguage
    }

    open fun recognitionLongSpeech(
        speechLanguage: Any,
        targetLanguage: Any?,
        callback: (State, LongRecognition?) -> Unit
    ) {
        this.longCallback = callback
        this.speechLanguage = speechLanguage
        this.targetLanguage = targetLanguage
    }

    /**
     * Returns false unless a subclass overrides it; the Vosk/Microsoft combination returns true.
     */
    open fun isNeedDownload(): Boolean {
        return false
    }

    open fun stop() {
    }

    /**
     * One long-speech result pairing recognized text with its translation under an id.
     */
    data class LongRecognition(var id: Long, var recognition: String, var translate: String)


    enum class State {
        NONE, START, RECORDING, TRANSLATE, FINISH
    }

}
