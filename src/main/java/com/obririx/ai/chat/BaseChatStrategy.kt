/*
 * Base for answer strategies. startAnswer only records the stream flag and the callback, and
 * subclasses call that callback with text, a stream marker and ANSWERING or FINISH.
 */
package com.obririx.ai.chat

import android.content.Context

abstract class BaseChatStrategy {
    var isStream = false
    var callback:((content:String, isStreamContent:Boolean, currentState: State)->Unit)? = null
    open fun init(context: Context){

    }
    open fun startAnswer(
        question: String,
        isStream: Boolean,
        callback: ((content: String, isStreamContent: Boolean, currentState: State) -> Unit)?
    ){
        this.isStream = isStream
        this.callback = callback
    }
    enum class State{
        ANSWERING,FINISH
    }
}
