package com.qualcomm.qti.leaudio.auracast.data.bluetooth

/**
 * State of the connection to the cast device as the app sees it: Connected only once the link is
 * up and its services are discovered.
 */
sealed interface ConnectionState {
    data object Connecting : ConnectionState
    data object Connected : ConnectionState
    data object Disconnected : ConnectionState
}
