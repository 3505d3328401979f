/*
 * Stand-in part of the headsets (they cannot be had): the WuQi upgrade protocol a headset speaks on its OTA socket
 * (frames as org.beldetec...OTAProtocolInquireAndAnalyze documents them: opCode, sn, length (2, high first), payload;
 * each reply carries the request's opCode and sn, its payload starting with the result byte). It reports itself as
 * both ears connected taking the data at once, asks for the firmware block by block, keeps every byte it is sent in
 * order, and on reboot runs the version named in the received file's header ("SIFW\0... <version>\0").
 */
package com.obririx.stub.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class OtaStandIn {
    private static final int BLOCK = 2048, MTU = 256, ID_LENGTH = 16;

    private final HeadsetStandIn headset;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final ByteArrayOutputStream block = new ByteArrayOutputStream();
    private int offset;

    OtaStandIn(HeadsetStandIn headset) {
        this.headset = headset;
    }

    /** takes the bytes the app wrote and returns the replies, one frame each */
    List<byte[]> take(byte[] bytes, int n) {
        List<byte[]> replies = new ArrayList<>();
        for (byte[] frame : HeadsetStandIn.frames(pending, bytes, n, 4, h -> (h[2] & 0xFF) << 8 | h[3] & 0xFF)) {
            byte[] reply = answer(frame[0], frame[1], Arrays.copyOfRange(frame, 4, frame.length));
            if (reply != null) replies.add(reply);
        }
        return replies;
    }

    private byte[] answer(byte op, byte sn, byte[] payload) {
        switch (op) {
            case 0x01: { // information: version, battery L/R, second ear connected, left, sync upgrade, MTU
                byte[] version = headset.value(headset.family == HeadsetStandIn.Family.EF ? "1010" : "36");
                int major = version == null || version.length == 0 ? 0 : version[0];
                return reply(op, sn, 0, 6, 3, 0, 0, major, 3, 1, 80, 80, 2, 2, 1, 2, 3, 1, 2, 4, 1, 3, 7, MTU >> 8, MTU & 0xFF);
            }
            case 0x02: // where the firmware identification sits in the file
                return reply(op, sn, 0, 0, 0, 0, 0, 0, ID_LENGTH);
            case 0x03: { // can update: the identification must be a firmware header
                boolean ours = payload.length == ID_LENGTH && new String(payload, 0, 4, StandardCharsets.US_ASCII).equals("SIFW");
                return reply(op, sn, ours ? 3 : 2);
            }
            case 0x04: // enter the upgrade: the first block to send
                headset.firmware.reset();
                block.reset();
                offset = 0;
                return reply(op, sn, 0, 0, 0, 0, 0, BLOCK >> 8, BLOCK & 0xFF, 0);
            case 0x05: { // a piece of a block: more (1 = more pieces follow), data
                block.write(payload, 1, payload.length - 1);
                if (payload[0] == 1) return null;
                int size = block.size();
                headset.firmware.write(block.toByteArray(), 0, size);
                block.reset();
                offset += size;
                boolean last = size < BLOCK;
                int next = last ? 0 : offset, length = last ? 0 : BLOCK;
                return reply(op, sn, 0, next >>> 24, next >> 16 & 0xFF, next >> 8 & 0xFF, next & 0xFF,
                        length >> 8, length & 0xFF, 0, 0);
            }
            case 0x06: // the update checked out when a whole firmware came in
                return reply(op, sn, headset.firmwareVersion() != null ? 0 : 4);
            case 0x07: // both ears in step
                return reply(op, sn, 0);
            case 0x09: // reboot into the new firmware
                headset.reboot();
                return reply(op, sn, 0);
            default:
                return reply(op, sn, 2);
        }
    }

    private static byte[] reply(byte op, byte sn, int... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = op;
        frame[1] = sn;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) frame[4 + i] = (byte) payload[i];
        return frame;
    }
}
