package com.obririx.earfun.manager

import android.bluetooth.BluetoothAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.NoiseModeEnum
import com.obririx.earfun.forgetDevices
import com.obririx.earfun.idle
import com.obririx.earfun.scanAndConnect
import com.obririx.earfun.switchBluetoothOn
import com.obririx.earfun.waitFor
import com.obririx.stub.backend.BackendStandIn
import com.obririx.stub.device.HeadsetStandIn
import java.io.File
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding and connecting a headset through DeviceManager, BtEngine and the type's own parser. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private val server = BackendStandIn().start()

    @Before
    fun bluetoothOn() {
        SpUtil.putString(SpUtil.SERVER_URL, server.baseUrl())
        switchBluetoothOn()
    }

    @After
    fun forget() {
        forgetDevices()
        server.stop()
    }

    @Test
    fun connectedHeadsetReportsBatteryAndNoiseModeAndFollowsCommands() {
        val buds = HeadsetStandIn.earbuds("00:11:22:33:44:55", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        val device = connect(buds) as HeadsetDevice
        assertEquals(DeviceType.TW205, device.deviceType)
        waitFor { device.leftBatteryValue == 80 && device.rightBatteryValue == 75 }
        waitFor { device.noiseModeValue == NoiseModeEnum.NOISE_CANCEL }
        assertEquals("1.0.5", device.fwVersion)

        device.setNoiseMode(NoiseModeEnum.AMBIENT_SOUND)
        waitFor { buds.value("2080")?.contentEquals(byteArrayOf(2)) == true }
        // changed on the headset itself: the app's next query brings it into the model
        buds.put("2080", 1)
        device.getNoiseMode()
        waitFor { device.noiseModeValue == NoiseModeEnum.NORMAL }

        // sound quality: LDAC on goes as the flags byte its reply carries (bit 2) and reads back
        device.setQuality(true, false, false, false)
        waitFor { buds.value("2100")?.contentEquals(byteArrayOf(4)) == true }
        device.getAptx()
        waitFor { device.ldacValue == 1 }
    }

    @Test
    fun wuqiEarbudsAndSpeakerAnswerTheirOwnFrames() {
        val wuqi = HeadsetStandIn.wuqiEarbuds("00:11:22:33:44:66", "Wq", byteArrayOf(0xA3.toByte())).advertise()
        val buds = connect(wuqi) as HeadsetDevice
        waitFor { buds.leftBatteryValue == 70 && buds.fwVersion == "1.2.3" }
        assertEquals(DeviceType.TW300, buds.deviceType)
        DeviceManager.disconnectDevice()

        val sp = HeadsetStandIn.speaker("00:11:22:33:44:77", "Sp", byteArrayOf(0xE3.toByte(), 0x00)).advertise()
        val speaker = connect(sp)
        assertEquals(DeviceType.SP300, speaker.deviceType)
        waitFor { speaker.fwVersion == "1.0.3" }
    }

    @Test
    fun updateWhoseReconnectFailsIsAborted() {
        // nothing on the air there: the connect gets Robolectric's shared socket, closed here, and fails each try
        val address = "00:11:22:33:59:01"
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(UUID.randomUUID()).close()
        val device = DeviceManager.makeDeviceByType(DeviceType.HP220, address, "Phones")!!
        device.isConnectEnable = true
        DeviceManager._deviceList.add(device)
        val ota = device.baseOtaProtocol
        ota.startOta(device, File.createTempFile("firmware", ".bin"))
        waitFor(800) { ota.state == BaseOtaProtocol.State.ABORT }
        // the ended update refreshes the list 2 s later; the next test's app must not be built meanwhile
        Thread.sleep(2500)
    }

    @Test
    fun unknownProductIdIsNotOffered() {
        val other = HeadsetStandIn.earbuds("00:11:22:33:44:88", "Other", byteArrayOf(0x12, 0x34)).advertise()
        DeviceManager.refreshDevice(null)
        idle()
        assertTrue(DeviceManager.findDeviceList.none { it.mac == other.address })
    }

    @Test
    fun droppedLinkIsReported() {
        val buds = HeadsetStandIn.earbuds("00:11:22:33:44:99", "Buds", byteArrayOf(0xF2.toByte(), 0x05)).advertise()
        val device = connect(buds)
        buds.drop()
        waitFor { device.connectState == 0 }
        assertEquals(false, DeviceManager.isDeviceConnected())
    }

    /** connected as the add-device page does, once its version has been answered */
    private fun connect(standIn: HeadsetStandIn): BaseDevice =
        scanAndConnect(standIn).also { device -> waitFor { device.fwVersion.isNotEmpty() } }
}
