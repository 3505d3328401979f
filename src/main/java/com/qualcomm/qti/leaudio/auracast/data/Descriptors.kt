/*
 * Holds the standard descriptor UUID through which GATT notifications are enabled.
 */
package com.qualcomm.qti.leaudio.auracast.data

import java.util.UUID

object Descriptors {
    object ClientCharacteristicConfiguration {
        val uuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
