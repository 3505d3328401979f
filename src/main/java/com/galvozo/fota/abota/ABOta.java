package com.galvozo.fota.abota;

import com.galvozo.fota.log.Logger;
import com.galvozo.fota.manager.DataReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Firmware update over the device's data link. The frames are
 * {@code cmd | length (2 bytes, low first) | payload[length]}; numbers in payloads are little-endian.
 *
 * <pre>
 * cmd   phone → device                  device → phone
 * 0x01  info: -                         version (4), channel (1: 0 left, 1 right), tws (1), tws connected (1)
 * 0x02  start: size (4), hash (4)       result (1: 0 go on, 1 image already on the device), offset (4) to go on from
 * 0x03  data: offset (4), bytes         after each SEGMENT_SIZE bytes and after the last: result (1), next offset (4)
 * 0x04  end: size (4), hash (4)         result (1: 0 the image checks out and the device restarts)
 * </pre>
 *
 * Statuses reported: 1 init (info asked), 0 ready (startOTA may be called), 2 progress (value %),
 * 3 all data sent, 5 done, 6 the device already has the image, 7 aborted (value = device result or -1).
 * The send callback gets one frame at a time; nextRun() asks for the next frame of the segment.
 */
public class ABOta {
    private static final String TAG = "ABOta";

    public static final int STATUS_READY = 0;
    public static final int STATUS_INIT = 1;
    public static final int STATUS_PROGRESS = 2;
    public static final int STATUS_SENT = 3;
    public static final int STATUS_DONE = 5;
    public static final int STATUS_UP_TO_DATE = 6;
    public static final int STATUS_ABORT = 7;

    static final byte CMD_INFO = 0x01;
    static final byte CMD_START = 0x02;
    static final byte CMD_DATA = 0x03;
    static final byte CMD_END = 0x04;

    /** data bytes per frame */
    static final int PACKET_SIZE = 256;
    /** data bytes the device takes before it answers */
    static final int SEGMENT_SIZE = 4096;

    public interface EventListener {
        void onStatusChanged(int status, int value);

        void onReceiveChannel(boolean isLeftChannel);

        void onReceiveTwsInfo(boolean isTws, boolean isTwsConnected);

        void onReceiveVersion(int version);
    }

    public interface SendCallback {
        void onSend(byte[] data);
    }

    private DataReader dataReader;
    private EventListener eventListener;
    private SendCallback sendCallback;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int size;
    private byte[] hash = new byte[4];
    /** the next byte of the image to send */
    private int offset;
    /** where the segment being sent ends */
    private int segmentEnd;
    private boolean sending;
    private int lastProgress = -1;

    public DataReader getDataReader() {
        return dataReader;
    }

