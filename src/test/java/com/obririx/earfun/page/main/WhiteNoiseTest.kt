package com.obririx.earfun.page.main

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.media.MediaService
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The discover tab's white-noise player, opened from the mini player card as a user does. */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    private val panel get() = main.noiseFragment.requireView()

    @Before
    fun setUp() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The system's part when MediaBrowserCompat binds: it creates the app's MediaService and hands back its binder.
        val service = Robolectric.buildService(MediaService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun emptyFavouritesShowNothingAndPlayAllDoesNothing() {
        openPlayer()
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

    /** Home screen, discover tab, then the noise card: the noise panel opens on its sleep sounds. */
    private fun openPlayer() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<View>(R.id.community_rlt).performClick()
        idle(Duration.ofSeconds(1))
        main.communityFragment.requireView().findViewById<View>(R.id.noise_clt).performClick()
        waitFor { main.noiseFragment.isVisible && texts(panel).contains(app.getString(R.string.ocean_waves)) }
    }

    private fun moreTitle() = main.moreNoiseFragment.requireView().findViewById<TextView>(R.id.top_title_tv).text.toString()

    private fun moreItems() = all(main.moreNoiseFragment.requireView().findViewById(R.id.more_rv))
        .filter { it.id == R.id.noise_tv }.map { (it as TextView).text.toString() }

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

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun texts(v: View) = all(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun click(v: View) {
        v.performClick()
        idle()
    }
}
