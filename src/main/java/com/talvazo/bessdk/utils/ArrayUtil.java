package com.talvazo.bessdk.utils;

public class ArrayUtil {

    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /** Upper-case hex, the bytes separated by commas: "0A,FF". */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(',');
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /** An unsigned number from up to 4 bytes, low byte first (as in the frames). */
    public static int byte2int(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) value |= (bytes[i] & 0xFF) << (8 * i);
        return value;
    }

    /** The bytes as text, up to the first zero byte. */
    public static String toASCII(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, java.nio.charset.StandardCharsets.US_ASCII);
    }
}
