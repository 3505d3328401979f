package com.obririx.earfun.page.main

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import com.obririx.earfun.R
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.media.MediaService
import com.obririx.earfun.page.main.viewmodel.DownloadInfo
import com.obririx.earfun.page.main.viewmodel.MusicDownloadObserver
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.SoundPoolUtil
import com.obririx.stub.backend.BackendStandIn
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import org.junit.After
import io.reactivex.disposables.Disposables
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTransportControls
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.time.Duration
import kotlin.jvm.internal.Ref

/** The discover tab's white-noise player: mini player card, noise panel, favourites, mixes, sleep timer, MediaService. */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This must be set through openPlayer before tearDown runs, because tearDown pauses, stops and
     * destroys it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so it reads the controller's activity on each use.
     */
    private val main get() = controller.get()
    private lateinit var service: MediaService
    /**
     * Read again on each access, because the fragment has no view until openPlayer has opened the
     * panel.
     */
    private val panel get() = main.noiseFragment.requireView()
    private val creekUrl by lazy { RetrofitFactory.getUserApi().getWitheNoiseList("en", 2, 100).blockingFirst()
        .data.list.first { it.title == "Creek" }.audio }

    @Before
    fun setUp() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The system's part when MediaBrowserCompat binds: it creates the app's MediaService and hands back its binder.
        service = Robolectric.buildService(MediaService::class.java).create().get()
        // The service's binder is registered for the MediaService component, so a bind to that
        // component is answered with this instance. The test keeps the instance to read its
        // private fields later.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        // The platform's media player knows the app's bundled loops (a minute long, ready at once).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun backendSoundIsPlayedAndMiniPlayerShowsIt() {
        openPlayer()
        playCreek()
        assertEquals(1, server.usageCount("play-audio"))
        // the sound is downloaded while it plays; once whole, its cell shows no percentage
        waitFor { main.witheNoiseViewModel!!.downloadInfoList.isEmpty() }
        // One second of looper time lets the grid rebind after the download list empties, before
        // the percentage's visibility is read.
        idle(Duration.ofSeconds(1))
        assertEquals(View.GONE, item(panel, "Creek").findViewById<View>(R.id.process_tv).visibility)
        // arrow_iv folds the panel. Two seconds of looper time let the community fragment's mini
        // player update.
        panel.findViewById<View>(R.id.arrow_iv).performClick()
        idle(Duration.ofSeconds(2))
        assertEquals("Creek", main.communityFragment.requireView().findViewById<TextView>(R.id.music_title_tv).text.toString())
    }

    @Test
    fun collectedSoundIsUnderFavouritesAndPlayedOneInHistory() {
        // The test signs in by SMS first, because collecting and the favourites list are tied to
        // an account.
        val api = RetrofitFactory.getUserApi()
        api.getPhoneCode("en", "13800000000", 1).blockingFirst()
        val token = api.loginPhoneCode("en", "13800000000", server.lastCode("13800000000"), 1).blockingFirst().data
        SpUtil.putString(SpUtil.EMAIL, token.account)
        SpUtil.putString(SpUtil.TOKEN, token.token)
        openPlayer()
        playCreek()
        // Collecting sends the favourite to the backend. The wait polls the backend's own list,
        // not the UI.
        click(panel.findViewById(R.id.collect_tv))
        waitFor { api.getCollectWitheNoise("en", 100).blockingFirst().data.list.map { it.title } == listOf("Creek") }

        click(panel.findViewById(R.id.more_collect_rlt))
        // Favourites must show the favourites title and exactly one row.
        waitFor { moreTitle() == app.getString(R.string.my_favorites) && moreItems() == listOf("Creek") }
        click(main.moreNoiseFragment.requireView().findViewById(R.id.top_back_iv))
        // History only needs Creek first, since it may list other sounds too.
        click(panel.findViewById(R.id.more_history_rlt))
        waitFor { moreTitle() == app.getString(R.string.noise_history) && moreItems().firstOrNull() == "Creek" }
    }

    @Test
    @Config(shadows = [RoutedTransportControls::class])
    fun savedMixOfTwoSoundsReplaysFromMyMixes() {
        // Without this, the shadowed controls would only record calls, and MediaService's session
        // would never receive them.
        routeControls()
        openPlayer()
        // Tab 1 holds the mixable sounds. They are tracked in SoundPoolUtil.playStateMap under
        // their raw resource ids.
        selectTab(1)
        val thunder = app.getString(R.string.thunder)
        val rain = app.getString(R.string.rain1)
        waitFor { texts(panel).containsAll(listOf(thunder, rain)) }
        click(item(panel, thunder))
        click(item(panel, rain))
        // Both clicked sounds must be playing at once.
        waitFor { playing() == setOf(R.raw.thunder, R.raw.rain) }
        // Save opens a name dialog. The name typed there becomes the mix's title, and btn2
        // confirms it.
        click(all(panel).first { it.id == R.id.mixing_save_tv })
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_content).setText("Night")
        click(dialog.findViewById(R.id.btn2))

        // Playing Creek on the first tab must stop every mixed sound, leaving the set empty.
        selectTab(0)
        playCreek()
        assertEquals(emptySet<Int>(), playing())
        // more_iv opens a popup, and its mixing entry leads to the saved mixes.
        click(panel.findViewById(R.id.more_iv))
        click(main.noiseFragment.popupWindow!!.contentView.findViewById(R.id.mixing_tv))
        waitFor { moreTitle() == app.getString(R.string.my_mixing) && moreItems() == listOf("Night") }
        // Choosing the saved mix must restart exactly its two sounds.
        click(item(main.moreNoiseFragment.requireView(), "Night"))
        waitFor { playing() == setOf(R.raw.thunder, R.raw.rain) }
        assertEquals("", MediaPlayerUtil.lastPath) // MediaService is on its "mixing" entry
        // The session must report playing and the view model must have finished loading before the
        // title is checked.
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING && main.witheNoiseViewModel!!.isLoadingMusic.value == false }
        panel.findViewById<View>(R.id.arrow_iv).performClick()
        waitFor { main.communityFragment.requireView().findViewById<TextView>(R.id.music_title_tv).text.toString() == "Night" }
    }

    @Test
    fun emptyFavouritesShowNothingAndPlayAllDoesNothing() {
        // Nobody is signed in here, so favourites are empty: the count reads (0), no rows appear,
        // and Play all neither leaves the page nor changes the player's path.
        openPlayer()
        // Captured beforehand, so any playback started by Play all would show up as a changed
        // path.
        val before = MediaPlayerUtil.lastPath
        click(panel.findViewById(R.id.more_collect_rlt))
        waitFor { main.moreNoiseFragment.isVisible && moreTitle() == app.getString(R.string.my_favorites) }
        val more = main.moreNoiseFragment.requireView()
        assertEquals("(0)", more.findViewById<TextView>(R.id.play_all_count_tv).text.toString())
        assertEquals(emptyList<String>(), moreItems())
        click(more.findViewById(R.id.play_all_llt))
        idle(Duration.ofSeconds(1))
        assertTrue(main.moreNoiseFragment.isVisible)
        assertEquals(before, MediaPlayerUtil.lastPath)
    }

    @Test
    @Config(shadows = [RoutedTransportControls::class])
    fun sleepTimerPausesPlaybackWhenItReachesZero() {
        routeControls()
        openPlayer()
        playCreek()
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        // set_count_tv opens the countdown fragment.
        click(panel.findViewById(R.id.set_count_tv))
        waitFor { main.countDownFragment.isVisible }
        click(main.countDownFragment.requireView().findViewById(R.id.count_start_tv)) // the wheel's first entry: 5 min
        // the running timer offers Pause
        assertEquals(View.VISIBLE, main.countDownFragment.requireView().findViewById<View>(R.id.count_pause_tv).visibility)
        // 298 seconds leaves 2 of the 5 minutes, so playback must still be running. The rest
        // passes inside waitFor, which advances up to 10 s, until the session reports paused.
        idle(Duration.ofSeconds(298))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        waitFor { state() == PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    @Config(shadows = [RoutedTransportControls::class])
    fun onePreviousKeyPressSkipsOneSound() {
        routeControls()
        openPlayer()
        playCreek()
        waitFor { state() == PlaybackStateCompat.STATE_PLAYING }
        // Read after playback starts. If Creek came first, the index would be 0 - 1 = -1 and the
        // lookup would throw.
        val sounds = main.witheNoiseViewModel!!.currentWitheNoiseList.value!!
        val previous = sounds[sounds.indexOfFirst { it.name == "Creek" } - 1]
        // the headset's previous key: pressed, held a moment, released
        val callback = (MediaService::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(service) as MediaSessionCompat.Callback)
        // The media-button callback is read by reflection from MediaService's private mCallback.
        // Each action is followed by a real 300 ms sleep and one second of looper time, so down
        // and up arrive separately with a gap, like a short press.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PREVIOUS)))
            Thread.sleep(300)
            idle(Duration.ofSeconds(1))
        }
        // Exactly one step back: a second later the current sound must still be the previous one,
        // not an earlier one.
        waitFor { main.witheNoiseViewModel!!.getCurrentWitheNoise()?.name == previous.name }
        idle(Duration.ofSeconds(1))
        assertEquals(previous.name, main.witheNoiseViewModel!!.getCurrentWitheNoise()?.name)
    }

    @Test
    fun soundDownloadCutOffMidwayLeavesNoEntryNorPartialFile() {
        openPlayer()
        val model = main.witheNoiseViewModel!!
        // A file under the view model's music directory stands in for the partial download. mkdirs
        // makes sure the directory exists.
        val file = File(model.musicPath, "cut").apply { parentFile!!.mkdirs() }
        // The sound is registered as downloading, so the observer has an entry to remove when the
        // copy fails.
        model.downloadInfoList.add(DownloadInfo(musicPath = "cut"))
        // the connection drops after 200 of 1000 bytes
        val body = object : ResponseBody() {
            override fun contentType(): MediaType? = null
            // The body announces 1000 bytes, while the stream supplies only 200.
            override fun contentLength() = 1000L
            override fun source(): BufferedSource = object : InputStream() {
                var left = 200
                // Each read yields a zero byte until 200 have been given, then throws. Okio passes
                // the error on to the observer's copy.
                override fun read() = if (left-- > 0) 0 else throw IOException("connection reset")
            }.source().buffer()
        }
        // The name and file match the entry and file above, tying the observer to them. The IntRef
        // starts at 0.
        val observer = MusicDownloadObserver(model, Ref.ObjectRef<String>().apply { element = "cut" },
            Ref.ObjectRef<File>().apply { element = file }, Ref.IntRef())
        // The calls are made by hand in subscription order, and onNext returns only after handling
        // the body, so the results can be checked right away.
        observer.onSubscribe(Disposables.empty())
        observer.onNext(body)
        // After the cut, the entry must be gone and the partial file deleted.
        assertTrue(model.downloadInfoList.none { it.musicPath == "cut" })
        assertFalse(file.exists())
    }

    /** MediaService's session gets the transport controls' calls, as the platform delivers them. */
    private fun routeControls() {
        // Takes MediaService's private MediaSessionCompat, unwraps its framework MediaSession, and
        // stores it where dispatch reads it.
        RoutedTransportControls.session = (MediaService::class.java.getDeclaredField("mediaSession")
            .apply { isAccessible = true }.get(service) as MediaSessionCompat).mediaSession as MediaSession
    }

    /**
     * Null while MediaPlayerUtil has no controller, so a comparison with a state is false and
     * waitFor keeps polling.
     */
    private fun state() = MediaPlayerUtil.mediaController?.playbackState?.state

    /** Home screen, discover tab, then the noise card: the panel opens with the backend's sleep sounds. */
    private fun openPlayer() {
        // A fresh activity is built for each test, and tearDown relies on it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<View>(R.id.community_rlt).performClick()
        idle(Duration.ofSeconds(1))
        main.communityFragment.requireView().findViewById<View>(R.id.noise_clt).performClick()
        // Waits until the fragment is attached and Creek is in view. Each miss in find scrolls the
        // grids a screen further.
        waitFor { main.noiseFragment.isAdded && find(panel, "Creek") != null }
    }

    private fun playCreek() {
        click(item(panel, "Creek"))
        // Playback has reached the player once its last path equals Creek's backend URL.
        waitFor { MediaPlayerUtil.lastPath == creekUrl }
    }

    private fun selectTab(index: Int) {
        // Clicks the tab's own view, then gives the panel one second to switch.
        click(panel.findViewById<TabLayout>(R.id.noise_tab).getTabAt(index)!!.view)
        idle(Duration.ofSeconds(1))
    }


    /**
     * Keys whose state value is 1. The tests compare them with the raw resource ids of the sounds
     * they expect to be playing.
     */
    private fun playing() = SoundPoolUtil.playStateMap.filterValues { it == 1 }.keys

    private fun moreTitle() = main.moreNoiseFragment.requireView().findViewById<TextView>(R.id.top_title_tv).text.toString()

    /**
     * The titles of the rows in the more-noise list, in view order.
     */
    private fun moreItems() = all(main.moreNoiseFragment.requireView().findViewById(R.id.more_rv))
        .filter { it.id == R.id.noise_tv }.map { (it as TextView).text.toString() }

    /**
     * Advances the paused main looper by the given virtual time and runs everything due in it, 50
     * ms by default.
     */
    private fun idle(d: Duration = Duration.ofMillis(50)) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /** Lets the stand-in, MediaService and the player answer while the main looper runs, until the condition holds. */
    private fun waitFor(step: Duration = Duration.ofMillis(50), condition: () -> Boolean) {
        repeat(200) {
            idle(step)
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * A pre-order list of the view and all its descendants, starting with the view itself.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * The text of every TextView in the subtree, with no check on visibility.
     */
    private fun texts(v: View) = all(v).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The grid cell (a RecyclerView child) that shows the given name on the sound tab in view (the sound mix tab lays
     * out all its sounds, some named like the sleep sounds); scrolls the shown grids down a screen if none.
     */
    private fun find(root: View, name: String): View? {
        // A label qualifies only if it shows the name, isShown, and its left edge on screen lies
        // in 0 until the root's width. With a width of 1080, a cell at x = 1200 is skipped. If
        // none qualifies, each shown RecyclerView scrolls by its own height and null is returned,
        // so the next poll sees the next screen.
        var v: View = all(root).firstOrNull { it.id == R.id.noise_tv && (it as TextView).text.toString() == name && it.isShown
                && IntArray(2).also { xy -> it.getLocationOnScreen(xy) }[0] in 0 until root.width }
            ?: return null.also { all(root).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, it.height) } }
        // Climbs from the label to the RecyclerView's direct child, so the click lands on the
        // whole cell.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun item(root: View, name: String): View {
        // Polls find, which also scrolls, then calls it once more to return the cell now in view.
        waitFor { find(root, name) != null }
        return find(root, name)!!
    }

    private fun click(v: View) {
        v.performClick()
        idle()
    }
}

