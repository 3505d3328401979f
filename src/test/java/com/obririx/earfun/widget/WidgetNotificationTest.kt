package com.obririx.earfun.widget

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.notification.NotificationService
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.device.HeadsetStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widget and the device notification show the connected headset and change its noise mode. */
@RunWith(RobolectricTestRunner::class)
class WidgetNotificationTest {
    private val server = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun bluetoothOn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        switchBluetoothOn()
        EarfunApplication.isInit = true // the app was opened since boot (WelcomeActivity sets it)
    }

    @After
    fun forget() {
        forgetDevices()
        server.stop()
    }

    @Test
    fun placedWidgetShowsBatteryAndItsNoiseModeTapChangesTheHeadset() {
        val buds = connect(HeadsetStandIn.earbuds("00:11:22:33:45:01", "Buds", byteArrayOf(0x80.toByte(), 0x33)))
        // placed once the headset's first answers are in: Robolectric hands every DEVICE_UPDATE to one shared
        // instance of each provider, and a burst of overlapping ordered broadcasts trips its result bookkeeping
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(DeviceWidgetProvider::class.java, R.layout.new_remote_notification)
        val widget = widgets.getViewFor(id)
        assertEquals("80%", widget.findViewById<TextView>(R.id.left_battery_tv).text.toString())
        assertEquals("75%", widget.findViewById<TextView>(R.id.right_battery_tv).text.toString())

        // PID 80 33 is a noise-cancelling model; slots: normal, ambient, noise cancelling. The launcher fires the
        // slot's PendingIntent
        widget.findViewById<View>(R.id.noise_mode_root_rlt2).performClick()
        waitFor { buds.value("2080")?.contentEquals(byteArrayOf(2)) == true }
        // the headset's answer comes back as DEVICE_UPDATE and the widget marks the new mode
        waitFor { widgets.getViewFor(id).findViewById<View>(R.id.noise_mode_select_view2).visibility == View.VISIBLE }
    }

    @Test
    fun bigWidgetShowsTheHeadsetsFunctionsAndSwitchesGameMode() {
        val buds = connect(HeadsetStandIn.earbuds("00:11:22:33:45:03", "Buds", byteArrayOf(0xF2.toByte(), 0x05)))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(DeviceWidgetBigProvider::class.java, R.layout.new_remote_notification)
        // the EF earbuds' two functions, EQ and game mode, stand in the first and third slots
        val game = widgets.getViewFor(id).findViewById<TextView>(R.id.function_tv3)
        assertEquals(app.getString(R.string.game_mode), game.text.toString())
        game.performClick()
        waitFor { buds.value("2030")?.contentEquals(byteArrayOf(2)) == true }
        // handled once: not switched straight back off
        repeat(20) { idle(); Thread.sleep(25) }
        assertArrayEquals(byteArrayOf(2), buds.value("2030"))
    }

    @Test
    fun deviceNotificationShowsBatteryAndItsNoiseModeTapChangesTheHeadset() {
        val buds = connect(HeadsetStandIn.earbuds("00:11:22:33:45:02", "Buds", byteArrayOf(0x80.toByte(), 0x33)))
        DeviceManager.startNotification(app)
        // the system runs the service the app asked for, and again for each tap on the notification
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun shown() = notifications.getNotification(1).bigContentView.apply(app, null)
        waitFor { shown().findViewById<TextView>(R.id.left_battery_tv).text.toString() == "80%" }

        shown().findViewById<View>(R.id.noise_mode_root_rlt2).performClick()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        waitFor { buds.value("2080")?.contentEquals(byteArrayOf(2)) == true }
    }

    /** scans and connects the stand-in as the add-device page does */
    private fun connect(standIn: HeadsetStandIn): HeadsetStandIn {
        val device = scanAndConnect(standIn.advertise()) as HeadsetDevice
        waitFor { device.leftBatteryValue == 80 }
        return standIn
    }
}
