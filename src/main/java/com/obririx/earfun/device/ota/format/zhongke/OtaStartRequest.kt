package com.obririx.earfun.device.ota.format.zhongke

/**
 * Opens a block: payload `start address (4) | block length (4) | the block's first bytes`. The rest
 * of the block follows in OtaSendDataRequest frames; the device answers once it has the block.
 */
class OtaStartRequest(
    private val startAddress: Int,
    private val length: Int,
    private val firstData: ByteArray
) : OtaRequest(OPCODE_START) {
    override val payload: ByteArray
        get() = intBytes(startAddress) + intBytes(length) + firstData
}
