/*
 * Text-to-speech strategy base: both start methods only store the latest callback, which
 * subclasses use to report State changes; stop, init and setKey do nothing until overridden.
 */
package com.obririx.ai.tts

import android.content.Context

abstract class BaseTtsStrategy {
    var callback: ((state: State) -> Unit)? = null
    open fun startTts(language: Any, value: String, callback: ((state: State) -> Unit)?) {
        this.callback = callback
    }

    open fun startLongTts(language: Any, value: String, callback: ((state: State) -> Unit)?) {
        this.callback = callback
    }

    open fun stop() {

    }

    open fun init(context: Context) {

    }

    open fun setKey(key: String) {

    }

    enum class State {
        NONE, LOADING, SPEAKING
    }
}
