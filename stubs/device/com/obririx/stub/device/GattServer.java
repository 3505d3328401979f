/*
 * Stand-in part of the headsets (they cannot be had): the headset's end of one GATT connection behind Robolectric's
 * GATT shadows. It offers the headset's services and takes the app's place as the connection's callback, so that what
 * the app writes or reads reaches the headset first; every event is passed on to the app's callback, and a new value
 * reaches the app as a notification once the app has turned notifications on in the characteristic's CCC descriptor.
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

abstract class GattServer extends BluetoothGattCallback {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothGatt gatt;
    final BluetoothGattCallback client;

    GattServer(BluetoothGatt gatt) {
        this.gatt = gatt;
        this.client = shadowOf(gatt).getGattCallback();
    }

    /** offers the services (notifications allowed where a characteristic notifies) and tells the app it is connected */
    void open(String address, BluetoothGattService... services) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) shadow.allowCharacteristicNotification(c);
            }
        }
        shadow.setGattCallback(this);
        shadow.notifyConnection(address);
    }

    /** a readable characteristic that notifies, with its CCC descriptor */
    static BluetoothGattCharacteristic notifiable(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** the characteristic's new value; the app is notified when it asked to be */
    void notifyApp(BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        if (Arrays.equals(c.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            client.onCharacteristicChanged(gatt, c, value);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        client.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        client.onServicesDiscovered(g, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        client.onMtuChanged(g, mtu, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        client.onDescriptorWrite(g, d, status);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        client.onCharacteristicRead(g, c, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        client.onCharacteristicWrite(g, c, status);
    }
}
