package com.obririx.earfun.page.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.main.MainActivity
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
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Firmware update on the OTA page of a connected headset, for each family that updates end to end:
 * WuQi (TW220: EF frames, the WuQi upgrade on the OTA socket), JieLi (TW205: over Bluetooth LE through the JieLi SDK)
 * and BES (HP200: on its control socket). The backend stand-in offers 2.1.0, the headset stand-in takes it part by part
 * and runs it after its reboot.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class DeviceOtaTest(familyName: String) {
    /** a family's headset: the type the app gives it, the version it runs, its stand-in at an address */
    enum class Family(val type: DeviceType, val version: String, val standIn: (String) -> HeadsetStandIn) {
        WUQI(DeviceType.TW220, "1.0.5", { HeadsetStandIn.earbuds(it, "Buds", byteArrayOf(0x01, 0x02)) }),
        JIELI(DeviceType.TW205, "1.0.5", { HeadsetStandIn.jieliEarbuds(it, "Buds", byteArrayOf(0xF2.toByte(), 0x05)) }),
        BES(DeviceType.HP200, "2.0.5", { HeadsetStandIn.besHeadphones(it, "Phones", byteArrayOf(0xAA.toByte(), 0xBB.toByte())) }),
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun families() = Family.values().map { arrayOf(it.name) }
    }

    private val family = Family.valueOf(familyName)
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
        // an ended update refreshes the device list 2 s later on a worker; building the next test's app meanwhile
        // deadlocks Robolectric (both take BluetoothAdapter's and the application's locks, in opposite order)
        Thread.sleep(2500)
    }

    @Test
    fun newFirmwareIsDownloadedSentWithRisingProgressAndRun() {
        val buds = headset(1)
        val (device, page) = otaPage(buds)
        startUpdate()
        val seen = sortedSetOf<Int>()
        waitFor(600) {
            seen.add(page.findViewById<ProgressBar>(R.id.ota_sb).progress)
            device.otaState == BaseOtaProtocol.State.COMPLETE
        }
        assertTrue("progress seen: $seen", seen.any { it in 1..99 })
        // the headset holds exactly the file the app downloaded (a BES headset is still writing the parts sent last)
        val file = File(LocalManageUtil.getAppDirectory(page), "${device.getHardwareModel()}_2.1.0.bin")
        waitFor { buds.otaReceived().size >= file.length() }
        assertArrayEquals(file.readBytes(), buds.otaReceived())

        // rebooted into the new firmware, the headset links up again and reports it
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(buds.address)))
        waitFor(400) { device.connectState == 3 && device.fwVersion == "2.1.0" }
        waitFor { page.findViewById<TextView>(R.id.now_version_tv).text.toString() == "2.1.0" }
        // up to date: no download offered (until then a page refresh may offer it again, as the old version still shows)
        waitFor { page.findViewById<View>(R.id.no_version_tv).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.download_rlt).visibility)
    }

    @Test
    fun downloadErrorShowsTheNetworkFailure() {
        val buds = headset(2)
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
        val buds = headset(3)
        val (device, page) = otaPage(buds)
        startUpdate()
        waitFor(600) { buds.otaReceived().isNotEmpty() }
        buds.drop()
        waitFor(2400) { device.otaState == BaseOtaProtocol.State.ABORT }
        waitFor { dialogText() == page.getString(R.string.update_fail) }
        assertTrue(buds.otaReceived().size < 8192)
    }

    /** the family's headset, on the air at an address of its own for each test */
    private fun headset(test: Int) = family.standIn("00:11:22:33:5${5 + family.ordinal}:0$test").advertise()

    /**
     * Finds and connects the headset as the add-device page does and opens its page from the device tab (its row there
     * shows the colour TW205 names its model by). Where its product id is blanked (TW220) a scan can't name it: the
     * account's device list has told this phone its type (DeviceManager.mergeObserver keeps that per address).
     */
    private fun otaPage(buds: HeadsetStandIn): Pair<BaseDevice, DeviceDetailActivity> {
        if (family.type.matchPid.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("device_type_history", 0).edit()
                .putString(buds.address, family.type.name).commit()
        }
        val device = scanAndConnect(buds)
        waitFor(400) { device.fwVersion == family.version }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.device_list_rv)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            list.layout(0, 0, 1080, list.measuredHeight)
            list.childCount > 0
        }
        list.getChildAt(0).performClick()
        // the device page offers the new firmware; "upgrade" opens the firmware page, which asks to go ahead
        val page = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor(400) { dialogText() == page.getString(device.config.getOtaDialogTip()) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn2).performClick()
        waitFor { dialogText() == page.getString(device.config.getOtaTip()) }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.download_rlt).visibility)
        assertEquals(family.version, page.findViewById<TextView>(R.id.now_version_tv).text.toString())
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
