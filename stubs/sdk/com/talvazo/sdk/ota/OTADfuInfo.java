/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.ota;

/** the update's id and the offset it resumes at */
public class OTADfuInfo {
    private final String deviceId;
    private final int breakpoint;

    public OTADfuInfo(String deviceId, int breakpoint) {
        this.deviceId = deviceId;
        this.breakpoint = breakpoint;
    }

    public String getDeviceId() { return deviceId; }

    public int getBreakpoint() { return breakpoint; }
}
