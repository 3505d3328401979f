/*
 * Adds command recognition to the recording base. startRecongition stores a callback that receives
 * a State and a matched Command, and stop is empty here. Each Command carries the phrases that
 * identify it. currentState starts as NONE and is never changed in this class.
 */
package com.obririx.ai.command

import android.content.Context
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.base.BaseRecordStrategy

abstract class BaseCommandStrategy:BaseRecordStrategy() {
    var callback:((currentState:State,command:Command)->Unit)? = null
    var currentState = State.NONE
    override fun init(context: Context) {
        super.init(context)
    }
    open fun startRecongition(speechLanguage: SpeechRecognitionSDK.SpeechLanguage, callback:((currentState:State,command:Command)->Unit)){
        this.callback = callback
    }
    open fun stop(){

    }

    /**
     * Each list holds an English phrase followed by a Chinese one. Because str is a var ArrayList,
     * the phrases can be replaced or extended at runtime.
     */
    enum class Command(var str:ArrayList<String>){
        VOICE_PLUS(arrayListOf("voice plus", "音量加")),
        VOICE_MINUS(arrayListOf("voice minus", "音量减")),
        PLAY(arrayListOf("play", "播放")),
        PAUSE(arrayListOf("pause", "暂停")),
        NORMAL(arrayListOf("normal", "普通")),
        TRANSPARENT(arrayListOf("transparent", "通透")),
        NOISE_CANCEL(arrayListOf("noise cancel", "降噪")),
        GAME_OFF(arrayListOf("game off", "关闭游戏模式")),
        GAME_ON(arrayListOf("game on", "打开游戏模式")),
        EQ_ROCK(arrayListOf("change to rock", "摇滚")),
        EQ_DEFULT(arrayListOf("change to default","默认")),
        EQ_BLUE(arrayListOf("change to blue", "蓝调")),
        NEXT_SONG(arrayListOf("next song", "下一首")),
        PREVIOUS_SONG(arrayListOf("previous song", "上一首")),
        PLAY_WHITE_NOISE(arrayListOf("play white noise", "白噪音")),

    }

    enum class State{
        RECONGITION,NONE
    }


}
