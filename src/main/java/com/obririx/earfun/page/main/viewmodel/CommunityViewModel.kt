/*
 * Holds the community screen's state as LiveData: an ad list filled first from a per-language
 * cache and then from the server, and a music playlist whose current track is marked by isPlay
 * flags on each Music. playNext and playPre find the flagged entry, clear its flags and pass the
 * next, previous or a random entry to playMusic.
 */
package com.obririx.earfun.page.main.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.http.model.webvo.ProductHeaderVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.page.main.adapter.NoiseMusicListAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlin.random.Random

class CommunityViewModel : ViewModel() {

    /**
     * When a cache exists, getAd posts this twice: once from the cached JSON, then again from the
     * server reply.
     */
    var adPath = MutableLiveData<List<ProductHeaderVO.Connection>>()

    var processJob: Job? = null

    fun getAd() {
        // The key starts with the current language, so each language keeps its own cached ad list.
        val ad_path = SpUtil.getString(SpUtil.language + "ad_path")
        if (!ad_path.isNullOrEmpty() && ad_path.isNotEmpty()) {
            val list =
                Gson().fromJson<List<ProductHeaderVO.Connection>>(
                    ad_path,
                    object : TypeToken<List<ProductHeaderVO.Connection?>?>() {}.type
                )
            adPath.postValue(list)
        }
        // Runs even after the cache was posted, so a successful reply replaces the cached list on
        // screen and in storage; a failure is only logged.
        RetrofitFactory.getUserApi().getProductConnection(SpUtil.language)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    adPath.postValue(it.data.list)
                    it.data?.list?.let { list ->
                        val json = Gson().toJson(list)
                        SpUtil.putString(SpUtil.language + "ad_path", json)
                    }
                }
            }, { e ->
                Log.e("CommunityViewModel", "getAd failed", e)
            })
    }

    var musicList = MutableLiveData<ArrayList<NoiseMusicListAdapter.Music>>()
    /**
     * playNext and playPre change this list in place; initMusic posts this same instance to
     * musicList.
     */
    var _musicList = arrayListOf<NoiseMusicListAdapter.Music>()

    var allTime = MutableLiveData<Int>(0)
    var currentTime = MutableLiveData<Int>(0)

    fun initMusic(context: Context) {

        musicList.postValue(_musicList)

    }

    fun startCountDown() {

    }

    fun playMusic(context: Context, music: NoiseMusicListAdapter.Music) {

    }

    /**
     * 1 picks shuffle in playNext and playPre; any other value steps through the list in order.
     */
    var playMode = 0

    fun playNext(context: Context) {
        // last entry marked as playing
        var index = -1
        // If several entries are flagged, the last one wins.
        _musicList.forEachIndexed { i, music ->
            if (music.isPlay) index = i
        }
        Log.e("index", index.toString())
        // With no entry flagged there is nothing to step from; this also ensures the list is
        // non-empty before Random.nextInt below.
        if (index == -1) return
        _musicList[index].isPlay = false
        _musicList[index].isPause = false
        // mode 1 is shuffle, otherwise sequential with wrap-around
        val playIndex = if (playMode == 1) {
            // Shuffle can pick the same track again; with one entry it always yields 0.
            Random.nextInt(_musicList.size)
        } else {
            // Wraps around: with 3 entries and index 2, the next index is 0.
            if (index + 1 < _musicList.size) {
                index + 1
            } else {
                0
            }
        }
        val music = _musicList[playIndex]
        playMusic(context, music)
    }

    fun playPre(context: Context) {
        var index = -1
        _musicList.forEachIndexed { i, music ->
            if (music.isPlay) index = i
        }
        if (index == -1) return
        _musicList[index].isPlay = false
        _musicList[index].isPause = false
        val playIndex = if (playMode == 1) {
            Random.nextInt(_musicList.size)
        } else {
            // Stepping back from index 0 wraps to the last entry; with 3 entries that is 2.
            if (index - 1 < 0) {
                _musicList.size - 1
            } else {
                index - 1
            }
        }
        val music = _musicList[playIndex]
        playMusic(context, music)
    }

    fun pause() {
    }

    fun resume() {
    }

    fun playOrPause(context: Context) {

    }

    var isPlaying = MutableLiveData(false)

}
