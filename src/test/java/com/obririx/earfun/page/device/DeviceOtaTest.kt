package com.obririx.earfun.page.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.device.HeadsetStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Firmware update (issue 11) on the OTA page of a connected TW220 (EF frames, WuQi upgrade over the OTA socket):
 * the backend stand-in offers 2.1.0, the headset stand-in takes it block by block and runs it after its reboot.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceOtaTest {
    private val server = BackendStandIn().start()

    @Before
    fun bluetoothOn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        switchBluetoothOn()
        // DeviceManager outlives a test: a post left pending by an earlier one must not hold the page's list
        DeviceManager.deviceListFlow = MutableLiveData(arrayListOf())
    }

    @After
    fun forget() {
        forgetDevices()
        server.stop()
    }

    @Test
    fun newFirmwareIsDownloadedSentWithRisingProgressAndRun() {
        val buds = HeadsetStandIn.earbuds("00:11:22:33:55:01", "Buds", byteArrayOf(0x01, 0x02)).advertise()
        val (device, page) = otaPage(buds)
        startUpdate()
        val seen = sortedSetOf<Int>()
        waitFor(600) {
            seen.add(page.findViewById<ProgressBar>(R.id.ota_sb).progress)
            device.otaState == BaseOtaProtocol.State.COMPLETE
        }
        waitFor { page.findViewById<View>(R.id.no_version_tv).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.download_rlt).visibility)
        assertTrue("progress seen: $seen", seen.any { it in 1..99 })
        // the headset holds exactly the file the app downloaded
        val file = File(LocalManageUtil.getAppDirectory(page), "${device.getHardwareModel()}_2.1.0.bin")
        assertArrayEquals(file.readBytes(), buds.otaReceived())

        // rebooted into the new firmware, the headset links up again and reports it
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(buds.address)))
        waitFor(400) { device.connectState == 3 && device.fwVersion == "2.1.0" }
        waitFor { page.findViewById<TextView>(R.id.now_version_tv).text.toString() == "2.1.0" }
    }

    @Test
    fun downloadErrorShowsTheNetworkFailure() {
        val buds = HeadsetStandIn.earbuds("00:11:22:33:55:02", "Buds", byteArrayOf(0x01, 0x02)).advertise()
        val (device, page) = otaPage(buds)
        server.stop()
        startUpdate()
        waitFor { dialogText() == page.getString(R.string.network_fail) }
        assertEquals(page.getString(R.string.ota_down_update), page.findViewById<TextView>(R.id.download_tv).text.toString())
        assertEquals(BaseOtaProtocol.State.NONE, device.otaState)
        assertEquals(0, buds.otaReceived().size)
    }

    @Test
    fun headsetDroppingMidTransferEndsInFailure() {
        val buds = HeadsetStandIn.earbuds("00:11:22:33:55:03", "Buds", byteArrayOf(0x01, 0x02)).advertise()
        val (device, page) = otaPage(buds)
        startUpdate()
        waitFor(600) { buds.otaReceived().isNotEmpty() }
        buds.drop()
        waitFor(2400) { device.otaState == BaseOtaProtocol.State.ABORT }
        waitFor { dialogText() == page.getString(R.string.update_fail) }
        assertTrue(buds.otaReceived().size < 8192)
    }

    /**
     * Finds and connects a TW220 as the add-device page does. Its product id is blanked, so a scan can't name it: the
     * account's device list has told this phone its type (DeviceManager.mergeObserver keeps that per address).
     */
    private fun otaPage(buds: HeadsetStandIn): Pair<BaseDevice, DeviceDetailActivity> {
        RuntimeEnvironment.getApplication().getSharedPreferences("device_type_history", 0).edit()
            .putString(buds.address, DeviceType.TW220.name).commit()
        val device = scanAndConnect(buds)
        waitFor(400) { device.fwVersion == "1.0.5" }
        // the device page offers the new firmware; "upgrade" opens the firmware page, which asks to go ahead
        val page = Robolectric.buildActivity(DeviceDetailActivity::class.java, Intent().putExtra("deviceMac", buds.address))
            .setup().get()
        waitFor(400) { dialogText() == page.getString(device.config.getOtaDialogTip()) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn2).performClick()
        waitFor { dialogText() == page.getString(device.config.getOtaTip()) }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.download_rlt).visibility)
        assertEquals("1.0.5", page.findViewById<TextView>(R.id.now_version_tv).text.toString())
        return device to page
    }

    /** goes ahead on the firmware page's warning */
    private fun startUpdate() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_2).performClick()
        idle()
    }

    private fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
}
