/* Stand-in for the Actions SDK (com.actions, not served by any registry): only the members the app calls. */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;
import java.io.InputStream;
import java.io.OutputStream;

public interface IBluzDevice {
    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnDiscoveryListener {
        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onFound(BluetoothDevice device, int type);
    }

    /** the streams of the open link (null until connected) */
    interface IO {
        InputStream getInputStream();

        OutputStream getOutputStream();
    }

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void setOnConnectionListener(OnConnectionListener listener);

    IO getIo();

    void startDiscovery();

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);
}
