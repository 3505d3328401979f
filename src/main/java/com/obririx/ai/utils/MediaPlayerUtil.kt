package com.obririx.ai.utils

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * The speech module's player for its synthesized speech files (the TTS cache and the long-speech
 * segments). One file plays at a time: a new play stops the one before. onComplete fires when the
 * file has played to its end or could not be played, never after stop().
 */
object MediaPlayerUtil {
    private var mediaPlayer: MediaPlayer? = null

    fun play(path: String, onComplete: () -> Unit) {
        play(path, false, onComplete)
    }

    /**
     * @param isSpeech plays with speech audio attributes, as AudioTrackManager plays the stream
     * the same file was saved from
     */
    @Synchronized
    fun play(path: String, isSpeech: Boolean, onComplete: () -> Unit) {
        stop()
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            if (isSpeech) {
                player.setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                )
            }
            player.setDataSource(path)
            // An error during playback leads to onCompletion (the error listener is not set).
            player.setOnCompletionListener {
                release(it)
                onComplete()
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            release(player)
            onComplete()
        }
    }

    @Synchronized
    fun stop() {
        mediaPlayer?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            release(it)
        }
    }

    @Synchronized
    private fun release(player: MediaPlayer) {
        player.release()
        if (mediaPlayer === player) {
            mediaPlayer = null
        }
    }
}
