package com.qualcomm.qti.leaudio.auracast.data

/** Whether the cast device was told that scanning for broadcasts runs on its behalf. */
enum class GScanningStatus {
    STOPPED,
    STARTED,
}
