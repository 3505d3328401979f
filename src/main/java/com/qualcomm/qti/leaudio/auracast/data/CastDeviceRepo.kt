/*
 * Mirrors the cast device's Broadcast Audio Scan Service state and drives its control point. On
 * every connection change the init collector clears the known sources; when connected, it collects
 * Receive State notifications in a child coroutine while reading every Receive State instance.
 * Parsed states update the sources map, the bassNotifications snapshot keyed by broadcast ID and
 * the controlPointResponses stream that modifyBroadcasterSource waits on. scanBroadcasts fills the
 * scanned map from LE scan results, and addSource marks an ID in adding until the device reports
 * it. Every control point write goes through send, which turns a successful GATT write into an Ack
 * and anything else into an Error.
 */
package com.qualcomm.qti.leaudio.auracast.data

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.os.Build
import android.os.ParcelUuid
import com.qualcomm.qti.leaudio.auracast.HexFormatter
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.AttStatus
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse
import com.qualcomm.qti.leaudio.auracast.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/** PA_Sync of Add/Modify Source: synchronise to the PA, PAST not available. */
private const val PA_SYNC_NO_PAST: Byte = 0x02
/**
 * PA_Interval value meaning the client does not know the interval.
 */
private const val PA_INTERVAL_UNKNOWN = 0xFFFF
/**
 * BIS_Sync value letting the device choose the BIS; modifyBroadcasterSource swaps it for 0 to ask
 * for no BIS sync.
 */
private const val BIS_SYNC_NO_PREFERENCE = 0xFFFFFFFFL
/**
 * Length of a Broadcast_Code, and of the Bad_Code field that parseReceiveState skips.
 */
private const val BROADCAST_CODE_SIZE = 16
/** AD type of a Broadcast Name. */
private const val AD_TYPE_BROADCAST_NAME = 0x30

/**
 * The cast device as a Broadcast Audio Scan Service server: the sources it holds
 * ([bassNotifications]), the broadcasts found while scanning on its behalf ([scanNotifications])
 * and the control point operations.
 */
