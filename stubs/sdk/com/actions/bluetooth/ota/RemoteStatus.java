/* Stand-in for the Actions SDK (com.actions, not served by any registry): only the members the app calls. */
package com.actions.bluetooth.ota;

/** a status report of the device during an update */
public class RemoteStatus {
    private final int state;

    public RemoteStatus(int state) { this.state = state; }

    public int getState() { return state; }
}
