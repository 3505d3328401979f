/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.ota;

/** where the firmware file lies on the phone */
public class RemoteOTAConfig {
    private String localPath;

    public String getLocalPath() { return localPath; }

    public void setLocalPath(String localPath) { this.localPath = localPath; }
}
