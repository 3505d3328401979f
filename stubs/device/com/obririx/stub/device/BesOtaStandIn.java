/*
 * Stand-in part of the headsets (they cannot be had): the firmware update a BES-chip headset takes on one RFCOMM socket
 * (com.talvazo.bessdk BesOtaService on the app's side). The update opens the control link's UUID, so the headset tells
 * it by its first frame, START. Frames (CmdInfo): code (2), data length (4), data, numbers low byte first: START 0x8001
 * (the image's length), DATA 0x8002 (the next part of the image), END 0x8003. The app writes them without response
 * (BesOtaProtocol), so the headset answers none; it keeps every byte in order, writing a part to flash takes it a
 * while (the app's writes wait meanwhile, as the socket fills), and at END, with the whole image in, it reboots into
 * the version the image's header names.
 */
package com.obririx.stub.device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class BesOtaStandIn {
    private static final int START = 0x8001, DATA = 0x8002, END = 0x8003;
    private static final long FLASH_MS = 50;

    private final HeadsetStandIn headset;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int length;

    BesOtaStandIn(HeadsetStandIn headset) {
        this.headset = headset;
    }

    /** true when the first bytes on a socket open a BES update (a START frame) */
    static boolean opens(byte[] bytes, int n) {
        return n >= 2 && ((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8) == START;
    }

    /** takes the bytes the app wrote */
    void take(byte[] bytes, int n) throws InterruptedException {
        for (byte[] frame : HeadsetStandIn.frames(pending, bytes, n, 6, h -> littleEndian(h).getInt(2))) {
            int code = littleEndian(frame).getShort(0) & 0xFFFF;
            if (code == START) {
                length = littleEndian(frame).getInt(6);
                headset.firmware.reset();
            } else if (code == DATA) {
                headset.firmware.write(frame, 6, frame.length - 6);
                Thread.sleep(FLASH_MS);
            } else if (code == END && headset.firmware.size() == length) {
                headset.reboot();
            }
        }
    }

    private static ByteBuffer littleEndian(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