/**
 * The platform's part between a media controller and its session: Robolectric's transport controls only record the
 * call; on a device the media session service hands it to the session the controller was made for.
 */
@Implements(MediaController.TransportControls::class)
class RoutedTransportControls : ShadowTransportControls() {
    /**
     * Set by routeControls. While it is null, dispatch does nothing and the controls only record
     * calls.
     */
    companion object { var session: MediaSession? = null }

    /**
     * Forwards a transport call to the session's dispatch method by reflection, but only when
     * these controls belong to a controller holding that session's token. The caller is described
     * by the controller's package and this process's pid and uid.
     */
    private fun dispatch(name: String, vararg args: ReflectionHelpers.ClassParameter<*>) {
        val s = session ?: return
        // this$0 is the MediaController that encloses the inner TransportControls. Controllers for
        // other sessions are left alone.
        if (ReflectionHelpers.getField<MediaController>(realTransportControls, "this\$0").sessionToken != s.sessionToken) return
        val caller = MediaSessionManager.RemoteUserInfo(s.controller.packageName, Process.myPid(), Process.myUid())
        ReflectionHelpers.callInstanceMethod<Any>(s, name, from(MediaSessionManager.RemoteUserInfo::class.java, caller), *args)
    }

    /**
     * Each override keeps the shadow's recording through super, then delivers the same call to the
     * session.
     */
    @Implementation override fun play() { super.play(); dispatch("dispatchPlay") }
    @Implementation override fun pause() { super.pause(); dispatch("dispatchPause") }
    @Implementation override fun playFromUri(uri: Uri?, extras: Bundle?) {
        super.playFromUri(uri, extras); dispatch("dispatchPlayFromUri", from(Uri::class.java, uri), from(Bundle::class.java, extras))
    }
    @Implementation override fun sendCustomAction(action: String?, args: Bundle?) {
        super.sendCustomAction(action, args); dispatch("dispatchCustomAction", from(String::class.java, action), from(Bundle::class.java, args))
    }
}
