/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

/** battery levels in percent of the connected earbud (master) and its partner (slave) */
public class AirohaBatteryInfo {
    private int masterLevel;
    private int slaveLevel;

    public AirohaBatteryInfo(int masterLevel, int slaveLevel) {
        this.masterLevel = masterLevel;
        this.slaveLevel = slaveLevel;
    }

    public int getMasterLevel() { return masterLevel; }

    public void setMasterLevel(int level) { masterLevel = level; }

    public int getSlaveLevel() { return slaveLevel; }

    public void setSlaveLevel(int level) { slaveLevel = level; }
}
