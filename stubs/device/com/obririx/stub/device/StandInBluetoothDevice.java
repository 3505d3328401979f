/*
 * Stand-in part of the headsets (they cannot be had): a Robolectric shadow of BluetoothDevice that hands the
 * RFCOMM socket the app opens to a HeadsetStandIn with that address, as the radio would connect the two ends.
 * Everything else stays Robolectric's own ShadowBluetoothDevice. Registered in src/test/resources/robolectric.properties.
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class StandInBluetoothDevice extends ShadowBluetoothDevice {
    @RealObject private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        HeadsetStandIn standIn = HeadsetStandIn.find(device.getAddress());
        if (standIn == null) return super.createRfcommSocketToServiceRecord(uuid);
        // a new socket for each connection (Robolectric's own shadow hands out one shared socket)
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        standIn.accept(socket, uuid);
        return socket;
    }
}
