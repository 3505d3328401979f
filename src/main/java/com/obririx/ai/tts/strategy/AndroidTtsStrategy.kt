/*
 * Synthesises speech to files with the platform TextToSpeech engine and plays them through
 * MediaPlayerUtil. startTts keeps one cached file named by the MD5 of the text: it replays that
 * file on a repeat request, and otherwise clears the directory before synthesising. startLongTts
 * synthesises each piece on a coroutine and appends the finished file to outPcmList, which
 * playLongTts plays front to back. init must run first, because it sets basePath and creates the
 * engine; isInit turns true only once the engine reports success.
 */
package com.obririx.ai.tts.strategy

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.ai.utils.FileUtils
import com.obririx.ai.utils.MediaPlayerUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidTtsStrategy: BaseTtsStrategy() {
    var outPcmName: String = ""
    var basePath = ""
    var tts: TextToSpeech? = null
    var isInit = false
    var outPcmList: ArrayList<String> = arrayListOf()

    override fun init(context: Context) {
        super.init(context)
        // Files live under cacheDir/<package>/tts; startTts and stop empty this directory.
        basePath = context.cacheDir.toString() + File.separator + context.packageName + File.separator + "tts"
        val parentDir = File(basePath)
        if(!parentDir.exists())
            parentDir.mkdirs()
        tts = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
            if(status == TextToSpeech.SUCCESS){
                isInit = true
            }
        })
    }

    override fun startTts(
        language: Any,
        value: String,
        callback: ((state: State) -> Unit)?
    ) {
        super.startTts(language, value, callback)
        // Empty text returns before any callback fires, so the caller's state is left as it was.
        if(value.isEmpty()) return
        outPcmName = "$basePath${File.separator}${FileUtils.MD5(value)}"
        val file = File(outPcmName)
        if(file.exists()){
            callback?.invoke(State.SPEAKING)
            MediaPlayerUtil.play(outPcmName){
                callback?.invoke(State.NONE)
            }
            return
        }

        tts?.setOnUtteranceProgressListener(null)

        // Clears all earlier files in the directory, so at most the file about to be written stays
        // cached.
        File(basePath).listFiles()?.forEach {
            it.delete()
        }

        callback?.invoke(State.LOADING)
        val result = tts?.synthesizeToFile(value, Bundle(), File(outPcmName), "")
        Log.e("result", result.toString())
        if(result != TextToSpeech.SUCCESS){
            callback?.invoke(State.NONE)
            return
        }


        // Playback starts only when the engine reports the utterance finished writing; each call
        // replaces the listener.
        tts?.setOnUtteranceCompletedListener { utteranceId ->
            callback?.invoke(State.SPEAKING)
            MediaPlayerUtil.play(outPcmName){
                callback?.invoke(State.NONE)
            }
        }
    }

    override fun startLongTts(
        language: Any,
        value: String,
        callback: ((state: State) -> Unit)?
    ) {
        super.startLongTts(language, value, callback)
        if(value.isEmpty()) return
        GlobalScope.launch {
            val outPcmPath = "$basePath${File.separator}${System.currentTimeMillis()}"
            tts?.setOnUtteranceProgressListener(null)

            callback?.invoke(State.LOADING)
            val result = tts?.synthesizeToFile(value, Bundle(), File(outPcmPath), "")
            Log.e("result", result.toString())
            if(result != TextToSpeech.SUCCESS){
                callback?.invoke(State.NONE)
                return@launch
            }


            tts?.setOnUtteranceCompletedListener { utteranceId ->
                callback?.invoke(State.SPEAKING)
                // The queue is shared with the main thread's playback chain, so it is changed under
                // the lock playLongTts holds.
                val isFirst = synchronized(this@AndroidTtsStrategy) {
                    outPcmList.add(outPcmPath)
                    outPcmList.size == 1
                }
                // Only the chunk that makes the queue non-empty starts playback; later chunks are
                // picked up by the completion chain in playLongTts.
                if(isFirst){
                    playLongTts()
                }
            }
        }
    }

    /**
     * Plays the head of the queue. When it ends, the head's file is deleted off-thread, the head
     * is dropped and the method recurses. For example, the queue [a, b] plays a, then removes it
     * and plays b, and stops once the queue is empty.
     */
    @Synchronized
    fun playLongTts() {
        try {
            if(outPcmList.size > 0) {
                Log.e("ttsplay", outPcmList[0].toString())
                MediaPlayerUtil.play(outPcmList[0]) {
                    synchronized(this@AndroidTtsStrategy) {
                        if (outPcmList.size > 0) {
                            val path = outPcmList[0]
                            GlobalScope.launch {
                                if (File(path).exists()) File(path).delete()
                            }
                            outPcmList.removeAt(0)
                            playLongTts()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A chunk that fails to play is skipped, so the queue goes on.
            if (outPcmList.size > 0) {
                outPcmList.removeAt(0)
                playLongTts()
            }
        }
    }

    override fun stop() {
        super.stop()
        tts?.stop()
        // With the queue emptied, a pending completion callback in playLongTts finds nothing and
        // the chain ends.
        synchronized(this) { outPcmList.clear() }

        GlobalScope.launch {
            File(basePath).listFiles()?.forEach {
                it.delete()
            }
        }

        tts?.setOnUtteranceProgressListener(null)
        MediaPlayerUtil.stop()

        callback?.invoke(State.NONE)
    }
}
