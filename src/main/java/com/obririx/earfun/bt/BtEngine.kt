package com.obririx.earfun.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.airoha.sdk.AirohaSDK
import com.obririx.earfun.bt.connect.BaseConnect
import com.obririx.earfun.bt.connect.BaseConnectImpl
import com.obririx.earfun.bt.connect.BleConnect
import com.obririx.earfun.bt.connect.SppConnect
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.manager.sendCommandLoop
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The one Bluetooth link of the app: finds devices (classic discovery, LE scan and the audio devices
 * the system already has connected) and holds the single connection, picked by connect type.
 * Callbacks are (address, kind, state, data) as in BaseConnectImpl.
 */
@SuppressLint("MissingPermission")
object BtEngine {
    lateinit var context: Context
    private val adapter: BluetoothAdapter? get() = BluetoothAdapter.getDefaultAdapter()

    /** audio devices (A2DP / headset profile) the system reports as connected */
    val systemConnectList = arrayListOf<BluetoothDevice>()

    private val profileDevices = HashMap<Int, List<BluetoothDevice>>()
    private var connect: BaseConnectImpl? = null
    private var otaSendJob: Job? = null

    private var scanCallback: ((BluetoothDevice?, Int, ByteArray?) -> Unit)? = null
    private var scanTarget: BluetoothDevice? = null
    private val classicFound = linkedMapOf<String, JSONObject>()
    private val bleFound = linkedMapOf<String, JSONObject>()

    fun init(ctx: Context) {
        context = ctx.applicationContext ?: ctx
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        context.registerReceiver(foundReceiver, filter)
        refreshSystemConnect(false)
    }

