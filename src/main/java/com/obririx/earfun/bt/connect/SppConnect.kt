/*
 * Keeps one Bluetooth RFCOMM link to a device and reports everything through one callback taking
 * address, type, state and bytes. connect creates the socket and starts a coroutine that connects,
 * retries on failure, then polls the input stream; sendCommond and disconnect work on the socket
 * and streams that coroutine sets up. Type 1 reports a state change, type 2 bytes read and type 3
 * bytes written. States are 0 after disconnect, 2 while connecting, 3 once the streams are open
 * and 4 on failure.
 */
package com.obririx.earfun.bt.connect

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * secureUUID is the service record UUID for both secure and insecure sockets; sleepTime is the
 * pause in milliseconds between polls of the input stream.
 */
class SppConnect(
    override var callback: (devicesAddress: String, callbackType: Int, mstate: Int, byteArray: ByteArray?) -> Unit,
    val secureUUID: UUID,
    var isSecure: Boolean = true,           //是否使用安全连接
    var sleepTime: Long = 50L) : BaseConnectImpl() {
    private var mSocket: BluetoothSocket? = null
    private val mAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    var mIn: InputStream? = null
    var mOut: OutputStream? = null
    var connectJob: Job? = null
    /**
     * Counts failed connect attempts in a row; it goes back to 0 on success or after the fifth
     * failure.
     */
    var reconnectTime: Int = 0

    /**
     * The state is set to 0 before the socket is closed, so the read loop exits quietly when its
     * read fails. Clearing the references afterwards makes later sends skip the write.
     */
    override fun disconnect() {
        connectJob?.cancel()
        mState = 0
        connectDevice?.let {
            callback.invoke(it.address, 1, mState, null)
        }
        try {
            mSocket?.close()
            mOut?.close()
            mIn?.close()
        } catch (e: IOException) {
        }
        mIn = null
        mOut = null
        mSocket = null
    }

    override fun connect(bluetoothDevice: BluetoothDevice) {
        connectDevice = mAdapter.getRemoteDevice(bluetoothDevice.address)

        try {
            Log.e("isSecure", isSecure.toString())
            mSocket = if (isSecure) {
                bluetoothDevice.createRfcommSocketToServiceRecord(secureUUID)
            } else {
                bluetoothDevice.createInsecureRfcommSocketToServiceRecord(secureUUID)
            }
        } catch (e: IOException) {
            // If the socket cannot be created, the attempt ends here with state 4, with no
            // coroutine and no retry.
            mState = 4
            callback.invoke(bluetoothDevice.address, 1, mState, null)
            return
        }
        mState = 2
        callback.invoke(bluetoothDevice.address, 1, mState, null)

        // The coroutine is not tied to any lifecycle; only cancelling connectJob in disconnect
        // stops it.
        connectJob = GlobalScope.launch(Dispatchers.IO) {
            mAdapter.cancelDiscovery()
            try {
                mSocket?.connect()
            } catch (e: IOException) {
                try {
                    mSocket?.close()
                } catch (e2: IOException) {
                }
                // retry up to 5 times, 2 seconds apart
                reconnectTime++
                if (reconnectTime < 5) {
                    delay(2_000)
                    // Retries by running connect again, which makes a new socket and reports state
                    // 2 again. The counter is shared across the retries of one connection, so the
                    // fifth failure in a row reports state 4.
                    connect(bluetoothDevice)
                } else {
                    reconnectTime = 0
                    mState = 4
                    callback.invoke(bluetoothDevice.address, 1, mState, null)
                }
                return@launch
            }
            reconnectTime = 0
            // The streams are taken before state 3 is reported: the app starts sending on state 3.
            try {
                mIn = mSocket?.inputStream
                mOut = mSocket?.outputStream
            } catch (e: IOException) {
                mState = 4
                callback.invoke(bluetoothDevice.address, 1, mState, null)
                return@launch
            }
            mState = 3
            callback.invoke(bluetoothDevice.address, 1, mState, null)
            val buffer = ByteArray(1024)
            while (mState == 3) {
                try {

                    // Checking available first keeps read from blocking, so the state is checked
                    // again every sleepTime milliseconds. Each read takes at most 1024 bytes: 1500
                    // waiting bytes arrive as a 1024-byte and then a 476-byte type 2 callback.
                    if (mIn!!.available() > 0) {
                        mIn!!.read(buffer).let { length ->
                            val newArray = ByteArray(length)
                            System.arraycopy(buffer, 0, newArray, 0, length)
                            callback.invoke(bluetoothDevice.address, 2, mState, newArray)
                        }
                    }
                    Thread.sleep(sleepTime)
                } catch (e: Exception) {
                    // A state other than 3 means disconnect ended the link, so the error is not
                    // reported.
                    if (mState != 3) break
                    mState = 4
                    callback.invoke(bluetoothDevice.address, 1, mState, null)
                    break
                }
            }
        }
    }

    /**
     * Writes and flushes on the calling thread, then sends the bytes back as type 3; a failed
     * write reports state 4.
     */
    override fun sendCommond(byteArray: ByteArray) {
        try {
            mOut?.write(byteArray)
            mOut?.flush()
            connectDevice?.let {
                callback.invoke(it.address, 3, mState, byteArray)
            }
        } catch (e: Exception) {
            mState = 4
            callback.invoke(connectDevice?.address ?: "", 1, mState, null)
        }
    }

}
