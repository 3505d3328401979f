package com.talvazo.bessdk.utils;

/**
 * One command frame: {@code code (2 bytes) | data length (4 bytes) | data}, numbers low byte first.
 * A reply carries the code it answers in its first two bytes.
 */
public class CmdInfo {
    private final short cmdCode;
    private final byte[] data;

    public CmdInfo(short cmdCode, byte[] data) {
        this.cmdCode = cmdCode;
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] toBytes() {
        byte[] frame = new byte[6 + data.length];
        frame[0] = (byte) cmdCode;
        frame[1] = (byte) (cmdCode >> 8);
        for (int i = 0; i < 4; i++) frame[2 + i] = (byte) (data.length >> (8 * i));
        System.arraycopy(data, 0, frame, 6, data.length);
        return frame;
    }
}