    public void setDataReader(DataReader dataReader) {
        this.dataReader = dataReader;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSendCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /** Opens the image and asks the device who it is; status 0 follows its answer. */
    public void prepareToUpdate() {
        try {
            dataReader.open();
            size = dataReader.getSize();
            hash = dataReader.getHash();
        } catch (IOException e) {
            Logger.e(TAG, "cannot read the image", e);
            abort(-1);
            return;
        }
        received.reset();
        lastProgress = -1;
        status(STATUS_INIT, 0);
        send(CMD_INFO, new byte[0]);
    }

    /** Tells the device the image's size and hash; the data follows its answer. */
    public void startOTA() {
        byte[] payload = new byte[8];
        putInt(payload, 0, size);
        System.arraycopy(hash, 0, payload, 4, 4);
        send(CMD_START, payload);
    }

    /** Sends the next frame of the segment, if any is left. */
    public void nextRun() {
        if (!sending || offset >= segmentEnd) return;
        byte[] buffer = new byte[Math.min(PACKET_SIZE, segmentEnd - offset)];
        int count;
        try {
            count = dataReader.read(offset, buffer, 0, buffer.length);
        } catch (IOException e) {
            Logger.e(TAG, "cannot read the image", e);
            abort(-1);
            return;
        }
        if (count <= 0) {
            abort(-1);
            return;
        }
        byte[] payload = new byte[4 + count];
        putInt(payload, 0, offset);
        System.arraycopy(buffer, 0, payload, 4, count);
        offset += count;
        if (offset >= segmentEnd) sending = false;
        send(CMD_DATA, payload);
    }

    /** Bytes from the device; they may hold part of a frame or several frames. */
    public void handleData(byte[] data) {
        if (data == null) return;
        received.write(data, 0, data.length);
        byte[] buffer = received.toByteArray();
        int position = 0;
        while (buffer.length - position >= 3) {
            int length = (buffer[position + 1] & 0xFF) | (buffer[position + 2] & 0xFF) << 8;
            if (buffer.length - position - 3 < length) break;
            onFrame(buffer[position], Arrays.copyOfRange(buffer, position + 3, position + 3 + length));
            position += 3 + length;
        }
        received.reset();
        received.write(buffer, position, buffer.length - position);
    }

    public void release() {
        sending = false;
        sendCallback = null;
        eventListener = null;
        received.reset();
        if (dataReader != null) {
            try {
                dataReader.close();
            } catch (IOException e) {
                Logger.w(TAG, e);
            }
        }
    }

    private void onFrame(byte cmd, byte[] payload) {
        switch (cmd) {
            case CMD_INFO:
                if (payload.length < 7) return;
                if (eventListener != null) {
                    eventListener.onReceiveVersion(getInt(payload, 0));
                    eventListener.onReceiveChannel(payload[4] == 0);
                    eventListener.onReceiveTwsInfo(payload[5] == 1, payload[6] == 1);
                }
                status(STATUS_READY, 0);
                break;
            case CMD_START:
                if (payload.length < 1) return;
                if (payload[0] == 1) {
                    status(STATUS_UP_TO_DATE, 100);
                } else if (payload[0] != 0 || payload.length < 5) {
                    abort(payload[0]);
                } else {
                    sendFrom(getInt(payload, 1));
                }
                break;
            case CMD_DATA:
                if (payload.length < 5 || payload[0] != 0) {
                    abort(payload.length > 0 ? payload[0] : -1);
                } else {
                    sendFrom(getInt(payload, 1));
                }
                break;
            case CMD_END:
                if (payload.length >= 1 && payload[0] == 0) {
                    status(STATUS_DONE, 100);
                } else {
                    abort(payload.length > 0 ? payload[0] : -1);
                }
                break;
            default:
                Logger.w(TAG, "unknown frame " + cmd);
        }
    }

    /** Sends the segment that starts at next, or ends the update once the device has it all. */
    private void sendFrom(int next) {
        if (next < 0 || next > size) {
            abort(-1);
            return;
        }
        offset = next;
        progress();
        if (offset == size) {
            status(STATUS_SENT, 100);
            byte[] payload = new byte[8];
            putInt(payload, 0, size);
            System.arraycopy(hash, 0, payload, 4, 4);
            send(CMD_END, payload);
            return;
        }
        segmentEnd = Math.min(size, offset + SEGMENT_SIZE);
        sending = true;
        nextRun();
    }

    private void progress() {
        int progress = size == 0 ? 100 : (int) (offset * 100L / size);
        if (progress != lastProgress) {
            lastProgress = progress;
            status(STATUS_PROGRESS, progress);
        }
    }

    private void abort(int value) {
        sending = false;
        status(STATUS_ABORT, value);
    }

    private void status(int status, int value) {
        Logger.d(TAG, "status " + status + " " + value);
        if (eventListener != null) eventListener.onStatusChanged(status, value);
    }

    private void send(byte cmd, byte[] payload) {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = cmd;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 3, payload.length);
        if (sendCallback != null) sendCallback.onSend(frame);
    }

    private static void putInt(byte[] array, int position, int value) {
        for (int i = 0; i < 4; i++) array[position + i] = (byte) (value >> (8 * i));
    }

    private static int getInt(byte[] array, int position) {
        int value = 0;
        for (int i = 0; i < 4; i++) value |= (array[position + i] & 0xFF) << (8 * i);
        return value;
    }
}
