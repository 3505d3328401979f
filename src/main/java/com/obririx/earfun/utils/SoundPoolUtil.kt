/*
 * Plays looping ambient sounds, one MediaPlayer per raw resource id. playStateMap holds each id's
 * state: null means never started, 1 playing, 0 paused. playOrPauseSound toggles an id, creating
 * its player on first use. stopAll pauses playing ids and marks them 0. pauseAll and resumeAll
 * pause or restart the ids marked 1 without changing their state, so they work as a pair.
 */
package com.obririx.earfun.utils

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel

/**
 * 音频播放工具类
 */
object SoundPoolUtil {
    val soundList = arrayListOf<Int>()
    var soundMap:HashMap<Int, MediaPlayer> = hashMapOf<Int, MediaPlayer>()
    var playStateMap:HashMap<Int, Int?> = hashMapOf<Int, Int?>()
    var playVolume:HashMap<Int, Float> = hashMapOf()
    /**
     * Seeds every mixing id from WitheNoiseViewModel.mixingList with state null. The !! throws if
     * an entry has no mixingInfo.
     */
    fun init(){
        WitheNoiseViewModel.mixingList.forEach {
            soundList.add(it.mixingInfo!!.mixid)
        }
        soundList.forEach {
            playStateMap[it] = null
        }
    }

    fun playOrPauseSound(resId:Int, volume:Float){
        // On first use, the player prepares asynchronously and starts in its prepared listener, so
        // sound begins some time after this call returns.
        if (playStateMap[resId] == null){//未开始,需要初始化
            val mPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                val sounduri = Uri.parse("android.resource://${EarfunApplication.context.packageName}/$resId");
                setDataSource(EarfunApplication.context, sounduri)
                prepareAsync()
                isLooping = true
                setOnPreparedListener {
                    it.start()
                }
            }
            soundMap[resId] = mPlayer
        }else{
            // State 1 pauses; state 0 starts again and seeks to 0, so a resumed sound replays from
            // the beginning.
            if (playStateMap[resId] != 0){
                soundMap[resId]?.pause()
            }else{
                //从新开始
                soundMap[resId]?.start()
                soundMap[resId]?.seekTo(0)
            }
        }
        setVolume(resId, volume)
        // Toggles the state: null or 0 becomes 1, and 1 becomes 0, so three calls on a new id give
        // 1, 0, 1.
        playStateMap[resId] = if (playStateMap[resId]==0 || playStateMap[resId] == null) 1 else 0
    }
    /**
     * Applies the same level to the left and right channels. The level is stored in playVolume
     * even when no player exists yet for the id.
     */
    fun setVolume(resId:Int, value:Float){
        soundMap[resId]?.setVolume(value, value)
        playVolume[resId] = value
    }

    /**
     * Unlike pauseAll, this also marks the sounds as paused, so resumeAll will not restart them.
     */
    fun stopAll(){
        playStateMap.forEach { key, value ->
            if (value == 1){
                soundMap[key]?.pause()
                playStateMap[key] = 0
            }
        }
    }

    fun resumeAll(){
        playStateMap.forEach { key, value ->
            if (value == 1){
                soundMap[key]?.start()
            }
        }
    }

    fun pauseAll(){
        playStateMap.forEach { key, value ->
            if (value == 1){
                soundMap[key]?.pause()
            }
        }
    }

}
