/*
 * Wraps one Android BLE GATT connection to a single device as suspending calls and flows. Each
 * request runs under a mutex, so only one operation is outstanding at a time. The request is
 * started on BluetoothGatt, then the caller waits on a rendezvous channel for the first matching
 * callback result. Platform callbacks arrive on a private HandlerThread and are relaunched into
 * the given scope. Results go into that channel, connection state and service-changed into
 * StateFlows, and notifications into a shared flow filtered per characteristic. After dispose
 * closes the channel, quits the looper and clears the mutex, every mutex-guarded call falls back
 * to its default result.
 */
package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.qualcomm.qti.leaudio.auracast.HexFormatter
import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo
import com.qualcomm.qti.leaudio.auracast.data.Descriptors
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse.ConnectionState
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse.Error
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse.Notification
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * GATT callbacks are delivered on a dedicated [Handler] thread and forwarded into the given
 * [CoroutineScope].
 */
internal class GattConnectionImpl(
    private val scope: CoroutineScope,
    private val device: BluetoothDevice
) : GattConnection {

    /**
     * Set only by connect and cleared only by dispose, so a non-null value blocks a second connect
     * even after a disconnect.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Has no replay or buffer, so a notification emitted while nobody collects is dropped, and
     * emit waits for active collectors.
     */
    private val notifications = MutableSharedFlow<Notification>()

    /**
     * Holds null until the first connection-state callback, then the latest state reported by the
     * platform.
     */
    private val _connectionState = MutableStateFlow<ConnectionState?>(null)
    /**
     * Read-only view of the mutable state for callers.
     */
    override val connectionState = _connectionState as StateFlow<ConnectionState?>
    /**
     * Holds null until a service-changed callback sets it to true; nothing in this class resets
     * it.
     */
    private val _serviceChanged = MutableStateFlow<Boolean?>(null)
    override val serviceChanged = _serviceChanged as StateFlow<Boolean?>

    /**
     * Serialises connect, disconnect, dispose, priority changes and every execute call; set to
     * null by dispose, after which guarded calls return their fallback value.
     */
    private var operationMutex: Mutex? = Mutex()
    /**
     * Rendezvous channel: a callback's send suspends in its own coroutine until some operation
     * receives it, so a result that arrives with no waiter is handed to the next receiver, where
     * the expects filter decides whether to keep it.
     */
    private var operationChannel: Channel<GattResponse>? = Channel()
    /**
     * Passed to connectGatt so all GATT callbacks run on this thread instead of a binder thread.
     */
    private var handler: Handler? = null

    /**
     * Starts the looper thread at construction; it lives until dispose quits the looper.
     */
    init {
        val handlerThread = HandlerThread(javaClass.simpleName)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    @SuppressLint("MissingPermission")
    override suspend fun connect(
        context: Context,
        waitForDevice: Boolean,
        settings: BluetoothRepo.Settings,
        timeout: Long
    ): GattResponse = operationMutex?.withLock {
        Timber.d("Connect: device = %s", device.address)
        // A connection object already exists, so the latest known state is returned, or
        // Unavailable if no state callback has come in yet.
        if (gatt != null) {
            Timber.w("Connect: gatt is null: state = %s", _connectionState.value)
            _connectionState.value ?: Error.Unavailable
        } else {
            // The callback handler is passed here, so leCallback runs on the private
            // HandlerThread; a null result ends the call with Unavailable.
            val newGatt = device.connectGatt(
                context,
                waitForDevice,
                leCallback,
                settings.transport,
                settings.phy,
                handler
            ) ?: return@withLock Error.Unavailable

            // Waits for the first ConnectionState from the channel. Other responses received
            // meanwhile are consumed and discarded. A null from firstOrNull, for example after
            // dispose closes the channel, is treated the same as a timeout.
            val response = withTimeoutOrNull(timeout) {
                operationChannel?.receiveAsFlow()?.firstOrNull { it is ConnectionState }
            } ?: Error.Timeout

            // After a timeout the pending attempt is cancelled with disconnect, but the object is
            // still stored below so dispose can close it later.
            if (response == Error.Timeout) {
                Timber.w("Connect with %s timed out after %sms", device.address, timeout)
                newGatt.disconnect()
            } else {
                Timber.v("Connect: result = %s", response)
            }
            // Kept whether the result is connected, disconnected or timed out; callers read the
            // state from the returned response.
            gatt = newGatt
            response
        }
    } ?: Error.Unavailable

    @SuppressLint("MissingPermission")
    override suspend fun disconnect() {
        // Only requests a disconnect; the gatt reference is kept, so the resulting state change
        // reaches the callback and connectionState.
        operationMutex?.withLock {
            Timber.d("Disconnect: device = %s", device.address)
            try {
                gatt?.disconnect()
            } catch (_: Exception) {
                // NOTE: nothing to do if the call fails
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun dispose() {
        // Teardown order: close GATT, close the channel so pending sends and receives end, clear
        // queued handler work, quit the looper, then drop the mutex so later operations fall back
        // immediately.
        operationMutex?.withLock {
            Timber.d("Dispose: device = %s", device.address)
            try {
                gatt?.close()
            } catch (_: Exception) {
                // NOTE: nothing to do if the call fails
            }
            gatt = null
            operationChannel?.close()
            operationChannel = null
            handler?.removeCallbacksAndMessages(null)
            handler?.looper?.quit()
            handler = null
            operationMutex = null
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun discoverServices(): GattResponse =
        execute({ it is GattResponse.ServicesDiscovered || it is ConnectionState }, null) { gatt ->
            Timber.d("Discover services")
            // Accepts either ServicesDiscovered or a ConnectionState, so a disconnect during
            // discovery ends the wait; the null timeout means no time limit applies.
            val started = gatt.discoverServices()
            Timber.d("Discover services started: %s", started)
            started
        }

    @SuppressLint("MissingPermission")
    override suspend fun requestMtu(): GattResponse = execute({ it is GattResponse.Mtu }) { gatt ->
        Timber.d("Request MTU")
        // Asks for an MTU of 512; the negotiated value comes back in GattResponse.Mtu, and the
        // default 5000 ms timeout applies.
        val started = gatt.requestMtu(512)
        Timber.d("Request MTU started: %s", started)
        started
    }

    @SuppressLint("MissingPermission")
    override suspend fun setConnectionPriority(priority: Priority): Boolean =
        operationMutex?.withLock {
            Timber.d("Set connection priority: %s", priority)
            // Not followed by any callback wait. The result is null when there is no gatt; with
            // the elvis below, that case and a disposed mutex both give false.
            val result = gatt?.requestConnectionPriority(priority.value)
            Timber.d("Set connection priority: %s, result = %s", priority, result)
            result
        } ?: false

    @SuppressLint("MissingPermission")
    override suspend fun read(
        characteristic: BluetoothGattCharacteristic,
        timeout: Long
    ): GattResponse = execute({
        // Matches on characteristic UUID only, not service, so a read of the same UUID in another
        // service would also satisfy this wait.
        it is GattResponse.ReadCharacteristic && it.characteristic == characteristic.uuid
    }, timeout) { gatt ->
        Timber.d("Read characteristic: %s", characteristic.uuid)
        val started = gatt.readCharacteristic(characteristic)
        Timber.d("Read characteristic: %s, started = %s", characteristic.uuid, started)
        started
    }

    @SuppressLint("MissingPermission")
    override suspend fun write(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        timeout: Long,
        writeType: WriteType
    ): GattResponse = execute({
        it is GattResponse.WriteCharacteristic && it.characteristic == characteristic.uuid
    }, timeout) { gatt ->
        Timber.d("Write characteristic: %s, type = %s, " +
                "value = %s", characteristic.uuid, writeType, HexFormatter(value))
        // From API 33 the value is passed directly and an int status is returned; only
        // BluetoothStatusCodes.SUCCESS counts as started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val status = gatt.writeCharacteristic(characteristic, value, writeType.value)
            Timber.d("Write characteristic: %s, status = %s", characteristic.uuid, status)
            status == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            run {
                // Before API 33 the write type and value must be set on the characteristic object
                // itself before the write call reads them.
                characteristic.writeType = writeType.value
                characteristic.value = value
                val started = gatt.writeCharacteristic(characteristic)
                Timber.d("Write characteristic: %s, started = %s", characteristic.uuid, started)
                started
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun write(
        descriptor: BluetoothGattDescriptor,
        value: ByteArray,
    ): GattResponse = execute({
        // Matches on the parent characteristic UUID, not the descriptor UUID, so any descriptor
        // write on that characteristic ends the wait.
        it is GattResponse.WriteDescriptor && it.characteristic == descriptor.characteristic.uuid
    }) { gatt ->
        Timber.d(
            "Write descriptor: %s, characteristic = %s, " +
                    "service = %s, value = %s",
            descriptor.uuid,
            descriptor.characteristic.uuid,
            descriptor.characteristic.service.uuid,
            HexFormatter(value)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val status = gatt.writeDescriptor(descriptor, value)
            Timber.d("Write descriptor: %s, status = %s", descriptor.uuid, status)
            status == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            run {
                // Before API 33 the value is stored on the descriptor object before the write
                // call.
                descriptor.value = value
                val started = gatt.writeDescriptor(descriptor)
                Timber.d("Write descriptor: %s, started = %s", descriptor.uuid, started)
                started
            }
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun enableNotifications(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean
    ): Boolean {
        Timber.v("Enable notification: %s, characteristic = %s", enable, characteristic.uuid)
        // Runs outside the mutex. The local subscription is set first, then the remote CCCD write
        // below goes through execute and takes the lock. A null gatt also returns false here.
        if (gatt?.setCharacteristicNotification(characteristic, enable) != true) {
            Timber.v("Enable notification: setCharacteristicNotification failed, " +
                    "characteristic = %s", characteristic.uuid)
            return false
        }

        // Without a Client Characteristic Configuration descriptor the remote side cannot be told
        // to notify, so the call fails.
        val cccd = characteristic.descriptors
            .firstOrNull { it.uuid == Descriptors.ClientCharacteristicConfiguration.uuid }
            ?: run {
                Timber.v("Enable notification: no Client Characteristic Configuration " +
                        "descriptor, characteristic = %s", characteristic.uuid)
                return false
            }

        val value = if (enable) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        }

        val response = write(cccd, value)
        // Success needs both a WriteDescriptor response and ANDROID_SUCCESS status; Timeout,
        // NotStarted or a failing ATT status all give false, while the local subscription stays as
        // set.
        if (response !is GattResponse.WriteDescriptor
            || response.status != AttStatus.ANDROID_SUCCESS
        ) {
            Timber.v("Enable notification: write CCC descriptor failed, " +
                    "characteristic = %s, response = %s", characteristic.uuid, response)
            return false
        }

        return true
    }

    override fun getNotifications(
        service: UUID,
        characteristic: UUID
    ): Flow<Notification> {
        Timber.v("Get notifications: service = %s, characteristic = %s", service, characteristic)
        // Each call returns a new filtered view of the shared flow; only values emitted while it
        // is collected are delivered.
        return notifications.filter { it.service == service && it.characteristic == characteristic }
    }

    override fun getService(service: UUID): BluetoothGattService? {
        Timber.v("Get service: %s", service)
        // Returns the first service with this UUID, or null before connect or after dispose.
        return gatt?.getService(service)
    }

    override fun getAllServices(service: UUID): List<BluetoothGattService> {
        Timber.v("Get all services: %s", service)
        // A device can expose several instances of one service UUID; all of them are returned, and
        // an empty list is returned when gatt is null.
        return gatt?.services?.filter { it.uuid == service }
            ?: emptyList()
    }

    override fun getCharacteristic(
        service: UUID,
        characteristic: UUID
    ): BluetoothGattCharacteristic? {
        Timber.v("Get characteristic: service = %s, characteristic = %s", service, characteristic)
        // Looks only in the first matching service instance; use getAllCharacteristics to search
        // every instance.
        return gatt
            ?.getService(service)
            ?.getCharacteristic(characteristic)
    }

    override fun getAllCharacteristics(
        service: UUID,
        characteristic: UUID
    ): List<BluetoothGattCharacteristic> {
        Timber.v("Get all characteristics: service = %s, " +
                "characteristic = %s", service, characteristic)
        // Collects characteristics with the UUID from every instance of the service. For example,
        // two instances each holding the UUID give a list of two.
        return getAllServices(service)
            .flatMap { it.characteristics }
            .filter { it.uuid == characteristic }
    }

    /**
     * Every callback converts platform values on the handler thread, then launches into scope so
     * the suspending channel send or flow emit never blocks that thread.
     */
    private val leCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, reason: Int, newState: Int) {
            val status = ConnectionStatus.valueOf(reason)
            val response = ConnectionState.valueOf(newState, status)
            Timber.d("Callback: connection state: state = %s, reason = %s, " +
                    "status = %s", response, reason, status)
            scope.launch {
                // The state flow is updated before the send, so observers see the new state even
                // when no operation is waiting on the channel.
                _connectionState.value = response
                operationChannel?.send(response)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The raw int status is converted to AttStatus before being sent, as in all result
            // callbacks below.
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: services discovered: %s", result)
            scope.launch {
                operationChannel?.send(GattResponse.ServicesDiscovered(result))
            }
        }

        override fun onServiceChanged(gatt: BluetoothGatt) {
            Timber.d("Callback: service changed")
            scope.launch {
                // Only published through the StateFlow, not the channel, so it never completes a
                // pending operation.
                _serviceChanged.value = true
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            // Service UUID is captured so the response identifies both service and characteristic.
            val serviceUuid = characteristic.service.uuid
            val uuid = characteristic.uuid
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: characteristic read: %s, status = " +
                    "%s, value = %s", uuid, result, HexFormatter(value))
            scope.launch {
                operationChannel?.send(
                    GattResponse.ReadCharacteristic(
                        serviceUuid,
                        uuid,
                        value,
                        result
                    )
                )
            }
        }

        @Deprecated("Deprecated in Java for API >= 33")
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            val serviceUuid = characteristic.service.uuid
            val uuid = characteristic.uuid
            // Pre-API-33 path reads the value from the characteristic object; a null value is
            // replaced with an empty array.
            val value = characteristic.value ?: byteArrayOf()
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: characteristic read: %s, status = %s, value = " +
                    "%s", uuid, result, HexFormatter(value))
            scope.launch {
                operationChannel?.send(
                    GattResponse.ReadCharacteristic(
                        serviceUuid,
                        uuid,
                        value,
                        result
                    )
                )
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // Carries no value, only identity and status; write waits for this response.
            val serviceUuid = characteristic.service.uuid
            val uuid = characteristic.uuid
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: characteristic write: %s, status = %s", uuid, result)
            scope.launch {
                operationChannel?.send(
                    GattResponse.WriteCharacteristic(
                        serviceUuid,
                        uuid,
                        result
                    )
                )
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // Reports the parent characteristic and service UUIDs with the descriptor UUID, which
            // is what the descriptor write's expects filter compares.
            val serviceUuid = descriptor.characteristic.service.uuid
            val characteristicUuid = descriptor.characteristic.uuid
            val descriptorUuid = descriptor.uuid
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: descriptor write: characteristic = %s, " +
                    "descriptor = %s, status = %s", characteristicUuid, descriptorUuid, result)
            scope.launch {
                operationChannel?.send(
                    GattResponse.WriteDescriptor(
                        serviceUuid,
                        characteristicUuid,
                        descriptorUuid,
                        result
                    )
                )
            }
        }

        @Deprecated("Deprecated in Java for API >= 33")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            val serviceUuid = characteristic.service.uuid
            val uuid = characteristic.uuid
            // A missing value becomes an empty array, as in the pre-API-33 read callback.
            val value = characteristic.value ?: byteArrayOf()
            Timber.d("Callback: notification: %s, value: %s", characteristic.uuid, HexFormatter(value))
            scope.launch {
                notifications.emit(Notification(serviceUuid, uuid, value))
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            val serviceUuid = characteristic.service.uuid
            val uuid = characteristic.uuid
            Timber.d("Callback: notification: %s, value: %s", characteristic.uuid, HexFormatter(value))
            scope.launch {
                // Notifications go to the shared flow, not the operation channel, so they never
                // complete or disturb a pending request.
                notifications.emit(Notification(serviceUuid, uuid, value))
            }
        }

        // The negotiated MTU is sent with its status even when the status is not success.
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            val result = AttStatus.valueOf(status)
            Timber.d("Callback: mtu: %s, status = %s", mtu, result)
            scope.launch {
                operationChannel?.send(GattResponse.Mtu(mtu, result))
            }
        }
    }

    /**
     * Common request path. Holding the lock, it starts the request, then waits for a response
     * accepted by expects, dropping any others it receives. timeout null waits without limit; the
     * default is 5000 ms.
     */
    private suspend fun execute(
        expects: (GattResponse) -> Boolean,
        timeout: Long? = 5000L,
        request: (BluetoothGatt) -> Boolean
    ): GattResponse = operationMutex?.withLock {
        // Unavailable before connect or after dispose, without starting anything.
        val gatt = gatt ?: return@withLock Error.Unavailable
        // A request the stack refused to start gives NotStarted and never waits on the channel.
        if (!request(gatt)) return@withLock Error.NotStarted

        // Waits for the first response accepted by [expects]
        val receive: suspend () -> GattResponse? = {
            operationChannel?.receiveAsFlow()?.firstOrNull { expects(it) }
        }
        if (timeout == null) {
            receive()
        } else {
            // A null result means the time ran out or the channel closed, and both become Timeout.
            // Without a timeout a closed channel yields null, which the elvis below turns into
            // NoResponse, the same as a disposed mutex.
            withTimeoutOrNull(timeout) { receive() } ?: Error.Timeout
        }
    } ?: Error.NoResponse
}
