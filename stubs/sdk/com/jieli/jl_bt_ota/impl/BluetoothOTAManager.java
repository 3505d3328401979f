/* Stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota, not served by any registry): only the members the app calls. */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app supplies the link (connected device, GATT, sendDataToDevice) and hands on what the device notifies
 * (onReceiveDeviceData, one frame a notification). startOTA runs the update on its own thread, led by the device: the
 * update request with the file's length, then each part of the file the device reads, until the device reports its
 * result. Frames both ways: opCode, length (2, high first), payload; a frame longer than the MTU goes in MTU-sized pieces.
 *  - 01 (to the device) update: the file's length (4, high first);
 *  - 02 (from it) read: offset (4) and length (2); the answer 02 carries the offset and those bytes of the file;
 *  - 03 (from it) result: 00 the device took the file and reboots into it, anything else it refused the file.
 * Progress is the share of the file the device has read. A device silent for ANSWER_TIMEOUT_MS ends it in onError.
 */
public abstract class BluetoothOTAManager {
    private static final int OP_UPDATE = 0x01, OP_READ = 0x02, OP_RESULT = 0x03;
    private static final long ANSWER_TIMEOUT_MS = 5000;
    private final Context context;
    private final BlockingQueue<byte[]> fromDevice = new LinkedBlockingQueue<>();
    private BluetoothOTAConfigure bluetoothOption = new BluetoothOTAConfigure();
    private int mtu = 20;
    private volatile boolean connected;

    public BluetoothOTAManager(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public BluetoothOTAConfigure getBluetoothOption() { return bluetoothOption; }

    public void configure(BluetoothOTAConfigure option) {
        bluetoothOption = option;
        mtu = option.getMtu();
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    /** status 1 = connected, 0 = disconnected */
    public void onBtDeviceConnection(BluetoothDevice device, int status) { connected = status == 1; }

    /** mtu is the ATT MTU; 3 bytes of header are left out of each piece */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mtu > 3) this.mtu = mtu - 3;
    }

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (data != null && data.length >= 3) fromDevice.add(data);
    }

    public void startOTA(IUpgradeCallback callback) {
        String path = bluetoothOption.getFirmwareFilePath();
        if (path == null || !new File(path).isFile()) {
            callback.onError(new BaseError(1, "firmware file not found: " + path));
            return;
        }
        if (!connected) {
            callback.onError(new BaseError(2, "device not connected"));
            return;
        }
        fromDevice.clear();
        new Thread(() -> upgrade(new File(path), callback), "jl-ota").start();
    }

    private void upgrade(File file, IUpgradeCallback callback) {
        try (RandomAccessFile image = new RandomAccessFile(file, "r")) {
            int total = (int) image.length();
            callback.onStartOTA();
            send(frame(OP_UPDATE, ByteBuffer.allocate(4).putInt(total).array()));
            byte[] answer;
            while ((answer = fromDevice.poll(ANSWER_TIMEOUT_MS, TimeUnit.MILLISECONDS)) != null && connected) {
                ByteBuffer payload = ByteBuffer.wrap(answer, 3, answer.length - 3);
                if (answer[0] == OP_RESULT) {
                    if (payload.get() != 0) {
                        callback.onError(new BaseError(5, "firmware refused by the device"));
                        return;
                    }
                    callback.onProgress(1, 100f);
                    callback.onStopOTA();
                    return;
                }
                if (answer[0] != OP_READ) continue;
                int offset = payload.getInt();
                byte[] part = new byte[Math.min(payload.getShort() & 0xFFFF, total - offset)];
                image.seek(offset);
                image.readFully(part);
                callback.onProgress(1, offset * 100f / total);
                send(frame(OP_READ, ByteBuffer.allocate(4 + part.length).putInt(offset).put(part).array()));
            }
            if (connected) callback.onError(new BaseError(6, "no answer from the device"));
        } catch (IOException | InterruptedException e) {
            callback.onError(new BaseError(4, String.valueOf(e.getMessage())));
        }
    }

    private void send(byte[] frame) throws IOException {
        for (int at = 0; at < frame.length; at += mtu) {
            if (!sendDataToDevice(getConnectedDevice(), Arrays.copyOfRange(frame, at, Math.min(frame.length, at + mtu)))) {
                throw new IOException("send failed");
            }
        }
    }

    private static byte[] frame(int op, byte[] payload) {
        return ByteBuffer.allocate(3 + payload.length).put((byte) op).putShort((short) payload.length).put(payload).array();
    }

    public void release() { connected = false; }
}
