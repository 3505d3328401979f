/*
 * Emits at most one click event per call: bit 0 gives a left single click, and bit 4 gives a right
 * single click only when bit 0 is clear.
 */
package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

internal suspend fun EarfunProtocolParser.emitClickEvents(data: Int) {
    when {
        data.and(0x1) == 1 -> _events.emit(HeadsetProtocolParser.HeadsetEven.LEFT_ONE_CLICK)
        data.and(0x10).shr(4) == 1 -> _events.emit(HeadsetProtocolParser.HeadsetEven.RIGHT_ONE_CLICK)
    }
}
