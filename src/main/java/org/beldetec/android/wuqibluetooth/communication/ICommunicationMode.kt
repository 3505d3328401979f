package org.beldetec.android.wuqibluetooth.communication

/** The link the upgrade frames are written to (SPP socket, BLE characteristic, the app's own link). */
interface ICommunicationMode {
    fun write(data: ByteArray)
}
