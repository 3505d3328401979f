package com.qualcomm.qti.leaudio.auracast.data

import java.util.UUID

private fun sigUuid(shortUuid: Int): UUID = UUID.fromString("%08x-0000-1000-8000-00805f9b34fb".format(shortUuid))

/**
 * The Bluetooth SIG services this module uses on the cast device, and the one broadcast sources
 * advertise.
 */
object Services {

    object Battery {
        val uuid: UUID = sigUuid(0x180F)

        object characteristics {
            object BatteryLevel {
                val uuid: UUID = sigUuid(0x2A19)
            }
        }
    }

    /** Broadcast Audio Scan Service (BASS) of the cast device. */
    object BroadcastAudioScan {
        val uuid: UUID = sigUuid(0x184F)

        object characteristics {
            object ControlPoint {
                val uuid: UUID = sigUuid(0x2BC7)
            }

            /** One instance per source slot of the device. */
            object ReceiveState {
                val uuid: UUID = sigUuid(0x2BC8)
            }
        }
    }

    /** Service data UUID of a Broadcast Audio Announcement, carrying the Broadcast_ID. */
    object BroadcastAudioAnnouncement {
        val uuid: UUID = sigUuid(0x1852)
    }
}
