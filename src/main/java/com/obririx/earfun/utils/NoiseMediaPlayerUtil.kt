/*
 * Plays a looping, muted video through one shared ExoPlayer drawn into a GPUPlayerView, and pulls
 * a single still frame from a raw resource video. initPlayer builds the player only when none
 * exists, attaching it to the view and a first-frame listener. Every call then stops it and
 * prepares the new path. stopPlayer releases the player and clears the field, so the next
 * initPlayer builds a fresh one. pause and resume do nothing while no player exists.
 */
package com.obririx.earfun.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.Surface
import com.daasuu.gpuv.player.GPUPlayerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.IOException

object NoiseMediaPlayerUtil {
    private var mPlayer: SimpleExoPlayer? = null
    private var mSurface: Surface? = null
    private var mEglUtils: EGLUtils? = null
    private var mFramebuffer: GLFramebuffer? = null
    /**
     * Path from the most recent initPlayer call, stored before any setup, so it changes even if
     * preparing then throws.
     */
    var lastPath:String = ""
    fun initPlayer(context:Context, surfaceTexture: GPUPlayerView, path:String, callback:(mPlayer:SimpleExoPlayer)->Unit) {
        lastPath = path
        try{
            // The listener is attached only here, so only the callback passed when the player is
            // built is registered.
            if (mPlayer == null) {
                mPlayer = SimpleExoPlayer.Builder(context).build()
                mPlayer!!.setVideoSurface(mSurface)
                surfaceTexture.setExoPlayer(mPlayer!!)
                surfaceTexture.onResume()
                surfaceTexture.setGlFilter(null)
                mPlayer!!.addListener(object : Player.Listener {
                    override fun onEvents(player: Player, events: Player.Events) {
                        super.onEvents(player, events)
                    }

                    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                        super.onTimelineChanged(timeline, reason)
                    }

                    // Fires once the first frame of prepared media is drawn, handing the shared
                    // player to the callback.
                    override fun onRenderedFirstFrame() {
                        callback(mPlayer!!)
                        super.onRenderedFirstFrame()
                    }
                })
            }
            // Stopping first drops the previous media before the new source is prepared on the
            // same player.
            mPlayer?.stop()
            val dataSourceFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "EarFun Audio"))

            // A progressive source plays a single file read straight from the given path or URI.
            val  videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.Builder().setUri(path).build())

            mPlayer?.prepare(videoSource)
            // Repeat-all loops the one item endlessly, and volume 0 keeps the video silent.
            mPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            mPlayer?.volume = 0f
        }catch (e:IOException){
        }
    }
    /**
     * Opens the raw resource through an android.resource URI made from the package name and id,
     * and returns the frame nearest to 1000 microseconds, or null if none is found; finally
     * releases the retriever even when setDataSource throws.
     */
    fun getVideoFrame(context: Context, id:Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(
                context,
                Uri.parse("android.resource://" + context.packageName + "/" + id)
            )
            return retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST)
        } finally {
            retriever.release()
        }
    }

    fun pause() {
        mPlayer?.pause()
    }

    fun resume() {
        mPlayer?.play()
    }

    /**
     * Stops only a playing player, but always releases it and sets the field to null so it is not
     * reused.
     */
    fun stopPlayer() {
        mPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            mPlayer = null
        }
    }
}
