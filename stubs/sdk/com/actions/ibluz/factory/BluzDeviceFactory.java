/* Stand-in for the Actions SDK (com.actions, not served by any registry): only the members the app calls. */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * "SPP": an RFCOMM link to the service UUID set with setUUID. Discovery reports the bonded
 * devices through onFound; connect opens the socket on a background thread.
 */
public final class BluzDeviceFactory {
    private static UUID uuid;

    private BluzDeviceFactory() {}

    public static void setUUID(UUID serviceUuid) { uuid = serviceUuid; }

    public static IBluzDevice getDevice(Context context, String type) { return new SppDevice(uuid); }

    @SuppressWarnings("MissingPermission")
    static final class SppDevice implements IBluzDevice, IBluzDevice.IO {
        private final UUID uuid;
        private OnDiscoveryListener discoveryListener;
        private OnConnectionListener connectionListener;
        private volatile BluetoothSocket socket;

        SppDevice(UUID uuid) { this.uuid = uuid; }

        @Override public void setOnDiscoveryListener(OnDiscoveryListener l) { discoveryListener = l; }

        @Override public void setOnConnectionListener(OnConnectionListener l) { connectionListener = l; }

        @Override public IO getIo() { return this; }

        @Override public void startDiscovery() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (discoveryListener == null || adapter == null) return;
            discoveryListener.onDiscoveryStarted();
            for (BluetoothDevice d : adapter.getBondedDevices()) discoveryListener.onFound(d, 0);
            discoveryListener.onDiscoveryFinished();
        }

        @Override public void connect(BluetoothDevice device) {
            new Thread(() -> {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(uuid);
                    s.connect();
                    socket = s;
                    if (connectionListener != null) connectionListener.onConnected(device);
                } catch (IOException e) {
                    if (connectionListener != null) connectionListener.onDisconnected(device);
                }
            }).start();
        }

        @Override public void disconnect(BluetoothDevice device) {
            BluetoothSocket s = socket;
            socket = null;
            if (s != null) {
                try { s.close(); } catch (IOException ignored) { }
                if (connectionListener != null) connectionListener.onDisconnected(device);
            }
        }

        @Override public InputStream getInputStream() {
            try { return socket == null ? null : socket.getInputStream(); } catch (IOException e) { return null; }
        }

        @Override public OutputStream getOutputStream() {
            try { return socket == null ? null : socket.getOutputStream(); } catch (IOException e) { return null; }
        }
    }
}
