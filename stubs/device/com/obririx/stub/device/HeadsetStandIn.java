/*
 * Stand-in for a Bluetooth headset or speaker (the devices cannot be had). It advertises over LE with a product id in
 * its manufacturer data, accepts the app's RFCOMM connection (through StandInBluetoothDevice) and answers the frames
 * the app's own parsers send from its own state:
 *  - EF family (EarfunProtocolParser and the speaker parser): EF code[2] len payload cs FE, cs = len + sum(payload);
 *  - A2 family (WuQi/BES parsers): A2 code len payload cs A3, cs = code + len + sum(payload).
 * A GET is answered with the value held for its code; a SET stores its payload as the value of the matching GET
 * and is echoed back. drop() ends the link the way the system reports it (ACL disconnected broadcast).
 * Firmware updates: every headset takes the WuQi upgrade on its OTA socket (OtaStandIn); a JieLi-chip earbud also takes
 * one over Bluetooth LE (JieLiOtaStandIn), a BES-chip headphone one on its control socket (BesOtaStandIn).
 */
package com.obririx.stub.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;

import static org.robolectric.Shadows.shadowOf;

public class HeadsetStandIn {
    public enum Family { EF, A2 }

    private static final Map<String, HeadsetStandIn> ON_AIR = new ConcurrentHashMap<>();

    public final String address;
    public final String name;
    public final Family family;
    private final byte[] pid;
    private final Map<String, byte[]> values = new ConcurrentHashMap<>();
    private final Map<String, String> setToGet = new HashMap<>();
    private final Set<String> rejected = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private final Map<String, List<byte[]>> payloads = new HashMap<>();
    public volatile UUID connectedUuid;
    private volatile BluetoothSocket socket;
    /** the app's OTA link (BaseProtocolParser's OTA UUID) speaks the upgrade protocol, see OtaStandIn */
    static final UUID OTA_UUID = UUID.fromString("00007034-0000-1000-8000-00805F9B34FB");
    private final OtaStandIn ota = new OtaStandIn(this);
    private JieLiOtaStandIn jieli;
    private boolean bes;
    /** the firmware image an update link has taken so far, in order */
    final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

    public HeadsetStandIn(String address, String name, Family family, byte[] pid) {
        this.address = address;
        this.name = name;
        this.family = family;
        this.pid = pid;
    }

    /** an EF-family earbud (EarfunProtocolParser) with made-up state */
    public static HeadsetStandIn earbuds(String address, String name, byte[] pid) {
        HeadsetStandIn d = new HeadsetStandIn(address, name, Family.EF, pid);
        d.put("1010", 1, 0, 5).put("1012", 1).put("1014", 80, 75).put("1018", 60).put("1016", 0).put("1020", 0)
                .put("1022", 2).put("1024", 2).put("2080", 4).put("2030", 1).put("2070", 1, 2, 3, 4, 1, 2, 3, 4)
                .put("2071", 5, 5).put("2060", 0, 0).put("2050", 0, 0).put("2100", 0).put("2110", 1).put("2120", 3)
                .put("2130", 2).put("2140", 1).put("2190", 1).put("2200", 0).put("2300", 1).put("2310", 1)
                .put("2320", 0).put("2330", 0).put("2340", 1).put("2350", 1);
        d.setsFiveAboveGets();
        return d;
    }

    /** an A2-family earbud (WuqiProtocolParser) with made-up state */
    public static HeadsetStandIn wuqiEarbuds(String address, String name, byte[] pid) {
        HeadsetStandIn d = new HeadsetStandIn(address, name, Family.A2, pid);
        d.put("11", 1).put("36", 1, 2, 3).put("33", 70, 65).put("41", 50).put("31", 1).put("32", 0)
                .put("34", 7, 1, 2, 4).put("35", 7, 5, 6, 4).put("37", 1).put("39", 1).put("3A", 0).put("3B", 0)
                .put("3C", 0).put("45", 1).put("46", 1).put("43", 1).put("51", 1).put("53", 0);
        String[][] pairs = {{"21", "31"}, {"22", "32"}, {"23", "34"}, {"24", "35"}, {"28", "37"}, {"2C", "39"},
                {"2D", "3A"}, {"2E", "3B"}, {"2F", "3C"}, {"44", "45"}, {"42", "43"}, {"50", "51"}, {"52", "53"}};
        for (String[] pair : pairs) d.setToGet.put(pair[0], pair[1]);
        return d;
    }

    /** an EF-family earbud on a JieLi chip: it also takes a firmware update over Bluetooth LE (JieLiOtaStandIn) */
    public static HeadsetStandIn jieliEarbuds(String address, String name, byte[] pid) {
        HeadsetStandIn d = earbuds(address, name, pid);
        d.jieli = new JieLiOtaStandIn(d);
        return d;
    }

