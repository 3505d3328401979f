package com.obririx.earfun.device.ota.format.zhongke

/**
 * Tells the device the image on offer and asks where to start: payload `firmware version (4) |
 * image size (4) | SHA-256 of the image (32)`. The device answers with the start address and the
 * block size it takes per round.
 */
class OtaInfoRequest(
    private val firmwareVersion: Int,
    private val hash: ByteArray,
    private val dataSize: Int
) : OtaRequest(OPCODE_GET_INFO) {
    override val payload: ByteArray
        get() = intBytes(firmwareVersion) + intBytes(dataSize) + hash
}
