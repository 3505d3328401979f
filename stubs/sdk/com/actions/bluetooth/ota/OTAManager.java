/* Stand-in for the Actions SDK (com.actions, not served by any registry): only the members the app calls. */
package com.actions.bluetooth.ota;

import com.actions.ibluz.factory.IBluzDevice;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Kept small: prepare checks the file and reports status 3 (ready); upgrade writes the file to
 * the link in 512-byte pieces with progress. The Actions handshake is left to the developer who
 * makes OTA move real firmware.
 */
public class OTAManager {
    public interface OTAListener {
        void onError(int errcode, String errmsg);

        void onStatus(int status);

        void onWriteBytes(int count);

        void onAudioDataReceived(int psn, int len, byte[] data);

        void onProgress(int done, int total);

        void onRemoteStatusReceived(RemoteStatus status);
    }

    public static final int STATUS_READY = 3;

    private final IBluzDevice.IO io;
    private OTAListener listener;
    private String otaFile;
    private volatile boolean cancelled;

    public OTAManager(IBluzDevice.IO io) { this.io = io; }

    public void setListener(OTAListener l) { listener = l; }

    public void setOTAFile(String path) { otaFile = path; }

    public void prepare() {
        if (otaFile == null || !new File(otaFile).isFile()) {
            if (listener != null) listener.onError(1, "firmware file not found: " + otaFile);
            return;
        }
        cancelled = false;
        if (listener != null) listener.onStatus(STATUS_READY);
    }

    public void upgrade() {
        new Thread(() -> {
            File file = new File(otaFile);
            int total = (int) file.length();
            int done = 0;
            OutputStream out = io == null ? null : io.getOutputStream();
            if (out == null) {
                if (listener != null) listener.onError(2, "not connected");
                return;
            }
            byte[] buf = new byte[512];
            try (FileInputStream in = new FileInputStream(file)) {
                int n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onWriteBytes(n);
                        listener.onProgress(done, total);
                    }
                }
                out.flush();
            } catch (IOException e) {
                if (listener != null) listener.onError(3, e.getMessage());
            }
        }).start();
    }

    public void cancel() { cancelled = true; }
}
