/*
 * Drives the add-device flow through the real activities under Robolectric, against a
 * BackendStandIn server and HeadsetStandIn devices that advertise, appear connected in the phone's
 * settings, or both. Each test opens MainActivity, lets six seconds of main-looper time pass, taps
 * the tab's "+" and builds FindDeviceActivity from the intent that tap started. Scanning moves on
 * only as idleFor advances the paused clock, in 3 s rounds. List rows are read by measuring and
 * laying out each RecyclerView by hand at 1080 px wide. Setup points SpUtil at the server and
 * switches Bluetooth on; teardown forgets devices, drains posted work and stops the server.
 */
package com.obririx.earfun.page.find

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.main.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Adding a headset from the device tab, deleting it, and the help when nothing is found. */
@RunWith(RobolectricTestRunner::class)
class FindDeviceTest {
    /**
     * JUnit builds one instance per test method, so each test gets its own server, and forget()
     * stops it.
     */
    private val server = BackendStandIn().start()
    /**
     * Product id bytes given to the earbuds in most tests; the speaker test passes its own.
     */
    private val pid = byteArrayOf(0xF2.toByte(), 0x05)

    @Before
    fun bluetoothOn() {
        // Set before any activity is built, so the app's network calls reach this test's server.
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        switchBluetoothOn()
        // the search screen's pulse animation restarts itself: frames are drawn only as the test moves the clock on
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, each 16 ms of looper time moved on by idleFor delivers
        // one frame, so idleFor(3) draws about 187 frames and then returns.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun forget() {
        forgetDevices()
        // delivers what the app has posted, so no DeviceManager LiveData is left waiting on a dropped post
        Thread.sleep(100)
        // Runs whatever other threads posted to the main looper during the 100 ms above.
        idle()
        // Stopped last, after the queued work above has run against it.
        server.stop()
    }

    @Test
    fun nearbyHeadsetIsListedAndATapAddsItToTheDeviceTabWithItsBattery() {
        val main = openDeviceTab()
        // Buds both advertises and is connected in settings; Other only advertises, yet both must
        // show in the search list.
        HeadsetStandIn.earbuds("00:11:22:33:55:01", "Buds", pid).advertise().connectInSystem()
        HeadsetStandIn.earbuds("00:11:22:33:55:02", "Other", pid).advertise()
        val find = openAddDevice(main)
        // One scan round of 3 s, as the no-result test counts them.
        idleFor(3)
        val listed = rows(find.findViewById(R.id.device_list_rv))
        assertEquals(setOf("Buds", "Other"), listed.map { text(it, R.id.device_name_tv) }.toSet())

        // Tapping the connected row closes the add-device page and starts the detail page for that
        // address, passed as the deviceMac extra.
        listed.first { text(it, R.id.device_name_tv) == "Buds" }.performClick()
        waitFor { find.isFinishing }
        val detail = shadowOf(find).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("00:11:22:33:55:01", detail.getStringExtra("deviceMac"))
        // earbuds at 80 % and 75 %: the row shows the lower one
        waitFor { tabRows(main).singleOrNull()?.let { text(it, R.id.device_list_headset_battery_tv) } == "75%" }
        // The wait above passes only with exactly one row, so Other, though listed in the search,
        // was not added to the tab.
        val row = tabRows(main).single()
        assertTrue(text(row, R.id.device_list_name_tv).contains("Buds"))
        assertEquals(main.getString(R.string.connected), text(row, R.id.device_list_connect_tv))
    }

