package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.UUID;

/** How a BES service reaches its device: transport, service UUID, user flag and ack mode. */
public class BesServiceConfig {
    private DeviceProtocol deviceProtocol;
    private UUID serviceUUID;
    private int userFlag;
    private boolean curAckType;
    private int curUser;
    private HmDevice device;
    private boolean withoutResponse;

    public DeviceProtocol getDeviceProtocol() { return deviceProtocol; }

    public void setDeviceProtocol(DeviceProtocol deviceProtocol) { this.deviceProtocol = deviceProtocol; }

    public UUID getServiceUUID() { return serviceUUID; }

    public void setServiceUUID(UUID serviceUUID) { this.serviceUUID = serviceUUID; }

    public int getUSER_FLAG() { return userFlag; }

    public void setUSER_FLAG(int userFlag) { this.userFlag = userFlag; }

    public boolean isCurAckType() { return curAckType; }

    public void setCurAckType(boolean curAckType) { this.curAckType = curAckType; }

    public int getCurUser() { return curUser; }

    public void setCurUser(int curUser) { this.curUser = curUser; }

    public HmDevice getDevice() { return device; }

    public void setDevice(HmDevice device) { this.device = device; }

    /** true: frames are written back to back; false: each frame waits for the device's reply */
    public boolean isWithoutResponse() { return withoutResponse; }

    public void setWithoutResponse(boolean withoutResponse) { this.withoutResponse = withoutResponse; }
}
