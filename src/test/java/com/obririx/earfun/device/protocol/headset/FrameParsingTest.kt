/*
 * Feeds each headset parser byte streams built by that parser's own frame builder and checks that
 * the decoded values land in the parser. It covers a stray leading byte, a corrupted frame
 * followed by a good one, a frame split across two reads and a frame longer than 127 bytes.
 */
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
        // The stray 0x00 ahead of the frame must be skipped for 55 to be read.
        parser.checkData(byteArrayOf(0x00) + parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(55)))
        assertEquals(55, parser.boxBattery)
        // a reply whose checksum was garbled, then a good one
        val broken = parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(60)).also { it[it.size - 2] = 0 }
        // The spoiled frame and the good one arrive in one read; only 70 from the good frame may
        // reach boxBattery.
        parser.checkData(broken + parser.buildWqCommond(parser.GET_BOX_BATTERY, byteArrayOf(70)))
        assertEquals(70, parser.boxBattery)
    }

    @Test
    fun aReplySplitAcrossTwoNotificationsIsJoined() {
        val parser = EarfunProtocolParser()
        val reply = parser.buildEarfunCommond(parser.GET_BATTERY, byteArrayOf(80, 90))
        // The first four bytes alone are not a whole frame; both battery values appear only once
        // the rest has arrived.
        parser.checkData(reply.copyOfRange(0, 4))
        parser.checkData(reply.copyOfRange(4, reply.size))
        assertEquals(80, parser.leftBattery)
        assertEquals(90, parser.rightBattery)
    }

    @Test
    fun aReplyLongerThan127BytesDoesNotBlockTheRepliesAfterIt() {
        val parser = QualcommProtocolParser()
        // 129 payload values, more than a signed byte length can hold, come before the battery
        // frame in the same read.
        val version = IntArray(129) { '1'.code }
        parser.checkData(parser.buildCommond(0x09, *version) + parser.buildCommond(parser.LEFT_BATTERY, 0, 77))
        assertEquals(77, parser.leftBattery)
    }
}
