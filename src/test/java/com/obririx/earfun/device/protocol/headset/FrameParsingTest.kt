package com.obririx.earfun.device.protocol.headset

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Replies split into frames by a headset parser, as the Bluetooth link hands the bytes over. */
@RunWith(RobolectricTestRunner::class)
class FrameParsingTest {
    @Test
    fun aStrayByteOrABrokenFrameDoesNotBlockTheRepliesAfterIt() {
        val parser = WuqiProtocolParser()
        parser.checkData(byteArrayOf(0x00) + parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(55)))
        assertEquals(55, parser.boxBattery)
        // a reply whose checksum was garbled, then a good one
        val broken = parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(60)).also { it[it.size - 2] = 0 }
        parser.checkData(broken + parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(70)))
        assertEquals(70, parser.boxBattery)
    }
}
