package com.obririx.earfun.page.ai

import android.os.Looper
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.SpeechRecognitionSDK.SpeechLanguage
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.manager.DeviceManager
import com.obririx.stub.backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Text translation as the speech SDK runs it once EarfunApplication.onCreate has registered the app's strategies:
 * the translate strategy posts to the backend stand-in and reports (code, text) through the callback.
 */
@RunWith(RobolectricTestRunner::class)
class HttpTranslateStrategyTest {
    private val server = BackendStandIn().start()

    @Before
    fun connectedHeadsetAndStandIn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        // a connected headset with translation; the request carries its mac and model
        DeviceManager._deviceList.clear()
        DeviceManager._deviceList.add(DeviceManager.makeDeviceByType(DeviceType.CW100, "00:11:22:33:44:55", "CW100")!!
            .apply { connectState = 3 })
    }

    @After
    fun stop() = server.stop()

    /** Runs the registered translate strategy and waits (main looper, where the result is observed) for its callback. */
    private fun translate(text: String, from: Any, to: Any): Pair<Int, String> {
        var result: Pair<Int, String>? = null
        SpeechRecognitionSDK.baseTranslateStrategy!!.getTranslate(text, from, to) { code, tr -> result = code to tr }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun translatesTheTextIntoTheTargetLanguage() {
        // SpeechLanguage values go out as locale codes, the target before the source
        assertEquals(0 to "[ja_JP] 你好", translate("你好", SpeechLanguage.CN, SpeechLanguage.JP))
        // server-list codes pass through as they are
        assertEquals(0 to "[de-DE] hello", translate("hello", "en-US", "de-DE"))
        assertEquals(2, server.usageCount("translate"))
    }

    @Test
    fun aRefusedTranslationReportsMinusOneAndNoText() {
        // an empty recognition still goes to translation; the backend refuses a request without text
        assertEquals(-1 to "", translate("", SpeechLanguage.EN, SpeechLanguage.FR))
        // a headset that disconnected mid-session: refused too, not a crash
        DeviceManager._deviceList.clear()
        assertEquals(-1 to "", translate("hello", SpeechLanguage.EN, SpeechLanguage.FR))
        assertEquals(0, server.usageCount("translate"))
    }
}
