/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.ota;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.OTAStatus;

/** an update task: the in-tree BesOtaService implements it */
public interface OTATask {
    interface StatusListener {
        void onOTAStatusChanged(OTAStatus status, HmDevice device);

        void onOTAProgressChanged(float progress, HmDevice device);
    }

    RemoteOTAConfig getOtaConfig();

    void setOtaConfig(RemoteOTAConfig config);

    boolean startDataTransfer(OTADfuInfo info, StatusListener listener);

    boolean stopDataTransfer();
}
