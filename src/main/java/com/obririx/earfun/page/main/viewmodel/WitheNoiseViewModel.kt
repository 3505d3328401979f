/*
 * Keeps the white-noise screen's state and publishes it through LiveData for the UI: the
 * tag-grouped sound catalogue, the current playlist and track, favourites, play history and saved
 * mixes. Catalogues come from three sources: bundled defaults, per-tag JSON cached in
 * SharedPreferences, and the server. Changes end in postMusicList, which recomputes each entry's
 * download and playing flags before posting. Single tracks go through MediaPlayerUtil and mixed
 * sounds through SoundPoolUtil, and a forever-observer on the player's playback state keeps
 * isPlaying and the mix in step. Online audio is downloaded by one IO coroutine that waits on
 * musicCondition for entries in musicCommondQueue, and destory, run from onCleared, must both
 * cancel that coroutine and wake it.
 */
package com.obririx.earfun.page.main.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.DownloadState
import com.obririx.earfun.http.model.webvo.MixingInfo
import com.obririx.earfun.http.model.webvo.WitheNoiseListVo
import com.obririx.earfun.http.model.webvo.WitheNoiseTagVo
import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.SoundPoolUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.obririx.earfun.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

class WitheNoiseViewModel : ViewModel() {

    val TAG = "WitheNoiseViewModel"