    private val foundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
            found(classicFound, device, rssi, null)
        }
    }

    private val leCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            result ?: return
            found(bleFound, result.device, result.rssi, result.scanRecord?.bytes)
        }
    }

    private fun found(list: MutableMap<String, JSONObject>, device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
        val callback = scanCallback ?: return
        // A scan for one device reports only that device.
        if (scanTarget != null && scanTarget?.address != device.address) return
        list[device.address] = JSONObject().put("name", device.name ?: "").put("mac", device.address).put("rssi", rssi)
        callback(device, rssi, scanRecord)
    }

    /**
     * Starts classic discovery and an LE scan; every result goes to callback with its scan record
     * (null for classic results). The system's connected audio devices are read again first, and
     * with isNeedAddAudioDevice they are offered to DeviceManager as found devices.
     */
    fun scanDevice(
        device: BluetoothDevice?,
        isNeedAddAudioDevice: Boolean,
        callback: (BluetoothDevice?, Int, ByteArray?) -> Unit
    ) {
        stopScan()
        scanTarget = device
        scanCallback = callback
        classicFound.clear()
        bleFound.clear()
        refreshSystemConnect(isNeedAddAudioDevice)
        val adapter = adapter ?: return
        if (!adapter.isEnabled) return
        adapter.startDiscovery()
        adapter.bluetoothLeScanner?.startScan(leCallback)
    }

    fun stopScan() {
        scanCallback = null
        val adapter = adapter ?: return
        adapter.cancelDiscovery()
        if (adapter.isEnabled) adapter.bluetoothLeScanner?.stopScan(leCallback)
    }

    private fun refreshSystemConnect(isNeedAddAudioDevice: Boolean) {
        val adapter = adapter ?: return
        val profiles = intArrayOf(BluetoothProfile.A2DP, BluetoothProfile.HEADSET)
        for (profile in profiles) {
            adapter.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(p: Int, proxy: BluetoothProfile) {
                    profileDevices[p] = proxy.connectedDevices
                    val devices = profileDevices.values.flatten().distinctBy { it.address }
                    systemConnectList.clear()
                    systemConnectList.addAll(devices)
                    adapter.closeProfileProxy(p, proxy)
                    if (isNeedAddAudioDevice) DeviceManager.checkConnect()
                    DeviceManager.isNeedSearch()
                }

                override fun onServiceDisconnected(p: Int) {}
            }, profile)
        }
    }

    /**
     * One connection at a time: an open one is closed first. For an OTA link the received bytes
     * go to the device's OTA protocol and its command queue is sent from here, since the normal
     * send loop only serves a device in state 3.
     */
    fun connectDevice(
        mac: String,
        uuid: UUID?,
        isSecure: Boolean,
        type: BaseConnect.ConnectType,
        isOta: Boolean,
        callback: (String, Int, Int, ByteArray?) -> Unit
    ) {
        disconnectDevice()
        val linkCallback: (String, Int, Int, ByteArray?) -> Unit = if (!isOta) callback else { address, kind, state, data ->
            val device = DeviceManager.getDeviceByMac(address)
            if (kind == 2 && data != null) device?.parseOtaCmd(data)
            // as for the normal link (DeviceManager.setDeviceList), each frame sent refreshes the pages
            if (kind == 3) DeviceManager.postDeviceList()
            if (kind == 1) {
                otaSendJob?.cancel()
                if (state == 3 && device != null) otaSendJob = GlobalScope.launch { sendCommandLoop(device) }
                // only state changes reach the OTA caller (DeviceManager.connectDeviceOta passes on the state)
                callback(address, kind, state, data)
            }
        }
        val bluetoothDevice = adapter?.getRemoteDevice(mac) ?: return callback(mac, 1, 4, null)
        connect = when (type) {
            BaseConnect.ConnectType.SPP -> SppConnect(linkCallback, uuid!!, isSecure)
            BaseConnect.ConnectType.BLE -> BleConnect(linkCallback)
            BaseConnect.ConnectType.AIROHA -> AirohaConnect(linkCallback)
        }
        connect?.connect(bluetoothDevice)
    }

    fun sendCommond(byteArray: ByteArray) {
        connect?.sendCommond(byteArray)
    }

    fun disconnectDevice() {
        otaSendJob?.cancel()
        connect?.disconnect()
        connect = null
    }

    /** the classic and LE results of the last scan, for connection-problem reports */
    fun getScanTypeJson(): String {
        return JSONObject()
            .put("classic", JSONArray(classicFound.values))
            .put("ble", JSONArray(bleFound.values))
            .toString()
    }

    fun getSystemListJson(): String {
        val array = JSONArray()
        systemConnectList.forEach { array.put(JSONObject().put("name", it.name ?: "").put("mac", it.address)) }
        return array.toString()
    }

    /**
     * The first manufacturer-specific field (AD type 0xFF) of a scan record, without its 2-byte
     * company id: the product id bytes that DeviceType.matchPid is compared with. Null when absent.
     */
    fun getPid(scanRecord: ByteArray?): ByteArray? {
        scanRecord ?: return null
        var i = 0
        while (i < scanRecord.size) {
            val length = scanRecord[i].toInt() and 0xFF
            if (length == 0 || i + length >= scanRecord.size) break
            if ((scanRecord[i + 1].toInt() and 0xFF) == 0xFF && length > 3) {
                return scanRecord.copyOfRange(i + 4, i + 1 + length)
            }
            i += length + 1
        }
        return null
    }

    /** the Airoha SDK runs its own transport; this only reports the link state to the app */
    private class AirohaConnect(override var callback: (String, Int, Int, ByteArray?) -> Unit) : BaseConnectImpl() {
        override fun connect(bluetoothDevice: BluetoothDevice) {
            super.connect(bluetoothDevice)
            mState = 2
            callback(bluetoothDevice.address, 1, mState, null)
            mState = if (AirohaSDK.getInst().connect(bluetoothDevice.address)) 3 else 4
            callback(bluetoothDevice.address, 1, mState, null)
        }

        override fun disconnect() {
            AirohaSDK.getInst().disconnect()
            mState = 0
            connectDevice?.let { callback(it.address, 1, mState, null) }
        }

        override fun sendCommond(byteArray: ByteArray) {}
    }
}
