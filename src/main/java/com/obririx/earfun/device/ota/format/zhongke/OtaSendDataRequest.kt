package com.obririx.earfun.device.ota.format.zhongke

/** The next bytes of the open block. */
class OtaSendDataRequest(private val data: ByteArray) : OtaRequest(OPCODE_SEND_DATA) {
    override val payload: ByteArray
        get() = data
}