    @Test
    fun tappingASpeakersRowOpensItsDetailPage() {
        val main = openDeviceTab()
        // A speaker with its own product id, connected in settings, goes through the same add
        // flow; no row on the search list is tapped here.
        HeadsetStandIn.speaker("00:11:22:33:55:04", "Sp", byteArrayOf(0xE3.toByte(), 0x00)).advertise().connectInSystem()
        openAddDevice(main)
        idleFor(3)
        waitFor { tabRows(main).singleOrNull()?.let { text(it, R.id.device_list_connect_tv) } == main.getString(R.string.connected) }
        tabRows(main).single().performClick()
        // peekNextStartedActivity leaves the intent in place, so the wait can poll it again
        // without consuming it.
        waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == DeviceDetailActivity::class.java.name }
    }

    @Test
    fun deletingAHeadsetRemovesItFromTheTabAndFromTheAccount() {
        // Signs in through the app's own Retrofit API first, reading the SMS code back from the
        // server, so the added headset is tied to this account.
        val api = RetrofitFactory.getUserApi()
        api.getPhoneCode("en", "13800000001", 1).blockingFirst()
        val token = api.loginPhoneCode("en", "13800000001", server.lastCode("13800000001"), 1).blockingFirst().data
        // Account and token are stored where the app reads them, so the app acts as this signed-in
        // user.
        SpUtil.putString(SpUtil.EMAIL, token.account)
        SpUtil.putString(SpUtil.TOKEN, token.token)
        // Asks the server afresh on each call, so the waits below poll the backend's current list.
        fun accountMacs() = RetrofitFactory.devApi.getDevList(token.account).blockingFirst().data.list.map { it.mac }

        val main = openDeviceTab()
        HeadsetStandIn.earbuds("00:11:22:33:55:03", "Buds", pid).advertise().connectInSystem()
        openAddDevice(main)
        idleFor(3) // the only headset found is taken without a tap
        waitFor { tabRows(main).singleOrNull()?.let { text(it, R.id.device_list_connect_tv) } == main.getString(R.string.connected) }
        waitFor { accountMacs() == listOf("00:11:22:33:55:03") }

        // A long press on the row opens the delete dialog; btn2 confirms it.
        tabRows(main).single().performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn2).performClick()
        // The removal reaches the account first; idle() then lets the tab redraw as empty.
        waitFor { accountMacs().isEmpty() }
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.device_nsl).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.device_none_rlt).visibility)
    }

    @Test
    fun headsetTheScanCannotSeeEndsInTheHelpListAndATimeoutReport() {
        val main = openDeviceTab()
        // connected in the phone's settings, but nothing advertising nearby
        HeadsetStandIn.earbuds("00:11:22:33:55:04", "Buds", pid).connectInSystem()
        val find = openAddDevice(main)
        // seven scan rounds of 3 s each find nothing
        repeat(7) { idleFor(3) }
        assertEquals(View.VISIBLE, find.findViewById<View>(R.id.no_find_rlt).visibility)
        // The failed search is reported to the server off the main thread, so it is waited for;
        // single() then requires exactly one report.
        waitFor { server.connectionReports().isNotEmpty() }
        val report = server.connectionReports().single()
        // The report names the device list as its signal and carries the address of the headset
        // that is connected in settings but never seen by the scan.
        assertTrue((report["signal"] as String).startsWith("DeviceList:"))
        assertTrue((report["product_name"] as String).contains("00:11:22:33:55:04"))

        find.findViewById<View>(R.id.help_tv).performClick()
        idleFor(1) // the page swap waits for a frame
        waitFor { rows(find.findViewById(R.id.help_rv)).size == 5 }
        assertEquals("Stand-in Earbuds 100", text(rows(find.findViewById(R.id.help_rv))[0], R.id.name_tv))
    }

    @Test
    fun addDevicePageOpensAsTheFirstScreenOfANewProcess() {
        DeviceManager.isNeedSearchDevice.value = null // as a new process holds it
        HeadsetStandIn.earbuds("00:11:22:33:55:05", "Buds", pid).advertise()
        // Built with no starting intent, so the page runs without anything MainActivity would have
        // passed it.
        val find = Robolectric.buildActivity(FindDeviceActivity::class.java).setup().get()
        // A headset that only advertises, not connected in settings, is still listed after one
        // round.
        idleFor(3)
        assertEquals(listOf("Buds"), rows(find.findViewById(R.id.device_list_rv)).map { text(it, R.id.device_name_tv) })
    }

    /** the home screen on its device tab, past the first seconds in which it offers devices found nearby itself */
    private fun openDeviceTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(6)
        return main
    }

    /** the "+" of the empty device tab opens the add-device screen */
    private fun openAddDevice(main: MainActivity): FindDeviceActivity {
        main.findViewById<View>(R.id.add_device_iv).performClick()
        // Built from the intent the tap started, so whatever MainActivity put on it reaches the
        // page.
        val find = Robolectric.buildActivity(FindDeviceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return find
    }

    private fun tabRows(main: MainActivity) = rows(main.findViewById(R.id.device_list_rv))

    /**
     * Moves the main looper's clock on by the given seconds and runs every task due in that span,
     * paused choreographer frames included.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun rows(rv: RecyclerView): List<View> {
        // Exactly 1080 px wide and unbounded height, then laid out at the measured height, so the
        // RecyclerView creates a child for each item it lays out and these can be read without a
        // window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
}
