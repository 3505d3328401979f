package com.obririx.earfun.page.devic

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.equailzer.headset.TW210Equailzer
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseModeEnum
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.device.adapter.DeviceDetailBaseAdapter
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerGalleryAdapter
import com.obririx.earfun.page.device.headset.adapter.HeadsetDetailAdapter
import com.obririx.earfun.page.device.headset.fragment.HeadsetDetailFragment
import com.obririx.earfun.page.device.sound.fragment.SoundDetailFragment
import com.obririx.earfun.page.device.weight.NoiseSelectView
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.device.HeadsetStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The device detail screen and its function pages, driving a connected headset or speaker stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun bluetoothOn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        // a post left pending by an earlier test would hold this shared LiveData forever
        DeviceManager.deviceListFlow = MutableLiveData(arrayListOf())
        switchBluetoothOn()
    }

    @After
    fun forget() {
        // Runs after every test, passed or failed, so the next test starts with no saved device
        // and with this test's server stopped.
        forgetDevices()
        server.stop()
    }

    @Test
    fun noiseSelectorSwitchesTheHeadsetToNoiseCancelling() {
        // Every test uses its own address, ending 01 to 09, so saved state from one test is never
        // looked up by another's mac.
        val buds = HeadsetStandIn.wuqiEarbuds("00:1A:10:00:00:01", "Wq", byteArrayOf(0xA3.toByte())).advertise()
        val device = openDetail(buds) as HeadsetDevice
        val noise = holder(HeadsetDetailAdapter.TYPE_NOISE).itemView
        val selector = noise.findViewById<NoiseSelectView>(R.id.noise_select_view)
        // Waits for the headset's reported normal mode (position 0) before tapping; per
        // openDetail's note, a late query answer would undo an earlier tap.
        waitFor { selector.lastPosition == 0 }
        // 5/6 of the width is the centre of the last third of the selector; with a width of 600
        // the tap lands at x = 500.
        tap(selector, selector.width * 5f / 6)
        // WuQi noise values: 1 normal, 2 noise cancelling, 3 ambient
        waitFor { buds.value("31").contentEquals(byteArrayOf(2)) }
        // the app asks the headset again after its control window and the screen keeps the reply
        waitFor { buds.sent().count { it == "31" } >= 2 && device.noiseModeValue == NoiseModeEnum.NOISE_CANCEL }
        // Checked after the re-query above, so the selector still shows noise cancelling once the
        // headset's reply has come back.
        assertEquals(2, selector.lastPosition)
        // The noise-cancelling panel is visible here, and the rejection test checks that it is
        // gone again in normal mode.
        assertEquals(View.VISIBLE, noise.findViewById<View>(R.id.noise_cancel_llt).visibility)
    }

    @Test
    fun gameModeSwitchTurnsGameModeOn() {
        val buds = HeadsetStandIn.earbuds("00:1A:10:00:00:02", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        val device = openDetail(buds) as HeadsetDevice
        val sw = holder(HeadsetDetailAdapter.TYPE_GAME_MODE).itemView.findViewById<Switch>(R.id.list_sw)
        // Game mode starts off, so the single click below turns it on.
        assertEquals(false, sw.isChecked)
        sw.performClick()
        // EF game mode: 2 on, 1 off
        waitFor { buds.value("2030").contentEquals(byteArrayOf(2)) }
        // The device model keeps game mode as 1 on / 0 off, unlike the 2 / 1 written to the
        // headset.
        assertEquals(1, device.gameModeValue)
        // switched off on the headset itself: the page's polling brings it to the switch
        buds.put("2030", 1)
        // No tap here: both the model and the switch must follow a change made on the headset side
        // alone.
        waitFor { device.gameModeValue == 0 && !sw.isChecked }
    }

    @Test
    fun headsetThatRejectsTheNoiseCommandIsShownInItsOwnMode() {
        val buds = HeadsetStandIn.wuqiEarbuds("00:1A:10:00:00:03", "Wq", byteArrayOf(0xA3.toByte())).advertise()
        buds.reject("21")
        val device = openDetail(buds) as HeadsetDevice
        val noise = holder(HeadsetDetailAdapter.TYPE_NOISE).itemView
        val selector = noise.findViewById<NoiseSelectView>(R.id.noise_select_view)
        waitFor { selector.lastPosition == 0 }
        tap(selector, selector.width * 5f / 6)
        // The selector moves as soon as it is tapped, before any reply, so it reads 2 until the
        // app asks the headset again.
        assertEquals(2, selector.lastPosition)
        // no answer: after its control window the app asks again and goes back to what the headset says
        waitFor { buds.sent().count { it == "31" } >= 2 && device.noiseModeValue == NoiseModeEnum.NORMAL }
        waitFor { selector.lastPosition == 0 && noise.findViewById<View>(R.id.noise_cancel_llt).visibility == View.GONE }
        // The headset's own noise value is still 1 (normal) because the write was refused.
        assertTrue(buds.value("31").contentEquals(byteArrayOf(1)))
    }

    @Test
    fun renamingSendsTheNameAndTheScreenShowsIt() {
        val buds = HeadsetStandIn.earbuds("00:1A:10:00:00:04", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        openDetail(buds)
        // Tapping the name row opens the rename page; its field is awaited before typing.
        holder(DeviceDetailBaseAdapter.TYPE_NAME).itemView.performClick()
        waitFor { activity.findViewById<EditText>(R.id.name_et)?.isShown == true }
        activity.findViewById<EditText>(R.id.name_et).setText("Studio")
        // top_right_tv confirms the new name.
        activity.findViewById<TextView>(R.id.top_right_tv).performClick()
        // The name goes out as its raw bytes under "2015"; lastOrNull keeps the check false, not
        // throwing, until a first write arrives.
        waitFor { buds.received("2015").lastOrNull()?.contentEquals("Studio".toByteArray()) == true }
        // Both the activity title and the name row's tip must show the new name before the stored
        // device is checked.
        waitFor { activity.titleTv?.text == "Studio" && holder(DeviceDetailBaseAdapter.TYPE_NAME).itemView.findViewById<TextView>(R.id.tip_tv).text == "Studio" }
        assertEquals("Studio", DeviceManager.getDeviceByMac(buds.address)?.name)
    }

    @Test
    fun keyPageRemapsALeftSingleTap() {
        val buds = HeadsetStandIn.earbuds("00:1A:10:00:00:05", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        openDetail(buds)
        // custom_rlt inside the key row opens the key page.
        holder(HeadsetDetailAdapter.TYPE_DISABLE_KEY).itemView.findViewById<View>(R.id.custom_rlt).performClick()
        waitFor { activity.findViewById<View>(R.id.one_click_rlt)?.isShown == true }
        val shown = activity.findViewById<TextView>(R.id.one_click_tv)
        // The label is looked up through HeadsetConfig.keyStrings, as the app does, so the test
        // does not depend on the wording of the string.
        waitFor { shown.text == app.getString(HeadsetConfig.keyStrings[KeyOperateEnum.OPERATE_PLAY_PAUSE]!!) }
        activity.findViewById<View>(R.id.one_click_rlt).performClick()
        val assistant = app.getString(HeadsetConfig.keyStrings[KeyOperateEnum.OPERATE_VOICE_ASSISTANT]!!)
        val keyList = activity.findViewById<ViewGroup>(R.id.key_llt)
        // findRow returns null until the assistant row has been laid out, so it is awaited before
        // being tapped.
        waitFor { findRow(keyList, assistant) != null }
        findRow(keyList, assistant)!!.performClick()
        // EF key layout: L1 L2 L3 Llong R1 R2 R3 Rlong, 6 = voice assistant
        waitFor { buds.value("2070").contentEquals(byteArrayOf(6, 2, 3, 4, 1, 2, 3, 4)) }
        // The page's single-tap label follows the new mapping.
        waitFor { shown.text == assistant }
    }

    @Test
    fun findPageStartsAndStopsTheLeftEarbudSound() {
        val buds = HeadsetStandIn.earbuds("00:1A:10:00:00:06", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        val device = openDetail(buds)
        // The "other" row holds several entries; find headphones is picked out by its text.
        val other = holder(HeadsetDetailAdapter.TYPE_OTHER).itemView as ViewGroup
        waitFor { findRow(other, app.getString(R.string.find_headphones)) != null }
        findRow(other, app.getString(R.string.find_headphones))!!.performClick()
        // left_select_iv being shown means the find page has opened.
        waitFor { activity.findViewById<View>(R.id.left_select_iv)?.isShown == true }
        // the page's own find-state query is answered before the user taps (a later answer resets the switch)
        waitFor { buds.sent().count { it == "2050" } >= 2 && device.commondQueue.isEmpty() }
        // A short pause after the queue empties, as openDetail does with 300 ms, before the left
        // earbud is chosen.
        Thread.sleep(200)
        activity.findViewById<View>(R.id.left_select_iv).performClick()
        val sw = activity.findViewById<ViewGroup>(R.id.list_select_rlt).findViewById<Switch>(R.id.list_sw)
        // Once the left earbud is chosen the switch must be enabled, or the click below would have
        // no effect.
        assertTrue(sw.isEnabled)
        sw.performClick()
        // The find value is two bytes: (1, 0) after switching on and (0, 0) after switching off.
        waitFor { buds.value("2050").contentEquals(byteArrayOf(1, 0)) }
        waitFor { sw.isChecked }
        sw.performClick()
        waitFor { buds.value("2050").contentEquals(byteArrayOf(0, 0)) }
        waitFor { !sw.isChecked }
    }

    @Test
    fun equalizerAppliesAPresetAndSavesACustomCurve() {
        val buds = HeadsetStandIn.earbuds("00:1A:10:00:00:07", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        val device = openDetail(buds) as HeadsetDevice
        // Kept so the row's tip can be checked after returning to the top page.
        val eqRow = holder(DeviceDetailBaseAdapter.TYPE_EQUALIZER).itemView
        eqRow.performClick()
        val rock = app.getString(R.string.ef_eq_rock)
        // the presets gallery, swiped to the rock card
        waitFor { (activity.findViewById<RecyclerView>(R.id.eq_rv)?.adapter as? DeviceEquailzerGalleryAdapter) != null }
        val gallery = activity.findViewById<RecyclerView>(R.id.eq_rv)
        // Scrolls to rock's index in the gallery's model list so that its card is laid out and
        // findRow can reach it.
        gallery.scrollToPosition((gallery.adapter as DeviceEquailzerGalleryAdapter).modelList!!.indexOfFirst { it.nameId == R.string.ef_eq_rock })
        waitFor { findRow(gallery, rock) != null }
        findRow(gallery, rock)!!.performClick()
        // Runs the main looper so that the rock selection is applied before set_eq1_tv is tapped.
        idle()
        activity.findViewById<View>(R.id.set_eq1_tv).performClick()
        // the headset gets one record per band of the rock curve
        val rockBands = device.equalizer.sendEq(arrayListOf(4, 5, 2, 0, 0, 1, 2, 3, 3, 2))
        waitFor { buds.received("2095").size >= rockBands.size }
        // Only the last rockBands.size records are compared, because earlier "2095" writes may
        // precede them; toList is used because ByteArray equality compares references.
        assertEquals(rockBands.map { it.toList() }, buds.received("2095").takeLast(rockBands.size).map { it.toList() })

        // the custom curve: reset to flat, then saved under a name
        waitFor { findRow(activity.findViewById(R.id.equailzer_rv), app.getString(R.string.custom)) != null }
        findRow(activity.findViewById(R.id.equailzer_rv), app.getString(R.string.custom))!!.performClick()
        waitFor { activity.findViewById<View>(R.id.reset_iv)?.isShown == true }
        activity.findViewById<View>(R.id.reset_iv).performClick()
        // The flat curve comes from getDefault and is encoded the same way as the rock curve.
        val flatBands = device.equalizer.sendEq(device.equalizer.getDefault())
        waitFor { buds.received("2095").takeLast(flatBands.size).map { it.toList() } == flatBands.map { it.toList() } }
        activity.findViewById<TextView>(R.id.top_right_tv).performClick()
        // The latest dialog is the naming dialog opened by top_right_tv.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_content).setText("Mine")
        dialog.findViewById<View>(R.id.btn2).performClick()
        // The fragment tagged "equailzer1" lists the saved curves; the new name appearing there
        // shows the save went through.
        waitFor { findRow(activity.supportFragmentManager.findFragmentByTag("equailzer1")!!.requireView(), "Mine") != null }
        // back on the top page the equalizer row names the saved curve
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor { eqRow.findViewById<TextView>(R.id.tip_tv).text == "Mine" }
    }

    @Test
    fun fixedBoostOfTheLastEqualizerBandIsSentAsABoost() {
        // A flat ten-band curve; only the first record is inspected.
        val send = TW210Equailzer().sendEq(arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0))[0]
        // +10 dB is past what 180 + tenths holds in a byte, so the largest boost goes instead
        assertEquals(255.toByte(), send[16 * 4 + 3])
    }

    @Test
    fun speakerLightPageSetsAPresetColour() {
        val address = "00:1A:10:00:00:08"
        // the model the app stored for this address when the speaker was saved before (no product id gives it)
        app.getSharedPreferences("device_type_history", 0).edit().putString(address, "SP500").commit()
        val speaker = HeadsetStandIn.speaker(address, "Sp", byteArrayOf(0xE3.toByte(), 0x00))
        // The firmware name goes under "A010" as bytes, each widened to Int to fit put's vararg.
        speaker.put("A010", *"SP500_A_v1.35.fw".toByteArray().map { it.toInt() }.toIntArray()).advertise()
        val device = openDetail(speaker) as SoundDevice
        // No product id gives the model, so SP500 must come from the stored history.
        assertEquals(DeviceType.SP500, device.deviceType)
        // the page's polling reads the light (always on, red) from the speaker
        waitFor { device.lightColorValue.map { it.toInt() and 0xFF } == listOf(255, 0, 0) }
        val page = activity.topFragment as SoundDetailFragment
        // Waits until row type 24 is listed, then scrolls to it so that its holder is bound.
        waitFor { page.typeList.contains(24) }
        page.dataBinding.headsetDetailRv.scrollToPosition(page.typeList.indexOf(24))
        waitFor { page.detailAdapter?.baseDeviceViewHolderList?.get(24) != null }
        val light = app.getString(R.string.ef_light_title)
        // holder() only works on HeadsetDetailFragment, so the speaker page's holder is read
        // directly.
        val custom = page.detailAdapter!!.baseDeviceViewHolderList[24]!!.itemView
        waitFor { findRow(custom, light) != null }
        findRow(custom, light)!!.performClick()
        // Red reading "255" shows the light page has loaded the colour polled above.
        waitFor { activity.findViewById<TextView>(R.id.red_tv)?.text?.toString() == "255" }
        val presets = activity.findViewById<RecyclerView>(R.id.present_rv)
        waitFor { presets.findViewHolderForAdapterPosition(1) != null }
        // the first preset, #E02020, in always-on mode (1)
        presets.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { speaker.value("B090").contentEquals(byteArrayOf(1, 0xE0.toByte(), 0x20, 0x20)) }
        waitFor { device.lightColorValue.map { it.toInt() and 0xFF } == listOf(0xE0, 0x20, 0x20) }
        // Shown in decimal: 0xE0 = 224 and 0x20 = 32.
        assertEquals(listOf("224", "32", "32"), listOf(R.id.red_tv, R.id.green_tv, R.id.blue_tv).map { activity.findViewById<TextView>(it).text.toString() })
        // typed values: red and blue given, green left empty keeps its bar
        activity.findViewById<TextView>(R.id.red_tv).text = "12"
        // Green stays 0x20 (32), the bar's value, because its field is empty.
        activity.findViewById<TextView>(R.id.green_tv).text = ""
        activity.findViewById<TextView>(R.id.blue_tv).text = "90"
        activity.findViewById<View>(R.id.apply_tv).performClick()
        waitFor { speaker.value("B090").contentEquals(byteArrayOf(1, 12, 0x20, 90)) }
        // The seek bars follow the applied values: 12, 32 and 90.
        assertEquals(listOf(12, 0x20, 90), listOf(R.id.r_sb, R.id.g_sb, R.id.b_sb).map { activity.findViewById<SeekBar>(it).progress })
    }

    /**
     * Set by openDetail or by the back test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: DeviceDetailActivity

    /** connects the stand-in as the add-device page does, then opens the detail screen as the device tab does */
    @Test
    fun backBeforeTheDeviceIsKnownLeavesThePage() {
        // a device that is no longer in the list: the page has no view model yet
        val intent = Intent(app, DeviceDetailActivity::class.java).putExtra("deviceMac", "00:1A:10:00:00:09")
        // setup() takes the activity through create, start and resume, so the page is live before
        // back is pressed.
        activity = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
        activity.onBackPressed()
        // Back with no view model still finishes the activity rather than staying on an empty
        // page.
        assertTrue(activity.isFinishing)
    }

    private fun openDetail(standIn: HeadsetStandIn): BaseDevice {
        val device = scanAndConnect(standIn)
        waitFor { device.fwVersion.isNotEmpty() }
        val intent = Intent(app, DeviceDetailActivity::class.java).putExtra("deviceMac", device.mac)
        activity = Robolectric.buildActivity(DeviceDetailActivity::class.java, intent).setup().get()
        waitFor { activity.topFragment?.view != null }
        // the page's first queries are answered before the user taps (a late answer would undo the tap)
        waitFor { device.commondQueue.isEmpty() }
        // A 300 ms pause, then an idle, so that replies already posted to the main looper are
        // applied before the test taps anything.
        Thread.sleep(300)
        idle()
        return device
    }

    /**
     * Assumes the top fragment is HeadsetDetailFragment; on a speaker page the cast throws.
     */
    private fun holder(type: Int): DeviceDetailBaseViewHolder {
        val fragment = activity.topFragment as HeadsetDetailFragment
        waitFor { fragment.detailAdapter != null }
        val adapter = fragment.detailAdapter!!
        // scrolled to, as the user does, so the row is laid out
        fragment.dataBinding.headsetDetailRv.scrollToPosition(adapter.typeList.indexOf(type))
        waitFor { adapter.baseDeviceViewHolderList[type] != null }
        return adapter.baseDeviceViewHolderList[type]!!
    }

    /** the clickable view (row) holding the text view that reads text */
    private fun findRow(root: View, text: String): View? {
        // Depth-first in child order: the first text view with this exact text wins, and the
        // method climbs to its nearest ancestor that has a click listener, or returns null if
        // there is none.
        if (root is TextView && root.text == text) {
            var v: View? = root
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) findRow(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Sends a down and an up at the same x, with y fixed at 10, 50 ms apart, which the selector
     * takes as a tap at that position.
     */
    private fun tap(view: View, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10f, 0))
    }
}
