/*
 * Connects to the configured device on a background thread as soon as it is constructed, and runs
 * each image transfer on a second thread. Connection results are posted to the main thread for
 * BesServiceListener. The transfer thread reports status and progress to the StatusListener given
 * to startDataTransfer, and success to BesServiceListener, without posting. The socket and the
 * stopped flag are shared between the caller and these threads. setOtaConfig must supply a local
 * path, and the link must be up, before startDataTransfer will start.
 */
package com.talvazo.bessdk.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.bessdk.utils.CmdInfo;
import com.talvazo.sdk.ota.OTADfuInfo;
import com.talvazo.sdk.ota.OTATask;
import com.talvazo.sdk.ota.RemoteOTAConfig;
import com.talvazo.sdk.utils.OTAStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Firmware update over the BES OTA service (RFCOMM on the config's service UUID). Creating the
 * service opens the link and reports state 666 when it is ready; startDataTransfer then sends the
 * image as CmdInfo frames: START (total length), DATA (one packet each, from the breakpoint on),
 * END. Without withoutResponse each frame waits for the device's reply, whose first two bytes echo
 * the frame's code.
 */
@SuppressLint("MissingPermission")
public class BesOtaService implements OTATask {
    /**
     * 668 goes to onErrorMessage when the connect fails, and 667 goes to onSuccessMessage once END
     * has been sent.
     */
    public static final int MSG_READY = 666;
    public static final int MSG_SUCCESS = 667;
    public static final int MSG_CONNECT_FAILED = 668;
    /**
     * CmdInfo writes codes low byte first, so START goes out as 01 80, and send compares the reply
     * against those two bytes.
     */
    static final short CMD_START = (short) 0x8001;
    static final short CMD_DATA = (short) 0x8002;
    static final short CMD_END = (short) 0x8003;
    /**
     * Image bytes per DATA frame; the last frame takes the rest, so a 1300-byte image from offset
     * 0 goes as 512, 512 and 276.
     */
    static final int PACKET_SIZE = 512;

    private final BesServiceConfig config;
    private final BesServiceListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RemoteOTAConfig otaConfig;
    /**
     * Null until the connect succeeds and again after close(); while it is null, startDataTransfer
     * refuses to start.
     */
    private volatile BluetoothSocket socket;
    /**
     * Set by stopDataTransfer on another thread; the transfer loop checks it before each packet.
     */
    private volatile boolean stopped;

    public BesOtaService(BesServiceConfig config, BesServiceListener listener, Context context) {
        this.config = config;
        this.listener = listener;
        // The connect blocks, so it runs off the caller's thread.
        new Thread(this::open, "bes-ota-connect").start();
    }

    private void open() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(config.getDevice().getDeviceMAC())
                    .createRfcommSocketToServiceRecord(config.getServiceUUID());
            socket.connect();
        } catch (IOException | RuntimeException e) {
            // A failure, including a RuntimeException from a null device or UUID, drops any
            // half-open socket before the failure is reported.
            close();
            mainHandler.post(() -> {
                listener.onTotaConnectState(false, config.getDevice());
                listener.onErrorMessage(MSG_CONNECT_FAILED, config.getDevice());
            });
            return;
        }
        // Link state goes out on the main thread, after the creator has stored this service.
        mainHandler.post(() -> {
            listener.onTotaConnectState(true, config.getDevice());
            listener.onStateChangedMessage(MSG_READY, "ota service ready", config.getDevice());
        });
    }

    @Override
    public RemoteOTAConfig getOtaConfig() { return otaConfig; }

    @Override
    public void setOtaConfig(RemoteOTAConfig config) { otaConfig = config; }

    @Override
    public boolean startDataTransfer(OTADfuInfo info, StatusListener statusListener) {
        // The outcome of the transfer comes only through statusListener; true means just that the
        // thread started.
        if (socket == null || otaConfig == null || otaConfig.getLocalPath() == null) return false;
        stopped = false;
        new Thread(() -> transfer(info, statusListener), "bes-ota-transfer").start();
        return true;
    }

    private void transfer(OTADfuInfo info, StatusListener statusListener) {
        try {
            // A missing or unreadable file throws IOException and ends as STATUS_FAILED.
            byte[] image = Files.readAllBytes(new File(otaConfig.getLocalPath()).toPath());
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            statusListener.onOTAStatusChanged(OTAStatus.STATUS_STARTED, config.getDevice());
            byte[] length = new byte[4];
            // Length low byte first: 1300 (0x514) becomes 14 05 00 00.
            for (int i = 0; i < 4; i++) length[i] = (byte) (image.length >> (8 * i));
            send(out, in, new CmdInfo(CMD_START, length));
            statusListener.onOTAStatusChanged(OTAStatus.STATUS_UPDATING, config.getDevice());
            // The breakpoint resumes at that byte offset, and a negative value counts as 0. A
            // breakpoint at or past the end sends no DATA but still sends START and END.
            for (int offset = Math.max(0, info.getBreakpoint()); offset < image.length; offset += PACKET_SIZE) {
                if (stopped) {
                    statusListener.onOTAStatusChanged(OTAStatus.STATUS_CANCELED, config.getDevice());
                    return;
                }
                int end = Math.min(image.length, offset + PACKET_SIZE);
                byte[] packet = new byte[end - offset];
                System.arraycopy(image, offset, packet, 0, packet.length);
                send(out, in, new CmdInfo(CMD_DATA, packet));
                // Share of the image sent so far: end 1024 of 1300 gives about 78.8.
                statusListener.onOTAProgressChanged(end * 100f / image.length, config.getDevice());
            }
            send(out, in, new CmdInfo(CMD_END, new byte[0]));
            statusListener.onOTAStatusChanged(OTAStatus.STATUS_SUCCEED, config.getDevice());
            listener.onSuccessMessage(MSG_SUCCESS, config.getDevice());
        } catch (IOException | RuntimeException e) {
            // When stopDataTransfer's close breaks a send, nothing is reported, neither FAILED nor
            // CANCELED.
            if (!stopped) statusListener.onOTAStatusChanged(OTAStatus.STATUS_FAILED, config.getDevice());
        }
    }

    private void send(OutputStream out, InputStream in, CmdInfo frame) throws IOException {
        byte[] bytes = frame.toBytes();
        out.write(bytes);
        out.flush();
        if (config.isWithoutResponse()) return;
        byte[] reply = new byte[2];
        int got = 0;
        // read may return fewer bytes than asked for, so it loops until both echo bytes arrive or
        // the stream ends.
        while (got < 2) {
            int n = in.read(reply, got, 2 - got);
            if (n < 0) break;
            got += n;
        }
        if (got < 2 || reply[0] != bytes[0] || reply[1] != bytes[1]) {
            throw new IOException("no reply to frame " + (bytes[0] & 0xFF));
        }
        // Drops the rest of the reply already buffered, so that it is not taken as the next
        // frame's echo.
        in.skip(in.available());
    }

    @Override
    public boolean stopDataTransfer() {
        // The flag is set before closing, so the transfer thread sees it once the close breaks its
        // blocking I/O.
        stopped = true;
        close();
        return true;
    }

    private void close() {
        BluetoothSocket s = socket;
        // The field is cleared first, so startDataTransfer treats the link as down; close errors
        // are ignored.
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
