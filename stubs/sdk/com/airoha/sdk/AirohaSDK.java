/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk;

import android.content.Context;
import com.airoha.sdk.api.control.AirohaDeviceControl;
import com.airoha.sdk.api.ota.AirohaFOTAControl;

public final class AirohaSDK {
    private static final AirohaSDK INST = new AirohaSDK();
    private final AirohaDeviceControl deviceControl = new AirohaDeviceControl();
    private final AirohaFOTAControl fotaControl = new AirohaFOTAControl(deviceControl);

    private Context context;
    private String connectedMac;

    private AirohaSDK() {}

    public void init(Context context) { this.context = context; }

    /** opens the SDK's own link to the device: succeeds when a device answers through the control's Link */
    public boolean connect(String mac) {
        connectedMac = deviceControl.hasLink() ? mac : null;
        return connectedMac != null;
    }

    public void disconnect() { connectedMac = null; }

    public static AirohaSDK getInst() { return INST; }

    public AirohaDeviceControl getAirohaDeviceControl() { return deviceControl; }

    public AirohaFOTAControl getAirohaFotaControl() { return fotaControl; }

    /** true when the connected earbud reports its partner (the device info holds two devices) */
    public boolean isPartnerExisting() { return deviceControl.getPartnerExisting(); }
}
