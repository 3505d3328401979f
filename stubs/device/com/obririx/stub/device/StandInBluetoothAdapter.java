/*
 * Stand-in part of the radio (stubs/device): a Robolectric shadow of BluetoothAdapter whose legacy LE scan
 * (startLeScan(callback), the form the app calls) reports the advertisements on the air when it starts, as Android
 * serves it through the LE scanner: each reaches the callback on the main thread, after startLeScan has returned, unless
 * the scan was stopped. (Robolectric's own shadow only keeps the callback.) Everything else stays ShadowBluetoothAdapter's.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class StandInBluetoothAdapter extends ShadowBluetoothAdapter {
    @RealObject private BluetoothAdapter adapter;

    @Implementation
    @Override
    protected boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        if (!super.startLeScan(callback)) return false;
        Handler main = new Handler(Looper.getMainLooper());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanCallback onAir = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                main.post(() -> {
                    if (getLeScanCallbacks().contains(callback)) {
                        callback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                });
            }
        };
        // the scanner reports what is on the air when a scan starts
        scanner.startScan(null, new ScanSettings.Builder().build(), onAir);
        scanner.stopScan(onAir);
        return true;
    }
}
