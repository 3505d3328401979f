package com.qualcomm.qti.leaudio.auracast.data

/** BIG_Encryption values of a Broadcast Receive State, in code order. */
enum class BigEncryption {
    NOT_ENCRYPTED,
    BROADCAST_CODE_REQUIRED,
    DECRYPTING,
    BAD_CODE;

    companion object {
        fun valueOf(code: Int): BigEncryption = entries.getOrElse(code) { NOT_ENCRYPTED }
    }
}
