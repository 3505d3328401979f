/*
 * Drives playback in MediaService from the UI through a MediaBrowserCompat connection and the
 * MediaControllerCompat it yields, with both kept in this singleton. play, pause, resume, stop,
 * setTitleName and destory all go through mediaController and do nothing while it is null, so
 * bindNotify has to connect first. Playback state changes from the session are posted to
 * playbackState. lastPath drops repeated play requests until destory clears it.
 */
package com.obririx.earfun.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.obririx.earfun.media.MediaService

object MediaPlayerUtil {
    /**
     * Set on each successful connection; a later connection replaces it rather than clearing it.
     */
    var mediaController: MediaControllerCompat? = null
    private var mMediaBrowser : MediaBrowserCompat? = null
    private var mControllerCallback: MediaControllerCompat.Callback? = null
    var lastPath = ""
    /**
     * Starts at 0 and receives raw PlaybackStateCompat state codes through postValue, so updates
     * can come from any thread.
     */
    var playbackState :MutableLiveData<Int> = MutableLiveData(0)
    fun bindNotify(context: Activity,callback:()->Unit){
        // When the service is already running, no connection is made and the callback runs at once
        // with whatever controller an earlier connection left.
        if (isMyServiceRunning(context,MediaService::class.java)){
            callback.invoke()

        }else{
            val componentName = ComponentName(context.packageName, MediaService::class.java.name)
            mMediaBrowser = MediaBrowserCompat(context, componentName, object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    if (mMediaBrowser?.isConnected == true) {
                        Log.d("mConnectionCallbacks", "onConnected")
                        try {
                            val mMediaController = MediaControllerCompat(context.applicationContext, mMediaBrowser!!.sessionToken)
                            // Detaches the listener from the old controller before that controller
                            // is replaced, so only the newest controller posts to playbackState.
                            mControllerCallback?.let { mediaController?.unregisterCallback(it) }
                            mediaController = mMediaController
                            MediaControllerCompat.setMediaController(context, mediaController)
                            mControllerCallback = object : MediaControllerCompat.Callback() {
                                override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                                    Log.e("playbackstate", state.toString())
                                    if (state != null)
                                        playbackState.postValue(state.state)
                                }

                            }
                            mMediaController.registerCallback(mControllerCallback!!)
                            // The callback runs after the init action; if any step here throws,
                            // the error is printed and the callback never runs.
                            mMediaController?.transportControls?.sendCustomAction("init", Bundle())
                            callback.invoke()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onConnectionSuspended() {
                    Log.d("mConnectionCallbacks", "onConnectionSuspended")
                }

                override fun onConnectionFailed() {

                }
            }, null)
            mMediaBrowser?.connect()


        }
    }

    fun isMyServiceRunning(context: Context,serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares the class name against each service that ActivityManager reports as running.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
    fun play(path: String, witheNoiseVo: WitheNoiseVo?,stopCallback:(mp:MediaPlayer?,isComplete:Boolean)->Unit){
        // Repeating the current path sends nothing: play("a"), play("a") issues one request, but
        // play("a"), play("b"), play("a") issues three.
        if (lastPath == path)return
        lastPath = path
        val bundle = Bundle()
        // An empty path plays the fixed "mixing" URI with the eq_bg background and an empty title.
        if (path.length ==0){
            bundle.putString("bgPath","")
            bundle.putString("title","")
            bundle.putInt("bgId",R.mipmap.eq_bg)
            mediaController?.transportControls?.playFromUri(Uri.parse("mixing") , bundle)
        }else{
            bundle.putString("bgPath",witheNoiseVo?.imageUrl)
            bundle.putString("title",witheNoiseVo?.name)
            // Missing ids default to 0.
            bundle.putInt("titleId",witheNoiseVo?.nameId ?:0)
            bundle.putInt("bgId",witheNoiseVo?.imageId ?:0)
            mediaController?.transportControls?.playFromUri(Uri.parse(path) , bundle)
        }

    }

    fun pause(){
        mediaController?.transportControls?.pause()
    }
    fun resume(){
        mediaController?.transportControls?.play()
    }

    fun stop(){
        mediaController?.transportControls?.pause()
    }

    fun setTitleName(name:String){
        val bundle = Bundle()
        bundle.putString("title",name)
        // The title goes out as the custom ACTION_NAME action, not as a transport command.
        mediaController?.transportControls?.sendCustomAction("ACTION_NAME",bundle)
    }
    fun destory(){
        mediaController?.transportControls?.pause()
        mediaController?.transportControls?.sendCustomAction("hide",Bundle())
        mMediaBrowser?.disconnect()
        // Clearing lastPath lets the next play of the same path go through again after teardown.
        lastPath = ""
    }
}
