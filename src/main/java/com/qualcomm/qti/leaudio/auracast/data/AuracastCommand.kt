package com.qualcomm.qti.leaudio.auracast.data

/** Operations of the Broadcast Audio Scan Control Point, by opcode. */
enum class AuracastCommand(val opcode: Byte) {
    REMOTE_SCAN_STOPPED(0x00),
    REMOTE_SCAN_STARTED(0x01),
    ADD_SOURCE(0x02),
    MODIFY_SOURCE(0x03),
    SET_BROADCAST_CODE(0x04),
}