    /** A2-family headphones on a BES chip (BesProtocolParser) at version 2.0.5; a BES update comes on its control socket */
    public static HeadsetStandIn besHeadphones(String address, String name, byte[] pid) {
        HeadsetStandIn d = wuqiEarbuds(address, name, pid).put("36", 2, 0, 5);
        d.bes = true;
        return d;
    }

    /** a speaker (EarfunSoundProtocolParser: A0/B0 codes in EF frames) with made-up state */
    public static HeadsetStandIn speaker(String address, String name, byte[] pid) {
        HeadsetStandIn d = new HeadsetStandIn(address, name, Family.EF, pid);
        d.put("A010", 1, 0, 3).put("A014", 85).put("A016", 0).put("A018", 1).put("B030", 1).put("B060", 3)
                .put("B070", 2).put("B090", 1, 255, 0, 0).put("B041", 0);
        d.setsFiveAboveGets();
        return d;
    }

    /** EF-frame and speaker codes: each SET code is its GET code plus 5 (20 80 / 20 85, B0 90 / B0 95) */
    private void setsFiveAboveGets() {
        for (String get : new ArrayList<>(values.keySet())) {
            setToGet.put(String.format(Locale.ROOT, "%04X", Integer.parseInt(get, 16) + 5), get);
        }
    }

    /** the value the device holds for a GET code (hex, e.g. "2080"); changing it is a change made on the device */
    public HeadsetStandIn put(String code, int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
        values.put(code, value);
        return this;
    }

    public byte[] value(String code) {
        return values.get(code);
    }

    /** the device ignores this code from now on: no change, no answer */
    public void reject(String code) {
        rejected.add(code);
    }

    static HeadsetStandIn find(String address) {
        return ON_AIR.get(address);
    }

    /** switched on and advertising: LE scans report it with its product id after a company id */
    public HeadsetStandIn advertise() {
        ON_AIR.put(address, this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes();
        record.write(nameBytes.length + 1);
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        record.write(pid.length + 3);
        record.write(0xFF);
        record.write(0x5D);
        record.write(0x00);
        record.write(pid, 0, pid.length);
        if (jieli != null) jieli.advertise(device, record);
        ScanRecord scanRecord = ScanRecord.parseFromBytes(record.toByteArray());
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, scanRecord, -50, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** connected in the phone's Bluetooth settings too: the system's A2DP profile lists it among its connected devices */
    public HeadsetStandIn connectInSystem() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (systemAudio == null || systemAudio.adapter != adapter) systemAudio = new SystemAudio(adapter);
        systemAudio.devices.add(adapter.getRemoteDevice(address));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, systemAudio);
        return this;
    }

    private static SystemAudio systemAudio;

    /** the system's A2DP profile; like Android's, it stays bound when one caller closes its proxy (equal to none) */
    private static final class SystemAudio implements BluetoothProfile {
        final BluetoothAdapter adapter;
        final List<BluetoothDevice> devices = new ArrayList<>();

        SystemAudio(BluetoothAdapter adapter) { this.adapter = adapter; }

        public BluetoothAdapter getAdapter() { return adapter; }

        public void onServiceConnected(android.os.IBinder service) { }

        public void onServiceDisconnected() { }

        @Override public List<BluetoothDevice> getConnectedDevices() { return new ArrayList<>(devices); }

        @Override public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
            for (int state : states) if (state == STATE_CONNECTED) return getConnectedDevices();
            return new ArrayList<>();
        }

        @Override public int getConnectionState(BluetoothDevice device) {
            return devices.contains(device) ? STATE_CONNECTED : STATE_DISCONNECTED;
        }

        @Override public boolean equals(Object other) { return false; }

