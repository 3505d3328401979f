/*
 * Runs a firmware upgrade over a separate SPP link through the Actions OTA library, driven by its
 * callbacks. startOta drops the app's normal connection, then builds an SPP device with a fixed
 * service UUID, wires the discovery and connection listeners and an OTAManager over its io, and
 * starts discovery. Discovery connects only to the device being upgraded; connecting sets the OTA
 * file and prepares, and the status callback then calls upgrade and records progress and
 * completion. Both abortOta and endOta cancel the manager and disconnect the device remembered by
 * onConnected.
 */
package com.obririx.earfun.device.ota

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.actions.bluetooth.ota.OTAManager
import com.actions.bluetooth.ota.RemoteStatus
import com.actions.ibluz.factory.BluzDeviceFactory
import com.actions.ibluz.factory.IBluzDevice
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SP500OtaProtocol: BaseOtaProtocol() {

    /**
     * Stays null until onConnected runs; abortOta and endOta pass whatever it holds to disconnect.
     */
    private var mDeviceConnected: BluetoothDevice? = null
    var mOnConnectionListener: IBluzDevice.OnConnectionListener = object : IBluzDevice.OnConnectionListener {
        override fun onConnected(device: BluetoothDevice?) {
            mDeviceConnected = device
            // The 2 s wait runs off the main thread; mOTAManager is non-null here because startOta
            // creates it before it starts discovery, which is what leads to a connection.
            GlobalScope.launch {
                delay(2000)
                mOTAManager!!.setOTAFile(otaFile?.path)
                mOTAManager!!.prepare()
            }

        }

        override fun onDisconnected(device: BluetoothDevice?) {}
    }

    var otaListener: OTAManager.OTAListener = object : OTAManager.OTAListener {

        // Any library error marks the run ABORT and then ends it, so the manager is cancelled and
        // the link disconnected.
        override fun onError(errcode: Int, errmsg: String?) {
            state = BaseOtaProtocol.State.ABORT
            endOta()
        }

        override fun onStatus(status: Int) {
            // Status 3 starts the upgrade, 4 marks it running and 5 marks it complete and ends it;
            // other values are ignored. The device list is reposted so observers pick up the new
            // state.
            when (status) {
                3 -> mOTAManager?.upgrade()
                4 -> {
                    state = BaseOtaProtocol.State.UPGRADEING
                    DeviceManager.postDeviceList()
                }
                5 -> {
                    state = BaseOtaProtocol.State.COMPLETE
                    endOta()
                    DeviceManager.postDeviceList()
                }
            }
        }

        override fun onWriteBytes(count: Int) {}
        override fun onAudioDataReceived(psn: Int, len: Int, data: ByteArray?) {}
        override fun onProgress(done: Int, total: Int) {
            // Integer percent, truncated: 50 done of 200 total gives 25.
            progress = ((done.toFloat() / total.toFloat()) *100).toInt()
            DeviceManager.postDeviceList()
        }

        override fun onRemoteStatusReceived(status: RemoteStatus?) {

        }
    }

    var mOnDiscoveryListener: IBluzDevice.OnDiscoveryListener =
        object : IBluzDevice.OnDiscoveryListener {
            override fun onDiscoveryStarted() {}

            override fun onDiscoveryFinished() {}

            override fun onConnectionStateChanged(device: BluetoothDevice?, state: Int) {}
            override fun onFound(blueDevice: BluetoothDevice?, type: Int) {
                Log.e("mac", "${blueDevice?.address} ${device?.mac}")
                // Only the device whose address matches the MAC being upgraded, and only when
                // found with type 2, gets connected; every other result is ignored.
                if (blueDevice?.address == device?.mac){
                    when(type){
                        2->{
                            mBluzConnector?.connect(blueDevice)
                        }
                    }

                }

            }

        }
    internal var mBluzConnector: IBluzDevice? = null
    internal var mOTAManager: OTAManager? = null
    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        // The normal connection is dropped first, and the SPP setup only runs one second later.
        DeviceManager.disconnectDevice()
        GlobalScope.launch {
            delay(1000)
            // Runs on the main thread. The UUID is set before getDevice, and the listeners and
            // OTAManager are in place before startDiscovery, so the callbacks find them set.
            withContext(Dispatchers.Main) {
                BluzDeviceFactory.setUUID(UUID.fromString("0000E003-0000-1000-8000-00805F9B34FB"))
                mBluzConnector = BluzDeviceFactory.getDevice(
                    EarfunApplication.context,
                    "SPP"
                )
                mBluzConnector?.setOnDiscoveryListener(mOnDiscoveryListener);
                mBluzConnector?.setOnConnectionListener(mOnConnectionListener);
                mOTAManager = OTAManager(mBluzConnector?.io)
                mOTAManager?.setListener(otaListener)
                mBluzConnector?.startDiscovery()
            }
        }
    }

    override fun abortOta() {
        super.abortOta()
        mOTAManager?.cancel()
        mBluzConnector?.disconnect(mDeviceConnected)
    }
    /**
     * Cancel and disconnect run here too, so success and onError release the link the same way as
     * abortOta.
     */
    override fun endOta() {
        super.endOta()
        mOTAManager?.cancel()
        mBluzConnector?.disconnect(mDeviceConnected)
    }
}
