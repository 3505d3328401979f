/*
 * Stand-in for the LE Audio side of a headset and for the Auracast broadcasters it can hear (neither can be had).
 * The headset is a GATT server behind Robolectric's GATT shadows: a connectGatt to its address reaches it (through
 * ShadowBluetoothDevice's connection interceptor), it offers the Broadcast Audio Scan Service (0x184F: control point
 * 0x2BC7, two Broadcast Receive States 0x2BC8) and the Battery Service (0x180F, level 0x2A19), and it runs the BASS
 * control point as the Bluetooth BASS specification sets out: Remote Scan Stopped/Started (0x00/0x01), Add Source
 * (0x02), Modify Source (0x03), Set Broadcast_Code (0x04), Remove Source (0x05); a Source_ID it does not hold gets
 * ATT error 0x81, an unknown opcode 0x80, a malformed operation 0xFC. Each change of a receive state is notified (once
 * the client enabled notifications in its CCC descriptor) in the standard layout: Source_ID, address type, address
 * (LE), Adv SID, Broadcast_ID (3), PA_Sync_State, BIG_Encryption, Bad_Code (16, only when 0x03), Num_Subgroups, per
 * subgroup BIS_Sync_State (4) and length-prefixed metadata.
 * PA sync succeeds only for a broadcaster on the air (onAir) with the added address, SID and Broadcast_ID; BIS sync
 * of an encrypted broadcast waits for its Broadcast_Code (BIG_Encryption 0x01, a wrong code gives 0x03 Bad_Code).
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

public class BassStandIn {
    public static final UUID BASS = sig(0x184F), CONTROL_POINT = sig(0x2BC7), RECEIVE_STATE = sig(0x2BC8),
            BATTERY = sig(0x180F), BATTERY_LEVEL = sig(0x2A19), ANNOUNCEMENT = sig(0x1852);
    private static final int ATT_OPCODE_NOT_SUPPORTED = 0x80, ATT_INVALID_SOURCE_ID = 0x81, ATT_REJECTED = 0xFC;
    private static final long NO_PREFERENCE = 0xFFFFFFFFL;
    private static final Map<String, Broadcaster> ON_AIR = new ConcurrentHashMap<>();

    /** an Auracast broadcast source: BIS count, and a Broadcast_Code when encrypted (null when open) */
    public static final class Broadcaster {
        public final String address, name, code;
        public final int broadcastId, sid, bisCount;

        Broadcaster(String address, String name, int broadcastId, int sid, int bisCount, String code) {
            this.address = address;
            this.name = name;
            this.broadcastId = broadcastId;
            this.sid = sid;
            this.bisCount = bisCount;
            this.code = code;
        }
    }

    /** one source the headset holds: what Add/Modify asked for and how far it got */
    public static final class Source {
        public final int sourceId, addressType, sid, broadcastId;
        public final String address;
        public int paSyncState, bigEncryption;
        public byte[] badCode;
        long[] bisRequested;
        public long[] bisSyncState;
        byte[][] metadata;
        byte[] code;

        Source(int sourceId, int addressType, String address, int sid, int broadcastId) {
            this.sourceId = sourceId;
            this.addressType = addressType;
            this.address = address;
            this.sid = sid;
            this.broadcastId = broadcastId;
        }
    }

    public final String address;
    public volatile int batteryLevel = 90;
    public volatile boolean remoteScan;
    private final Source[] slots = new Source[2];
    private int nextSourceId = 1;
    private final List<String> operations = new ArrayList<>();

    private BassStandIn(String address) {
        this.address = address;
    }

    /**
     * The headset at [address] switches on its LE Audio side: it advertises its name and BASS (complete 16-bit
     * service UUID list) and takes GATT connections.
     */
    public static BassStandIn at(String address, String name) {
        BassStandIn headset = new BassStandIn(address);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(headset::accept);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ad.write(nameBytes.length + 1);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        ad.write(3);
        ad.write(0x03);
        ad.write(0x4F);
        ad.write(0x18);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(ad.toByteArray()), -50, SystemClock.elapsedRealtimeNanos()));
        return headset;
    }

    /**
     * A broadcaster starts: it sends extended advertisements with a Broadcast Audio Announcement (service data 0x1852,
     * Broadcast_ID) and its Broadcast Name (AD type 0x30), which LE scans report, and its PA and BIG can be synced to.
     */
    public static Broadcaster onAir(String address, String name, int broadcastId, String code) {
        Broadcaster b = new Broadcaster(address, name, broadcastId, 1, 2, code);
        ON_AIR.put(address, b);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(6);
        ad.write(0x16);
        ad.write(0x52);
        ad.write(0x18);
        ad.write(broadcastId);
        ad.write(broadcastId >> 8);
        ad.write(broadcastId >> 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ad.write(nameBytes.length + 1);
        ad.write(0x30);
        ad.write(nameBytes, 0, nameBytes.length);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(address), 0, BluetoothDevice.PHY_LE_1M,
                BluetoothDevice.PHY_LE_2M, b.sid, ScanResult.TX_POWER_NOT_PRESENT, -55, 0x50,
                ScanRecord.parseFromBytes(ad.toByteArray()), SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        return b;
    }

    /** the source the headset holds for a Broadcast_ID, or null */
    public synchronized Source source(int broadcastId) {
        for (Source s : slots) if (s != null && s.broadcastId == broadcastId) return s;
        return null;
    }

    /** the control point operations received, as opcode names */
    public synchronized List<String> operations() {
        return new ArrayList<>(operations);
    }

    private void accept(BluetoothGatt gatt) {
        Server server = new Server(gatt);
        server.open(address, server.bass, server.battery);
    }

    /** one GATT connection: the attribute table */
    private final class Server extends GattServer {
        final BluetoothGattService bass = new BluetoothGattService(BASS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattService battery = new BluetoothGattService(BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic controlPoint = new BluetoothGattCharacteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic[] states = new BluetoothGattCharacteristic[slots.length];
        final BluetoothGattCharacteristic level = notifiable(BATTERY_LEVEL);

        Server(BluetoothGatt gatt) {
            super(gatt);
            bass.addCharacteristic(controlPoint);
            for (int i = 0; i < states.length; i++) {
                states[i] = notifiable(RECEIVE_STATE);
                states[i].setValue(encode(slots[i]));
                bass.addCharacteristic(states[i]);
            }
            level.setValue(new byte[]{(byte) batteryLevel});
            battery.addCharacteristic(level);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c != controlPoint) {
                super.onCharacteristicWrite(g, c, status);
                return;
            }
            List<Integer> changed = new ArrayList<>();
            int error;
            synchronized (BassStandIn.this) {
                error = operate(c.getValue(), changed);
            }
            client.onCharacteristicWrite(g, c, error == 0 ? BluetoothGatt.GATT_SUCCESS : error);
            for (int slot : changed) notifyState(slot);
        }

        private void notifyState(int slot) {
            byte[] value;
            synchronized (BassStandIn.this) {
                value = encode(slots[slot]);
            }
            notifyApp(states[slot], value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == level) c.setValue(new byte[]{(byte) batteryLevel});
            super.onCharacteristicRead(g, c, status);
        }
    }

    /** runs one control point operation; 0 or an ATT error. Slots whose receive state changed go to [changed]. */
    private int operate(byte[] op, List<Integer> changed) {
        if (op == null || op.length == 0) return ATT_REJECTED;
        int opcode = op[0] & 0xFF;
        operations.add(String.format(Locale.ROOT, "%02X", opcode));
        try {
            switch (opcode) {
                case 0x00:
                case 0x01:
                    if (op.length != 1) return ATT_REJECTED;
                    remoteScan = opcode == 0x01;
                    return 0;
                case 0x02: return addSource(op, changed);
                case 0x03: return modifySource(op, changed);
                case 0x04: return setBroadcastCode(op, changed);
                case 0x05: return removeSource(op, changed);
                default: return ATT_OPCODE_NOT_SUPPORTED;
            }
        } catch (ArrayIndexOutOfBoundsException cutShort) {
            return ATT_REJECTED;
        }
    }

    private int addSource(byte[] op, List<Integer> changed) {
        if (op.length < 16) return ATT_REJECTED;
        StringBuilder addr = new StringBuilder();
        for (int i = 7; i >= 2; i--) addr.append(String.format(Locale.ROOT, "%02X", op[i] & 0xFF)).append(i > 2 ? ":" : "");
        int slot = 0;
        while (slot < slots.length - 1 && slots[slot] != null) slot++;   // no free slot: the last is written over
        Source s = new Source(nextSourceId++ & 0xFF, op[1] & 0xFF, addr.toString(), op[8] & 0xFF, u24(op, 9));
        if (!readSync(s, op, 12)) return ATT_REJECTED;
        slots[slot] = s;
        sync(s);
        changed.add(slot);
        return 0;
    }

    private int modifySource(byte[] op, List<Integer> changed) {
        int slot = slotOf(op[1] & 0xFF);
        if (slot < 0) return ATT_INVALID_SOURCE_ID;
        if (!readSync(slots[slot], op, 2)) return ATT_REJECTED;
        sync(slots[slot]);
        changed.add(slot);
        return 0;
    }

    private int setBroadcastCode(byte[] op, List<Integer> changed) {
        if (op.length != 18) return ATT_REJECTED;
        int slot = slotOf(op[1] & 0xFF);
        if (slot < 0) return ATT_INVALID_SOURCE_ID;
        slots[slot].code = Arrays.copyOfRange(op, 2, 18);
        sync(slots[slot]);
        changed.add(slot);
        return 0;
    }

    private int removeSource(byte[] op, List<Integer> changed) {
        if (op.length != 2) return ATT_REJECTED;
        int slot = slotOf(op[1] & 0xFF);
        if (slot < 0) return ATT_INVALID_SOURCE_ID;
        slots[slot] = null;
        changed.add(slot);
        return 0;
    }

    /** PA_Sync, PA_Interval, Num_Subgroups and per subgroup BIS_Sync + metadata, from [at] */
    private static boolean readSync(Source s, byte[] op, int at) {
        int paSync = op[at] & 0xFF;
        if (paSync > 0x02) return false;
        int n = op[at + 3] & 0xFF;
        long[] bis = new long[n];
        byte[][] metadata = new byte[n][];
        int i = at + 4;
        for (int k = 0; k < n; k++) {
            bis[k] = u24(op, i) | ((long) (op[i + 3] & 0xFF) << 24);
            int length = op[i + 4] & 0xFF;
            metadata[k] = Arrays.copyOfRange(op, i + 5, i + 5 + length);
            if (i + 5 + length > op.length) return false;
            i += 5 + length;
        }
        if (i != op.length) return false;
        s.paSyncState = paSync == 0x00 ? 0x00 : -1;
        s.bisRequested = bis;
        s.metadata = metadata;
        return true;
    }

    /** syncs to what the source asks for, as far as the broadcaster on the air allows */
    private static void sync(Source s) {
        Broadcaster b = ON_AIR.get(s.address);
        boolean found = b != null && b.broadcastId == s.broadcastId && b.sid == s.sid;
        if (s.paSyncState != 0x00) s.paSyncState = found ? 0x02 : 0x03;
        s.badCode = null;
        s.bigEncryption = 0x00;
        boolean bigOk = s.paSyncState == 0x02;
        if (found && b.code != null) {
            byte[] right = Arrays.copyOf(b.code.getBytes(StandardCharsets.UTF_8), 16);
            if (s.code == null) {
                s.bigEncryption = 0x01;
                bigOk = false;
            } else if (!Arrays.equals(s.code, right)) {
                s.bigEncryption = 0x03;
                s.badCode = s.code;
                bigOk = false;
            } else {
                s.bigEncryption = 0x02;
            }
        }
        long all = found ? (1L << b.bisCount) - 1 : 0;
        s.bisSyncState = new long[s.bisRequested.length];
        for (int k = 0; k < s.bisRequested.length; k++) {
            long wanted = s.bisRequested[k] == NO_PREFERENCE ? all : s.bisRequested[k] & all;
            s.bisSyncState[k] = bigOk ? wanted : 0;
        }
    }

    private int slotOf(int sourceId) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].sourceId == sourceId) return i;
        return -1;
    }

    /** a Broadcast Receive State; empty for an empty slot */
    private static byte[] encode(Source s) {
        if (s == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(s.sourceId);
        out.write(s.addressType);
        String[] parts = s.address.split(":");
        for (int i = parts.length - 1; i >= 0; i--) out.write(Integer.parseInt(parts[i], 16));
        out.write(s.sid);
        out.write(s.broadcastId);
        out.write(s.broadcastId >> 8);
        out.write(s.broadcastId >> 16);
        out.write(s.paSyncState);
        out.write(s.bigEncryption);
        if (s.bigEncryption == 0x03) out.write(s.badCode, 0, 16);
        out.write(s.bisSyncState.length);
        for (int k = 0; k < s.bisSyncState.length; k++) {
            for (int b = 0; b < 4; b++) out.write((int) (s.bisSyncState[k] >> (8 * b)));
            out.write(s.metadata[k].length);
            out.write(s.metadata[k], 0, s.metadata[k].length);
        }
        return out.toByteArray();
    }

    private static int u24(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16;
    }

    private static UUID sig(int shortUuid) {
        return UUID.fromString(String.format(Locale.ROOT, "%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
