/* Stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota, not served by any registry): only the members the app calls. */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app supplies the link (connected device, GATT, sendDataToDevice) and hands on what the
 * device sends (onReceiveDeviceData). Kept small: startOTA reads the firmware file named in
 * bluetoothOption and sends it in MTU-sized pieces, reporting progress; the JieLi handshake and
 * per-block acknowledgements are left to the developer who makes OTA move real firmware.
 */
public abstract class BluetoothOTAManager {
    private final Context context;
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

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {}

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
        callback.onStartOTA();
        File file = new File(path);
        long total = file.length();
        long sent = 0;
        byte[] buf = new byte[Math.max(mtu, 1)];
        try (FileInputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                byte[] piece = new byte[n];
                System.arraycopy(buf, 0, piece, 0, n);
                if (!sendDataToDevice(getConnectedDevice(), piece)) {
                    callback.onError(new BaseError(3, "send failed"));
                    return;
                }
                sent += n;
                callback.onProgress(1, total == 0 ? 100f : sent * 100f / total);
            }
        } catch (IOException e) {
            callback.onError(new BaseError(4, e.getMessage()));
            return;
        }
        callback.onStopOTA();
    }

    public void release() { connected = false; }
}
