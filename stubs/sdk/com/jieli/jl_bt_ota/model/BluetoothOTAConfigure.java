/* Stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota, not served by any registry): only the members the app calls. */
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private int priority;
    private boolean useAuthDevice;
    private int mtu = 20;
    private boolean needChangeMtu;
    private boolean useJLServer;
    private String firmwareFilePath;

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public boolean isUseAuthDevice() { return useAuthDevice; }

    public void setUseAuthDevice(boolean useAuthDevice) { this.useAuthDevice = useAuthDevice; }

    public int getMtu() { return mtu; }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public boolean isNeedChangeMtu() { return needChangeMtu; }

    public void setNeedChangeMtu(boolean needChangeMtu) { this.needChangeMtu = needChangeMtu; }

    public boolean isUseJLServer() { return useJLServer; }

    public void setUseJLServer(boolean useJLServer) { this.useJLServer = useJLServer; }

    public String getFirmwareFilePath() { return firmwareFilePath; }

    public void setFirmwareFilePath(String firmwareFilePath) { this.firmwareFilePath = firmwareFilePath; }
}
