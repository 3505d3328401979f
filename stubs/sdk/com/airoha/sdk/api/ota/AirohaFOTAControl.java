/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.ota;

import com.airoha.sdk.api.control.AirohaDeviceControl;
import com.airoha.sdk.api.utils.FotaStatus;

/**
 * Firmware update over the device link: requestDFUInfo asks the device for its firmware version.
 * The transfer itself is kept small here: startDataTransfer registers the listener and reports
 * STATUS_STARTED, stopDataTransfer ends it.
 */
public class AirohaFOTAControl {
    public interface AirohaFOTAStatusListener {
        void onFotaStatusChanged(FotaStatus status);

        void onFotaProgressChanged(int progress);
    }

    /** the device's firmware information */
    public static class DfuInfo {
        private final String fwVersion;

        public DfuInfo(String fwVersion) { this.fwVersion = fwVersion; }

        public String getFwVersion() { return fwVersion; }
    }

    private final AirohaDeviceControl control;
    private AirohaFOTAStatusListener listener;
    private boolean transferring;

    public AirohaFOTAControl(AirohaDeviceControl control) { this.control = control; }

    /** null when no device answers */
    public DfuInfo requestDFUInfo(FotaSettings.FotaTargetEnum target) {
        Object version = control.request("fwVersion", target);
        return version == null ? null : new DfuInfo(version.toString());
    }

    public void preTransferInit() { transferring = false; }

    public void startDataTransfer(FotaSettings settings, AirohaFOTAStatusListener l) {
        listener = l;
        transferring = true;
        l.onFotaStatusChanged(FotaStatus.STATUS_STARTED);
    }

    public void stopDataTransfer() { transferring = false; }

    public void applyNewFirmware(int delayMs) {}

    public void destroy() { transferring = false; }

    public void unregisterOTAStatusListener(AirohaFOTAStatusListener l) {
        if (listener == l) listener = null;
    }
}