    /**
     * The MORE_TYPE values are what moreType holds. postMusicList uses them to choose which list
     * moreNoiseList mirrors, and playMoreAll uses them to choose between history and favourites.
     * The companion lists are shared by every instance of this view model.
     */
    companion object{ val MORE_TYPE_HISTORY = 1; val MORE_TYPE_COLLECT =2 ; val MORE_TYPE_MIXING = 3
        /**
         * Starts empty. addDefultMusic copies it into the tag with cid 1, and it is searched by id
         * with the other defaults when stored favourites and history are restored.
         */
        val defultNoiseList:ArrayList<WitheNoiseVo> = arrayListOf()

        val defultNoiseList_think:ArrayList<WitheNoiseVo> = arrayListOf()
        /**
         * Bundled sleep sounds, placed under cid 2. Each plays from an android.resource URI of a
         * raw resource held in musicPath. Only the first entry has a resPath, so playNoise uses
         * "local" as the background for the others. getCollectList matches these ids against
         * loc_id for server favourites flagged is_loc, and restored lists are matched against them
         * to refill resource fields.
         */
        val defultNoiseList_sleep:ArrayList<WitheNoiseVo> = arrayListOf(
            WitheNoiseVo("",  R.mipmap.defult_noise7, R.mipmap.defult_noise7_icon,resPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise_bg,musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise7, id = -7, nameId = R.string.ocean_waves),
            WitheNoiseVo("",  R.mipmap.defult_noise5, R.mipmap.defult_noise5_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise5, id = -3, nameId = R.string.defult_noise5),
            WitheNoiseVo("",  R.mipmap.defult_noise3, R.mipmap.defult_noise3_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise3, id = -5, nameId = R.string.defult_noise3),
            WitheNoiseVo("",  R.mipmap.defult_noise4, R.mipmap.defult_noise4_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise4, id = -6, nameId = R.string.defult_noise4),
            WitheNoiseVo("",  R.mipmap.defult_noise2, R.mipmap.defult_noise2_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise2, id = -2, nameId = R.string.defult_noise2),
            WitheNoiseVo("",  R.mipmap.defult_noise1, R.mipmap.defult_noise1_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise1, id = -1, nameId = R.string.defult_noise1),
            WitheNoiseVo("",  R.mipmap.defult_noise6, R.mipmap.defult_noise6_icon, musicPath =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise6, id = -4, nameId = R.string.defult_noise6),
        )

        /**
         * Mixing sounds, placed under cid 5 as this same list object rather than a copy. Each
         * carries a MixingInfo, and playNoise toggles a sound by its mixid. getMyMixingList copies
         * mixid and image ids from here into saved mixes, matched by MixingInfo id.
         */
        val mixingList:ArrayList<WitheNoiseVo> = arrayListOf(
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_thunder_h,R.mipmap.mixing_thunder,R.raw.thunder, id = 1) , nameId = R.string.thunder),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_thunderstorm_h,R.mipmap.mixing_thunderstorm,R.raw.thunderstorm, id = 2), nameId = R.string.thunder_storm),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_rain_h,R.mipmap.mixing_rain,R.raw.rain, id = 3), nameId = R.string.rain1),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_wind_h,R.mipmap.mixing_wind,R.raw.wind, id = 4), nameId = R.string.wind),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_moon_h,R.mipmap.mixing_moon,R.raw.moon, id = 5), nameId = R.string.moon),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_leaves_h,R.mipmap.mixing_leaves,R.raw.leaves, id = 6), nameId = R.string.leaves),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_walk_h,R.mipmap.mixing_walk,R.raw.walk, id = 7), nameId = R.string.footsteps),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.bell_h,R.mipmap.bell,R.raw.bell, id = 9), nameId = R.string.bell),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.forest_h,R.mipmap.forest,R.raw.forest, id = 10), nameId = R.string.forest),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.creek_h,R.mipmap.creek,R.raw.creek, id = 19), nameId = R.string.creek),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.stream_h,R.mipmap.stream,R.raw.stream, id = 20), nameId = R.string.stream),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_owl_h,R.mipmap.mixing_owl,R.raw.owl, id = 11), nameId = R.string.owl),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.bird_h,R.mipmap.bird,R.raw.birds, id = 12), nameId = R.string.bird1),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.calmshore_h,R.mipmap.calmshore,R.raw.shore, id = 13), nameId = R.string.shore),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.mixing_oceanwaves_h,R.mipmap.mixing_oceanwaves,R.raw.oceanwaves, id = 14), nameId = R.string.ocean_waves),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.clock_h,R.mipmap.clock,R.raw.clock, id = 15), nameId = R.string.clock),
            WitheNoiseVo("", mixingInfo = MixingInfo( R.mipmap.writing_h,R.mipmap.writing,R.raw.writing, id = 16), nameId = R.string.writing),
        )


        val defultMixingBg = arrayListOf(
            "mixing_bg1.jpg",
            "mixing_bg2.jpg",
            "mixing_bg3.jpg",
            "mixing_bg4.jpg",
            "mixing_bg5.jpg",
            "mixing_bg6.jpg",
            "mixing_bg7.jpg",
            "mixing_bg8.jpg",
            "mixing_bg9.jpg",
            "mixing_bg10.jpg",
        )
    }

    // The download workers remove finished entries while the main thread walks the list.
    var downloadInfoList = CopyOnWriteArrayList<DownloadInfo>()

    /**
     * Holds one pair per tag, in tag order, each with that tag's sound list. changeTag,
     * isMixingSelecting and the merge of cached and fetched lists all search it in this order, and
     * musicListLiveData is posted this same object.
     */
    private var _musicList:ArrayList<Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>> = arrayListOf()
    var musicListLiveData:MutableLiveData<ArrayList<Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>>> = MutableLiveData<ArrayList<Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>>>()


    /**
     * Whether the current sound is in the favourites list; it is recomputed on every
     * postMusicList.
     */
    var isCollect:MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Favourites, history and saved mixes are each persisted as JSON under "list_" plus the
     * account email, so every account keeps its own lists. Saved mixes are kept newest first.
     */
    private var _collectList:ArrayList<WitheNoiseVo> = arrayListOf()

    private var _historyList:ArrayList<WitheNoiseVo> = arrayListOf()

    private var _myMixingList:ArrayList<WitheNoiseVo> = arrayListOf()
    var myMixinListLiveData:MutableLiveData<List<WitheNoiseVo>> = MutableLiveData<List<WitheNoiseVo>>()



    /**
     * Background of the current sound: resPath or "local" for a bundled sound, and "online" plus
     * imageUrl for a server one.
     */
    var _currentBgPath:String? = null
    /**
     * Starts at the bundled background, the same URI as the first sleep sound's resPath.
     */
    var currentBgPath:MutableLiveData<String> = MutableLiveData("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${EarfunApplication.context.packageName}/${R.raw.defult_noise_bg}")
    var currentWitheNoiseList:MutableLiveData<ArrayList<WitheNoiseVo>> = MutableLiveData<ArrayList<WitheNoiseVo>>()
    /**
     * Path or URL the player was last given. Null means nothing has been played yet. An empty
     * string means mixing mode, where the player gets no track and only SoundPool sounds play.
     * playNoise and postMusicList branch on both cases.
     */
    var _currentMusicPath:String? = null
    var currentMusicPath:MutableLiveData<String> = MutableLiveData<String>("")
    var currentMixingBg:MutableLiveData<String> = MutableLiveData<String>()

    var isBgOnClick:MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)

    var showPointLlt: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Null until the first play. The playback-state observer updates it only once it is non-null,
     * so player events before any user action leave the UI untouched.
     */
    var isPlaying:MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    var isSelectMyMixing:MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)

    /**
     * Which list moreNoiseList follows, one of the MORE_TYPE values. The initial 0 matches none of
     * them, so nothing is posted to moreNoiseList.
     */
    var moreType = 0;
    var moreNoiseList: MutableLiveData<List<WitheNoiseVo>> = MutableLiveData<List<WitheNoiseVo>>()
    /**
     * Cleared once any tag list arrives from the server or from the cache. isLoadingData is raised
     * while a catalogue request is in flight.
     */
    var isNeedLoadMore = true
    var isLoadingData = false

    /**
     * True from the play of an online sound until the player reports STATE_PLAYING. pauseNoise
     * does nothing while it is true.
     */
    var isLoadingMusic: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    var downloadJob: Job? = null
    val lock = ReentrantLock()
    val condition: Condition = lock.newCondition()
    var downloadDisposable: Disposable? = null
    var commondQueue = ConcurrentLinkedQueue<Pair<String, Observable<ResponseBody>>>()

    /**
     * The single download worker started by startDownloadEnqueue. musicLock and musicCondition
     * guard its waits, musicDownloadDisposable is the subscription of the download in progress,
     * and musicCommondQueue holds pending downloads keyed by the MD5 file name.
     */
    var musicDownloadJob: Job? = null
    val musicLock = ReentrantLock()
    val musicCondition: Condition = musicLock.newCondition()
    var musicDownloadDisposable: Disposable? = null
    var musicCommondQueue = ConcurrentLinkedQueue<Pair<String, Observable<ResponseBody>>>()

    /**
     * Four separate preference files. Favourites, history and mixes each store one JSON list per
     * account, while the music file stores one JSON list per tag cid.
     */
    lateinit var collectListSharedPreferences: SharedPreferences
    lateinit var historyListSharedPreferences: SharedPreferences
    lateinit var myMixingListSharedPreference: SharedPreferences
    lateinit var musicListSharedPrefernces: SharedPreferences
    private lateinit var playbackStateObserver: androidx.lifecycle.Observer<Int?>

    /**
     * Name of the tag whose list currentWitheNoiseList holds, or "all" after playMoreAll.
     * changeTag swaps the playlist only when a sound's tag differs from it.
     */
    var lastTag = ""
    var countdownJob: Job? = null
    var countdownTime: MutableLiveData<Int> = MutableLiveData<Int>(0)
    var currentMixingName: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Directories under the app directory where downloads are stored, each file named by the MD5
     * of its URL. init creates both.
     */
    val musicPath = LocalManageUtil.getAppDirectory(EarfunApplication.context) + File.separator + "music"
    var videoPath = LocalManageUtil.getAppDirectory(EarfunApplication.context) + File.separator + "video"

    /**
     * Start and end colours for saved mixes. saveMymixing picks one by the list size modulo 10; a
     * twelfth mix (size 12) gets index 2, "#007BFE" to "#3F9DFF".
     */
    var colorList: ArrayList<Pair<String, String>> = arrayListOf(
        Pair("#AF51DF", "#DB8FFE"),
        Pair("#5755D7", "#7E7BFF"),
        Pair("#007BFE", "#3F9DFF"),
        Pair("#2DAFE7", "#70D8FF"),
        Pair("#2CB2C8", "#5DE7FF"),
        Pair("#00C8BF", "#66D5D0"),
        Pair("#31C859", "#2BDC5B"),
        Pair("#FFCD00", "#FFD520"),
        Pair("#FF9600", "#FFB53D"),
        Pair("#FF382B", "#FF6861")
    )

    init {
        collectListSharedPreferences = EarfunApplication.context.getSharedPreferences("withe_noise_collect", Context.MODE_PRIVATE)
        historyListSharedPreferences = EarfunApplication.context.getSharedPreferences("withe_noise_history", Context.MODE_PRIVATE)
        myMixingListSharedPreference = EarfunApplication.context.getSharedPreferences("withe_noise_mixing", Context.MODE_PRIVATE)
        musicListSharedPrefernces = EarfunApplication.context.getSharedPreferences("withe_noise_music", Context.MODE_PRIVATE)


        // mkdirs also creates missing parent directories; an existing directory is left as it is.
        File(musicPath).let {
            if(!it.exists()){
                it.mkdirs()
            }
        }

        File(videoPath).let {
            if(!it.exists()){
                it.mkdirs()
            }
        }


        // Maps player events onto this state. STATE_PLAYING and STATE_PAUSED also resume or pause
        // the SoundPool sounds when a mix is active, so both engines stay together. Skip events
        // come back here as playNext and playPrevious.
        playbackStateObserver = androidx.lifecycle.Observer<Int?> {
            when(it){
                PlaybackStateCompat.STATE_CONNECTING -> {
                    isLoadingMusic.postValue(true)
                }
                PlaybackStateCompat.STATE_PLAYING -> {

                    isLoadingMusic.postValue(false)
                    if(isPlaying.value!=null)
                    {
                        if(isMixingSelecting().isNotEmpty()){
                            SoundPoolUtil.resumeAll()
                        }
                        isPlaying.postValue(true) }
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    if(isPlaying.value!=null)
                    {
                        if(isMixingSelecting().isNotEmpty()){
                            SoundPoolUtil.pauseAll()
                        }

                        isPlaying.postValue(false)
                    }
                }
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> {
                    playNext()
                }
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> {
                    playPrevious()
                }
            }

        }
        // observeForever is used because a ViewModel has no lifecycle owner, and the registration
        // lasts until onCleared removes it.
        MediaPlayerUtil.playbackState.observeForever(playbackStateObserver)

    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the observeForever in init. A forever observer is never removed
        // automatically, so without this the player's LiveData would keep a reference to this view
        // model after it is cleared.
        MediaPlayerUtil.playbackState.removeObserver(playbackStateObserver)
        destory()
    }

    /**
     * Drops every cached tag list. The next addDefultMusic then starts from bundled defaults only,
     * and the next getMusicList merges every fetched list.
     */
    fun cleanMusicHistory(){
        musicListSharedPrefernces.edit().clear().apply()
    }


    /**
     * Counts down once a second and pauses playback when the count reaches zero. The value is
     * decremented before each delay, so startCountDown(3) shows 2 at once, 1 after one second and
     * 0 after two, when pauseNoise runs. Cancelling the job then makes the following delay throw
     * CancellationException, which ends the loop. Starting again cancels any earlier countdown
     * first.
     */
    fun startCountDown(time:Int){
        countdownTime.value = time
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            while (true) {
                // The !! relies on countdownTime having been set just above. The value is read and
                // written directly, so this must run on the main thread, as viewModelScope's
                // default dispatcher does.
                countdownTime.value = countdownTime.value!! - 1
                if(countdownTime.value!! <=0){
                    pauseNoise()
                    countdownJob?.cancel()
                }
                delay(1000)
            }
        }
    }

    /**
     * Cancels the countdown and resets the shown value. postValue lets this be called from any
     * thread.
     */
    fun endCountDown(){
        countdownJob?.cancel()
        countdownTime.postValue(0)
    }



    /**
     * Re-fetches the tag list and then each tag's sounds. Every returned list is appended to its
     * tag and cached under the tag's cid, with no check against the cache. callback runs after
     * each successful list and on failure, and isLoadingData is lowered in both cases. A non-zero
     * code in the tag response becomes an error, so the chain ends in onFailure.
     */
    fun getMoreMusicList(callback:()->Unit){
        isLoadingData = true
        RetrofitFactory.getUserApi().getWitheNoiseTag(SpUtil.language).flatMap {
            if(it.code == 0){
                // Posts the catalogue as it stands before the per-tag requests start.
                postMusicList()
                Observable.fromIterable(it.data.list)
            }else{
                Observable.error(Throwable(it.msg))
            }
        }.flatMap {
            witheNoiseListRequest(it)
        }.compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe(object : EarFunBaseObserver<DataList<WitheNoiseListVo>>(){
            override fun onSuccees(t: BaseEmpty<DataList<WitheNoiseListVo>>?) {
                isLoadingData = false
                if(t?.code == 0){
                    isNeedLoadMore = false
                    val list:ArrayList<WitheNoiseVo> = arrayListOf()
                    // cId comes from the items, so it is the cid of the last item. An empty list
                    // leaves it at -1, which matches no tag.
                    var cId = -1
                    for (json in t!!.data.list) {
                        cId = json.cid
                        val witheNoiseVo = WitheNoiseVo(json.title, imageUrl =  json.image, id = json.id, audioOnlineUrl = json.audio, videoOnlineUrl = json.video, imageOnlineUrl = json.bg_image, videoSize = json.video_size, audioSize = json.audio_size, imageSize = json.bg_image_size)
                        list.add(witheNoiseVo)
                    }
                    val tempList = _musicList
                    var findPair:Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>? = null
                    // When cId is 2, lastTag is overwritten with the name of every pair passed.
                    // The loop breaks on the match, so lastTag ends as the matching tag's name.
                    for (pair in tempList) {
                        if(cId == 2) lastTag = pair.first.name
                        if(pair.first.cid == cId){
                            findPair = pair
                            break
                        }
                    }
                    findPair?.let {
                        it.second.addAll(list)
                        if(cId == 2) currentWitheNoiseList.postValue(it.second)
                    }
                    // commit writes synchronously, so this tag's list is on disk before the
                    // catalogue is posted.
                    musicListSharedPrefernces.edit().putString(cId.toString(), Gson().toJson(list)).commit()
                    postMusicList()
                    callback()
                }
            }

            override fun onFail(t: BaseEmpty<DataList<WitheNoiseListVo>>) {
                postMusicList()
                ToastUtil.show(R.string.network_fail)
                callback()
                isLoadingData = false
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                postMusicList()
                ToastUtil.show(R.string.network_fail)
                callback()
                isLoadingData = false
            }
        })
    }

    /**
     * Rebuilds the catalogue. It clears the catalogue, fills it with bundled defaults and cached
     * tag lists, then loads history, favourites and mixes and posts everything while the server
     * request runs. Fetched lists are merged only for tags with no cached entry, because
     * addDefultMusic has already merged the cached ones. The cache is then overwritten either way,
     * so fresh server data shows on the next rebuild.
     */
    fun  getMusicList(context: Context){
        isLoadingData = true
        _musicList.clear()
        // Passing null makes addDefultMusic create the fallback tags with cid 2 and 5 and point
        // currentWitheNoiseList at the sleep list.
        addDefultMusic(context, null)
        RetrofitFactory.getUserApi().getWitheNoiseTag(SpUtil.language).flatMap {
            if(it.code == 0){
                postMusicList()
                Observable.fromIterable(it.data.list)

            }else{
                Observable.error(Throwable(it.msg))
            }
        }.flatMap {
            witheNoiseListRequest(it)
        }.compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe(
            object : EarFunBaseObserver<DataList<WitheNoiseListVo>>(){
                override fun onSuccees(t: BaseEmpty<DataList<WitheNoiseListVo>>?) {
                    if(t?.code == 0){
                        isNeedLoadMore = false
                        val list:ArrayList<WitheNoiseVo> = arrayListOf()
                        var cId = -1
                        for (json in t!!.data.list) {
                            cId = json.cid
                            val witheNoiseVo = WitheNoiseVo(json.title, imageUrl =  json.image, id = json.id, audioOnlineUrl = json.audio, videoOnlineUrl = json.video, imageOnlineUrl = json.bg_image, videoSize = json.video_size, audioSize = json.audio_size, imageSize = json.bg_image_size)
                            list.add(witheNoiseVo)
                        }
                        // A cached tag was already merged by addDefultMusic, and merging it again
                        // would list each sound twice.
                        if(!musicListSharedPrefernces.contains(cId.toString())){
                            val tempList = _musicList
                            var findPair:Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>? = null
                            for (pair in tempList) {
                                if(cId == 2) lastTag = pair.first.name
                                if(pair.first.cid == cId){
                                    findPair = pair
                                    break
                                }
                            }
                            findPair?.let {
                                it.second.addAll(list)
                                if(cId == 2) currentWitheNoiseList.postValue(it.second)
                            }
                            postMusicList()
                        }
                        musicListSharedPrefernces.edit().putString(cId.toString(), Gson().toJson(list)).commit()
                    }
                    isLoadingData = false
                }

                override fun onFail(t: BaseEmpty<DataList<WitheNoiseListVo>>) {
                    postMusicList()
                    isLoadingData = false
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    postMusicList()
                    isLoadingData = false
                }
            }
        )
        // These load from preferences right after the request is sent, without waiting for it.
        getHistoryList()
        getCollectList()
        getMyMixingList()
        postMusicList()

    }

    /**
     * Refreshes isNeedDownload for every sound in every tag, from the files on disk and the
     * download list.
     */
    fun checkAllNeedDownload() {
        val tempList = _musicList
        for (list1 in tempList) {
            for (witheNoiseVo in list1.second) {
                witheNoiseVo.isNeedDownload = checkNeedDownload(witheNoiseVo)
            }
        }
    }

    /**
     * Fills an empty catalogue; it returns at once if _musicList has any pair, so it only runs
     * after a clear. Each tag gets a copy of its default list, except cid 5, which gets the shared
     * mixingList itself, and unknown cids get an empty list. Then every cached tag list in
     * musicListSharedPrefernces is decoded and appended to the tag whose cid equals its key.
     */
    fun addDefultMusic(context: Context, tagList:List<WitheNoiseTagVo>?) {
        if(_musicList.size != 0) return
        val list:ArrayList<WitheNoiseVo> = arrayListOf()
        list.addAll(defultNoiseList)

        val list1:ArrayList<WitheNoiseVo> = arrayListOf()
        list1.addAll(defultNoiseList_think)

        val list_sleep:ArrayList<WitheNoiseVo> = arrayListOf()
        list_sleep.addAll(defultNoiseList_sleep)

        var tagList = tagList
        if(tagList.isNullOrEmpty()){
            tagList= arrayListOf(
                WitheNoiseTagVo(2, context.getString(R.string.noise_sleep)),
                WitheNoiseTagVo(5,context.getString(R.string.mixing_noise)),
            )
            lastTag = context.getString(R.string.noise_sleep)
            currentWitheNoiseList.postValue(list_sleep)
        }
        for (witheNoiseTagVo in tagList!!) {
            _musicList.add(Pair(witheNoiseTagVo, when(witheNoiseTagVo.cid){
                1->{list}
                2->{list_sleep}
                3->{list1}
                5->{mixingList}
                else->{arrayListOf()}
            }))
        }
        val tempAll = musicListSharedPrefernces.all
        for(string in tempAll){
            // Every value in this preference file is read as a String. getMoreMusicList and
            // getMusicList only put JSON strings here.
            val listStr = string.value as String
            if(listStr.isNotEmpty()){
                isNeedLoadMore = false
                val t = Gson().fromJson<List<WitheNoiseVo>>(listStr, object : TypeToken<List<WitheNoiseVo?>?>() {}.type)
                val list:ArrayList<WitheNoiseVo> = arrayListOf()
                var cId = -1
                for (json in t) {
                    val witheNoiseVo = json
                    // The key is the tag cid as text. cId is set only inside the loop, so a cached
                    // empty list "[]" keeps -1 and is attached to no tag.
                    cId = string.key.toInt()
                    list.add(witheNoiseVo)
                }
                val tempList = _musicList
                var findPair:Pair<WitheNoiseTagVo, ArrayList<WitheNoiseVo>>? = null
                for (pair in tempList) {
                    if(cId == 2) lastTag = pair.first.name
                    if(pair.first.cid == cId){
                        findPair = pair
                        break
                    }
                }
                findPair?.let {
                    it.second.addAll(list)
                    if(cId == 2) currentWitheNoiseList.postValue(it.second)
                }
            }
        }
    }

    /**
     * Starts or resumes playback. On the very first call with no mix active, it plays the bundled
     * sound at defult_noise7; that is the same URI as the first sleep entry, so
     * getCurrentWitheNoise finds it. In mixing mode with nothing selected there is nothing to
     * resume, so it returns. Otherwise it resumes both the player and the SoundPool sounds.
     */
    fun playNoise(){
        if(isPlaying.value==null&&isMixingSelecting().isEmpty()){
            _currentMusicPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + EarfunApplication.context.packageName + "/" + R.raw.defult_noise7
            currentMusicPath.postValue(_currentMusicPath)
            MediaPlayerUtil.play(_currentMusicPath!!, getCurrentWitheNoise(), { _, _ -> })
            postMusicList()
            isPlaying.postValue(true)
            return
        }
        if(_currentMusicPath!=null&&_currentMusicPath!!.isEmpty()&&isMixingSelecting().isEmpty()){
            return
        }
        isPlaying.postValue(true)
        MediaPlayerUtil.resume()
        SoundPoolUtil.resumeAll()
    }

    /**
     * Ignored while an online sound is loading, so a pause request is dropped until the player
     * reports STATE_PLAYING. Otherwise both engines pause.
     */
    fun pauseNoise(){
        if(isLoadingMusic.value==true)return
        MediaPlayerUtil.pause()
        SoundPoolUtil.pauseAll()
        isPlaying.postValue(false)
    }

    /**
     * Starts the download worker if it is not already running. The worker loops on an IO thread,
     * holding musicLock: it waits while musicCommondQueue is empty, takes the next entry and
     * subscribes to its download. It then waits again until notifyAllDownload signals, which
     * onError and onComplete call. The waits block the thread and ignore coroutine cancellation,
     * so stopping the worker needs both a cancel and a signal, as destory does.
     */
    fun startDownloadEnqueue(){
        if(musicDownloadJob?.isActive == true) return
        musicDownloadJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                musicLock.let {
                    it.lock()
                    try {
                        if(musicCommondQueue.size == 0 && isActive){
                            musicCondition.await()
                        }
                        // poll returns null when a signal arrives with the queue still empty, and
                        // the let then skips to the next loop pass.
                        val pair = musicCommondQueue.poll()
                        pair?.let {
                            var startSize =0
                            var fileName = pair.first
                            // pair.first is the MD5 of the audio URL, the same name playNoise and
                            // changeListState compute, so the written file is found later.
                            var file = File(musicPath, fileName)
                            pair.second.subscribe(object : Observer<ResponseBody> {
                                override fun onSubscribe(d: Disposable) {
                                    musicDownloadDisposable = d
                                }

                                // Streams the body into the file in 8 KB chunks. Progress is
                                // posted only when its whole-number value changes, so a large file
                                // triggers at most 96 updates rather than one per chunk. Any write
                                // error deletes the partial file, so checkNeedDownload and
                                // playNoise do not take it for a finished download.
                                override fun onNext(t: ResponseBody) {
                                    try {
                                        val total = t.contentLength()
                                        var lastProgress = -1
                                        t.byteStream().use { input ->
                                            file.outputStream().use { output ->
                                                val buffer = ByteArray(8192)
                                                var read = input.read(buffer)
                                                while (read != -1) {
                                                    output.write(buffer, 0, read)
                                                    startSize += read
                                                    if (total > 0) {
                                                        // progress of the audio part is kept within 1..96
                                                        val progress = (1 + startSize * 95L / total).toInt()
                                                        if (progress != lastProgress) {
                                                            lastProgress = progress
                                                            // Matching by file name finds the entry playNoise
                                                            // added for this sound. postMusicList posts with
                                                            // postValue, which may be called from this IO
                                                            // thread.
                                                            downloadInfoList.firstOrNull { info -> info.musicPath == fileName }?.let { info ->
                                                                info.audioCurrentProcess = progress
                                                                info.downloadState = DownloadState.PROCESS
                                                            }
                                                            postMusicList()
                                                        }
                                                    }
                                                    read = input.read(buffer)
                                                }
                                            }
                                        }
                                        // The file is whole: its entry leaves the list as MusicDownloadObserver's does.
                                        downloadInfoList.removeIf { info -> info.musicPath == fileName }
                                        postMusicList()
                                    } catch (e: Exception) {
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                        Log.e(TAG, "download failed: $fileName", e)
                                        downloadInfoList.removeIf { info -> info.musicPath == fileName }
                                        postMusicList()
                                    }
                                }

                                // A failed request removes the partial file and its entry, then
                                // signals the worker to take the next download.
                                override fun onError(e: Throwable) {
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                    downloadInfoList.removeIf { info -> info.musicPath == fileName }
                                    postMusicList()
                                    notifyAllDownload()
                                }

                                // A finished download only signals the worker here, because onNext
                                // has already removed its entry.
                                override fun onComplete() {
                                    notifyAllDownload()
                                }
                            })

                            // Holds the worker until this download ends. The isActive check lets a
                            // cancelled job skip the wait and leave the loop.
                            if (isActive) musicCondition.await()
                       }
                    }finally {
                        it.unlock()
                    }
                }
            }
        }

    }


    /**
     * Paths are the info's names under musicPath and videoPath. File.length returns 0 for a
     * missing file.
     */
    fun checkDownload(downloadInfo: DownloadInfo){
        var audioFilePath = ""
        var musicLocalSize = 0L
        var videoLocalSize = 0L
        if (downloadInfo.musicPath.isNotEmpty()) {
            audioFilePath = musicPath + File.separator + downloadInfo.musicPath

            musicLocalSize = File(audioFilePath).length()

        }
        if (downloadInfo.videoPath.isNotEmpty()) {
            var bgFilePath =videoPath+ File.separator +  downloadInfo.videoPath


            videoLocalSize = File(bgFilePath).length()

        }
        postMusicList()


    }

    /**
     * Replays a saved mix. It enters mixing mode with an empty track path, stops the SoundPool
     * sounds and starts each listed one at its saved volume. It then posts the catalogue so the
     * mixing entries' isPlaying flags are set before playNoise checks isMixingSelecting.
     */
    fun playMixingList(list: List<MixingInfo>) {

        isPlaying.postValue(true)
        _currentMusicPath = ""
        currentMusicPath.postValue(_currentMusicPath)
        MediaPlayerUtil.play(_currentMusicPath!!, getCurrentWitheNoise(), { _, _ -> })
        SoundPoolUtil.stopAll()
        list.forEach {
            SoundPoolUtil.playOrPauseSound(it.mixid, it.volume)
        }
        postMusicList()
        // As a sound picked in the mixing tab: the player leaves the mixing branch's CONNECTING.
        playNoise()
    }

    /**
     * Bundled and mixing sounds never need a download. A server sound needs one when its audio URL
     * is empty, or when its background or audio file is missing or not the expected size. A READY
     * or PROCESS entry in downloadInfoList for either file overrides that, since the download is
     * already queued or running.
     */
    private fun checkNeedDownload(witheNoiseVo: WitheNoiseVo): Boolean {
        if(witheNoiseVo.mixingInfo!=null){
            return false
        }else if(witheNoiseVo.musicPath.length>0){
            return false
        }else{
            val bgFileName = witheNoiseVo.md5BgUrl
            val bgFilePath = videoPath+ File.separator +  bgFileName
            val file = File(bgFilePath)

            var music:File? = null
            var musicFileName = ""
            if (witheNoiseVo.audioOnlineUrl.length > 0) {
                var litterString = witheNoiseVo.audioOnlineUrl!!
                musicFileName = Utils.MD5(litterString)
                val filePath = musicPath + File.separator + musicFileName
                music = File(filePath)
            }
            var needDownload = music == null || !file.exists()|| file.length()!=witheNoiseVo.bgSize?:0L|| !(music!!.exists()) || music!!.length() != witheNoiseVo.audioSize
            var info:DownloadInfo? = null
            for (downloadInfo in downloadInfoList) {
                if(downloadInfo.musicPath == musicFileName || downloadInfo.videoPath == bgFileName){
                    info = downloadInfo
                    break
                }
            }
            if(info!=null){
                if(info.downloadState == DownloadState.READY || info.downloadState==DownloadState.PROCESS) needDownload = false
            }
            return needDownload
        }

    }

    /**
     * Plays the entry at index in the current playlist; the index must lie inside the list, and
     * nothing happens while the list is null. isPlaying is set directly, so this must run on the
     * main thread.
     */
    fun playNoise(index: Int){
        val list = currentWitheNoiseList.value
        list?.let {list->
            var ww = list[index]
            isPlaying.value = true
            playNoise(ww)
        }
    }

    /**
     * Makes the playlist follow the tag of the sound just chosen. It finds the first tag whose
     * list holds a sound with that id and switches currentWitheNoiseList only when that tag
     * differs from lastTag. Mixing sounds are ignored, so picking one leaves the playlist as it
     * was.
     */
    fun changeTag(witheNoiseVo: WitheNoiseVo){
        if(witheNoiseVo.mixingInfo!=null){
            return
        }
        _musicList.find { list->
            list.second.any { vo-> vo.id == witheNoiseVo.id }
        }?.apply {
            if(lastTag != first.name){
                currentWitheNoiseList.value = second
            }
            lastTag = first.name
        }
    }

    /**
     * Plays the history or favourites list as the playlist, starting from its first entry.
     * moreType must select one of them and the list must not be empty. Setting lastTag to "all"
     * makes changeTag switch back to a tag's own list on the next choice from a tag not named
     * "all".
     */
    fun playMoreAll(){
        val list = arrayListOf<WitheNoiseVo>()
        if(moreType == MORE_TYPE_HISTORY) list.addAll(_historyList)
        if(moreType == MORE_TYPE_COLLECT) list.addAll(_collectList)
        lastTag = "all"
        currentWitheNoiseList.value = list
        playNoise(list[0])
    }

    /**
     * Plays one sound by one of three paths. A mixing sound is toggled in SoundPool at half volume
     * while the track path is emptied; a random background is chosen only when no other mix sound
     * is playing. Any other sound is reported to the server and then played either from its
     * bundled resource or, for a server sound, from the downloaded file if it is complete.
     * Otherwise the sound is streamed from its URL while a download is queued. Any exception shows
     * a toast instead of propagating.
     */
    fun playNoise(witheNoiseVo: WitheNoiseVo){
        try {
            isLoadingMusic.postValue(false)
            val mixingInfo = witheNoiseVo.mixingInfo
            mixingInfo?.let {
                if(!SoundPoolUtil.playStateMap.containsValue(1)) currentMixingBg.postValue("file:///android_asset/" + defultMixingBg.get(Random.nextInt(defultMixingBg.size)))
                _currentMusicPath = ""
                currentMusicPath.postValue(_currentMusicPath)
                MediaPlayerUtil.play(_currentMusicPath!!, getCurrentWitheNoise(), { _, _ -> })
                SoundPoolUtil.playOrPauseSound(it.mixid, 0.5f)
                postMusicList()
                playNoise()
                // After the toggle, an empty selection means the last mix sound was switched off,
                // so isPlaying goes back to false.
                if(isMixingSelecting().isEmpty()) isPlaying.postValue(false)
                return
            }
            RetrofitFactory.getUserApi().postPlayWitheNoise(SpUtil.language,witheNoiseVo.id,DeviceTools.getDeviceId()).compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe {
                playResultHandler(it)
            }
            if(witheNoiseVo.musicPath.length>0){
                SoundPoolUtil.stopAll()
                // Only bundled sounds with their own resPath have a background path; the others
                // use "local".
                _currentBgPath = if(witheNoiseVo.resPath.isNullOrEmpty()) "local" else witheNoiseVo.resPath
                _currentMusicPath = witheNoiseVo.musicPath
                currentBgPath.postValue(_currentBgPath)
                currentMusicPath.postValue(_currentMusicPath)
                MediaPlayerUtil.play(_currentMusicPath!!, getCurrentWitheNoise(), { _, _ -> })
                isPlaying.value = true
                postMusicList()
                playNoise()
                return
            }

            var file: File? = null
            var musicFileName = ""
            if (witheNoiseVo.audioOnlineUrl.length > 0) {
                var litterString = witheNoiseVo.audioOnlineUrl!!
                musicFileName = Utils.MD5(litterString)
                val filePath = musicPath + File.separator + musicFileName
                file = File(filePath)
            }
            // An entry here means this file is already downloading, so the sound is streamed
            // rather than read from a partial file.
            var info = downloadInfoList.firstOrNull { info -> info.musicPath == musicFileName }
            if(info == null){
                if(file!=null){
                    // A file of the wrong size is a leftover partial download. Deleting it makes
                    // the check below queue a fresh download.
                    if(file.exists()&&file.length()!=witheNoiseVo.audioSize){
                        file.delete()
                    }
                }

                if(file!=null){
                    if(!file.exists()){
                        _currentMusicPath = witheNoiseVo.audioOnlineUrl
                        // Queues only when no pending entry has this file name, so repeated taps
                        // do not download twice. The DownloadInfo starts READY with audioProcess
                        // 95.
                        if(musicCommondQueue.firstOrNull { pair->pair.first == musicFileName } == null){
                            info = DownloadInfo("", musicFileName, DownloadState.READY, totalSize = witheNoiseVo.audioSize, audioProcess = 95)
                            val dataDownload= RetrofitFactory.getDownloadDevApi().downloadFile(witheNoiseVo.audioOnlineUrl).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                            val pair = Pair(musicFileName, dataDownload)
                            musicCommondQueue.add(pair)
                            Log.e("download", "${musicDownloadDisposable?.isDisposed} $musicFileName")
                            // Wakes the worker if it is idle; nothing takes the entry unless
                            // startDownloadEnqueue has been called.
                            notifyAllDownload()
                        }
                    }else{
                        _currentMusicPath = file.path
                        postMusicList()
                    }
                }

                // Replaces any older entry for the same file, so only one entry per file name
                // exists.
                if (info != null) {
                    downloadInfoList.removeIf { it.musicPath == musicFileName }
                    downloadInfoList.add(info)
                }
            }else{
                _currentMusicPath = witheNoiseVo.audioOnlineUrl
            }


            SoundPoolUtil.stopAll()
            currentMusicPath.postValue(_currentMusicPath)
            MediaPlayerUtil.play(_currentMusicPath!!, getCurrentWitheNoise(), { _, _ -> })

            // The background is tagged "online" plus imageUrl for the UI. isLoadingMusic stays
            // true until the observer sees STATE_PLAYING.
            _currentBgPath = "online" + witheNoiseVo.imageUrl;
            currentBgPath.postValue(_currentBgPath)
            isPlaying.postValue(true)
            isLoadingMusic.postValue(true)
            postMusicList()
        } catch (e: Exception) {
            ToastUtil.show("播放出错")
        }

    }

    /**
     * Signals the worker only when no download subscription is live, meaning none yet or one
     * already disposed, so an enqueue during a running download does not wake it early. The lock
     * is taken because Condition.signalAll must be called while holding it.
     */
    fun notifyAllDownload() {
        if(musicDownloadDisposable==null||musicDownloadDisposable!!.isDisposed){
            musicLock.let {
                it.lock()
                try {
                    musicCondition.signalAll()
                }finally {
                    it.unlock()
                }
            }
        }
    }

    /**
     * Loads favourites. When logged in, it also requests the server list and appends each item not
     * already present, then saves and posts. Items flagged is_loc == 1 are matched by loc_id
     * against the bundled sleep sounds, and other items by id. Separately, it reloads the stored
     * JSON for the current account and copies resource paths and ids from the bundled lists,
     * matched by id, so stored entries use this build's resources.
     */
    fun getCollectList(){
        if(SpUtil.isLogin()){
            RetrofitFactory.getUserApi().getCollectWitheNoise(SpUtil.language, Int.MAX_VALUE).compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe {
                if(it.code == 0){
                    it.data.list?.forEach { music ->
                        var findMusic = _collectList.firstOrNull {vo->if(music.is_loc==1) vo.id==music.loc_id else vo.id == music.id}
                        // let {} returns Unit, which is non-null, so the run block executes only
                        // when findMusic is null.
                        findMusic?.let {}?:run {
                            if(music.is_loc==1){
                                val fi = defultNoiseList_sleep.firstOrNull { vo->vo.id == music.loc_id }
                                fi?.let {
                                    _collectList.add(it)
                                }
                            }else{
                                _collectList.add(
                                    WitheNoiseVo(
                                        music.title,
                                        imageUrl =  music.image,
                                        id =  music.id,
                                        audioOnlineUrl =  music.audio,
                                        videoOnlineUrl =  music.video,
                                        videoSize = music.video_size,
                                        audioSize = music.audio_size,
                                        imageSize = music.bg_image_size
                                    )
                                )
                            }
                        }
                    }
                    val json = Gson().toJson(_collectList)
                    collectListSharedPreferences.edit().putString("list_"+SpUtil.Email, json).commit()
                    postMusicList()
                }
            }
        }
        val json = collectListSharedPreferences.getString("list_"+ SpUtil.Email,"")
        _collectList.clear()
        if(!json.isNullOrEmpty()){
            val t = Gson().fromJson<List<WitheNoiseVo>>(json, object : TypeToken<List<WitheNoiseVo?>?>() {}.type)
            _collectList.addAll(t)
        }
        val tempList = arrayListOf<WitheNoiseVo>()
        tempList .addAll(defultNoiseList)
        tempList .addAll(defultNoiseList_sleep)
        tempList .addAll(defultNoiseList_think)
        for (witheNoiseVo in _collectList) {
            val findVo = tempList.firstOrNull { vo->vo.id == witheNoiseVo.id }
            findVo?.let {
                witheNoiseVo.resPath = it.resPath
                witheNoiseVo.bgImageId = it.bgImageId
                witheNoiseVo.musicPath = it.musicPath
                witheNoiseVo.imageId = it.imageId
                witheNoiseVo.nameId = it.nameId
            }
        }
        postMusicList()
    }

    /**
     * Reloads saved mixes for the current account. Each stored MixingInfo gets its mixid and
     * images refreshed from the companion mixingList, matched by id, while the stored volume is
     * kept.
     */
    fun getMyMixingList(){
        val json = myMixingListSharedPreference.getString("list_"+ SpUtil.Email,"")
        _myMixingList.clear()
        if(!json.isNullOrEmpty()){
            val t = Gson().fromJson<List<WitheNoiseVo>>(json, object : TypeToken<List<WitheNoiseVo?>?>() {}.type)
            _myMixingList.addAll(t)
        }
        for (witheNoiseVo in _myMixingList) {
            witheNoiseVo.mixingList?.let {
                for (mixingInfo in it) {
                    val findVo = mixingList.firstOrNull { vo->vo.mixingInfo?.id == mixingInfo.id }
                    findVo?.let {
                        findVo.mixingInfo?.apply {
                            mixingInfo.mixid = mixid
                            mixingInfo.selectImg = selectImg
                            mixingInfo.unSelectImg = unSelectImg
                        }
                    }
                }
            }
        }
        postMusicList()
    }

    /**
     * Returns the selected sounds of the first tag that holds any mixing sound, judged by the
     * isPlaying flags. The result is therefore only as fresh as the last changeListState pass.
     * With no such tag it is empty.
     */
    fun isMixingSelecting(): List<WitheNoiseVo> {
        _musicList.firstOrNull{ it.second.any { vo-> vo.mixingInfo != null} }?.let{
            return it.second.filter { vo-> vo.isPlaying }
        }?:run{
            return arrayListOf()
        }
    }

    /**
     * With mixing null, saves the selected mix as a new first entry under name, which must then be
     * non-null; each sound's volume is read from SoundPoolUtil.playVolume and must be present
     * there. Otherwise it removes the given mix. Either way, the whole list is then rewritten for
     * the current account.
     */
    fun saveMymixing(name: String?, mixing: WitheNoiseVo?) {
       if(mixing==null){
           val mixingList:ArrayList<MixingInfo> = arrayListOf()
           val list = isMixingSelecting()
           for (witheNoiseVo in list) {
               witheNoiseVo.mixingInfo?.let { mixingInfo->
                   val mixingInfo = MixingInfo(mixingInfo.selectImg, mixingInfo.unSelectImg, mixingInfo.mixid, SoundPoolUtil.playVolume[mixingInfo.mixid]!!, mixingInfo.id)
                   mixingList.add(mixingInfo)
               }
           }
           val pair = colorList[_myMixingList.size % 10]
           // id is computed before the add, so with 4 saved mixes the new one gets id 5. The
           // background is the current mix background, or "" if there is none.
           _myMixingList.add(0, WitheNoiseVo(name!!, resPath = currentMixingBg.value?:"", id = _myMixingList.size+1, mixingList = mixingList, startColor = pair.first, endColor = pair.second))
       }else{
           _myMixingList.remove(mixing)
       }
        val json = Gson().toJson(_myMixingList)
        myMixingListSharedPreference.edit().putString("list_" + SpUtil.Email, json).commit()
        currentMixingName.postValue(name)
        postMusicList()
    }

    /**
     * Reloads play history for the current account. Stored download flags are reset, since they
     * described an earlier session. Bundled entries get their resource paths and ids back from the
     * default lists, matched by id.
     */
    fun getHistoryList(){
        val json = historyListSharedPreferences.getString("list_"+ SpUtil.Email,"")
        _historyList.clear()
        if(!json.isNullOrEmpty()){
            val t = Gson().fromJson<List<WitheNoiseVo>>(json, object : TypeToken<List<WitheNoiseVo?>?>() {}.type)
            for (witheNoiseVo in t) {
                witheNoiseVo.isNeedDownload = false
                witheNoiseVo.downloadState = DownloadState.NONE
            }
            _historyList.addAll(t)
        }
        val tempList = arrayListOf<WitheNoiseVo>()
        tempList .addAll(defultNoiseList)
        tempList .addAll(defultNoiseList_sleep)
        tempList .addAll(defultNoiseList_think)
        for (witheNoiseVo in _historyList) {
            val findVo = tempList.firstOrNull { vo->vo.id == witheNoiseVo.id }
            findVo?.let {
                witheNoiseVo.resPath = it.resPath
                witheNoiseVo.bgImageId = it.bgImageId
                witheNoiseVo.musicPath = it.musicPath
                witheNoiseVo.imageId = it.imageId
                witheNoiseVo.nameId = it.nameId
            }
        }
        postMusicList()
    }

    /**
     * Moves the current sound to the front of history, or inserts it there, then saves and posts.
     * Server sounds are matched by audio URL and bundled ones by musicPath. Nothing happens when
     * no playlist entry matches the current path.
     */
    fun saveHistory(){
        val vo = getCurrentWitheNoise()
        vo?.apply {
            val findVo = _historyList.firstOrNull { vo->if(!audioOnlineUrl.isNullOrEmpty()) this.audioOnlineUrl == vo.audioOnlineUrl else vo.musicPath == this.musicPath }
            findVo?.apply {
                _historyList.remove(this)
                _historyList.add(0, findVo)
            }?: kotlin.run {
                _historyList.add(0, vo)
            }
            val json = Gson().toJson(_historyList)
            historyListSharedPreferences.edit().putString("list_" + SpUtil.Email, json).commit()
            postMusicList()
        }
    }

    /**
     * Toggles the current sound in favourites, matching as saveHistory does. When logged in, the
     * server gets a collect or uncollect request. The local list and its stored JSON change either
     * way, without waiting for the reply.
     */
    fun collectNoise(){
        var findVo: WitheNoiseVo? = null
        val vo = getCurrentWitheNoise()
        vo?.apply {
            findVo = _collectList.firstOrNull { vo->if(!this.audioOnlineUrl.isNullOrEmpty()) this.audioOnlineUrl == vo.audioOnlineUrl else this.musicPath == vo.musicPath }
            if(SpUtil.isLogin()){
                if(findVo==null){
                    // id here is the current sound's, because this block runs with that sound as
                    // receiver.
                    RetrofitFactory.getUserApi().collectWitheNoise(SpUtil.language, id).compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe {
                        collectResultHandler(it)
                    }
                }else{
                    RetrofitFactory.getUserApi().unCollectWitheNoise(SpUtil.language, id).compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe {
                        uncollectResultHandler(it)
                    }
                }
            }
            findVo?.apply {
                _collectList.remove(this)
            }?: kotlin.run {
                _collectList.add(this)
            }
            val json = Gson().toJson(_collectList)
            collectListSharedPreferences.edit().putString("list_" + SpUtil.Email, json).commit()
            postMusicList()
        }
    }

    /**
     * Skipping is disabled while a mix is active. Past the end, it replays the current index: with
     * 5 entries and the fifth playing, next is 5, which is not below 5, so index 4 is played
     * again.
     */
    fun playNext(){
        if(isMixingSelecting().isNotEmpty()) return
        var current = getCurrentWitheNoiseIndex()
        var list = currentWitheNoiseList.value
        val next = current+1
        playNoise(if(next < list?.size?:0) next else current)
    }

    /**
     * Below the start it plays index 0. A current index of -1, meaning no match, gives -2 and so
     * also plays 0.
     */
    fun playPrevious(){
        if(isMixingSelecting().isNotEmpty()) return
        var current = getCurrentWitheNoiseIndex()
        val next = current-1
        playNoise(if(next>=0) next else 0)
    }

    /**
     * Finds the playlist entry for _currentMusicPath. A server sound matches when the path
     * contains the MD5 of its audio URL, as a downloaded file's path does, or when the path equals
     * the URL itself while streaming. A bundled sound matches by exact musicPath.
     */
    fun getCurrentWitheNoise():WitheNoiseVo?{
        return currentWitheNoiseList.value?.firstOrNull { vo->
            if(vo.audioOnlineUrl.length>0){ _currentMusicPath?.contains(Utils.MD5(vo.audioOnlineUrl))==true||_currentMusicPath == vo.audioOnlineUrl }else vo.musicPath == _currentMusicPath
        }
    }

    /**
     * Returns 0 when there is no playlist and -1 when no entry matches. The inner return exits the
     * function directly.
     */
    fun getCurrentWitheNoiseIndex(): Int{
        return currentWitheNoiseList.value?.run {
            val currentVo = getCurrentWitheNoise()
            return currentVo?.let { indexOf(it) }?:-1
        }?:0
    }


    /**
     * The central refresh called after changes. It recomputes download and playing flags on every
     * tag list, favourites and history, posts them, mirrors the list chosen by moreType and
     * recomputes isCollect. In mixing mode with no sound selected it also pauses, which is how
     * switching off the last mix sound stops playback.
     */
    fun postMusicList(){
        for (pair in _musicList) {
            changeListState(pair.second)
        }
        changeListState(_collectList)
        changeListState(_historyList)
        musicListLiveData.postValue(_musicList)
        if(moreType == MORE_TYPE_HISTORY) moreNoiseList.postValue(_historyList)
        if(moreType == MORE_TYPE_COLLECT) moreNoiseList.postValue(_collectList)
        if(moreType == MORE_TYPE_MIXING) moreNoiseList.postValue(_myMixingList)
        myMixinListLiveData.postValue(_myMixingList)
        val vo = getCurrentWitheNoise()
        var collectVo = _collectList.firstOrNull { vo1->if(vo!=null&&!vo.audioOnlineUrl .isNullOrEmpty()) vo1.audioOnlineUrl  == vo.audioOnlineUrl else vo1.musicPath == vo?.musicPath }
        isCollect.postValue(collectVo!=null)
        if(_currentMusicPath!=null&&_currentMusicPath!!.isEmpty()&&isMixingSelecting().isEmpty()){
            pauseNoise()
        }
    }



    /**
     * For each sound, derives the downloaded-file names, copies state and progress from any
     * matching download entry, and sets isPlaying. A mixing sound is playing when its SoundPool
     * state is 1, a server sound when the current path holds its MD5 name or URL, and a bundled
     * sound when the path equals musicPath; the last applicable check wins. Progress is audio plus
     * video progress plus 5, so 48 and 0 give 53.
     */
    fun changeListState(list:ArrayList<WitheNoiseVo>): Unit {
        for (witheNoiseVo in list) {
            val fileName = witheNoiseVo.md5BgUrl
            val litterAudioString = witheNoiseVo.audioOnlineUrl
            val musicFileName = litterAudioString.let {
                Utils.MD5(it)
            }
            // Recomputed from scratch like the flags below: a sound whose download entry has left
            // the list shows no progress.
            witheNoiseVo.downloadState = DownloadState.NONE
            for (info in downloadInfoList) {
                if(info.musicPath == musicFileName || info.videoPath == fileName){
                    witheNoiseVo.process = info.audioCurrentProcess + info.videoCurrentProcess + 5
                    witheNoiseVo.downloadState = info.downloadState
                }
            }

            witheNoiseVo.isPlaying = false
            if(witheNoiseVo.mixingInfo!=null){
                witheNoiseVo.isPlaying = (SoundPoolUtil.playStateMap[witheNoiseVo.mixingInfo!!.mixid]?:0)==1
            }
            if (witheNoiseVo.audioOnlineUrl != null && witheNoiseVo.audioOnlineUrl.length > 0) {
                witheNoiseVo.isPlaying = _currentMusicPath?.contains(musicFileName)==true||_currentMusicPath == witheNoiseVo.audioOnlineUrl
            }
            if(!witheNoiseVo.musicPath.isNullOrEmpty()){
                witheNoiseVo.isPlaying = _currentMusicPath == witheNoiseVo.musicPath
            }
        }
    }


    private fun witheNoiseListRequest(tag: WitheNoiseTagVo) = MusicListFetcher(tag)

    private fun playResultHandler(result: BaseEmpty<List<Any?>>) = PlayNoiseCallback4(result)

    private fun collectResultHandler(result: BaseEmpty<List<Any?>>) = CollectNoiseCallback1(result)

    private fun uncollectResultHandler(result: BaseEmpty<List<Any?>>) = CollectNoiseCallback2(result)

    /**
     * Cancels both jobs and disposes both subscriptions before signalling. The woken worker then
     * sees isActive false and leaves its loop, and notifyAllDownload finds the disposable disposed
     * and sends the signal. Finally it stops the countdown.
     */
    fun destory() {
        downloadJob?.cancel()
        musicDownloadJob?.cancel()
        downloadDisposable?.dispose()
        musicDownloadDisposable?.dispose()
        notifyAllDownload()

        endCountDown()
    }
}
