/* Stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota, not served by any registry): only the members the app calls. */
package com.jieli.jl_bt_ota.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public final class BluetoothUtil {
    private BluetoothUtil() {}

    @SuppressWarnings("MissingPermission")
    public static String printBtDeviceInfo(Context context, BluetoothDevice device) {
        if (device == null) return "null";
        return "BluetoothDevice{name=" + device.getName() + ", address=" + device.getAddress() + "}";
    }
}