        @Override public int hashCode() { return System.identityHashCode(this); }
    }

    public void switchOff() {
        ON_AIR.remove(address);
        drop();
    }

    public boolean isConnected() {
        return socket != null;
    }

    /** the link ends on the device's side; the system tells the app with ACL_DISCONNECTED */
    public void drop() {
        BluetoothSocket s = socket;
        socket = null;
        if (jieli != null) jieli.drop();
        if (s == null) return;
        try {
            shadowOf(s).getInputStreamFeeder().close();
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    void accept(BluetoothSocket socket, UUID uuid) {
        this.socket = socket;
        this.connectedUuid = uuid;
        ShadowBluetoothSocket shadow = shadowOf(socket);
        Thread link = new Thread(() -> serve(socket, shadow.getOutputStreamSink(), shadow.getInputStreamFeeder()),
                "stand-in " + address);
        link.setDaemon(true);
        link.start();
    }

    private void serve(BluetoothSocket own, InputStream fromApp, OutputStream toApp) {
        List<Byte> buffer = new ArrayList<>();
        byte[] chunk = new byte[1024];
        boolean first = true;
        BesOtaStandIn besUpdate = null;
        try {
            while (socket == own) {
                if (fromApp.available() > 0) {
                    int n = fromApp.read(chunk);
                    if (OTA_UUID.equals(connectedUuid)) {
                        for (byte[] reply : ota.take(chunk, n)) toApp.write(reply);
                        continue;
                    }
                    // the BES update shares the control link's UUID: its first frame tells it apart
                    if (first && bes && BesOtaStandIn.opens(chunk, n)) besUpdate = new BesOtaStandIn(this);
                    first = false;
                    if (besUpdate != null) {
                        besUpdate.take(chunk, n);
                        continue;
                    }
                    for (int i = 0; i < n; i++) buffer.add(chunk[i]);
                    byte[] frame;
                    while ((frame = nextFrame(buffer)) != null) {
                        byte[] reply = answer(frame);
                        if (reply != null) {
                            toApp.write(reply);
                            toApp.flush();
                        }
                    }
                } else {
                    Thread.sleep(5);
                }
            }
        } catch (Exception ignored) {
            // the app closed its end
        }
    }

    /** takes one whole request frame off the front of the buffer, skipping bytes before a frame start */
    private byte[] nextFrame(List<Byte> buffer) {
        int head = family == Family.EF ? 0xEF : 0xA2;
        int lenAt = family == Family.EF ? 3 : 2;
        while (!buffer.isEmpty() && (buffer.get(0) & 0xFF) != head) buffer.remove(0);
        if (buffer.size() <= lenAt) return null;
        int size = (buffer.get(lenAt) & 0xFF) + lenAt + 3;
        if (buffer.size() < size) return null;
        byte[] frame = new byte[size];
        for (int i = 0; i < size; i++) frame[i] = buffer.remove(0);
        return frame;
    }

    private byte[] answer(byte[] frame) {
        int codeSize = family == Family.EF ? 2 : 1;
        StringBuilder hex = new StringBuilder();
        for (int i = 1; i <= codeSize; i++) hex.append(String.format(Locale.ROOT, "%02X", frame[i] & 0xFF));
        String code = hex.toString();
        byte[] payload = new byte[frame.length - codeSize - 4];
        System.arraycopy(frame, codeSize + 2, payload, 0, payload.length);
        synchronized (received) {
            received.add(code);
            payloads.computeIfAbsent(code, c -> new ArrayList<>()).add(payload);
        }
        if (rejected.contains(code)) return null;
        String get = setToGet.get(code);
        if (get != null) {
            values.put(get, payload);
        } else if (values.containsKey(code) && payload.length == 0) {
            payload = values.get(code);
        }
        return build(frame, codeSize, payload);
    }

    private byte[] build(byte[] request, int codeSize, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(request[0]);
        out.write(request, 1, codeSize);
        out.write(payload.length);
        out.write(payload, 0, payload.length);
        int sum = payload.length;
        for (byte b : payload) sum += b;
        if (family == Family.A2) sum += request[1];
        out.write(sum & 0xFF);
        out.write(family == Family.EF ? 0xFE : 0xA3);
        return out.toByteArray();
    }

    /** the firmware bytes the device took over its update link */
    public byte[] otaReceived() {
        return firmware.toByteArray();
    }

    /** the version named in the taken firmware's header ("SIFW\0... <version>\0"), null when no firmware header came in */
    String firmwareVersion() {
        byte[] data = firmware.toByteArray();
        if (data.length < 5 || !new String(data, 0, 4, StandardCharsets.US_ASCII).equals("SIFW")) return null;
        int end = 5;
        while (end < data.length && data[end] != 0) end++;
        String[] words = new String(data, 5, end - 5, StandardCharsets.US_ASCII).split(" ");
        return words[words.length - 1];
    }

    /** reboots into the taken firmware: runs the version its header names; false (no change) when it is no firmware */
    boolean reboot() {
        String version = firmwareVersion();
        if (version == null) return false;
        String[] parts = version.split("\\.");
        int[] bytes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) bytes[i] = Integer.parseInt(parts[i]);
        put(family == Family.EF ? "1010" : "36", bytes);
        return true;
    }

    /**
     * Adds the bytes an update link took to [pending] and takes every whole frame off its front: [header] bytes, then
     * the payload, whose length [length] reads from the header.
     */
    static List<byte[]> frames(ByteArrayOutputStream pending, byte[] bytes, int n, int header, ToIntFunction<byte[]> length) {
        pending.write(bytes, 0, n);
        byte[] all = pending.toByteArray();
        List<byte[]> frames = new ArrayList<>();
        int at = 0;
        while (all.length - at >= header) {
            int size = header + length.applyAsInt(Arrays.copyOfRange(all, at, at + header));
            if (all.length - at < size) break;
            frames.add(Arrays.copyOfRange(all, at, at + size));
            at += size;
        }
        pending.reset();
        pending.write(all, at, all.length - at);
        return frames;
    }

    /** the payloads of every frame the app has sent with this code, in order (a name, the bands of an EQ) */
    public List<byte[]> received(String code) {
        synchronized (received) {
            return new ArrayList<>(payloads.getOrDefault(code, new ArrayList<>()));
        }
    }

    /** the codes (hex) of every frame the app has sent, in order */
    public List<String> sent() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
