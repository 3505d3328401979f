/*
 * Stand-in part of the headsets (they cannot be had): the Bluetooth LE side of a JieLi-chip earbud, which takes a
 * firmware update from the JieLi OTA SDK (its stand-in, com.jieli.jl_bt_ota, on the app's side). Its advertisement
 * carries its address (service data of service AE00), which the app's LE update link looks for; a GATT connection to it
 * finds service AE00 with the write characteristic AE01 and the notify characteristic AE02. The headset leads the
 * update: it reads the file part by part, keeps every byte in order, and once the whole file is in runs the version
 * its header names. Frames both ways: opCode, length (2, high first), payload; the app's writes come in pieces and
 * are joined here, each notification is one frame.
 *  - 01 (app) update: the file's length (4, high first);
 *  - 02 (headset) read: offset (4) and length (2) of the next part; the app's 02 brings the offset and those bytes;
 *  - 03 (headset) result: 00 the file is in and the headset rebooted into it, 01 the file is no firmware.
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

class JieLiOtaStandIn {
    static final UUID SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb"),
            WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"),
            NOTIFY = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    private static final int UPDATE = 0x01, READ = 0x02, RESULT = 0x03, PART = 512;

    private final HeadsetStandIn headset;
    private volatile Link link;
    private int length;

    JieLiOtaStandIn(HeadsetStandIn headset) {
        this.headset = headset;
    }

    /** adds the service data field with the headset's address to its advertisement, and takes GATT connections */
    void advertise(BluetoothDevice device, ByteArrayOutputStream record) {
        record.write(9);
        record.write(0x16);
        record.write(0x00);
        record.write(0xAE);
        for (String part : headset.address.split(":")) record.write(Integer.parseInt(part, 16));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            Link l = new Link(gatt);
            link = l;
            l.open(headset.address, l.service);
        });
    }

    /** the LE link ends on the headset's side */
    void drop() {
        Link l = link;
        link = null;
        if (l != null) shadowOf(l.gatt).notifyDisconnection(headset.address);
    }

    /** the headset's next step once a frame came in: read the next part, or the result once the whole file is in */
    private byte[] answer(int op, ByteBuffer payload) {
        if (op == UPDATE) {
            length = payload.getInt();
            headset.firmware.reset();
        } else if (op == READ) {
            payload.getInt(); // the offset: parts come in the order they were read
            headset.firmware.write(payload.array(), payload.position(), payload.remaining());
        } else {
            return null;
        }
        int have = headset.firmware.size();
        if (have < length) return frame(READ, ByteBuffer.allocate(6).putInt(have).putShort((short) Math.min(PART, length - have)).array());
        return frame(RESULT, new byte[]{(byte) (headset.reboot() ? 0 : 1)});
    }

    private static byte[] frame(int op, byte[] payload) {
        return ByteBuffer.allocate(3 + payload.length).put((byte) op).putShort((short) payload.length).put(payload).array();
    }

    /** one GATT connection: service AE00, and the app's pieces not yet a whole frame */
    private final class Link extends GattServer {
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = notifiable(NOTIFY);
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        Link(BluetoothGatt gatt) {
            super(gatt);
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            super.onCharacteristicWrite(g, c, status);
            if (c != write) return;
            byte[] piece = c.getValue();
            for (byte[] frame : HeadsetStandIn.frames(pending, piece, piece.length, 3, h -> (h[1] & 0xFF) << 8 | h[2] & 0xFF)) {
                byte[] reply = answer(frame[0], ByteBuffer.wrap(frame, 3, frame.length - 3));
                if (reply != null) notifyApp(notify, reply);
            }
        }
    }
}