@Singleton
class CastDeviceRepo @Inject constructor(
    private val bluetoothRepo: BluetoothRepo,
    private val scanRepo: ScanRepo,
    @ApplicationScope scope: CoroutineScope,
) : AuracastCommandHandler {

    /**
     * Source_ID to source, the device's current slots; it is only written through setSources, so
     * bassNotifications stays in step with it.
     */
    private val sources = MutableStateFlow<Map<Int, Broadcast.Added>>(emptyMap())
    /**
     * The same sources re-keyed by broadcast ID; addSource waits on this map to learn that its ID
     * arrived.
     */
    private val _bassNotifications = MutableStateFlow(BassState(emptyMap()))
    val bassNotifications: StateFlow<BassState> = _bassNotifications.asStateFlow()

    /**
     * Broadcast ID to the latest scan result, so a broadcast seen again replaces its earlier
     * entry; parseReceiveState also takes source names from here.
     */
    private val scanned = MutableStateFlow<Map<String, Broadcast.NotAdded>>(emptyMap())
    /**
     * Broadcast IDs whose Add Source has not finished yet.
     */
    private val adding = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Recomputed when either input changes, so a found broadcast shows adding = true for as long
     * as its ID is pending.
     */
    val scanNotifications: Flow<List<Broadcast.NotAdded>> = combine(scanned, adding) { found, pending ->
        found.values.map { it.copy(adding = it.broadcastId in pending) }
    }

    /**
     * With no replay, an emission made while nobody collects is dropped; the buffer of 16 lets
     * emit in onReceiveState return without waiting for slow collectors.
     */
    private val controlPointResponses = MutableSharedFlow<ControlPointResponse>(extraBufferCapacity = 16)

    init {
        // While connected: the receive states as read, then as notified.
        scope.launch {
            // collectLatest cancels the previous state's notification collection and read before
            // handling the new state; sources are emptied for every state, and only Connected
            // continues.
            bluetoothRepo.connectionState.collectLatest { state ->
                setSources(emptyMap())
                if (state != ConnectionState.Connected) return@collectLatest
                // With no notification flow available, the sources stay empty until the next
                // state.
                val notifications = bluetoothRepo.getNotifications(
                    Services.BroadcastAudioScan.uuid,
                    Services.BroadcastAudioScan.characteristics.ReceiveState.uuid
                ) ?: return@collectLatest
                // coroutineScope keeps the notification collector running until the next
                // connection state cancels it.
                coroutineScope {
                    launch { notifications.collect { onReceiveState(it.value) } }
                    readReceiveStates()
                }
            }
        }
    }

    /**
     * While connected, tells the device that scanning runs on its behalf and scans for Broadcast
     * Audio Announcements; returns only when cancelled.
     */
    suspend fun scanBroadcasts() {
        // Each new state restarts this block, so a reconnect starts a new scan and a disconnect
        // cancels the current one, which runs the finally.
        bluetoothRepo.connectionState.collectLatest { state ->
            scanned.value = emptyMap()
            if (state != ConnectionState.Connected) return@collectLatest
            // The start notice is sent before scanning, and its response is not checked.
            setRemoteScan(true)
            try {
                // Matches only advertisements carrying service data under the Broadcast Audio
                // Announcement UUID.
                val filter = ScanFilter.Builder()
                    .setServiceData(ParcelUuid(Services.BroadcastAudioAnnouncement.uuid), byteArrayOf())
                    .build()
                // Runs until cancelled, or until ScanRepo ends the flow because there is no
                // scanner or the scan failed.
                scanRepo.scan(listOf(filter)).collect { result ->
                    toBroadcast(result)?.let { found -> scanned.update { it + (found.broadcastId to found) } }
                }
            } finally {
                // NonCancellable lets the stop notice be written even though this coroutine is
                // being cancelled.
                withContext(NonCancellable) {
                    // The stop notice is skipped when the link is already down.
                    if (bluetoothRepo.connectionState.value == ConnectionState.Connected) setRemoteScan(false)
                }
            }
        }
    }

    /**
     * An Ack becomes a ScanStatus carrying the requested state; an Error is returned unchanged.
     */
    suspend fun setRemoteScan(started: Boolean): AuracastCommandResponse {
        val command = if (started) AuracastCommand.REMOTE_SCAN_STARTED else AuracastCommand.REMOTE_SCAN_STOPPED
        val response = send(command, byteArrayOf())
        return if (response is AuracastCommandResponse.Ack) {
            AuracastCommandResponse.ScanStatus(if (started) GScanningStatus.STARTED else GScanningStatus.STOPPED)
        } else response
    }

    /**
     * Add Source for a scanned or saved broadcast, asking to synchronise to the PA and any BIS.
     * The broadcast shows as adding until the device reports it or [RESPONSE_TIMEOUT] passes.
     */
    suspend fun addSource(broadcast: Broadcast): AuracastCommandResponse {
        // Six hex digits become a 24-bit number, for example "0A1B2C" gives 0x0A1B2C, sent below
        // as the bytes 2C 1B 0A.
        val id = broadcast.broadcastId.toInt(16)
        // Add Source parameters in order: address type, six address bytes, Adv SID, Broadcast_ID,
        // PA_Sync, PA_Interval, one subgroup, BIS_Sync with no preference and a metadata length of
        // 0.
        val frame = byteArrayOf(broadcast.addressType.toByte()) + address(broadcast.address) +
                byteArrayOf(broadcast.advertisingSid.toByte(), id.toByte(), (id shr 8).toByte(), (id shr 16).toByte(),
                    PA_SYNC_NO_PAST) + uint16(PA_INTERVAL_UNKNOWN) +
                byteArrayOf(1) + uint32(BIS_SYNC_NO_PREFERENCE) + byteArrayOf(0)
        // Marked before the write so scanNotifications shows the broadcast as adding at once.
        adding.update { it + broadcast.broadcastId }
        try {
            val response = send(AuracastCommand.ADD_SOURCE, frame)
            if (response is AuracastCommandResponse.Ack) {
                // Waits up to RESPONSE_TIMEOUT for a Receive State listing this ID; a timeout is
                // ignored and the Ack is still returned.
                withTimeoutOrNull(RESPONSE_TIMEOUT) { bassNotifications.first { broadcast.broadcastId in it.value } }
            }
            return response
        } finally {
            // Runs on error and cancellation too, so an ID never stays marked as adding.
            adding.update { it - broadcast.broadcastId }
        }
    }

    override suspend fun modifyBroadcasterSource(
        broadcaster: Broadcast.Added,
        addSource: Boolean,
        broadcastCode: Int
    ): AuracastCommandResponse = coroutineScope {
        // true asks for any BIS; false sends 0, asking the device to stop BIS sync while still
        // asking for PA sync.
        val bisSync = if (addSource) BIS_SYNC_NO_PREFERENCE else 0L
        // Modify Source parameters: Source_ID, PA_Sync, PA_Interval, Num_Subgroups, then each
        // subgroup's BIS_Sync and the metadata the device last reported for it.
        var frame = byteArrayOf(broadcaster.syncState.sourceID.toByte(), PA_SYNC_NO_PAST) +
                uint16(PA_INTERVAL_UNKNOWN) + byteArrayOf(broadcaster.subgroups.size.toByte())
        broadcaster.subgroups.forEach {
            frame += uint32(bisSync) + byteArrayOf(it.metadata.size.toByte()) + it.metadata
        }
        // Subscribed before the write, so the device's answer cannot be missed.
        val answer = async(start = CoroutineStart.UNDISPATCHED) {
            // A timeout yields null, which is reported as an Error at the end.
            withTimeoutOrNull(RESPONSE_TIMEOUT) {
                controlPointResponses.first(ModifySourceResponseFilter(broadcaster.syncState, broadcaster))
            }
        }
        val response = send(AuracastCommand.MODIFY_SOURCE, frame)
        // Cancelling the waiter matters: otherwise coroutineScope would hold this return for up to
        // RESPONSE_TIMEOUT.
        if (response !is AuracastCommandResponse.Ack) {
            answer.cancel()
            return@coroutineScope response
        }
        // A negative value means no code; otherwise its decimal digits are sent, for example 1234
        // becomes "1234".
        if (broadcastCode >= 0) {
            val codeResponse = setBroadcastCode(broadcaster, broadcastCode.toString())
            if (codeResponse !is AuracastCommandResponse.Ack) {
                answer.cancel()
                return@coroutineScope codeResponse
            }
        }
        // Success needs both the write's Ack and a matching answer from the device.
        if (answer.await() != null) response
        else AuracastCommandResponse.Error("No answer to ${AuracastCommand.MODIFY_SOURCE}")
    }

    /** Set Broadcast_Code: the code's UTF-8 bytes, zero-padded to 16. */
    suspend fun setBroadcastCode(broadcaster: Broadcast.Added, broadcastCode: String): AuracastCommandResponse {
        // copyOf pads with zero bytes or cuts at 16; for example "1234" gives 31 32 33 34 followed
        // by twelve zero bytes.
        val code = broadcastCode.toByteArray(Charsets.UTF_8).copyOf(BROADCAST_CODE_SIZE)
        return send(AuracastCommand.SET_BROADCAST_CODE, byteArrayOf(broadcaster.syncState.sourceID.toByte()) + code)
    }

    private suspend fun send(command: AuracastCommand, parameters: ByteArray): AuracastCommandResponse {
        // The opcode byte comes first, then the operation's parameters.
        val value = byteArrayOf(command.opcode) + parameters
        Timber.i("Control point: %s %s", command, HexFormatter(value))
        val response = bluetoothRepo.write(
            Services.BroadcastAudioScan.uuid,
            Services.BroadcastAudioScan.characteristics.ControlPoint.uuid,
            value
        )
        // Any other result, including a GATT error, a timeout or a failed status, becomes an Error
        // carrying its text.
        return if (response is GattResponse.WriteCharacteristic && response.status == AttStatus.ANDROID_SUCCESS) {
            AuracastCommandResponse.Ack(command)
        } else {
            AuracastCommandResponse.Error("$command: $response")
        }
    }

    private suspend fun readReceiveStates() {
        // There is one Receive State characteristic per source slot; failed reads and empty or
        // short states are dropped.
        val read = bluetoothRepo.getCharacteristics(
            Services.BroadcastAudioScan.uuid,
            Services.BroadcastAudioScan.characteristics.ReceiveState.uuid
        ).mapNotNull { characteristic ->
            (bluetoothRepo.read(characteristic) as? GattResponse.ReadCharacteristic)
                ?.takeIf { it.status == AttStatus.ANDROID_SUCCESS }
                ?.let { parseReceiveState(it.value) }
        }
        // The whole map is replaced, so sources no longer reported disappear.
        setSources(read.associateBy { it.syncState.sourceID })
    }

    /**
     * A receive state answers the last operation on its source. An empty one does not say which
     * source was removed, so all are read again.
     */
    private suspend fun onReceiveState(value: ByteArray) {
        // An empty or short state cannot be tied to a slot, so all slots are read again instead.
        val source = parseReceiveState(value) ?: return readReceiveStates()
        // Replaces or adds just this slot, keyed by Source_ID.
        setSources(sources.value + (source.syncState.sourceID to source))
        // Failure means the PA did not sync or some subgroup reports the BIS failure value.
        val failed = source.syncState.paSyncState == PASyncState.FAILED_TO_SYNC ||
                source.subgroups.any { it.bisSync == Broadcast.BIS_SYNC_FAILED }
        controlPointResponses.emit(
            ControlPointResponse.ModifySource(
                source.syncState.sourceID,
                source.broadcastId,
                if (failed) ControlPointResponse.StatusCode.SyncFailed else ControlPointResponse.StatusCode.Success
            )
        )
    }

    /**
     * Both flows are set from the same map, so they always agree.
     */
    private fun setSources(value: Map<Int, Broadcast.Added>) {
        sources.value = value
        _bassNotifications.value = BassState(value.values.associateBy { it.broadcastId })
    }

    /**
     * Broadcast Receive State: Source_ID, address type, address (LE), Adv SID, Broadcast_ID (3),
     * PA_Sync_State, BIG_Encryption, Bad_Code (16, only when BAD_CODE), Num_Subgroups, then per
     * subgroup BIS_Sync_State (4) and length-prefixed metadata. Null when empty or cut short.
     */
    private fun parseReceiveState(value: ByteArray): Broadcast.Added? {
        // Fifteen bytes cover the fixed fields up to BIG_Encryption (indices 0 to 13) plus
        // Num_Subgroups at 14; an empty state fails here.
        if (value.size < 15) return null
        fun u8(i: Int) = value[i].toInt() and 0xFF
        // Little-endian bytes 2C 1B 0A at indices 9 to 11 give "0A1B2C".
        val broadcastId = "%06X".format(u8(9) or (u8(10) shl 8) or (u8(11) shl 16))
        val encryption = BigEncryption.valueOf(u8(13))
        // With BAD_CODE, the 16 Bad_Code bytes come first, so Num_Subgroups moves from index 14 to
        // 30.
        var i = if (encryption == BigEncryption.BAD_CODE) 14 + BROADCAST_CODE_SIZE else 14
        // Makes sure the Num_Subgroups byte is present.
        if (value.size <= i) return null
        // i++ reads the count, then moves i to the first subgroup.
        val subgroups = (0 until u8(i++)).map {
            // This return leaves parseReceiveState itself, because map is inline, so one cut-short
            // subgroup discards the whole state.
            if (value.size < i + 5) return null
            // Four bytes, least significant first; for example 03 00 00 00 gives 3, meaning BIS 1
            // and 2 are synced.
            val bisSync = (0 until 4).fold(0L) { acc, b -> acc or (u8(i + b).toLong() shl (8 * b)) }
            val length = u8(i + 4)
            if (value.size < i + 5 + length) return null
            // After building the subgroup, i moves past its 5 header bytes and its metadata.
            Broadcast.Subgroup(bisSync, value.copyOfRange(i + 5, i + 5 + length)).also { i += 5 + length }
        }
        // The name comes from the scan result, else from a held source with this ID, else empty;
        // address bytes 7 down to 2 print the most significant byte first.
        return Broadcast.Added(
            broadcastId = broadcastId,
            name = scanned.value[broadcastId]?.name ?: sources.value.values.find { it.broadcastId == broadcastId }?.name ?: "",
            address = (7 downTo 2).joinToString(":") { "%02X".format(u8(it)) },
            addressType = u8(1),
            advertisingSid = u8(8),
            syncState = BroadcastSyncState(u8(0), PASyncState.valueOf(u8(12)), encryption),
            subgroups = subgroups,
        )
    }

    /** A Broadcast Audio Announcement: Broadcast_ID from the service data, name from the Broadcast Name. */
    private fun toBroadcast(result: ScanResult): Broadcast.NotAdded? {
        // Without a scan record or announcement service data, the result is not taken as a
        // broadcast.
        val record = result.scanRecord ?: return null
        val data = record.getServiceData(ParcelUuid(Services.BroadcastAudioAnnouncement.uuid)) ?: return null
        // The first three bytes hold the Broadcast_ID.
        if (data.size < 3) return null
        // Same little-endian 24-bit layout as in the Receive State.
        val id = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8) or ((data[2].toInt() and 0xFF) shl 16)
        // On API levels below VANILLA_ICE_CREAM the address type cannot be read, so random is
        // assumed.
        return Broadcast.NotAdded(
            broadcastId = "%06X".format(id),
            name = broadcastName(record.bytes) ?: record.deviceName ?: "",
            address = result.device.address,
            addressType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) result.device.addressType
            else BluetoothDevice.ADDRESS_TYPE_RANDOM,
            advertisingSid = result.advertisingSid,
        )
    }

    /**
     * Walks the raw advertising data as length, type, data structures, where the length counts the
     * type byte.
     */
    private fun broadcastName(bytes: ByteArray): String? {
        var i = 0
        while (i + 1 < bytes.size) {
            val length = bytes[i].toInt() and 0xFF
            // A zero length ends the significant data; a structure running past the end counts as
            // malformed, and both give null.
            if (length == 0 || i + 1 + length > bytes.size) return null
            if ((bytes[i + 1].toInt() and 0xFF) == AD_TYPE_BROADCAST_NAME) {
                // The name is the length - 1 bytes after the type byte.
                return String(bytes, i + 2, length - 1, Charsets.UTF_8)
            }
            // Skips the length byte plus the length it gives.
            i += 1 + length
        }
        return null
    }

    /** "AA:BB:CC:DD:EE:FF" as the six address bytes, least significant first. */
    private fun address(address: String): ByteArray =
        address.split(":").map { it.toInt(16).toByte() }.reversed().toByteArray()

    /**
     * Low byte first; for example 0xFFFF gives FF FF.
     */
    private fun uint16(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte())

    /**
     * Four bytes, least significant first.
     */
    private fun uint32(value: Long) = ByteArray(4) { (value shr (8 * it)).toByte() }
}
