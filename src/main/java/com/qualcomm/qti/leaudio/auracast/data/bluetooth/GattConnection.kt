/*
 * Declares the operations of a single GATT link, each a suspend call that returns a GattResponse
 * or a plain result, plus state flows for the link and service changes. Lookups of services and
 * characteristics go by UUID and return null or an empty list when nothing matches.
 */
package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * One GATT link to one device. Every request runs one at a time and returns the device's response,
 * or a [GattResponse.Error].
 */
internal interface GattConnection {
    /**
     * Null until a connection result has been received.
     */
    val connectionState: StateFlow<GattResponse.ConnectionState?>
    /**
     * Null until a service change has been seen.
     */
    val serviceChanged: StateFlow<Boolean?>

    suspend fun connect(
        context: Context,
        waitForDevice: Boolean,
        settings: BluetoothRepo.Settings,
        timeout: Long
    ): GattResponse

    suspend fun disconnect()
    suspend fun dispose()
    suspend fun discoverServices(): GattResponse
    suspend fun requestMtu(): GattResponse
    suspend fun setConnectionPriority(priority: Priority): Boolean
    /**
     * Each request waits at most its timeout, 5000 by default.
     */
    suspend fun read(characteristic: BluetoothGattCharacteristic, timeout: Long = 5000L): GattResponse

    suspend fun write(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        timeout: Long = 5000L,
        writeType: WriteType = WriteType.DEFAULT
    ): GattResponse

    suspend fun write(descriptor: BluetoothGattDescriptor, value: ByteArray): GattResponse
    suspend fun enableNotifications(characteristic: BluetoothGattCharacteristic, enable: Boolean): Boolean
    /**
     * Notifications of one characteristic of one service, as a flow.
     */
    fun getNotifications(service: UUID, characteristic: UUID): Flow<GattResponse.Notification>
    fun getService(service: UUID): BluetoothGattService?
    fun getAllServices(service: UUID): List<BluetoothGattService>
    /**
     * For UUIDs with several instances, such as the BASS Receive State with one per slot, the
     * getAll variants return every instance.
     */
    fun getCharacteristic(service: UUID, characteristic: UUID): BluetoothGattCharacteristic?
    fun getAllCharacteristics(service: UUID, characteristic: UUID): List<BluetoothGattCharacteristic>
}
