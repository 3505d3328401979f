package com.obririx.earfun.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.page.login.WelcomeActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start as Android runs it: Robolectric creates the Application named in the manifest, then the launcher
 * activity. Each screen's texts and a PNG of it are written to target/start/ (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server on a fresh
     * port; stop() shuts it down afterwards.
     */
    private val server = BackendStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun freshInstallShowsConsentThenSkippingSignInOpensTheDeviceTab() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Advances the paused main looper's clock by 2 s, running every task posted with a delay
        // up to then; the consent dialog is looked up only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        record("welcome", consent.window!!.decorView)

        consent.findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(SpUtil.getBoolean(SpUtil.AGREE, false))
        welcome.findViewById<View>(R.id.jumplogin_tv).performClick()
        // Robolectric records the started intent here instead of launching anything, so the test
        // builds the next activity itself.
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Built from the recorded intent, so MainActivity receives exactly what the welcome screen
        // sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        record("main", main.window.decorView)
    }

    /** Writes the texts a person would read on the screen and a picture of it. */
    private fun record(name: String, root: View) {
        val dir = File("target/start").apply { mkdirs() }
        val texts = ArrayList<String>()
        fun collect(v: View) {
            // Returning here skips the view's whole subtree, so texts inside a hidden group are
            // left out as well.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        File(dir, "$name.txt").writeText(texts.joinToString("\n"))
        println("[$name] " + texts.joinToString(" | "))
        // A view that has not been laid out has zero width or height, and Bitmap.createBitmap
        // throws for that, so only the text file is written then.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The quality argument has no effect for PNG, which is lossless.
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
