/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.device;

import com.talvazo.sdk.utils.DeviceProtocol;

public class HmDevice {
    private String deviceMAC;
    private String deviceName;
    private DeviceProtocol preferredProtocol;

    public String getDeviceMAC() { return deviceMAC; }

    public void setDeviceMAC(String mac) { deviceMAC = mac; }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String name) { deviceName = name; }

    public DeviceProtocol getPreferredProtocol() { return preferredProtocol; }

    public void setPreferredProtocol(DeviceProtocol protocol) { preferredProtocol = protocol; }
}
