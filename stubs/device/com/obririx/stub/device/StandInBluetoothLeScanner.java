/*
 * Stand-in part of the radio (stubs/device): a Robolectric shadow of BluetoothLeScanner that treats an empty filter
 * list as no filter, as Android does (Robolectric's own shadow then reports nothing). Everything else stays
 * ShadowBluetoothLeScanner's. Registered in src/test/resources/robolectric.properties.
 */
package com.obririx.stub.device;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

@Implements(BluetoothLeScanner.class)
public class StandInBluetoothLeScanner extends ShadowBluetoothLeScanner {
    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters == null || filters.isEmpty() ? null : filters, settings, callback);
    }
}
